/*
 * Stand-in for the maker's document library: a list element whose children are the items, written
 * in order; reading adds one new item per child element.
 */
package de.melletor.camstar.dto.base;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Supplier;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CsNodeList<T extends CsNode> implements CsSerializeable {

  private final String _elementId;
  private final Supplier<T> _newItem;
  private final List<T> _items = new ArrayList<T>();

  public CsNodeList(String elementId, Supplier<T> newItem) {
    _elementId = elementId;
    _newItem = newItem;
  }

  protected Iterator<T> items() {
    return _items.iterator();
  }

  protected T addItem() {
    T item = _newItem.get();
    _items.add(item);
    return item;
  }

  public String getElementId() {
    return _elementId;
  }

  public Element buildDom(Document xmlDoc, Element parentNode) {
    Element thisNode = xmlDoc.createElement(_elementId);
    parentNode.appendChild(thisNode);
    for (T item : _items) {
      item.buildDom(xmlDoc, thisNode);
    }
    return thisNode;
  }

  public void parseDom(Element node) {
    for (Node item = node.getFirstChild(); item != null; item = item.getNextSibling()) {
      if (item instanceof Element) {
        addItem().parseDom((Element) item);
      }
    }
  }
}

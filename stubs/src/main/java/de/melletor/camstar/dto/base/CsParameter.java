/*
 * Stand-in for the maker's document library: one named value of a node. A name-parameter is
 * written with its value in a "__name" element. A parameter that is neither set nor required is
 * not written.
 */
package de.melletor.camstar.dto.base;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CsParameter implements CsSerializeable {

  static final String NAME_ELEMENT = "__name";

  private final String _name;
  private final boolean _required;
  private final boolean _nameParameter;
  private String _value;

  public CsParameter(String name, boolean required, boolean nameParameter) {
    _name = name;
    _required = required;
    _nameParameter = nameParameter;
  }

  public String getValue() {
    return _value;
  }

  public void setValue(String value) {
    _value = value;
  }

  public String getElementId() {
    return _name;
  }

  public Element buildDom(Document xmlDoc, Element parentNode) {
    if (_value == null && !_required) {
      return null;
    }
    Element thisNode = xmlDoc.createElement(_name);
    Element valueNode = thisNode;
    if (_nameParameter) {
      valueNode = xmlDoc.createElement(NAME_ELEMENT);
      thisNode.appendChild(valueNode);
    }
    valueNode.setTextContent(_value == null ? "" : _value);
    parentNode.appendChild(thisNode);
    return thisNode;
  }

  public void parseDom(Element node) {
    for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (child instanceof Element && NAME_ELEMENT.equals(child.getNodeName())) {
        _value = child.getTextContent();
        return;
      }
    }
    _value = node.getTextContent();
  }

  @Override
  public String toString() {
    return _value;
  }
}

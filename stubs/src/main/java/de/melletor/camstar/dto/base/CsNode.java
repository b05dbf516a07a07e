/*
 * Stand-in for the maker's document library: an element of a Camstar document with its registered
 * children (parameters, nodes and lists) in registration order. A node made from another node
 * shares that node's name and children. Reading keeps each element that no child was registered
 * for as a parameter (text only) or a node, so it can still be looked up by name.
 */
package de.melletor.camstar.dto.base;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CsNode implements CsSerializeable {

  private final String _name;
  private final List<CsSerializeable> _children;
  private final Map<String, String> _attributes;
  private final Set<CsSerializeable> _readChildren;

  public CsNode(String name) {
    _name = name;
    _children = new ArrayList<CsSerializeable>();
    _attributes = new LinkedHashMap<String, String>();
    _readChildren = Collections.newSetFromMap(new IdentityHashMap<CsSerializeable, Boolean>());
  }

  public CsNode(CsNode node) {
    _name = node._name;
    _children = node._children;
    _attributes = node._attributes;
    _readChildren = node._readChildren;
  }

  protected void setAttribute(String name, String value) {
    _attributes.put(name, value);
  }

  String getAttribute(String name) {
    return _attributes.get(name);
  }

  private CsSerializeable findChild(String elementId) {
    for (CsSerializeable child : _children) {
      if (child.getElementId().equals(elementId)) {
        return child;
      }
    }
    return null;
  }

  private CsParameter initParameter(String name, boolean required, boolean nameParameter) {
    CsSerializeable child = findChild(name);
    if (child instanceof CsParameter) {
      return (CsParameter) child;
    }
    CsParameter parameter = new CsParameter(name, required, nameParameter);
    _children.add(parameter);
    return parameter;
  }

  public CsParameter initChildParameter(String name, boolean required) {
    return initParameter(name, required, false);
  }

  /** Gives the parameter of that name, registering it when there is none. */
  public CsParameter initChildParameter(String name) {
    return initParameter(name, false, false);
  }

  public CsParameter initNameChildParameter(String name, boolean required) {
    return initParameter(name, required, true);
  }

  public CsParameter getChildParameter(String name) {
    CsSerializeable child = findChild(name);
    return child instanceof CsParameter ? (CsParameter) child : null;
  }

  public CsNode initChildNode(String name) {
    return addCsNode(new CsNode(name));
  }

  public CsNode addCsNode(CsNode node) {
    _children.add(node);
    return node;
  }

  public CsSerializeable addCsNodeList(CsSerializeable list) {
    _children.add(list);
    return list;
  }

  /** The children of that element name that are nodes. */
  public List<CsSerializeable> getNodes(String elementId) {
    List<CsSerializeable> nodes = new ArrayList<CsSerializeable>();
    for (CsSerializeable child : getListNodes(elementId)) {
      if (child instanceof CsNode) {
        nodes.add(child);
      }
    }
    return nodes;
  }

  /** All children of that element name. */
  public List<CsSerializeable> getListNodes(String elementId) {
    List<CsSerializeable> nodes = new ArrayList<CsSerializeable>();
    for (CsSerializeable child : _children) {
      if (child.getElementId().equals(elementId)) {
        nodes.add(child);
      }
    }
    return nodes;
  }

  public String getElementId() {
    return _name;
  }

  public Element buildDom(Document xmlDoc, Element parentNode) {
    Element thisNode = xmlDoc.createElement(_name);
    for (Map.Entry<String, String> attribute : _attributes.entrySet()) {
      thisNode.setAttribute(attribute.getKey(), attribute.getValue());
    }
    parentNode.appendChild(thisNode);
    for (CsSerializeable child : _children) {
      child.buildDom(xmlDoc, thisNode);
    }
    return thisNode;
  }

  /**
   * Reads this node from its element; given an element of another name, reads from its child of
   * this node's name where there is one.
   */
  public void parseDom(Element node) {
    if (!node.getNodeName().equals(_name)) {
      Element own = childElement(node, _name);
      if (own != null) {
        node = own;
      }
    }
    for (int i = 0; i < node.getAttributes().getLength(); i++) {
      _attributes.put(node.getAttributes().item(i).getNodeName(), node.getAttributes().item(i).getNodeValue());
    }
    for (Node item = node.getFirstChild(); item != null; item = item.getNextSibling()) {
      if (!(item instanceof Element)) {
        continue;
      }
      Element element = (Element) item;
      CsSerializeable child = findChild(element.getNodeName());
      if (child == null || _readChildren.contains(child)) {
        child = childElement(element, null) == null || childElement(element, CsParameter.NAME_ELEMENT) != null
            ? new CsParameter(element.getNodeName(), false, false)
            : new CsNode(element.getNodeName());
        _children.add(child);
        _readChildren.add(child);
      }
      child.parseDom(element);
    }
  }

  /** The first child element of that name, or of any name when the name is null. */
  static Element childElement(Element parent, String name) {
    for (Node item = parent.getFirstChild(); item != null; item = item.getNextSibling()) {
      if (item instanceof Element && (name == null || item.getNodeName().equals(name))) {
        return (Element) item;
      }
    }
    return null;
  }
}

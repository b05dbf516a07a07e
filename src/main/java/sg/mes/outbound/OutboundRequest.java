/*
 * Models the XML input of an MES outbound call as a tree of CsNode objects and list holders, and
 * offers lookups by name over its request items. Each node class attaches its children in field
 * initializers, which Java runs right after the super(...) call and in declaration order, so a new
 * request already holds the empty InputData, OutboundRequestInfo and RequestParams chain.
 * parseDom(Document) fills that tree from the root element down, and each list class appends one
 * item per child element. getItem and the public getters then search the filled RequestParams in
 * list order, and subclasses supply the response type T.
 */
package sg.mes.outbound;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsRequest;
import de.melletor.camstar.dto.base.CsResponse;
import de.melletor.camstar.dto.base.CsSerializeable;
import de.melletor.services.camstar.inbound.CamstarParameterListItem;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Outbound request from the MES, read from its XML: InputData > OutboundRequestInfo > RequestParams,
 * whose items hold a value or one of the lists ListValue, ListObject and ListParam. A ListParam
 * nests up to three further ListParam levels (InnerListParam, ListParam3, ListParam2). Items are
 * looked up by name, ignoring case.
 */
public abstract class OutboundRequest<T extends CsResponse> extends CsRequest<T> {
  /**
   * The node is built and attached while the request is constructed, so every lookup below walks
   * this same instance.
   */
  private InputData _inputData = (InputData)addCsNode(new InputData());
  public InputData getInputData() {
    return this._inputData;
  }
  /**
   * Named "__inputData" and holding a single child, OutboundRequestInfo, which it attaches in its
   * own field initializer.
   */
  public static class InputData extends CsNode {
    
    public InputData() {
      super("__inputData");
    }
    
    private OutboundRequestInfo _outboundRequestInfo = (OutboundRequestInfo)addCsNode(new OutboundRequestInfo());
    public OutboundRequestInfo getOutboundRequestInfo() {
      return this._outboundRequestInfo;
    }
    /**
     * Holds the three scalar header fields and the RequestParams list; only RequestParams is read
     * by the lookup methods of the outer class.
     */
    public static class OutboundRequestInfo extends CsNode {
      
      public OutboundRequestInfo() {
        super("OutboundRequestInfo");
      }
      
      /**
       * Container, employee and resource names are read back as the raw string of their
       * CsParameter; no method in this class uses them.
       */
      private CsParameter _containerName = initChildParameter("ContainerName", false);
      public String getContainerName() {
        return this._containerName.getValue();
      }
      
      private CsParameter _employeeName = initChildParameter("EmployeeName", false);
      public String getEmployeeName() {
        return this._employeeName.getValue();
      }
      
      private CsParameter _resourceName = initChildParameter("ResourceName", false);
      public String getResourceName() {
        return this._resourceName.getValue();
      }
      
      /**
       * RequestParams is a CsSerializeable, not a CsNode, and is attached through addCsNodeList;
       * the ListValue, ListObject and ListParam holders below are attached the same way.
       */
      private RequestParams _requestParams = (RequestParams)addCsNodeList(new RequestParams());
      public RequestParams getRequestParams() {
        return this._requestParams;
      }
      /**
       * Keeps items in the order they were added, which after parseDom is document order; getItem
       * relies on that order to return the first match.
       */
      public static class RequestParams implements CsSerializeable {
        private java.util.List<RequestParamsItem> _requestParamsItems = new java.util.ArrayList<RequestParamsItem>();
        /**
         * Returns a live iterator over the internal ArrayList, so adding an item while iterating
         * makes the next step throw ConcurrentModificationException.
         */
        public java.util.Iterator<RequestParamsItem> getRequestParamsItems() {
          return this._requestParamsItems.iterator();
        }
        /**
         * Appends a blank item and returns it for the caller, here parseDom, to fill; the item
         * stays listed even if filling it throws.
         */
        public RequestParamsItem addRequestParamsItem() {
          RequestParamsItem item = new RequestParamsItem();
          this._requestParamsItems.add(item);
          return item;
        }
        public String getElementId() {
          return "RequestParams";
        }
        /**
         * Always writes a RequestParams element, even with no items, then has each item write
         * itself inside it in list order.
         */
        public org.w3c.dom.Element buildDom(org.w3c.dom.Document xmlDoc, org.w3c.dom.Element parentNode) {
          org.w3c.dom.Element thisNode = xmlDoc.createElement(getElementId());
          parentNode.appendChild(thisNode);
          java.util.Iterator<RequestParamsItem> listIterator = getRequestParamsItems();
          while (listIterator.hasNext()) {
            listIterator.next().buildDom(xmlDoc, thisNode);
          }
          return thisNode;
        }
        /**
         * Only element children become items, and their tag name is not checked, so any element
         * counts while whitespace text and comments are skipped. The list is never cleared, so
         * parsing a second element adds to the items already held.
         */
        public void parseDom(org.w3c.dom.Element parentNode) {
          org.w3c.dom.NodeList childNodes = parentNode.getChildNodes();
          int length = childNodes.getLength();
          // The length is read once; the loop only reads the NodeList and changes nothing in the
          // DOM, so the count stays valid.
          for (int index = 0; index < length; index++) {
            org.w3c.dom.Node item = childNodes.item(index);
            if (item instanceof org.w3c.dom.Element) {
              addRequestParamsItem().parseDom((org.w3c.dom.Element)item);
            }
          }
        }
        /**
         * One named parameter, whose data sits in Value or in one of three lists, as DataType
         * tells getItemValue. Every item carries all three lists, and the unused ones stay empty.
         */
        public static class RequestParamsItem extends CsNode {
          
          public RequestParamsItem() {
            super("__listItem");
          }
          
          /**
           * Name is the key getItem compares, ignoring case.
           */
          private CsParameter _name = initChildParameter("Name", false);
          public String getName() {
            return this._name.getValue();
          }
          
          private CsParameter _value = initChildParameter("Value", false);
          public String getValue() {
            return this._value.getValue();
          }
          
          /**
           * DataType is compared case-sensitively by getItemValue against LISTPARAM, LISTVALUE and
           * LISTOBJECT.
           */
          private CsParameter _dataType = initChildParameter("DataType", false);
          public String getDataType() {
            return this._dataType.getValue();
          }
          
          private ListValue _listValue = (ListValue)addCsNodeList(new ListValue());
          public ListValue getListValue() {
            return this._listValue;
          }
          /**
           * Same list pattern as RequestParams, but the items are
           * CamstarParameterListItem.ListValue.ListValueItem objects, the type getListValue reads
           * values from.
           */
          public static class ListValue implements CsSerializeable {
            private java.util.List<CamstarParameterListItem.ListValue.ListValueItem> _listValueItems = new java.util.ArrayList<CamstarParameterListItem.ListValue.ListValueItem>();
            public java.util.Iterator<CamstarParameterListItem.ListValue.ListValueItem> getListValueItems() {
              return this._listValueItems.iterator();
            }
            public CamstarParameterListItem.ListValue.ListValueItem addListValueItem() {
              CamstarParameterListItem.ListValue.ListValueItem item = new CamstarParameterListItem.ListValue.ListValueItem();
              this._listValueItems.add(item);
              return item;
            }
            public String getElementId() {
              return "ListValue";
            }
            public org.w3c.dom.Element buildDom(org.w3c.dom.Document xmlDoc, org.w3c.dom.Element parentNode) {
              org.w3c.dom.Element thisNode = xmlDoc.createElement(getElementId());
              parentNode.appendChild(thisNode);
              java.util.Iterator<CamstarParameterListItem.ListValue.ListValueItem> listIterator = getListValueItems();
              while (listIterator.hasNext()) {
                listIterator.next().buildDom(xmlDoc, thisNode);
              }
              return thisNode;
            }
            public void parseDom(org.w3c.dom.Element parentNode) {
              org.w3c.dom.NodeList childNodes = parentNode.getChildNodes();
              int length = childNodes.getLength();
              // As in RequestParams.parseDom, every element child becomes an item whatever its
              // tag, and items added earlier are kept.
              for (int index = 0; index < length; index++) {
                org.w3c.dom.Node item = childNodes.item(index);
                if (item instanceof org.w3c.dom.Element) {
                  addListValueItem().parseDom((org.w3c.dom.Element)item);
                }
              }
            }
          }
          
          private ListObject _listObject = (ListObject)addCsNodeList(new ListObject());
          public ListObject getListObject() {
            return this._listObject;
          }
          /**
           * Holds CamstarParameterListItem.ListObject.ListObjectItem entries; getItemValue returns
           * this holder itself for LISTOBJECT items, leaving the caller to iterate it.
           */
          public static class ListObject implements CsSerializeable {
            private java.util.List<CamstarParameterListItem.ListObject.ListObjectItem> _listObjectItems = new java.util.ArrayList<CamstarParameterListItem.ListObject.ListObjectItem>();
            public java.util.Iterator<CamstarParameterListItem.ListObject.ListObjectItem> getListObjectItems() {
              return this._listObjectItems.iterator();
            }
            public CamstarParameterListItem.ListObject.ListObjectItem addListObjectItem() {
              CamstarParameterListItem.ListObject.ListObjectItem item = new CamstarParameterListItem.ListObject.ListObjectItem();
              this._listObjectItems.add(item);
              return item;
            }
            public String getElementId() {
              return "ListObject";
            }
            public org.w3c.dom.Element buildDom(org.w3c.dom.Document xmlDoc, org.w3c.dom.Element parentNode) {
              org.w3c.dom.Element thisNode = xmlDoc.createElement(getElementId());
              parentNode.appendChild(thisNode);
              java.util.Iterator<CamstarParameterListItem.ListObject.ListObjectItem> listIterator = getListObjectItems();
              while (listIterator.hasNext()) {
                listIterator.next().buildDom(xmlDoc, thisNode);
              }
              return thisNode;
            }
            public void parseDom(org.w3c.dom.Element parentNode) {
              org.w3c.dom.NodeList childNodes = parentNode.getChildNodes();
              int length = childNodes.getLength();
              for (int index = 0; index < length; index++) {
                org.w3c.dom.Node item = childNodes.item(index);
                if (item instanceof org.w3c.dom.Element) {
                  addListObjectItem().parseDom((org.w3c.dom.Element)item);
                }
              }
            }
          }
          
          private ListParam _listParam = (ListParam)addCsNodeList(new ListParam());
          public ListParam getListParam() {
            return this._listParam;
          }
          /**
           * First of four nested list levels, ListParam, InnerListParam, ListParam3 and
           * ListParam2, each with the same add, build and parse pattern; ListParamItem2 declares
           * no list field, which ends the nesting.
           */
          public static class ListParam implements CsSerializeable {
            private java.util.List<ListParamItem> _listParamItems = new java.util.ArrayList<ListParamItem>();
            public java.util.Iterator<ListParamItem> getListParamItems() {
              return this._listParamItems.iterator();
            }
            public ListParamItem addListParamItem() {
              ListParamItem item = new ListParamItem();
              this._listParamItems.add(item);
              return item;
            }
            /**
             * All four levels return "ListParam" as element id, so each writes the same tag and
             * only its depth in the tree tells the levels apart.
             */
            public String getElementId() {
              return "ListParam";
            }
            public org.w3c.dom.Element buildDom(org.w3c.dom.Document xmlDoc, org.w3c.dom.Element parentNode) {
              org.w3c.dom.Element thisNode = xmlDoc.createElement(getElementId());
              parentNode.appendChild(thisNode);
              java.util.Iterator<ListParamItem> listIterator = getListParamItems();
              while (listIterator.hasNext()) {
                listIterator.next().buildDom(xmlDoc, thisNode);
              }
              return thisNode;
            }
            public void parseDom(org.w3c.dom.Element parentNode) {
              org.w3c.dom.NodeList childNodes = parentNode.getChildNodes();
              int length = childNodes.getLength();
              for (int index = 0; index < length; index++) {
                org.w3c.dom.Node item = childNodes.item(index);
                if (item instanceof org.w3c.dom.Element) {
                  addListParamItem().parseDom((org.w3c.dom.Element)item);
                }
              }
            }
            /**
             * Items of the first level; next to Value they hold the second-level list.
             */
            public static class ListParamItem extends CsNode {
              
              public ListParamItem() {
                super("__listItem");
              }
              
              /**
               * Name and DataType have no getter at this level; callers read only getValue and
               * getInnerListParam.
               */
              private CsParameter _name = initChildParameter("Name", false);
              
              private CsParameter _value = initChildParameter("Value", false);
              public String getValue() {
                return this._value.getValue();
              }
              
              private CsParameter _dataType = initChildParameter("DataType", false);
              
              private InnerListParam _listParamInner = (InnerListParam)addCsNodeList(new InnerListParam());
              public InnerListParam getInnerListParam() {
                return this._listParamInner;
              }
              /**
               * Second level, identical in shape to ListParam, with items that may hold a
               * ListParam3.
               */
              public static class InnerListParam implements CsSerializeable {
                private java.util.List<InnerListParamItem> _innerListParamItems = new java.util.ArrayList<InnerListParamItem>();
                public java.util.Iterator<InnerListParamItem> getInnerListParamItems() {
                  return this._innerListParamItems.iterator();
                }
                public InnerListParamItem addInnerListParamItem() {
                  InnerListParamItem item = new InnerListParamItem();
                  this._innerListParamItems.add(item);
                  return item;
                }
                public String getElementId() {
                  return "ListParam";
                }
                public org.w3c.dom.Element buildDom(org.w3c.dom.Document xmlDoc, org.w3c.dom.Element parentNode) {
                  org.w3c.dom.Element thisNode = xmlDoc.createElement(getElementId());
                  parentNode.appendChild(thisNode);
                  java.util.Iterator<InnerListParamItem> listIterator = getInnerListParamItems();
                  while (listIterator.hasNext()) {
                    listIterator.next().buildDom(xmlDoc, thisNode);
                  }
                  return thisNode;
                }
                public void parseDom(org.w3c.dom.Element parentNode) {
                  org.w3c.dom.NodeList childNodes = parentNode.getChildNodes();
                  int length = childNodes.getLength();
                  for (int index = 0; index < length; index++) {
                    org.w3c.dom.Node item = childNodes.item(index);
                    if (item instanceof org.w3c.dom.Element) {
                      addInnerListParamItem().parseDom((org.w3c.dom.Element)item);
                    }
                  }
                }
                /**
                 * Exposes Name and Value but not DataType.
                 */
                public static class InnerListParamItem extends CsNode {
                  
                  public InnerListParamItem() {
                    super("__listItem");
                  }
                  
                  private CsParameter _name = initChildParameter("Name", false);
                  public String getName() {
                    return this._name.getValue();
                  }
                  
                  private CsParameter _value = initChildParameter("Value", false);
                  public String getValue() {
                    return this._value.getValue();
                  }
                  
                  private CsParameter _dataType = initChildParameter("DataType", false);
                  
                  private ListParam3 _listParam3 = (ListParam3)addCsNodeList(new ListParam3());
                  public ListParam3 getListParam3() {
                    return this._listParam3;
                  }
                  /**
                   * Third level, holding ListParamItem3 entries.
                   */
                  public static class ListParam3 implements CsSerializeable {
                    private java.util.List<ListParamItem3> _listParamItem3s = new java.util.ArrayList<ListParamItem3>();
                    public java.util.Iterator<ListParamItem3> getListParamItem3s() {
                      return this._listParamItem3s.iterator();
                    }
                    public ListParamItem3 addListParamItem3() {
                      ListParamItem3 item = new ListParamItem3();
                      this._listParamItem3s.add(item);
                      return item;
                    }
                    public String getElementId() {
                      return "ListParam";
                    }
                    public org.w3c.dom.Element buildDom(org.w3c.dom.Document xmlDoc, org.w3c.dom.Element parentNode) {
                      org.w3c.dom.Element thisNode = xmlDoc.createElement(getElementId());
                      parentNode.appendChild(thisNode);
                      java.util.Iterator<ListParamItem3> listIterator = getListParamItem3s();
                      while (listIterator.hasNext()) {
                        listIterator.next().buildDom(xmlDoc, thisNode);
                      }
                      return thisNode;
                    }
                    public void parseDom(org.w3c.dom.Element parentNode) {
                      org.w3c.dom.NodeList childNodes = parentNode.getChildNodes();
                      int length = childNodes.getLength();
                      for (int index = 0; index < length; index++) {
                        org.w3c.dom.Node item = childNodes.item(index);
                        if (item instanceof org.w3c.dom.Element) {
                          addListParamItem3().parseDom((org.w3c.dom.Element)item);
                        }
                      }
                    }
                    /**
                     * Exposes Value and DataType but not Name, the reverse of InnerListParamItem,
                     * and holds the last nested list.
                     */
                    public static class ListParamItem3 extends CsNode {
                      
                      public ListParamItem3() {
                        super("__listItem");
                      }
                      
                      private CsParameter _name = initChildParameter("Name", false);
                      
                      private CsParameter _value = initChildParameter("Value", false);
                      public String getValue() {
                        return this._value.getValue();
                      }
                      
                      private CsParameter _dataType = initChildParameter("DataType", false);
                      public String getDataType() {
                        return this._dataType.getValue();
                      }
                      
                      private ListParam2 _listParam2 = (ListParam2)addCsNodeList(new ListParam2());
                      public ListParam2 getListParam2() {
                        return this._listParam2;
                      }
                      /**
                       * Fourth and deepest level; its items carry no list of their own.
                       */
                      public static class ListParam2 implements CsSerializeable {
                        private java.util.List<ListParamItem2> _listParamItem2s = new java.util.ArrayList<ListParamItem2>();
                        public java.util.Iterator<ListParamItem2> getListParamItem2s() {
                          return this._listParamItem2s.iterator();
                        }
                        public ListParamItem2 addListParamItem2() {
                          ListParamItem2 item = new ListParamItem2();
                          this._listParamItem2s.add(item);
                          return item;
                        }
                        public String getElementId() {
                          return "ListParam";
                        }
                        public org.w3c.dom.Element buildDom(org.w3c.dom.Document xmlDoc, org.w3c.dom.Element parentNode) {
                          org.w3c.dom.Element thisNode = xmlDoc.createElement(getElementId());
                          parentNode.appendChild(thisNode);
                          java.util.Iterator<ListParamItem2> listIterator = getListParamItem2s();
                          while (listIterator.hasNext()) {
                            listIterator.next().buildDom(xmlDoc, thisNode);
                          }
                          return thisNode;
                        }
                        public void parseDom(org.w3c.dom.Element parentNode) {
                          org.w3c.dom.NodeList childNodes = parentNode.getChildNodes();
                          int length = childNodes.getLength();
                          for (int index = 0; index < length; index++) {
                            org.w3c.dom.Node item = childNodes.item(index);
                            if (item instanceof org.w3c.dom.Element) {
                              addListParamItem2().parseDom((org.w3c.dom.Element)item);
                            }
                          }
                        }
                        /**
                         * Exposes Name and Value; its DataType has no getter.
                         */
                        public static class ListParamItem2 extends CsNode {
                          
                          public ListParamItem2() {
                            super("__listItem");
                          }
                          
                          private CsParameter _name = initChildParameter("Name", false);
                          public String getName() {
                            return this._name.getValue();
                          }
                          
                          private CsParameter _value = initChildParameter("Value", false);
                          public String getValue() {
                            return this._value.getValue();
                          }
                          
                          private CsParameter _dataType = initChildParameter("DataType", false);
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * Names the service node "__service"; this class's field initializers run right after this super
   * call, so InputData is in place before any subclass constructor body runs.
   */
  public OutboundRequest() {
    super("__service");
  }

  /**
   * The first request item whose name matches ignoring case, or null when none does.
   */
  protected InputData.OutboundRequestInfo.RequestParams.RequestParamsItem getItem(String itemName) {
    // Walks the items in list order and stops at the first match, so with items named ListA and
    // LISTA, getItem("lista") returns whichever came first in the XML.
    Iterator<InputData.OutboundRequestInfo.RequestParams.RequestParamsItem> requestParamsItems =
        getInputData().getOutboundRequestInfo().getRequestParams().getRequestParamsItems();
    while (requestParamsItems.hasNext()) {
      InputData.OutboundRequestInfo.RequestParams.RequestParamsItem item = requestParamsItems.next();
      // equalsIgnoreCase returns false for a null argument, so getItem(null) ends with null;
      // getName() is called on each item passed over, so each of them needs a Name value.
      if (item.getName().equalsIgnoreCase(itemName)) {
        return item;
      }
    }
    return null;
  }

  /**
   * The list of a LISTPARAM, LISTVALUE or LISTOBJECT item, the value of any other item, or null
   * when no item has the name.
   */
  public Object getItemValue(String itemName) {
    // The result is one of ListParam, ListValue, ListObject or String, and the caller must cast it
    // to the one its DataType implies.
    InputData.OutboundRequestInfo.RequestParams.RequestParamsItem item = getItem(itemName);
    if (item == null) {
      return null;
    }
    // DataType is matched exactly: "ListParam" or "listparam" is not recognised and such an item
    // yields its Value. A null DataType is harmless because the literal is the receiver of equals.
    if ("LISTPARAM".equals(item.getDataType())) {
      return item.getListParam();
    }
    if ("LISTVALUE".equals(item.getDataType())) {
      return item.getListValue();
    }
    if ("LISTOBJECT".equals(item.getDataType())) {
      return item.getListObject();
    }
    // Reached for any other DataType or none; getParamValue guards against a null Value here, but
    // this method passes it through.
    return item.getValue();
  }

  /**
   * The value of the named item, or "" when there is no such item or it has no value.
   */
  public String getParamValue(String itemName) {
    InputData.OutboundRequestInfo.RequestParams.RequestParamsItem item = getItem(itemName);
    // A missing item and an item without a Value both give "", so callers cannot tell the two
    // cases apart; for example an item Qty with no Value returns "" just as an absent Qty does.
    return item == null || item.getValue() == null ? "" : item.getValue();
  }

  /**
   * The ListParam of the named item, or null when there is no such item.
   */
  public InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam getListParam(String itemName) {
    InputData.OutboundRequestInfo.RequestParams.RequestParamsItem item = getItem(itemName);
    // DataType is not checked, so any matching item returns its ListParam, which is empty if the
    // XML gave it no entries.
    return item == null ? null : item.getListParam();
  }

  /**
   * The values of the named item's ListValue in order; empty when there is no such item.
   */
  public ArrayList<String> getListValue(String itemName) {
    // A new list is built on each call, so callers may change it without touching the request.
    ArrayList<String> values = new ArrayList<String>();
    InputData.OutboundRequestInfo.RequestParams.RequestParamsItem item = getItem(itemName);
    if (item != null) {
      // DataType is not consulted here either; for ListValue entries A then B the result is [A,
      // B], and an item whose ListValue holds nothing gives [].
      Iterator<CamstarParameterListItem.ListValue.ListValueItem> listValueItems = item.getListValue().getListValueItems();
      while (listValueItems.hasNext()) {
        values.add(listValueItems.next().getValue());
      }
    }
    return values;
  }

  /**
   * Builds under the document's existing root element; getDocumentElement is null for a document
   * without one, so the caller must create the root first.
   */
  protected void buildDom(org.w3c.dom.Document xmlDoc) {
    buildDom(xmlDoc, xmlDoc.getDocumentElement());
  }

  /**
   * Starts parsing at the root element, so the whole tree below it is read through the inherited
   * parseDom(Element).
   */
  protected void parseDom(org.w3c.dom.Document xmlDoc) {
    parseDom(xmlDoc.getDocumentElement());
  }
}

/*
 * Models a request message as a tree of nodes that is written to and read from an XML DOM. The
 * request holds one input-data node, which holds a request-info node with five named string
 * parameters and a list of parameter items. Each parameter item carries name, value and data type
 * strings and has value, object and nested parameter lists. A nested parameter item has the same
 * three lists, but its own nested items carry only the three strings, so nesting stops there.
 * Every list class writes a wrapper element and lets each item write its own element beneath it,
 * and reads back by turning each child element into a new item.
 */
package de.melletor.services.camstar.outbound;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsRequest;
import de.melletor.camstar.dto.base.CsSerializeable;
import de.melletor.services.camstar.inbound.CamstarParameterListItem;

/**
 * The type parameter names the response class paired with this request; it must extend
 * StandardOutboundResponseDto.
 */
public abstract class RequestWipDataRequestDto<T extends StandardOutboundResponseDto> extends CsRequest<T> {
  /**
   * Field initializers run after the CsRequest constructor and before the constructor body, so
   * this node goes through addCsNode once per instance, before setServiceType is called.
   */
  private InputData _inputData = (InputData)addCsNode(new InputData());
  public InputData getInputData() {
    return this._inputData;
  }
  /**
   * Only the field is reassigned; the new value is not passed to addCsNode, unlike the one created
   * by the field initializer.
   */
  public void setInputData(InputData value) {
    this._inputData = value;
  }
  /**
   * Node created under the name "__inputData"; its single child is the request-info node.
   */
  public static class InputData extends CsNode {
    
    public InputData() {
      super("__inputData");
    }
  
    /**
     * Field initializers also run for this constructor, so an OutboundRequestInfo is still created
     * and added after the given node is handed to the CsNode constructor.
     */
    public InputData(CsNode node) {
      super(node);
    }
    
    /**
     * Runs once per InputData, whichever constructor is used, right after the CsNode constructor
     * returns.
     */
    private OutboundRequestInfo _outboundRequestInfo = (OutboundRequestInfo)addCsNode(new OutboundRequestInfo());
    public OutboundRequestInfo getOutboundRequestInfo() {
      return this._outboundRequestInfo;
    }
    public void setOutboundRequestInfo(OutboundRequestInfo value) {
      this._outboundRequestInfo = value;
    }
    /**
     * Each parameter below is created by initChildParameter with the flag false, in declaration
     * order, as part of field initialization.
     */
    public static class OutboundRequestInfo extends CsNode {
      
      public OutboundRequestInfo() {
        super("OutboundRequestInfo");
      }
    
      public OutboundRequestInfo(CsNode node) {
        super(node);
      }
      
      /**
       * Each getter and setter reads or writes the value held by its CsParameter; no code here
       * assigns the CsParameter fields again, so the objects created at construction stay in
       * place.
       */
      private CsParameter _factoryName = initChildParameter("FactoryName", false);
      public String getFactoryName() {
        return this._factoryName.getValue();
      }
      public void setFactoryName(String value) {
        this._factoryName.setValue(value);
      }
      
      private CsParameter _containerName = initChildParameter("ContainerName", false);
      public String getContainerName() {
        return this._containerName.getValue();
      }
      public void setContainerName(String value) {
        this._containerName.setValue(value);
      }
      
      private CsParameter _employeeName = initChildParameter("EmployeeName", false);
      public String getEmployeeName() {
        return this._employeeName.getValue();
      }
      public void setEmployeeName(String value) {
        this._employeeName.setValue(value);
      }
      
      private CsParameter _serviceName = initChildParameter("ServiceName", false);
      public String getServiceName() {
        return this._serviceName.getValue();
      }
      public void setServiceName(String value) {
        this._serviceName.setValue(value);
      }
      
      private CsParameter _resourceName = initChildParameter("ResourceName", false);
      public String getResourceName() {
        return this._resourceName.getValue();
      }
      public void setResourceName(String value) {
        this._resourceName.setValue(value);
      }
      
      /**
       * This list is a CsSerializeable rather than a CsNode, so it goes through addCsNodeList;
       * there is no setter, so the list returned by the getter is always the one added here.
       */
      private RequestParams _requestParams = (RequestParams)addCsNodeList(new RequestParams());
      public RequestParams getRequestParams() {
        return this._requestParams;
      }
      /**
       * List of parameter items kept in insertion order; written as a "RequestParams" element with
       * one child element per item.
       */
      public static class RequestParams implements CsSerializeable {
        private java.util.List<RequestParamsItem> _requestParamsItems = new java.util.ArrayList<RequestParamsItem>(); 
        /**
         * The iterator runs over the live backing ArrayList, so adding an item while iterating
         * makes its next call throw ConcurrentModificationException.
         */
        public java.util.Iterator<RequestParamsItem> getRequestParamsItems() {
          return this._requestParamsItems.iterator();
        }
        /**
         * The new empty item is appended and returned for the caller to fill in; with no removal
         * method, the list only grows.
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
         * The wrapper element is appended even when the list is empty, giving an empty
         * "RequestParams" element; items then add their elements beneath it in list order.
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
         * Only element children of parentNode become items; text such as whitespace and comments
         * are skipped, and tag names are not checked. Example: children [text, element, text,
         * element, text] give a length of 5 and two new items. New items are appended after any
         * the list already holds.
         */
        public void parseDom(org.w3c.dom.Element parentNode) {
          org.w3c.dom.NodeList childNodes = parentNode.getChildNodes();
          int length = childNodes.getLength();
          for (int index = 0; index < length; index++) {
            org.w3c.dom.Node item = childNodes.item(index);
            if (item instanceof org.w3c.dom.Element) {
              addRequestParamsItem().parseDom((org.w3c.dom.Element)item);
            }
          }
        }
        /**
         * Item node created under the name "__listItem"; it holds three string parameters and
         * three lists.
         */
        public static class RequestParamsItem extends CsNode {
          
          public RequestParamsItem() {
            super("__listItem");
          }
          
          /**
           * The three parameters are created with the flag false, in declaration order, before the
           * lists below are added.
           */
          private CsParameter _name = initChildParameter("Name", false);
          public String getName() {
            return this._name.getValue();
          }
          public void setName(String value) {
            this._name.setValue(value);
          }
          
          private CsParameter _value = initChildParameter("Value", false);
          public String getValue() {
            return this._value.getValue();
          }
          public void setValue(String value) {
            this._value.setValue(value);
          }
          
          private CsParameter _dataType = initChildParameter("DataType", false);
          public String getDataType() {
            return this._dataType.getValue();
          }
          public void setDataType(String value) {
            this._dataType.setValue(value);
          }
          
          /**
           * The three lists are added through addCsNodeList in declaration order: ListValue, then
           * ListObject, then ListParam.
           */
          private ListValue _listValue = (ListValue)addCsNodeList(new ListValue());
          public ListValue getListValue() {
            return this._listValue;
          }
          /**
           * Holds value items of the class defined in CamstarParameterListItem and writes them
           * under a "ListValue" element.
           */
          public static class ListValue implements CsSerializeable {
            private java.util.List<CamstarParameterListItem.ListValue.ListValueItem> _listValueItems = new java.util.ArrayList<CamstarParameterListItem.ListValue.ListValueItem>(); 
            public java.util.Iterator<CamstarParameterListItem.ListValue.ListValueItem> getListValueItems() {
              return this._listValueItems.iterator();
            }
            /**
             * The item is constructed with the no-argument constructor of the
             * CamstarParameterListItem class, appended, and returned to be filled in.
             */
            public CamstarParameterListItem.ListValue.ListValueItem addListValueItem() {
              CamstarParameterListItem.ListValue.ListValueItem item = new CamstarParameterListItem.ListValue.ListValueItem();
              this._listValueItems.add(item);
              return item;
            }
            public String getElementId() {
              return "ListValue";
            }
            /**
             * Writes a "ListValue" element even for an empty list, then delegates each item to its
             * own buildDom in insertion order.
             */
            public org.w3c.dom.Element buildDom(org.w3c.dom.Document xmlDoc, org.w3c.dom.Element parentNode) {
              org.w3c.dom.Element thisNode = xmlDoc.createElement(getElementId());
              parentNode.appendChild(thisNode);
              java.util.Iterator<CamstarParameterListItem.ListValue.ListValueItem> listIterator = getListValueItems();
              while (listIterator.hasNext()) {
                listIterator.next().buildDom(xmlDoc, thisNode);
              }
              return thisNode;
            }
            /**
             * Each element child becomes a new value item, whatever its tag; non-element children
             * are skipped and existing items are kept.
             */
            public void parseDom(org.w3c.dom.Element parentNode) {
              org.w3c.dom.NodeList childNodes = parentNode.getChildNodes();
              int length = childNodes.getLength();
              for (int index = 0; index < length; index++) {
                org.w3c.dom.Node item = childNodes.item(index);
                if (item instanceof org.w3c.dom.Element) {
                  addListValueItem().parseDom((org.w3c.dom.Element)item);
                }
              }
            }
          }
          
          /**
           * No setter exists, so this list stays the one passed to addCsNodeList.
           */
          private ListObject _listObject = (ListObject)addCsNodeList(new ListObject());
          public ListObject getListObject() {
            return this._listObject;
          }
          /**
           * Holds object items of the class defined in CamstarParameterListItem and writes them
           * under a "ListObject" element.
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
            /**
             * The wrapper is appended before the items are written, so item elements always end up
             * inside it.
             */
            public org.w3c.dom.Element buildDom(org.w3c.dom.Document xmlDoc, org.w3c.dom.Element parentNode) {
              org.w3c.dom.Element thisNode = xmlDoc.createElement(getElementId());
              parentNode.appendChild(thisNode);
              java.util.Iterator<CamstarParameterListItem.ListObject.ListObjectItem> listIterator = getListObjectItems();
              while (listIterator.hasNext()) {
                listIterator.next().buildDom(xmlDoc, thisNode);
              }
              return thisNode;
            }
            /**
             * Same reading rule as the other lists: one new object item per element child,
             * appended to the current contents.
             */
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
           * Holds ListParamItem entries, defined below, which add a second level of parameters
           * under each item.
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
            public String getElementId() {
              return "ListParam";
            }
            /**
             * Writes a "ListParam" element and the items' elements beneath it; an empty list still
             * produces the wrapper.
             */
            public org.w3c.dom.Element buildDom(org.w3c.dom.Document xmlDoc, org.w3c.dom.Element parentNode) {
              org.w3c.dom.Element thisNode = xmlDoc.createElement(getElementId());
              parentNode.appendChild(thisNode);
              java.util.Iterator<ListParamItem> listIterator = getListParamItems();
              while (listIterator.hasNext()) {
                listIterator.next().buildDom(xmlDoc, thisNode);
              }
              return thisNode;
            }
            /**
             * Each element child becomes a ListParamItem; since ListParamItem has its own lists,
             * the item's parseDom can read deeper levels.
             */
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
             * Second-level item, also created under the name "__listItem"; same three strings as
             * the outer item, but its third list is InnerListParam.
             */
            public static class ListParamItem extends CsNode {
              
              public ListParamItem() {
                super("__listItem");
              }
              
              private CsParameter _name = initChildParameter("Name", false);
              public String getName() {
                return this._name.getValue();
              }
              public void setName(String value) {
                this._name.setValue(value);
              }
              
              private CsParameter _value = initChildParameter("Value", false);
              public String getValue() {
                return this._value.getValue();
              }
              public void setValue(String value) {
                this._value.setValue(value);
              }
              
              private CsParameter _dataType = initChildParameter("DataType", false);
              public String getDataType() {
                return this._dataType.getValue();
              }
              public void setDataType(String value) {
                this._dataType.setValue(value);
              }
              
              /**
               * These lists are added in declaration order: ListValue, ListObject, then
               * InnerListParam.
               */
              private ListValue _listValue = (ListValue)addCsNodeList(new ListValue());
              public ListValue getListValue() {
                return this._listValue;
              }
              /**
               * A separate class from the ListValue of RequestParamsItem, with the same element
               * name and the same behaviour.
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
               * A separate class from the ListObject of RequestParamsItem, with the same element
               * name and the same behaviour.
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
              
              /**
               * The field is named _listParamInner, while the getter and the class use the
               * InnerListParam name.
               */
              private InnerListParam _listParamInner = (InnerListParam)addCsNodeList(new InnerListParam());
              public InnerListParam getInnerListParam() {
                return this._listParamInner;
              }
              // Nested parameter list; serialized under the same "ListParam" element name as its parent list.
              public static class InnerListParam implements CsSerializeable {
                private java.util.List<InnerListParamItem> _listParamItems = new java.util.ArrayList<InnerListParamItem>(); 
                public java.util.Iterator<InnerListParamItem> getInnerListParamItems() {
                  return this._listParamItems.iterator();
                }
                /**
                 * Appends and returns a new third-level item; there is no removal method.
                 */
                public InnerListParamItem addInnerListParamItem() {
                  InnerListParamItem item = new InnerListParamItem();
                  this._listParamItems.add(item);
                  return item;
                }
                public String getElementId() {
                  return "ListParam";
                }
                /**
                 * Writes a "ListParam" element, the same name the outer list uses, with each inner
                 * item's element beneath it.
                 */
                public org.w3c.dom.Element buildDom(org.w3c.dom.Document xmlDoc, org.w3c.dom.Element parentNode) {
                  org.w3c.dom.Element thisNode = xmlDoc.createElement(getElementId());
                  parentNode.appendChild(thisNode);
                  java.util.Iterator<InnerListParamItem> listIterator = getInnerListParamItems();
                  while (listIterator.hasNext()) {
                    listIterator.next().buildDom(xmlDoc, thisNode);
                  }
                  return thisNode;
                }
                /**
                 * Like the other parseDom methods it never checks tag names, so it relies on being
                 * given the right element rather than telling the two "ListParam" levels apart.
                 */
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
                 * Third-level item: only name, value and data type strings and no lists, so no
                 * further nesting can be built or read.
                 */
                public static class InnerListParamItem extends CsNode {
                  
                  public InnerListParamItem() {
                    super("__listItem");
                  }
                  
                  private CsParameter _name = initChildParameter("Name", false);
                  public String getName() {
                    return this._name.getValue();
                  }
                  public void setName(String value) {
                    this._name.setValue(value);
                  }
                  
                  private CsParameter _value = initChildParameter("Value", false);
                  public String getValue() {
                    return this._value.getValue();
                  }
                  public void setValue(String value) {
                    this._value.setValue(value);
                  }
                  
                  private CsParameter _dataType = initChildParameter("DataType", false);
                  public String getDataType() {
                    return this._dataType.getValue();
                  }
                  public void setDataType(String value) {
                    this._dataType.setValue(value);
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
   * super and setServiceType run with the _inputData initializer between them, so the input data
   * exists before the service type is set.
   */
  public RequestWipDataRequestDto() {
    super("__service");
    setServiceType("TrackInLot");
  }

	/**
	 * Writes this request's tree directly under the document's existing root; getDocumentElement
	 * returns null for a document with no root element, so the document must already have one.
	 */
	protected void buildDom(org.w3c.dom.Document xmlDoc) {
		org.w3c.dom.Element xmlRoot = xmlDoc.getDocumentElement();
		buildDom(xmlDoc, xmlRoot);
	}
	
	/**
	 * Reads this request's tree from the document's root element, mirroring the buildDom above.
	 */
	protected void parseDom(org.w3c.dom.Document xmlDoc) {
		org.w3c.dom.Element xmlRoot = xmlDoc.getDocumentElement();
		parseDom(xmlRoot);
	}
}

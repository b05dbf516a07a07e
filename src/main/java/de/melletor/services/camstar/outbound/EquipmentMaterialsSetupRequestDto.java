/*
 * Models the request sent for the EquipmentMaterialsSetup service type as a tree of nodes that is
 * written to and read from a W3C DOM. The request holds one InputData node. InputData holds one
 * OutboundRequestInfo, which carries five scalar parameters and a RequestParams list. Each
 * RequestParams item carries Name, Value and DataType plus three lists: ListValue and ListObject,
 * whose items are types borrowed from CamstarParameterListItem, and ListParam, whose items repeat
 * that shape one level deeper before InnerListParam ends the nesting. Writing walks the tree
 * top-down through buildDom, and each list adds its own element under its parent; reading walks
 * parseDom the same way and creates one item per child element.
 */
package de.melletor.services.camstar.outbound;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsRequest;
import de.melletor.camstar.dto.base.CsSerializeable;
import de.melletor.services.camstar.inbound.CamstarInboundResponse;
import de.melletor.services.camstar.inbound.CamstarParameterListItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Abstract, so a concrete subclass fixes the response type T, which must extend
 * CamstarInboundResponse.
 */
public abstract class EquipmentMaterialsSetupRequestDto<T extends CamstarInboundResponse> extends CsRequest<T>
{
   /**
    * Field initializers run after super("__service") returns and before the constructor body, so
    * this InputData is created and passed to addCsNode before setServiceType is called; the cast
    * throws ClassCastException unless addCsNode hands back an InputData.
    */
   private InputData _inputData = (InputData)addCsNode(new InputData());

   /**
    * Returns the instance created at construction unless setInputData has replaced the field.
    */
   public InputData getInputData()
   {
      return _inputData;
   }

   /**
    * Only rebinds the field that getInputData returns; no addCsNode call is made here, so this
    * method by itself does not register the new value with the request node.
    */
   public void setInputData(InputData value)
   {
      _inputData = value;
   }

   /**
    * Intermediate node directly under the request; its only child is OutboundRequestInfo.
    */
   public static class InputData extends CsNode 
   {

      public InputData()
      {
         super("__inputData");
      }

      /**
       * Passes an existing CsNode to the base constructor; the field initializer below still runs
       * afterwards, so a fresh OutboundRequestInfo is created and added on this path too.
       */
      public InputData(CsNode node)
      {
         super(node);
      }
      /**
       * One instance per InputData; the getter returns this same object, so callers fill it in
       * place.
       */
      private OutboundRequestInfo _outboundRequestInfo = (OutboundRequestInfo)addCsNode(new OutboundRequestInfo());

      public OutboundRequestInfo getOutboundRequestInfo()
      {
         return _outboundRequestInfo;
      }

      /**
       * Like setInputData, this reassigns the field without any addCsNode call.
       */
      public void setOutboundRequestInfo(OutboundRequestInfo value)
      {
         _outboundRequestInfo = value;
      }


      /**
       * Header node holding the scalar request parameters and the RequestParams list, created
       * under the element name "OutboundRequestInfo".
       */
      public static class OutboundRequestInfo extends CsNode 
      {

         public OutboundRequestInfo()
         {
            super("OutboundRequestInfo");
         }

         public OutboundRequestInfo(CsNode node)
         {
            super(node);
         }
         /**
          * initChildParameter is called in field order: FactoryName, ContainerName, EmployeeName,
          * ServiceName, ResourceName, then the RequestParams list; moving these declarations
          * changes the order of those calls.
          */
         private CsParameter _factoryName = initChildParameter("FactoryName", false);

         public String getFactoryName()
         {
            return _factoryName.getValue();
         }

         public void setFactoryName(String value)
         {
            _factoryName.setValue(value);
         }
         private CsParameter _containerName = initChildParameter("ContainerName", false);

         public String getContainerName()
         {
            return _containerName.getValue();
         }

         public void setContainerName(String value)
         {
            _containerName.setValue(value);
         }
         private CsParameter _employeeName = initChildParameter("EmployeeName", false);

         public String getEmployeeName()
         {
            return _employeeName.getValue();
         }

         public void setEmployeeName(String value)
         {
            _employeeName.setValue(value);
         }
         private CsParameter _serviceName = initChildParameter("ServiceName", false);

         public String getServiceName()
         {
            return _serviceName.getValue();
         }

         public void setServiceName(String value)
         {
            _serviceName.setValue(value);
         }
         private CsParameter _resourceName = initChildParameter("ResourceName", false);

         public String getResourceName()
         {
            return _resourceName.getValue();
         }

         public void setResourceName(String value)
         {
            _resourceName.setValue(value);
         }
         /**
          * Registered through addCsNodeList rather than addCsNode, and exposed by a getter with no
          * setter, so callers add entries to this one instance.
          */
         private RequestParams _requestParams = (RequestParams)addCsNodeList(new RequestParams());

         public RequestParams getRequestParams()
         {
            return _requestParams;
         }


         /**
          * Ordered, growable list of RequestParamsItem objects that writes and reads itself as one
          * "RequestParams" element with one child element per item.
          */
         public static class RequestParams implements CsSerializeable 
         {
            private List<RequestParamsItem> _requestParamsItems = new ArrayList<RequestParamsItem>();

            /**
             * Returns a live iterator over the backing ArrayList; adding an item while iterating
             * makes its next call throw ConcurrentModificationException.
             */
            public Iterator<RequestParamsItem> getRequestParamsItems()
            {
               return _requestParamsItems.iterator();
            }

            /**
             * Creates, appends and returns an empty item for the caller to fill. The order of
             * these calls fixes the order items are written in, and duplicate Names are not
             * checked, so both stay in the list.
             */
            public RequestParamsItem addRequestParamsItem()
            {
               RequestParamsItem newValueItem = new RequestParamsItem();
               _requestParamsItems.add(newValueItem);
               return newValueItem;
            }

            public String getElementId()
            {
               return "RequestParams";
            }

            /**
             * Always appends exactly one "RequestParams" element, even for an empty list, then
             * lets each item write itself beneath it in list order; two added items give one
             * element with two children, the first added first. Returns the new element, not the
             * parent.
             */
            public Element buildDom(Document xmlDoc, Element parentNode)
            {
               Element thisNode = xmlDoc.createElement(getElementId());
               parentNode.appendChild(thisNode);
               for (Iterator<RequestParamsItem> listIterator = getRequestParamsItems(); listIterator.hasNext();)
               {
                  CsSerializeable listItem = listIterator.next();
                  listItem.buildDom(xmlDoc, thisNode);
               }
               return thisNode;
            }

            /**
             * Items are appended after whatever the list already holds, so parsing the same
             * element twice into one object yields each entry twice. Child tag names are not
             * checked: every element child becomes a RequestParamsItem.
             */
            public void parseDom(Element parentNode)
            {
               NodeList nodeList = parentNode.getChildNodes();
               for (int i = 0; i < nodeList.getLength(); i++)
               {
                  Node node = nodeList.item(i);
                  // getChildNodes also returns text and comment nodes such as indentation; only
                  // Element nodes become items, so a child list of [whitespace, element,
                  // whitespace, element] has length 4 but adds 2 items.
                  if (node instanceof Element)
                  {
                     CsSerializeable newItem = addRequestParamsItem();
                     newItem.parseDom((Element) node);
                  }
               }
            }


            /**
             * One entry of the request parameter list: three scalar parameters followed by three
             * nested lists, all created in field order by the initializers below.
             */
            public static class RequestParamsItem extends CsNode 
            {

               public RequestParamsItem()
               {
                  super("__listItem");
               }
               private CsParameter _name = initChildParameter("Name", false);

               public String getName()
               {
                  return _name.getValue();
               }

               public void setName(String value)
               {
                  _name.setValue(value);
               }
               private CsParameter _value = initChildParameter("Value", false);

               public String getValue()
               {
                  return _value.getValue();
               }

               public void setValue(String value)
               {
                  _value.setValue(value);
               }
               private CsParameter _dataType = initChildParameter("DataType", false);

               public String getDataType()
               {
                  return _dataType.getValue();
               }

               public void setDataType(String value)
               {
                  _dataType.setValue(value);
               }
               /**
                * One ListValue per item, fixed for the item's lifetime since there is no setter;
                * fill it through getListValue().addListValueItem().
                */
               private ListValue _listValue = (ListValue)addCsNodeList(new ListValue());

               public ListValue getListValue()
               {
                  return _listValue;
               }


               /**
                * List of value entries whose item type comes from CamstarParameterListItem in the
                * inbound package, so the entries' fields and their own buildDom/parseDom are
                * defined by that class.
                */
               public static class ListValue implements CsSerializeable 
               {
                  private List<CamstarParameterListItem.ListValue.ListValueItem> _listValueItems = new ArrayList<CamstarParameterListItem.ListValue.ListValueItem>();

                  public Iterator<CamstarParameterListItem.ListValue.ListValueItem> getListValueItems()
                  {
                     return _listValueItems.iterator();
                  }

                  public CamstarParameterListItem.ListValue.ListValueItem addListValueItem()
                  {
                     CamstarParameterListItem.ListValue.ListValueItem newValueItem = new CamstarParameterListItem.ListValue.ListValueItem();
                     _listValueItems.add(newValueItem);
                     return newValueItem;
                  }

                  public String getElementId()
                  {
                     return "ListValue";
                  }

                  /**
                   * Same shape as RequestParams.buildDom: one "ListValue" element, then each entry
                   * appended under it in insertion order.
                   */
                  public Element buildDom(Document xmlDoc, Element parentNode)
                  {
                     Element thisNode = xmlDoc.createElement(getElementId());
                     parentNode.appendChild(thisNode);
                     for (Iterator<CamstarParameterListItem.ListValue.ListValueItem> listIterator = getListValueItems(); listIterator.hasNext();)
                     {
                        listIterator.next().buildDom(xmlDoc, thisNode);
                     }
                     return thisNode;
                  }

                  /**
                   * Appends one ListValueItem per element child, skipping text and comment nodes,
                   * and keeps any entries added earlier.
                   */
                  public void parseDom(Element parentNode)
                  {
                     NodeList nodeList = parentNode.getChildNodes();
                     for (int i = 0; i < nodeList.getLength(); i++)
                     {
                        Node node = nodeList.item(i);
                        if (node instanceof Element)
                        {
                           addListValueItem().parseDom((Element) node);
                        }
                     }
                  }
               }
               private ListObject _listObject = (ListObject)addCsNodeList(new ListObject());

               public ListObject getListObject()
               {
                  return _listObject;
               }


               /**
                * Same list pattern as ListValue, holding
                * CamstarParameterListItem.ListObject.ListObjectItem entries under a "ListObject"
                * element.
                */
               public static class ListObject implements CsSerializeable 
               {
                  private List<CamstarParameterListItem.ListObject.ListObjectItem> _listObjectItems = new ArrayList<CamstarParameterListItem.ListObject.ListObjectItem>();

                  public Iterator<CamstarParameterListItem.ListObject.ListObjectItem> getListObjectItems()
                  {
                     return _listObjectItems.iterator();
                  }

                  /**
                   * Appends a new ListObjectItem and returns it so the caller can fill it through
                   * that class's own setters.
                   */
                  public CamstarParameterListItem.ListObject.ListObjectItem addListObjectItem()
                  {
                     CamstarParameterListItem.ListObject.ListObjectItem newValueItem = new CamstarParameterListItem.ListObject.ListObjectItem();
                     _listObjectItems.add(newValueItem);
                     return newValueItem;
                  }

                  public String getElementId()
                  {
                     return "ListObject";
                  }

                  /**
                   * Writes one "ListObject" element per call, holding each entry in insertion
                   * order; an empty list still yields the element.
                   */
                  public Element buildDom(Document xmlDoc, Element parentNode)
                  {
                     Element thisNode = xmlDoc.createElement(getElementId());
                     parentNode.appendChild(thisNode);
                     for (Iterator<CamstarParameterListItem.ListObject.ListObjectItem> listIterator = getListObjectItems(); listIterator.hasNext();)
                     {
                        listIterator.next().buildDom(xmlDoc, thisNode);
                     }
                     return thisNode;
                  }

                  /**
                   * Like the other parseDom methods here, this ignores the child element's tag, so
                   * any element child under ListObject becomes a ListObjectItem.
                   */
                  public void parseDom(Element parentNode)
                  {
                     NodeList nodeList = parentNode.getChildNodes();
                     for (int i = 0; i < nodeList.getLength(); i++)
                     {
                        Node node = nodeList.item(i);
                        if (node instanceof Element)
                        {
                           addListObjectItem().parseDom((Element) node);
                        }
                     }
                  }
               }
               /**
                * Third nested list of the item; its entries are ListParamItem objects, which
                * repeat this item's layout one level down.
                */
               private ListParam _listParam = (ListParam)addCsNodeList(new ListParam());

               public ListParam getListParam()
               {
                  return _listParam;
               }


               /**
                * Writes and reads a "ListParam" element with one child per ListParamItem.
                */
               public static class ListParam implements CsSerializeable 
               {
                  private List<ListParamItem> _listParamItems = new ArrayList<ListParamItem>();

                  public Iterator<ListParamItem> getListParamItems()
                  {
                     return _listParamItems.iterator();
                  }

                  /**
                   * Appends an empty second-level entry and returns it; as with the outer list, no
                   * duplicate check is made.
                   */
                  public ListParamItem addListParamItem()
                  {
                     ListParamItem newValueItem = new ListParamItem();
                     _listParamItems.add(newValueItem);
                     return newValueItem;
                  }

                  public String getElementId()
                  {
                     return "ListParam";
                  }

                  public Element buildDom(Document xmlDoc, Element parentNode)
                  {
                     Element thisNode = xmlDoc.createElement(getElementId());
                     parentNode.appendChild(thisNode);
                     for (Iterator<ListParamItem> listIterator = getListParamItems(); listIterator.hasNext();)
                     {
                        CsSerializeable listItem = listIterator.next();
                        listItem.buildDom(xmlDoc, thisNode);
                     }
                     return thisNode;
                  }

                  /**
                   * Each element child is handed to a fresh ListParamItem through the
                   * CsSerializeable interface; text nodes are skipped and earlier entries are
                   * kept.
                   */
                  public void parseDom(Element parentNode)
                  {
                     NodeList nodeList = parentNode.getChildNodes();
                     for (int i = 0; i < nodeList.getLength(); i++)
                     {
                        Node node = nodeList.item(i);
                        if (node instanceof Element)
                        {
                           CsSerializeable newItem = addListParamItem();
                           newItem.parseDom((Element) node);
                        }
                     }
                  }


                  /**
                   * Second level of parameter entries: the same three scalars and the same value
                   * and object lists as RequestParamsItem, but its list of further parameters is
                   * InnerListParam.
                   */
                  public static class ListParamItem extends CsNode 
                  {

                     public ListParamItem()
                     {
                        super("__listItem");
                     }
                     private CsParameter _name = initChildParameter("Name", false);

                     public String getName()
                     {
                        return _name.getValue();
                     }

                     public void setName(String value)
                     {
                        _name.setValue(value);
                     }
                     private CsParameter _value = initChildParameter("Value", false);

                     public String getValue()
                     {
                        return _value.getValue();
                     }

                     public void setValue(String value)
                     {
                        _value.setValue(value);
                     }
                     private CsParameter _dataType = initChildParameter("DataType", false);

                     public String getDataType()
                     {
                        return _dataType.getValue();
                     }

                     public void setDataType(String value)
                     {
                        _dataType.setValue(value);
                     }
                     private ListValue _listValue = (ListValue)addCsNodeList(new ListValue());

                     public ListValue getListValue()
                     {
                        return _listValue;
                     }


                     /**
                      * Declared again inside ListParamItem, so the simple name ListValue here
                      * resolves to this class rather than RequestParamsItem.ListValue. Both emit
                      * "ListValue" and hold the same item type, but they are separate Java types
                      * and cannot be assigned to each other.
                      */
                     public static class ListValue implements CsSerializeable 
                     {
                        private List<CamstarParameterListItem.ListValue.ListValueItem> _listValueItems = new ArrayList<CamstarParameterListItem.ListValue.ListValueItem>();

                        public Iterator<CamstarParameterListItem.ListValue.ListValueItem> getListValueItems()
                        {
                           return _listValueItems.iterator();
                        }

                        public CamstarParameterListItem.ListValue.ListValueItem addListValueItem()
                        {
                           CamstarParameterListItem.ListValue.ListValueItem newValueItem = new CamstarParameterListItem.ListValue.ListValueItem();
                           _listValueItems.add(newValueItem);
                           return newValueItem;
                        }

                        public String getElementId()
                        {
                           return "ListValue";
                        }

                        /**
                         * Writes one "ListValue" element under the ListParamItem's node with every
                         * entry in insertion order.
                         */
                        public Element buildDom(Document xmlDoc, Element parentNode)
                        {
                           Element thisNode = xmlDoc.createElement(getElementId());
                           parentNode.appendChild(thisNode);
                           for (Iterator<CamstarParameterListItem.ListValue.ListValueItem> listIterator = getListValueItems(); listIterator.hasNext();)
                           {
                              listIterator.next().buildDom(xmlDoc, thisNode);
                           }
                           return thisNode;
                        }

                        /**
                         * Adds one entry per element child and skips text nodes, exactly as the
                         * outer ListValue does.
                         */
                        public void parseDom(Element parentNode)
                        {
                           NodeList nodeList = parentNode.getChildNodes();
                           for (int i = 0; i < nodeList.getLength(); i++)
                           {
                              Node node = nodeList.item(i);
                              if (node instanceof Element)
                              {
                                 addListValueItem().parseDom((Element) node);
                              }
                           }
                        }
                     }
                     private ListObject _listObject = (ListObject)addCsNodeList(new ListObject());

                     public ListObject getListObject()
                     {
                        return _listObject;
                     }


                     /**
                      * Also a separate copy of the ListObject list, scoped to ListParamItem, with
                      * the same element name and item type as the outer one.
                      */
                     public static class ListObject implements CsSerializeable 
                     {
                        private List<CamstarParameterListItem.ListObject.ListObjectItem> _listObjectItems = new ArrayList<CamstarParameterListItem.ListObject.ListObjectItem>();

                        public Iterator<CamstarParameterListItem.ListObject.ListObjectItem> getListObjectItems()
                        {
                           return _listObjectItems.iterator();
                        }

                        public CamstarParameterListItem.ListObject.ListObjectItem addListObjectItem()
                        {
                           CamstarParameterListItem.ListObject.ListObjectItem newValueItem = new CamstarParameterListItem.ListObject.ListObjectItem();
                           _listObjectItems.add(newValueItem);
                           return newValueItem;
                        }

                        public String getElementId()
                        {
                           return "ListObject";
                        }

                        /**
                         * Writes one "ListObject" element and each entry beneath it in the order
                         * added.
                         */
                        public Element buildDom(Document xmlDoc, Element parentNode)
                        {
                           Element thisNode = xmlDoc.createElement(getElementId());
                           parentNode.appendChild(thisNode);
                           for (Iterator<CamstarParameterListItem.ListObject.ListObjectItem> listIterator = getListObjectItems(); listIterator.hasNext();)
                           {
                              listIterator.next().buildDom(xmlDoc, thisNode);
                           }
                           return thisNode;
                        }

                        /**
                         * Appends an entry for every element child regardless of its tag;
                         * non-element nodes are skipped.
                         */
                        public void parseDom(Element parentNode)
                        {
                           NodeList nodeList = parentNode.getChildNodes();
                           for (int i = 0; i < nodeList.getLength(); i++)
                           {
                              Node node = nodeList.item(i);
                              if (node instanceof Element)
                              {
                                 addListObjectItem().parseDom((Element) node);
                              }
                           }
                        }
                     }
                     /**
                      * Created after ListValue and ListObject in field order; reach it through
                      * getInnerListParam().
                      */
                     private InnerListParam _listParamInner = (InnerListParam)addCsNodeList(new InnerListParam());

                     public InnerListParam getInnerListParam()
                     {
                        return _listParamInner;
                     }


                     // Nested parameter list, written under the same "ListParam" element name as the outer list.
                     public static class InnerListParam implements CsSerializeable 
                     {
                        private List<InnerListParamItem> _listParamItems = new ArrayList<InnerListParamItem>();

                        public Iterator<InnerListParamItem> getInnerListParamItems()
                        {
                           return _listParamItems.iterator();
                        }

                        /**
                         * Appends an empty third-level entry and returns it; names are not checked
                         * for duplicates.
                         */
                        public InnerListParamItem addInnerListParamItem()
                        {
                           InnerListParamItem newValueItem = new InnerListParamItem();
                           _listParamItems.add(newValueItem);
                           return newValueItem;
                        }

                        /**
                         * Because this id equals the outer list's, the two levels can't be told
                         * apart by tag alone; only their position under RequestParamsItem or
                         * ListParamItem separates them.
                         */
                        public String getElementId()
                        {
                           return "ListParam";
                        }

                        public Element buildDom(Document xmlDoc, Element parentNode)
                        {
                           Element thisNode = xmlDoc.createElement(getElementId());
                           parentNode.appendChild(thisNode);
                           for (Iterator<InnerListParamItem> listIterator = getInnerListParamItems(); listIterator.hasNext();)
                           {
                              CsSerializeable listItem = listIterator.next();
                              listItem.buildDom(xmlDoc, thisNode);
                           }
                           return thisNode;
                        }

                        /**
                         * Each element child creates an InnerListParamItem; text nodes are skipped
                         * and earlier entries are kept.
                         */
                        public void parseDom(Element parentNode)
                        {
                           NodeList nodeList = parentNode.getChildNodes();
                           for (int i = 0; i < nodeList.getLength(); i++)
                           {
                              Node node = nodeList.item(i);
                              if (node instanceof Element)
                              {
                                 CsSerializeable newItem = addInnerListParamItem();
                                 newItem.parseDom((Element) node);
                              }
                           }
                        }


                        /**
                         * Leaf level of the parameter tree: only Name, Value and DataType and no
                         * lists, so nesting under RequestParams stops at three item levels
                         * (RequestParamsItem, ListParamItem, InnerListParamItem).
                         */
                        public static class InnerListParamItem extends CsNode 
                        {

                           public InnerListParamItem()
                           {
                              super("__listItem");
                           }
                           /**
                            * Parameters are created in the order Name, Value, DataType, matching
                            * the two outer item levels.
                            */
                           private CsParameter _name = initChildParameter("Name", false);

                           public String getName()
                           {
                              return _name.getValue();
                           }

                           public void setName(String value)
                           {
                              _name.setValue(value);
                           }
                           private CsParameter _value = initChildParameter("Value", false);

                           public String getValue()
                           {
                              return _value.getValue();
                           }

                           public void setValue(String value)
                           {
                              _value.setValue(value);
                           }
                           private CsParameter _dataType = initChildParameter("DataType", false);

                           public String getDataType()
                           {
                              return _dataType.getValue();
                           }

                           public void setDataType(String value)
                           {
                              _dataType.setValue(value);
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
    * super("__service") runs first, then the _inputData initializer, then setServiceType, so the
    * service type is set after the InputData tree exists.
    */
   public EquipmentMaterialsSetupRequestDto()
   {
      super("__service");
      setServiceType("EquipmentMaterialsSetup");
   }

   /**
    * getDocumentElement returns null on a document without a root, so the document must be created
    * with its root element before this runs; serialisation then continues through the two-argument
    * buildDom with that root as parent.
    */
   @Override protected void buildDom(Document xmlDoc)
   {
      Element xmlRoot = xmlDoc.getDocumentElement();
      buildDom(xmlDoc, xmlRoot);
   }

   /**
    * Reading likewise starts at the document's root element and goes through the single-argument
    * parseDom.
    */
   @Override protected void parseDom(Document xmlDoc)
   {
      Element xmlRoot = xmlDoc.getDocumentElement();
      parseDom(xmlRoot);
   }

}

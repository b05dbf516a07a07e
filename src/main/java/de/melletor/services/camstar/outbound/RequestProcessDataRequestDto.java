/*
 * Models the request for the RequestProcessData service type as a node tree that is written to and
 * read from a W3C DOM. The request holds InputData, which holds OutboundRequestInfo with eleven
 * scalar parameters and a flat RequestParams list whose items carry only Name, Value and DataType.
 * buildDom and parseDom start at the document's root element, and the list writes or reads its own
 * "RequestParams" element with one child element per item.
 */
package de.melletor.services.camstar.outbound;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsRequest;
import de.melletor.camstar.dto.base.CsSerializeable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Abstract; a subclass fixes the response type T, which here must extend
 * StandardOutboundResponseDto.
 */
public abstract class RequestProcessDataRequestDto<T extends StandardOutboundResponseDto> extends CsRequest<T>
{
   /**
    * Although _inputData is declared below these methods, its initializer still runs right after
    * super("__service") and before setServiceType.
    */
   public RequestProcessDataRequestDto()
   {
      super("__service");
      setServiceType("RequestProcessData");
   }

   /**
    * The document must already have a root element, since getDocumentElement returns null
    * otherwise; serialisation starts there through the two-argument buildDom.
    */
   @Override protected void buildDom(Document xmlDoc)
   {
      Element xmlRoot = xmlDoc.getDocumentElement();
      buildDom(xmlDoc, xmlRoot);
   }

   /**
    * Parsing starts at the same root element through the single-argument parseDom.
    */
   @Override protected void parseDom(Document xmlDoc)
   {
      Element xmlRoot = xmlDoc.getDocumentElement();
      parseDom(xmlRoot);
   }
   /**
    * The cast throws ClassCastException unless addCsNode returns the InputData passed to it.
    */
   private InputData _inputData = (InputData)addCsNode(new InputData());

   public InputData getInputData()
   {
      return _inputData;
   }

   /**
    * Only reassigns the field read by getInputData; no addCsNode call is made here.
    */
   public void setInputData(InputData value)
   {
      _inputData = value;
   }

   public static class InputData extends CsNode 
   {

      public InputData()
      {
         super("__inputData");
      }

      /**
       * The field initializer for OutboundRequestInfo still runs after this base constructor call,
       * so this path also creates and adds a fresh header node.
       */
      public InputData(CsNode node)
      {
         super(node);
      }
      private OutboundRequestInfo _outboundRequestInfo = (OutboundRequestInfo)addCsNode(new OutboundRequestInfo());

      public OutboundRequestInfo getOutboundRequestInfo()
      {
         return _outboundRequestInfo;
      }

      public void setOutboundRequestInfo(OutboundRequestInfo value)
      {
         _outboundRequestInfo = value;
      }


      /**
       * Header node; initChildParameter runs in declaration order from FactoryName through
       * RequestType, and the RequestParams list is created last.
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
         private CsParameter _factoryName = initChildParameter("FactoryName", false);

         public String getFactoryName()
         {
            return _factoryName.getValue();
         }

         public void setFactoryName(String value)
         {
            _factoryName.setValue(value);
         }
         /**
          * Written under the name "TxnGUID"; the value is whatever string the caller sets, with no
          * format check in this class.
          */
         private CsParameter _txnGuid = initChildParameter("TxnGUID", false);

         public String getTxnGUID()
         {
            return _txnGuid.getValue();
         }

         public void setTxnGUID(String value)
         {
            _txnGuid.setValue(value);
         }
         private CsParameter _transportType = initChildParameter("TransportType", false);

         public String getTransportType()
         {
            return _transportType.getValue();
         }

         public void setTransportType(String value)
         {
            _transportType.setValue(value);
         }
         /**
          * Held as a plain string; no date parsing or formatting happens here, so the caller
          * supplies the text in the form the receiver expects.
          */
         private CsParameter _transactionDate = initChildParameter("TransactionDate", false);

         public String getTransactionDate()
         {
            return _transactionDate.getValue();
         }

         public void setTransactionDate(String value)
         {
            _transactionDate.setValue(value);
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
         private CsParameter _employeeName = initChildParameter("EmployeeName", false);

         public String getEmployeeName()
         {
            return _employeeName.getValue();
         }

         public void setEmployeeName(String value)
         {
            _employeeName.setValue(value);
         }
         private CsParameter _destination = initChildParameter("Destination", false);

         public String getDestination()
         {
            return _destination.getValue();
         }

         public void setDestination(String value)
         {
            _destination.setValue(value);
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
         private CsParameter _comments = initChildParameter("Comments", false);

         public String getComments()
         {
            return _comments.getValue();
         }

         public void setComments(String value)
         {
            _comments.setValue(value);
         }
         private CsParameter _requestType = initChildParameter("RequestType", false);

         public String getRequestType()
         {
            return _requestType.getValue();
         }

         public void setRequestType(String value)
         {
            _requestType.setValue(value);
         }
         /**
          * Registered through addCsNodeList and exposed by a getter only; add entries with
          * getRequestParams().addRequestParamsItem().
          */
         private RequestParams _requestParams = (RequestParams)addCsNodeList(new RequestParams());

         public RequestParams getRequestParams()
         {
            return _requestParams;
         }


         public static class RequestParams implements CsSerializeable 
         {
            private List<RequestParamsItem> _requestParamsItems = new ArrayList<RequestParamsItem>();

            public Iterator<RequestParamsItem> getRequestParamsItems()
            {
               return _requestParamsItems.iterator();
            }

            /**
             * Creates, appends and returns an empty item; call order fixes output order, and
             * duplicate Names both remain.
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
             * Writes one "RequestParams" element even for an empty list, then each item beneath it
             * in the order added; three items give three children.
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
             * Each Element child becomes a new item appended after any existing ones; whitespace
             * text nodes are skipped and child tag names are not checked, so parsing twice into
             * one object duplicates the entries.
             */
            public void parseDom(Element parentNode)
            {
               NodeList nodeList = parentNode.getChildNodes();
               for (int i = 0; i < nodeList.getLength(); i++)
               {
                  Node node = nodeList.item(i);
                  if (node instanceof Element)
                  {
                     CsSerializeable newItem = addRequestParamsItem();
                     newItem.parseDom((Element) node);
                  }
               }
            }


            /**
             * Unlike the item in EquipmentMaterialsSetupRequestDto, this one has only Name, Value
             * and DataType and no nested lists.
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
            }
         }
      }
   }
}

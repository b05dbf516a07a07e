/*
 * Models a response message as a node tree: a response-data node with a completion message string
 * and an optional result set made of a column header list and a row list. The response renders
 * itself as an XML string by placing itself as the service of a new CamstarDoc. setExceptionData
 * records an error through the base class and adds its node to the response data on the first such
 * call. The service type is passed to the constructor, and the response-data node is created
 * during field initialization.
 */
package de.melletor.services.camstar.outbound;

import de.melletor.camstar.dto.CamstarDoc;
import de.melletor.camstar.dto.base.CsExceptionData;
import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsResponse;
import de.melletor.camstar.dto.base.CsSerializeable;

public abstract class StandardOutboundResponseDto extends CsResponse {
  /**
   * The service type comes from the caller, so each subclass chooses its own.
   */
  public StandardOutboundResponseDto(String serviceType) {
    super("__service");
    setServiceType(serviceType);
  }
  /**
   * Each call builds a new CamstarDoc, sets this response as its service and serializes it; parser
   * configuration and transformer failures reach the caller.
   */
  public String createCamstarXmlDoc()
  throws javax.xml.parsers.ParserConfigurationException, javax.xml.transform.TransformerException {
    CamstarDoc sessionDocument = new CamstarDoc();
    sessionDocument.setService(this);
    return sessionDocument.toXmlString();
  }
  
  /**
   * Created by the field initializer, which runs after the CsResponse constructor and before
   * setServiceType in the constructor body.
   */
  private ResponseData _responseData = (ResponseData)addCsNode(new ResponseData());
  public ResponseData getResponseData() {
    return this._responseData;
  }
  public void setResponseData(ResponseData value) {
    this._responseData = value;
  }
  /**
   * Node created under the name "__responseData".
   */
  public static class ResponseData extends CsNode {
    
    public ResponseData() {
      super("__responseData");
    }
  
    public ResponseData(CsNode node) {
      super(node);
    }
    
    private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);
    public String getCompletionMsg() {
      return this._completionMsg.getValue();
    }
    public void setCompletionMsg(String value) {
      this._completionMsg.setValue(value);
    }
    
    /**
     * Starts as null; no result set node exists until initReplyResultSet is called.
     */
    private ReplyResultSet _replyResultSet = null;
    // Creates the result set child node on first access.
    public ReplyResultSet initReplyResultSet() {
      // The null check makes repeat calls return the same object; after setReplyResultSet(null)
      // the next call runs initChildNode again.
      if (this._replyResultSet == null) {
        // The node returned by initChildNode goes to the CsNode-argument constructor; the field
        // initializers of ReplyResultSet still run, adding the header and row lists.
        this._replyResultSet = new ReplyResultSet(initChildNode("ReplyResultSet"));
      }
      return this._replyResultSet;
    }
    public void setReplyResultSet(ReplyResultSet value) {
      this._replyResultSet = value;
    }
    public static class ReplyResultSet extends CsNode {
      
      public ReplyResultSet() {
        super("ReplyResultSet");
      }
    
      public ReplyResultSet(CsNode node) {
        super(node);
      }
      
      /**
       * The header list is added before the row list, following declaration order.
       */
      private RecordSetHeader _recordSetHeader = (RecordSetHeader)addCsNodeList(new RecordSetHeader());
      public RecordSetHeader getRecordSetHeader() {
        return this._recordSetHeader;
      }
      /**
       * Column definitions written as "Column" elements inside a "RecordSetHeader" wrapper, which
       * is written even when empty.
       */
      public static class RecordSetHeader implements CsSerializeable {
        private java.util.List<RecordSetHeaderItem> _recordSetHeaderItems = new java.util.ArrayList<RecordSetHeaderItem>(); 
        public java.util.Iterator<RecordSetHeaderItem> getRecordSetHeaderItems() {
          return this._recordSetHeaderItems.iterator();
        }
        public RecordSetHeaderItem addRecordSetHeaderItem() {
          RecordSetHeaderItem item = new RecordSetHeaderItem();
          this._recordSetHeaderItems.add(item);
          return item;
        }
        public String getElementId() {
          return "RecordSetHeader";
        }
        public org.w3c.dom.Element buildDom(org.w3c.dom.Document xmlDoc, org.w3c.dom.Element parentNode) {
          org.w3c.dom.Element thisNode = xmlDoc.createElement(getElementId());
          parentNode.appendChild(thisNode);
          java.util.Iterator<RecordSetHeaderItem> listIterator = getRecordSetHeaderItems();
          while (listIterator.hasNext()) {
            listIterator.next().buildDom(xmlDoc, thisNode);
          }
          return thisNode;
        }
        /**
         * Each element child becomes a new column, whatever its tag; non-element children are
         * skipped and earlier columns are kept.
         */
        public void parseDom(org.w3c.dom.Element parentNode) {
          org.w3c.dom.NodeList childNodes = parentNode.getChildNodes();
          int length = childNodes.getLength();
          for (int index = 0; index < length; index++) {
            org.w3c.dom.Node item = childNodes.item(index);
            if (item instanceof org.w3c.dom.Element) {
              addRecordSetHeaderItem().parseDom((org.w3c.dom.Element)item);
            }
          }
        }
        /**
         * A column carries a name and a data type, both created with the flag false.
         */
        public static class RecordSetHeaderItem extends CsNode {
          
          public RecordSetHeaderItem() {
            super("Column");
          }
          
          private CsParameter _name = initChildParameter("Name", false);
          public String getName() {
            return this._name.getValue();
          }
          public void setName(String value) {
            this._name.setValue(value);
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
      
      private RecordSet _recordSet = (RecordSet)addCsNodeList(new RecordSet());
      public RecordSet getRecordSet() {
        return this._recordSet;
      }
      /**
       * Rows written as "Row" elements inside a "RecordSet" wrapper; an empty list still produces
       * the wrapper.
       */
      public static class RecordSet implements CsSerializeable {
        private java.util.List<RecordSetItem> _recordSetItems = new java.util.ArrayList<RecordSetItem>(); 
        public java.util.Iterator<RecordSetItem> getRecordSetItems() {
          return this._recordSetItems.iterator();
        }
        public RecordSetItem addRecordSetItem() {
          RecordSetItem item = new RecordSetItem();
          this._recordSetItems.add(item);
          return item;
        }
        public String getElementId() {
          return "RecordSet";
        }
        public org.w3c.dom.Element buildDom(org.w3c.dom.Document xmlDoc, org.w3c.dom.Element parentNode) {
          org.w3c.dom.Element thisNode = xmlDoc.createElement(getElementId());
          parentNode.appendChild(thisNode);
          java.util.Iterator<RecordSetItem> listIterator = getRecordSetItems();
          while (listIterator.hasNext()) {
            listIterator.next().buildDom(xmlDoc, thisNode);
          }
          return thisNode;
        }
        /**
         * Same reading rule as the header: one new row per element child, appended to any rows
         * already held.
         */
        public void parseDom(org.w3c.dom.Element parentNode) {
          org.w3c.dom.NodeList childNodes = parentNode.getChildNodes();
          int length = childNodes.getLength();
          for (int index = 0; index < length; index++) {
            org.w3c.dom.Node item = childNodes.item(index);
            if (item instanceof org.w3c.dom.Element) {
              addRecordSetItem().parseDom((org.w3c.dom.Element)item);
            }
          }
        }
        /**
         * A row carries only a name and a value string.
         */
        public static class RecordSetItem extends CsNode {
          
          public RecordSetItem() {
            super("Row");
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
        }
      }
    }
  }
  // Attaches the exception node to the response data only when none existed before.
  public final CsExceptionData setExceptionData(String errorCode, String description) {
    // The lookup must come before setException so that the test reflects the state before this
    // call. Example: the first call sees null and adds the node; a second call sees the earlier
    // data and returns whatever setException gives back, without adding it again.
    CsExceptionData origExceptionData = getExceptionData();
    CsExceptionData exceptionData = setException(errorCode, description);
    if (origExceptionData == null) {
      getResponseData().addCsNode(exceptionData);
    }
    return exceptionData;
  }

	@Override
	protected void buildDom(org.w3c.dom.Document xmlDoc) {
		// Writes the response tree directly under the document's existing root element, which must
		// exist.
		org.w3c.dom.Element xmlRoot = xmlDoc.getDocumentElement();
		buildDom(xmlDoc, xmlRoot);
	}
	
	@Override 
	protected void parseDom(org.w3c.dom.Document xmlDoc) {
		// Reads the response tree from the document's root element.
		org.w3c.dom.Element xmlRoot = xmlDoc.getDocumentElement();
		parseDom(xmlRoot);
	}
}

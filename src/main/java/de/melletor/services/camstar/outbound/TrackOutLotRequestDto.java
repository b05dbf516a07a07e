/*
 * Describes a TrackOutLot service request as a tree of nodes that is turned into an XML DOM
 * document and read back from one. The request carries an input-data node. That node holds an
 * OutboundRequestInfo node of string parameters and a RequestParams list of name, value and
 * data-type items. Each node attaches its children while its fields are initialised, so callers
 * only work the getters and setters on the tree before serialisation. The two Document overloads
 * hand the root element to the element-level buildDom and parseDom from the superclass, while
 * RequestParams writes and reads its own list element.
 */
package de.melletor.services.camstar.outbound;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsRequest;
import de.melletor.camstar.dto.base.CsSerializeable;
import de.melletor.services.camstar.inbound.CamstarInboundResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Abstract base; T is the response type paired with this request, limited to subclasses of the
 * inbound response type.
 */
public abstract class TrackOutLotRequestDto <T extends CamstarInboundResponse> extends CsRequest <T>
{
    public TrackOutLotRequestDto ()
    {
        // The superclass call runs first, then the _inputData field initialiser, and only then
        // setServiceType, so the input node is already attached when the service type is set.
        super ("__service");
        setServiceType ("TrackOutLot");
    }

    /**
     * Uses the document's root element as the parent for the element-level build; for a document
     * without a root, getDocumentElement yields null and that null is passed on.
     */
    protected void buildDom (Document xmlDoc)
    {
        Element xmlRoot = xmlDoc.getDocumentElement ();
        buildDom (xmlDoc, xmlRoot);
    }

    /**
     * Reads the request back from the root element only; nothing else in the Document is consulted
     * here.
     */
    protected void parseDom (Document xmlDoc)
    {
        Element xmlRoot = xmlDoc.getDocumentElement ();
        parseDom (xmlRoot);
    }

    /**
     * Created and registered through addCsNode when each instance is initialised; the returned
     * node is cast back so the typed getter can expose it.
     */
    private InputData _inputData = (InputData) addCsNode (new InputData ());

    public InputData getInputData ()
    {
        return _inputData;
    }

    /**
     * Reassigns only this field; addCsNode is not called for the new value here.
     */
    public void setInputData (InputData value)
    {
        _inputData = value;
    }

    /**
     * Node named __inputData whose single child is the OutboundRequestInfo node.
     */
    public static class InputData extends CsNode
    {
        public InputData ()
        {
            super ("__inputData");
        }

        /**
         * Even with super(node) the field initialisers still run, so this constructor also adds a
         * fresh OutboundRequestInfo node.
         */
        public InputData (CsNode node)
        {
            super (node);
        }

        private OutboundRequestInfo _outboundRequestInfo = (OutboundRequestInfo) addCsNode (
                new OutboundRequestInfo ());

        public OutboundRequestInfo getOutboundRequestInfo ()
        {
            return _outboundRequestInfo;
        }

        public void setOutboundRequestInfo (OutboundRequestInfo value)
        {
            _outboundRequestInfo = value;
        }

        /**
         * Holds the outbound request header as eleven string parameters plus the RequestParams
         * list; every parameter is set up with the same false flag passed to initChildParameter.
         */
        public static class OutboundRequestInfo extends CsNode
        {
            public OutboundRequestInfo ()
            {
                super ("OutboundRequestInfo");
            }

            public OutboundRequestInfo (CsNode node)
            {
                super (node);
            }

            /**
             * Each accessor pair below reads or writes the value of the parameter created here, so
             * values live inside the CsParameter rather than in a plain String field.
             */
            private CsParameter _factoryName = initChildParameter ("FactoryName", false);

            public String getFactoryName ()
            {
                return _factoryName.getValue ();
            }

            public void setFactoryName (String value)
            {
                _factoryName.setValue (value);
            }

            /**
             * The element name is TxnGUID in upper case, while the Java field is spelled _txnGuid.
             */
            private CsParameter _txnGuid = initChildParameter ("TxnGUID", false);

            public String getTxnGUID ()
            {
                return _txnGuid.getValue ();
            }

            public void setTxnGUID (String value)
            {
                _txnGuid.setValue (value);
            }

            private CsParameter _transportType = initChildParameter ("TransportType", false);

            public String getTransportType ()
            {
                return _transportType.getValue ();
            }

            public void setTransportType (String value)
            {
                _transportType.setValue (value);
            }

            /**
             * The transaction date is held as free text; nothing here parses or checks its format.
             */
            private CsParameter _transactionDate = initChildParameter ("TransactionDate", false);

            public String getTransactionDate ()
            {
                return _transactionDate.getValue ();
            }

            public void setTransactionDate (String value)
            {
                _transactionDate.setValue (value);
            }

            private CsParameter _serviceName = initChildParameter ("ServiceName", false);

            public String getServiceName ()
            {
                return _serviceName.getValue ();
            }

            public void setServiceName (String value)
            {
                _serviceName.setValue (value);
            }

            private CsParameter _resourceName = initChildParameter ("ResourceName", false);

            public String getResourceName ()
            {
                return _resourceName.getValue ();
            }

            public void setResourceName (String value)
            {
                _resourceName.setValue (value);
            }

            private CsParameter _employeeName = initChildParameter ("EmployeeName", false);

            public String getEmployeeName ()
            {
                return _employeeName.getValue ();
            }

            public void setEmployeeName (String value)
            {
                _employeeName.setValue (value);
            }

            private CsParameter _destination = initChildParameter ("Destination", false);

            public String getDestination ()
            {
                return _destination.getValue ();
            }

            public void setDestination (String value)
            {
                _destination.setValue (value);
            }

            private CsParameter _containerName = initChildParameter ("ContainerName", false);

            public String getContainerName ()
            {
                return _containerName.getValue ();
            }

            public void setContainerName (String value)
            {
                _containerName.setValue (value);
            }

            private CsParameter _comments = initChildParameter ("Comments", false);

            public String getComments ()
            {
                return _comments.getValue ();
            }

            public void setComments (String value)
            {
                _comments.setValue (value);
            }

            private CsParameter _requestType = initChildParameter ("RequestType", false);

            public String getRequestType ()
            {
                return _requestType.getValue ();
            }

            public void setRequestType (String value)
            {
                _requestType.setValue (value);
            }

            /**
             * Registered through addCsNodeList, not addCsNode; RequestParams supplies its own
             * buildDom and parseDom through CsSerializeable.
             */
            private RequestParams _requestParams = (RequestParams) addCsNodeList (new RequestParams ());

            public RequestParams getRequestParams ()
            {
                return _requestParams;
            }

            /**
             * Repeating list of RequestParamsItem entries kept in insertion order; it writes one
             * RequestParams element and reads any element children back as items.
             */
            public static class RequestParams implements CsSerializeable
            {
                private List <RequestParamsItem> _requestParamsItems = new ArrayList <RequestParamsItem> ();

                /**
                 * Returns an iterator over the live list, so Iterator.remove on it removes the
                 * item from the request.
                 */
                public Iterator <RequestParamsItem> getRequestParamsItems ()
                {
                    return _requestParamsItems.iterator ();
                }

                /**
                 * Appends a new empty item and returns it for the caller to fill; names are not
                 * checked for duplicates.
                 */
                public RequestParamsItem addRequestParamsItem ()
                {
                    RequestParamsItem item = new RequestParamsItem ();
                    _requestParamsItems.add (item);
                    return item;
                }

                public String getElementId ()
                {
                    return "RequestParams";
                }

                /**
                 * Creates the RequestParams element and attaches it to parentNode before filling
                 * it. Each item then builds its own child in the order it was added. An empty list
                 * still produces an empty RequestParams element, and the new element is returned.
                 */
                public Element buildDom (Document xmlDoc, Element parentNode)
                {
                    Element thisNode = xmlDoc.createElement (getElementId ());
                    parentNode.appendChild (thisNode);
                    Iterator <RequestParamsItem> listIterator = getRequestParamsItems ();
                    while (listIterator.hasNext ())
                    {
                        listIterator.next ().buildDom (xmlDoc, thisNode);
                    }
                    return thisNode;
                }

                /**
                 * Walks the direct children only, skipping text and other non-element nodes such
                 * as whitespace between tags. Every element child becomes a new item whatever its
                 * tag name. Existing items are kept, so parsing into a filled list appends after
                 * them.
                 */
                public void parseDom (Element parentNode)
                {
                    NodeList childNodes = parentNode.getChildNodes ();
                    int length = childNodes.getLength ();
                    for (int index = 0; index < length; index++)
                    {
                        Node item = childNodes.item (index);
                        if (item instanceof Element) addRequestParamsItem ().parseDom ((Element) item);
                    }
                }

                /**
                 * One list entry: a __listItem node with Name, Value and DataType string
                 * parameters.
                 */
                public static class RequestParamsItem extends CsNode
                {
                    public RequestParamsItem ()
                    {
                        super ("__listItem");
                    }

                    private CsParameter _name = initChildParameter ("Name", false);

                    public String getName ()
                    {
                        return _name.getValue ();
                    }

                    public void setName (String value)
                    {
                        _name.setValue (value);
                    }

                    private CsParameter _value = initChildParameter ("Value", false);

                    public String getValue ()
                    {
                        return _value.getValue ();
                    }

                    public void setValue (String value)
                    {
                        _value.setValue (value);
                    }

                    private CsParameter _dataType = initChildParameter ("DataType", false);

                    public String getDataType ()
                    {
                        return _dataType.getValue ();
                    }

                    public void setDataType (String value)
                    {
                        _dataType.setValue (value);
                    }
                }
            }
        }
    }
}

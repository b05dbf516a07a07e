/*
 * Describes a WIPData service request as a node tree serialised to and from an XML DOM document.
 * Its three top-level nodes are input data, execute and request data. They are attached as the
 * fields are initialised, in that textual order, after the superclass constructor and before the
 * service type is set. Input data carries container, equipment, process type and resource
 * parameters, a few flags, and a Details list whose items each hold a WIP data name, process type,
 * calculated flag and value. The Document overloads pass the root element to the element-level
 * build and parse, while Details writes and reads its own list element.
 */
package sg.melletor.camstar.semisuite.service.dto;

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
 * T ties the request to a response type that extends SetWIPDataResponseDto.
 */
public abstract class SetWIPDataRequestDto <T extends SetWIPDataResponseDto> extends CsRequest <T>
{
    /**
     * Registered via addCsNode when each instance is initialised; the cast gives the typed getter
     * its value.
     */
    private InputData _inputData = (InputData) addCsNode (new InputData ());

    public InputData getInputData ()
    {
        return _inputData;
    }

    /**
     * Reassigns only the field; the new node is not passed to addCsNode here.
     */
    public void setInputData (InputData value)
    {
        _inputData = value;
    }

    /**
     * Node named __inputData that holds the WIP data fields and the Details list.
     */
    public static class InputData extends CsNode
    {
        public InputData ()
        {
            super ("__inputData");
        }

        /**
         * Field initialisers still run after super(node), so this constructor also creates its
         * parameters and a new Details list.
         */
        public InputData (CsNode node)
        {
            super (node);
        }

        /**
         * Container, Equipment, ProcessType and Resource are set up through
         * initNameChildParameter, while the remaining parameters use initChildParameter.
         */
        private CsParameter _container = initNameChildParameter ("Container", false);

        public String getContainer ()
        {
            return _container.getValue ();
        }

        public void setContainer (String value)
        {
            _container.setValue (value);
        }

        private CsParameter _equipment = initNameChildParameter ("Equipment", false);

        public String getEquipment ()
        {
            return _equipment.getValue ();
        }

        public void setEquipment (String value)
        {
            _equipment.setValue (value);
        }

        private CsParameter _processType = initNameChildParameter ("ProcessType", false);

        public String getProcessType ()
        {
            return _processType.getValue ();
        }

        public void setProcessType (String value)
        {
            _processType.setValue (value);
        }

        private CsParameter _resource = initNameChildParameter ("Resource", false);

        public String getResource ()
        {
            return _resource.getValue ();
        }

        public void setResource (String value)
        {
            _resource.setValue (value);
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

        /**
         * SkipSPCFailureEmail and tscIsSkipSPCCheck are held as plain strings; no boolean
         * conversion or check happens here.
         */
        private CsParameter _skipSPCFailureEmail = initChildParameter ("SkipSPCFailureEmail", false);

        public String getSkipSPCFailureEmail ()
        {
            return _skipSPCFailureEmail.getValue ();
        }

        public void setSkipSPCFailureEmail (String value)
        {
            _skipSPCFailureEmail.setValue (value);
        }

        /**
         * The element name is passed exactly as tscIsSkipSPCCheck, starting in lower case unlike
         * the other parameters.
         */
        private CsParameter _tscIsSkipSPCCheck = initChildParameter ("tscIsSkipSPCCheck", false);

        public String getTscIsSkipSPCCheck ()
        {
            return _tscIsSkipSPCCheck.getValue ();
        }

        public void setTscIsSkipSPCCheck (String value)
        {
            _tscIsSkipSPCCheck.setValue (value);
        }

        /**
         * Registered through addCsNodeList; Details supplies its own buildDom and parseDom through
         * CsSerializeable.
         */
        private Details _details = (Details) addCsNodeList (new Details ());

        public Details getDetails ()
        {
            return _details;
        }

        /**
         * Ordered list of DetailsItem entries, written as one Details element.
         */
        public static class Details implements CsSerializeable
        {
            private List <DetailsItem> _detailsItems = new ArrayList <> ();

            /**
             * Iterator over the live list; removing through it changes the request.
             */
            public Iterator <DetailsItem> getDetailsItems ()
            {
                return _detailsItems.iterator ();
            }

            /**
             * Appends and returns a new item, which its constructor has already marked with the
             * add action.
             */
            public DetailsItem addDetailsItem ()
            {
                DetailsItem item = new DetailsItem ();
                _detailsItems.add (item);
                return item;
            }

            public String getElementId ()
            {
                return "Details";
            }

            /**
             * Attaches the Details element to parentNode, then has each item build beneath it in
             * insertion order; an empty list still writes an empty Details element.
             */
            public Element buildDom (Document xmlDoc, Element parentNode)
            {
                Element thisNode = xmlDoc.createElement (getElementId ());
                parentNode.appendChild (thisNode);
                Iterator <DetailsItem> listIterator = getDetailsItems ();
                while (listIterator.hasNext ())
                {
                    listIterator.next ().buildDom (xmlDoc, thisNode);
                }
                return thisNode;
            }

            /**
             * Reads only element children, whatever their tag. Each becomes a new item appended
             * after any existing ones and gets the add attribute from its constructor.
             */
            public void parseDom (Element parentNode)
            {
                NodeList childNodes = parentNode.getChildNodes ();
                int length = childNodes.getLength ();
                for (int index = 0; index < length; index++)
                {
                    Node item = childNodes.item (index);
                    if (item instanceof Element) addDetailsItem ().parseDom ((Element) item);
                }
            }

            /**
             * List entry node named __listItem.
             */
            public static class DetailsItem extends CsNode
            {
                public DetailsItem ()
                {
                    super ("__listItem");
                    // Runs after the field initialisers, and also applies to items created by
                    // parseDom, because those come from addDetailsItem.
                    setAttribute ("__listItemAction", "add");
                }

                private CsParameter _wIPDataName = initNameChildParameter ("WIPDataName", false);

                public String getWIPDataName ()
                {
                    return _wIPDataName.getValue ();
                }

                public void setWIPDataName (String value)
                {
                    _wIPDataName.setValue (value);
                }

                private CsParameter _forProcessType = initChildParameter ("ForProcessType", false);

                public String getForProcessType ()
                {
                    return _forProcessType.getValue ();
                }

                public void setForProcessType (String value)
                {
                    _forProcessType.setValue (value);
                }

                private CsParameter _isCalculatedData = initChildParameter ("IsCalculatedData", false);

                public String getIsCalculatedData ()
                {
                    return _isCalculatedData.getValue ();
                }

                public void setIsCalculatedData (String value)
                {
                    _isCalculatedData.setValue (value);
                }

                /**
                 * WIPDataValue is kept as text; callers pass numeric values already turned into
                 * strings.
                 */
                private CsParameter _wIPDataValue = initChildParameter ("WIPDataValue", false);

                public String getWIPDataValue ()
                {
                    return _wIPDataValue.getValue ();
                }

                public void setWIPDataValue (String value)
                {
                    _wIPDataValue.setValue (value);
                }
            }
        }
    }

    private Execute _execute = (Execute) addCsNode (new Execute ());

    public Execute getExecute ()
    {
        return _execute;
    }

    public void setExecute (Execute value)
    {
        _execute = value;
    }

    /**
     * Node named __execute with no parameters of its own.
     */
    public static class Execute extends CsNode
    {
        public Execute ()
        {
            super ("__execute");
        }

        public Execute (CsNode node)
        {
            super (node);
        }
    }

    private RequestData _requestData = (RequestData) addCsNode (new RequestData ());

    public RequestData getRequestData ()
    {
        return _requestData;
    }

    public void setRequestData (RequestData value)
    {
        _requestData = value;
    }

    /**
     * Node named __requestData; here SPCTxnDataList is a single string parameter, whereas the
     * response models it as a nested node.
     */
    public static class RequestData extends CsNode
    {
        public RequestData ()
        {
            super ("__requestData");
        }

        public RequestData (CsNode node)
        {
            super (node);
        }

        private CsParameter _completionMsg = initChildParameter ("CompletionMsg", false);

        public String getCompletionMsg ()
        {
            return _completionMsg.getValue ();
        }

        public void setCompletionMsg (String value)
        {
            _completionMsg.setValue (value);
        }

        private CsParameter _aCEMessage = initChildParameter ("ACEMessage", false);

        public String getACEMessage ()
        {
            return _aCEMessage.getValue ();
        }

        public void setACEMessage (String value)
        {
            _aCEMessage.setValue (value);
        }

        private CsParameter _aCEStatus = initChildParameter ("ACEStatus", false);

        public String getACEStatus ()
        {
            return _aCEStatus.getValue ();
        }

        public void setACEStatus (String value)
        {
            _aCEStatus.setValue (value);
        }

        private CsParameter _sPCTxnDataList = initChildParameter ("SPCTxnDataList", false);

        public String getSPCTxnDataList ()
        {
            return _sPCTxnDataList.getValue ();
        }

        public void setSPCTxnDataList (String value)
        {
            _sPCTxnDataList.setValue (value);
        }
    }

    /**
     * super runs first, then the _inputData, _execute and _requestData initialisers in that order,
     * and then setServiceType.
     */
    public SetWIPDataRequestDto ()
    {
        super ("__service");
        setServiceType ("WIPData");
    }

    /**
     * Builds beneath the document's root element through the inherited element-level overload.
     */
    protected void buildDom (Document xmlDoc)
    {
        Element xmlRoot = xmlDoc.getDocumentElement ();
        buildDom (xmlDoc, xmlRoot);
    }

    /**
     * Parses from the root element through the inherited element-level overload.
     */
    protected void parseDom (Document xmlDoc)
    {
        Element xmlRoot = xmlDoc.getDocumentElement ();
        parseDom (xmlRoot);
    }
}

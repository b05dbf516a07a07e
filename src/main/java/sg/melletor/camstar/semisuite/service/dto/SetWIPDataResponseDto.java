/*
 * Describes the response to the WIPData service as a node tree read from an XML DOM document. It
 * holds one __responseData node with a completion message, ACE message and status, and a nested
 * SPCTxnDataList node of chart and SPC result fields, all as strings. The constructor sets the
 * same __service name and WIPData service type as the request. The Document overloads hand the
 * root element to the element-level build and parse.
 */
package sg.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsResponse;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Abstract base that SetWIPDataRequestDto uses as the bound for its response type.
 */
public abstract class SetWIPDataResponseDto extends CsResponse
{
    /**
     * Created and registered with addCsNode when each instance is initialised, before the
     * constructor body sets the service type.
     */
    private ResponseData _responseData = (ResponseData) addCsNode (new ResponseData ());

    public ResponseData getResponseData ()
    {
        return _responseData;
    }

    /**
     * Only the field changes; addCsNode is not called for the replacement.
     */
    public void setResponseData (ResponseData value)
    {
        _responseData = value;
    }

    public static class ResponseData extends CsNode
    {
        public ResponseData ()
        {
            super ("__responseData");
        }

        /**
         * After super(node) the field initialisers still run, adding fresh parameters and a new
         * SPCTxnDataList node.
         */
        public ResponseData (CsNode node)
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

        /**
         * Here SPCTxnDataList is a single nested node with named fields, not a list of items and
         * not the plain string used in the request data.
         */
        private SPCTxnDataList _sPCTxnDataList = (SPCTxnDataList) addCsNode (new SPCTxnDataList ());

        public SPCTxnDataList getSPCTxnDataList ()
        {
            return _sPCTxnDataList;
        }

        public void setSPCTxnDataList (SPCTxnDataList value)
        {
            _sPCTxnDataList = value;
        }

        public static class SPCTxnDataList extends CsNode
        {
            public SPCTxnDataList ()
            {
                super ("SPCTxnDataList");
            }

            public SPCTxnDataList (CsNode node)
            {
                super (node);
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

            /**
             * Chart height and width arrive as text; nothing converts them to numbers here.
             */
            private CsParameter _chartHeight = initChildParameter ("ChartHeight", false);

            public String getChartHeight ()
            {
                return _chartHeight.getValue ();
            }

            public void setChartHeight (String value)
            {
                _chartHeight.setValue (value);
            }

            private CsParameter _chartWidth = initChildParameter ("ChartWidth", false);

            public String getChartWidth ()
            {
                return _chartWidth.getValue ();
            }

            public void setChartWidth (String value)
            {
                _chartWidth.setValue (value);
            }

            private CsParameter _sPCResult = initChildParameter ("SPCResult", false);

            public String getSPCResult ()
            {
                return _sPCResult.getValue ();
            }

            public void setSPCResult (String value)
            {
                _sPCResult.setValue (value);
            }

            private CsParameter _sPCResultFilename = initChildParameter ("SPCResultFilename", false);

            public String getSPCResultFilename ()
            {
                return _sPCResultFilename.getValue ();
            }

            public void setSPCResultFilename (String value)
            {
                _sPCResultFilename.setValue (value);
            }

            private CsParameter _sPCSetup = initChildParameter ("SPCSetup", false);

            public String getSPCSetup ()
            {
                return _sPCSetup.getValue ();
            }

            public void setSPCSetup (String value)
            {
                _sPCSetup.setValue (value);
            }
        }
    }

    /**
     * super runs before the _responseData initialiser, which runs before setServiceType.
     */
    public SetWIPDataResponseDto ()
    {
        super ("__service");
        setServiceType ("WIPData");
    }

    /**
     * Builds beneath the root element through the inherited overload; for a document without a
     * root, getDocumentElement yields null.
     */
    protected void buildDom (Document xmlDoc)
    {
        Element xmlRoot = xmlDoc.getDocumentElement ();
        buildDom (xmlDoc, xmlRoot);
    }

    /**
     * Reads the response from the root element through the inherited overload.
     */
    protected void parseDom (Document xmlDoc)
    {
        Element xmlRoot = xmlDoc.getDocumentElement ();
        parseDom (xmlRoot);
    }
}

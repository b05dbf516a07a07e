/*
 * Wraps an outbound track-out request for a lot: the constructor hands the XML to the inherited
 * parseRequest, and the getters read the parsed input data through getInputData(). Scalar
 * parameters are read by scanning the request parameter items for a name, matched ignoring case,
 * with the first match winning. getTrackOutQty and getQty return "" when the parameter is absent,
 * while getItemValue returns null. getTrackOutWaferList uses getItemValue to take the list
 * parameter under the track-out wafer list key and turns each entry into a TrackOutWafer, whose
 * values and header names come back as parallel arrays.
 */
package sg.melletor.services.camstar.outbound;

import de.melletor.services.camstar.inbound.CamstarInboundResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import sg.mes.outbound.OutboundRequest;
import sg.mes.outbound.OutboundRequest.InputData.OutboundRequestInfo.RequestParams;
import sg.mes.outbound.OutboundRequest.InputData.OutboundRequestInfo.RequestParams.RequestParamsItem;
import sg.mes.outbound.OutboundRequest.InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam;
import sg.mes.outbound.OutboundRequest.InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem;
import sg.mes.outbound.OutboundRequest.InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem.InnerListParam.InnerListParamItem;

public class TrackOutLotRequest extends OutboundRequest<CamstarInboundResponse> {

    /**
     * Parameter name for the wafer list, looked up ignoring case through getItemValue.
     */
    private static final String TRACK_OUT_WAFER_LIST = "TrackOutWafer_List";


    /**
     * Exceptions from parseRequest propagate, so no instance is returned unless the parse call
     * finished.
     */
    public TrackOutLotRequest(String xml) throws SAXException, IOException, ParserConfigurationException {
        super();
        this.parseRequest(xml);
    }
    
    public String getContainerName(){
        return getInputData().getOutboundRequestInfo().getContainerName();
    }
    
    public String getResourceName()
    {
        return getInputData().getOutboundRequestInfo().getResourceName();
    }
    
    /**
     * Returns the raw getValue() of the first parameter named TrackOutQty in any case, whatever
     * its data type. It returns "" rather than null when none exists, so callers parsing a number
     * must handle the empty string.
     */
    public String getTrackOutQty(){
        
        RequestParams requestParams = getInputData().getOutboundRequestInfo().getRequestParams();
        Iterator<RequestParamsItem> requestParamsItems = requestParams.getRequestParamsItems();
        
        while (requestParamsItems.hasNext()) {
            RequestParamsItem item = requestParamsItems.next();
            
            if (item.getName().equalsIgnoreCase("TrackOutQty")) {
                return item.getValue();
            }
        }
        return "";
    }

    /**
     * Same lookup as getTrackOutQty but for the parameter named Qty; the two values are
     * independent and neither falls back to the other.
     */
    public String getQty(){
        
        RequestParams requestParams = getInputData().getOutboundRequestInfo().getRequestParams();
        Iterator<RequestParamsItem> requestParamsItems = requestParams.getRequestParamsItems();
        
        while (requestParamsItems.hasNext()) {
            RequestParamsItem item = requestParamsItems.next();
            
            if (item.getName().equalsIgnoreCase("Qty")) {
                return item.getValue();
            }
        }
        return "";
    }

    /**
     * Only the first parameter named RemainInEquipment decides: its value counts as true when it
     * is "true" or "1" ignoring case, so "TRUE" gives true and "yes" or "0" give false. A missing
     * parameter also gives false, so absence and an explicit false cannot be told apart here.
     */
    public boolean isRemainInEquipment(){
        
        RequestParams requestParams = getInputData().getOutboundRequestInfo().getRequestParams();
        Iterator<RequestParamsItem> requestParamsItems = requestParams.getRequestParamsItems();
      
        while (requestParamsItems.hasNext()) {
            RequestParamsItem item = requestParamsItems.next();

            if (item.getName().equalsIgnoreCase("RemainInEquipment")) {

                if (item.getValue().equalsIgnoreCase("true") || item.getValue().equalsIgnoreCase("1")){
                    return true;
                }
                else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Overrides the inherited lookup. The first parameter whose name equals itemName ignoring case
     * wins, and its data type is compared exactly. "LISTPARAM", "LISTVALUE" or "LISTOBJECT" select
     * the list param, list value or list object accessor, and getValue() serves anything else.
     * Returns null when nothing matches, which getTrackOutWaferList treats as an empty list.
     */
    @Override
    public Object getItemValue(String itemName) {

        RequestParams requestParams = getInputData().getOutboundRequestInfo().getRequestParams();
        Iterator<RequestParamsItem> requestParamsItems = requestParams.getRequestParamsItems();

        while (requestParamsItems.hasNext()) {
            RequestParamsItem item = requestParamsItems.next();

            if (item.getName().equalsIgnoreCase(itemName)) {
                if(item.getDataType().equals("LISTPARAM")){
                    return item.getListParam();
                } else if(item.getDataType().equals("LISTVALUE")){
                    return item.getListValue();
                } else if(item.getDataType().equals("LISTOBJECT")){
                    return item.getListObject();
                } else{
                    return item.getValue();
                }
            }
        }
        return null;
    }
    
    /**
     * Yields an empty list, never null, when the wafer list parameter is absent, and otherwise one
     * TrackOutWafer per outer entry in iteration order. The cast expects that parameter to have
     * data type "LISTPARAM".
     */
    @SuppressWarnings("unchecked")
    public List<TrackOutWafer> getTrackOutWaferList() {
        
        List<TrackOutWafer> list = new ArrayList<TrackOutWafer>();
        
        ListParam itemValue = (ListParam) getItemValue(TRACK_OUT_WAFER_LIST);
        if (itemValue == null) {
            return list;
        }

        Iterator<ListParamItem> listParamItems = itemValue.getListParamItems();

        while (listParamItems.hasNext()) {
            ListParamItem next = listParamItems.next();
            
            Iterator<InnerListParamItem> innerListParamItems = next.getInnerListParam().getInnerListParamItems();
            
            // Fields start as "", so a wafer entry without a given key reports "" for it instead
            // of null.
            String scribeNumber = "";
            String number = "";
            String sequence = "";
            String ndpw = "";
            String goodQty = "";
            
            // Inner names are compared case-sensitively; unknown names are skipped and a repeated
            // name keeps its last value. For example, entries TrackOutWafer_Number=5 and
            // TrackOutWafer_GoodQty=20 give a wafer with number "5", goodQty "20", and scribe
            // number, sequence and NDPW all "".
            while (innerListParamItems.hasNext()) {
                
                InnerListParamItem next2 = innerListParamItems.next();

                if(next2.getName().equals("TrackOutWafer_ScribeNumber")){
                    scribeNumber = next2.getValue();
                } else if(next2.getName().equals("TrackOutWafer_Number")){
                    number = next2.getValue();
                } else if(next2.getName().equals("TrackOutWafer_Sequence")){
                    sequence = next2.getValue();
                } else if(next2.getName().equals("TrackOutWafer_NDPW")){
                    ndpw = next2.getValue();
                } else if(next2.getName().equals("TrackOutWafer_GoodQty")){
                    goodQty = next2.getValue();
                }
                
            }
            
            // All five arguments are Strings, so their order must follow the TrackOutWafer
            // constructor, or values land in the wrong fields without a compile error.
            TrackOutWafer trackOutWafer = new TrackOutWafer(scribeNumber, number ,sequence, ndpw, goodQty);
            list.add(trackOutWafer);
        }

        return list;
    }
    
    public class TrackOutWafer{
        
        /**
         * Column names for getHeader, equal to the inner parameter names read by
         * getTrackOutWaferList. TrackOutWafer is an inner class, so each instance keeps a
         * reference to its enclosing request.
         */
        private String TRACK_OUT_WAFER_SCRIBE_NUMBER      = "TrackOutWafer_ScribeNumber";
        private String TRACK_OUT_WAFER_NUMBER             = "TrackOutWafer_Number";
        private String TRACK_OUT_WAFER_SEQUENCE           = "TrackOutWafer_Sequence";
        private String TRACK_OUT_WAFER_NDPW               = "TrackOutWafer_NDPW";
        private String TRACK_OUT_WAFER_GOOD_QTY           = "TrackOutWafer_GoodQty";
        private String _waferScribeNumber;
        private String _waferNumber;
        private String _waferSequence;
        private String _waferNdpw;
        private String _waferGoodQty;
        
        public TrackOutWafer(String waferScribeNumber, String waferNumber, String waferSequence, String waferNdpw, String waferGoodQty){
            this._waferScribeNumber = waferScribeNumber;
            this._waferNumber = waferNumber;
            this._waferSequence = waferSequence;
            this._waferNdpw = waferNdpw;
            this._waferGoodQty = waferGoodQty;
        }
        
        /**
         * Uses the same field order as getHeader, so the two arrays pair by index; index 3 holds
         * the NDPW value under TrackOutWafer_NDPW.
         */
        public String[] getValueAsStringArray(){
            List<String> value = new ArrayList<String>();
            
            value.add(this.getWaferScribeNumber());
            value.add(this.getWaferNumber());
            value.add(this.getWaferSequence());
            value.add(this.getWaferNDPW());
            value.add(this.getWaferGoodQty());
            
            return value.toArray(new String[value.size()]);
        }
        
        /**
         * Builds a fresh array on each call, so a caller may change it without affecting other
         * wafers.
         */
        public String[] getHeader(){
            List<String> header = new ArrayList<String>();
            
            header.add(TRACK_OUT_WAFER_SCRIBE_NUMBER);
            header.add(TRACK_OUT_WAFER_NUMBER);
            header.add(TRACK_OUT_WAFER_SEQUENCE);
            header.add(TRACK_OUT_WAFER_NDPW);
            header.add(TRACK_OUT_WAFER_GOOD_QTY);
            
            return header.toArray(new String[header.size()]);
        }
        
        /**
         * Setters change single fields after construction; getValueAsStringArray reads through the
         * getters, so such changes show up in it.
         */
        public String getWaferScribeNumber() {
            return _waferScribeNumber;
        }

        public void setWaferScribeNumber(String _waferScribeNumber) {
            this._waferScribeNumber = _waferScribeNumber;
        }

        public String getWaferNumber() {
            return _waferNumber;
        }

        public void setWaferNumber(String _waferNumber) {
            this._waferNumber = _waferNumber;
        }
        
        public String getWaferSequence() {
            return _waferSequence;
        }

        public void setWaferSequence(String _waferSequence) {
            this._waferSequence = _waferSequence;
        }
        
        public String getWaferNDPW() {
            return _waferNdpw;
        }

        public void setWaferNDPW(String WaferNDPW) {
            this._waferNdpw = WaferNDPW;
        }
        
        public String getWaferGoodQty() {
            return _waferGoodQty;
        }

        public void setWaferGoodQty(String _waferGoodQty) {
            this._waferGoodQty = _waferGoodQty;
        }
        
    }

}

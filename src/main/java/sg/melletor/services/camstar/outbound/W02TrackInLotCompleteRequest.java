/*
 * Wraps one parsed outbound track-in/lot-complete request and turns its named parameters into
 * typed Java values. The constructor hands the XML to the inherited parseRequest, and every getter
 * then reads from that parsed state. Scalar fields come through getParamValue or a String cast of
 * getItemValue, and nested lists are read by walking the ListParam, InnerListParam and ListParam3
 * iterators. Wafer entries become TrackInWafer objects, which getLotTrackInWaferList then narrows
 * to the request's own container. WIP data entries become WipDataItem objects, each joined by name
 * to a second list that supplies its value, unit and unit notes. The list getters build new lists
 * and objects on every call and cache nothing.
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
import sg.mes.outbound.OutboundRequest.InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam;
import sg.mes.outbound.OutboundRequest.InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem;
import sg.mes.outbound.OutboundRequest.InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem.InnerListParam.InnerListParamItem;
import sg.mes.outbound.OutboundRequest.InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem.InnerListParam.InnerListParamItem.ListParam3.ListParamItem3;

/**
 * Typed view over the parsed request; every accessor depends on parseRequest having filled the
 * inherited input data in the constructor.
 */
public class W02TrackInLotCompleteRequest extends OutboundRequest<CamstarInboundResponse> {

    /**
     * Parameter names passed to getParamValue for the SPC data and header fields; each getter
     * returns whatever the inherited lookup yields for its name.
     */
    private static final String SPC_DATA_14 = "SpcData_14";
    private static final String SPC_DATA_15 = "SpcData_15";
    private static final String SPC_DATA_16 = "SpcData_16";
    private static final String SPC_DATA_17 = "SpcData_17";
    private static final String SPC_DATA_18 = "SpcData_18";
    private static final String SPC_DATA_19 = "SpcData_19";
    private static final String SPC_DATA_20 = "SpcData_20";
    private static final String SPC_DATA_21 = "SpcData_21";
    private static final String SPC_DATA_22 = "SpcData_22";
    private static final String SPC_HEADER_02 = "SpcHeader_02";
    private static final String SPC_HEADER_03 = "SpcHeader_03";
    private static final String SPC_HEADER_04 = "SpcHeader_04";
    /**
     * Item names read with getItemValue and cast to String, so the parsed item under each name
     * must be a String or the getter throws ClassCastException.
     */
    private static final String MODEL_NUMBER = "ModelNumber";
    private static final String MEAS_TYPE_1 = "MeasType1";
    private static final String MEAS_TYPE_2 = "MeasType2";
    private static final String MEAS_TYPE_3 = "MeasType3";
    private static final String MEAS_TYPE_4 = "MeasType4";
    /**
     * Keys for the wafer list and for the fields inside each wafer entry; getTrackInWaferList
     * compares inner item names against these with exact, case-sensitive equals.
     */
    private static final String TRACK_IN_WAFER_ITEMS = "TrackInWaferItems";
    private static final String TRACK_IN_WAFER_SCRIBE_NUMBER = "TrackInWafer_ScribeNumber";
    private static final String TRACK_IN_WAFER_NUMBER = "TrackInWafer_Number";
    private static final String TRACK_IN_WAFER_SEQUENCE = "TrackInWafer_Sequence";
    private static final String TRACK_IN_WAFER_NDPW = "TrackInWafer_NDPW";
    private static final String TRACK_IN_WAFER_GOOD_QTY = "TrackInWafer_GoodQty";
    private static final String TRACK_IN_WAFER_CONTAINER = "TrackInWafer_Container";
    /**
     * Keys for the WIP data list, the companion value list and the per-item fields; the WIPData_
     * names are matched case-sensitively, while WIPDataValue, WIPDataUom and WIPDataUomNotes are
     * matched ignoring case.
     */
    private static final String WIP_DATA_SETUP_NAME = "WipDataSetupName";
    private static final String WIP_DATA_ITEMS = "WIPDataItems";
    private static final String WIP_DATA_VALUES_ITEMS = "WIPDataValueItems";
    private static final String WIP_DATA_SERVICE_NAME = "WIPData_ServiceName";
    private static final String WIP_DATA_NAME = "WIPData_Name";
    private static final String WIP_DATA_DISPLAY_SEQUENCE = "WIPData_Sequence";
    private static final String WIP_DATA_IS_CALCULATED_DATA = "WIPData_CalculatedData";
    private static final String WIP_DATA_IS_HIDDEN = "WIPData_Hidden";
    private static final String WIP_DATA_IS_REQUIRED = "WIPData_Required";
    private static final String WIP_DATA_IS_WAFER_DATA = "WIPData_WaferData";
    private static final String WIP_DATA_LOWER_LIMIT = "WIPData_LowerLimit";
    private static final String WIP_DATA_UPPER_LIMIT = "WIPData_UpperLimit";
    private static final String WIP_DATA_MIN_VALUE = "WIPData_MinValue";
    private static final String WIP_DATA_MAX_VALUE = "WIPData_MaxValue";
    private static final String WIP_DATA_VALID_VALUES = "WIPData_ValidValues";
    private static final String WIP_DATA_DEFAULT_VALUE = "WIPData_DefautValue";
    private static final String WIP_DATA_VALUE = "WIPDataValue";
    private static final String WIP_DATA_UOM = "WIPDataUom";
    private static final String WIP_DATA_UOM_NOTES = "WIPDataUomNotes";
    /**
     * Names of scalar parameters read through getParamValue by the tsc getters below.
     */
    private static final String TSC_EAP_CONTEXT_01 = "tscEapContext01";
    private static final String TSC_EAP_CONTEXT_02 = "tscEapContext02";
    private static final String TSC_LAST_PROCESS_EQP = "tscLastProcessEqp";
    private static final String TSC_LAST_PROCESS_RECIPE = "tscLastProcessRecipe";
    private static final String TSC_LOT_ID = "tscLotID";
    private static final String TSC_PM_USED_NAME = "tscPMUsedName";
    private static final String TSC_PENDING_MEASURE_SPEC = "tscPendingMeasureSpec";
    private static final String TSC_PRE_D_RECIPE = "tscPreDRecipe";
    private static final String TSC_RUN_COUNT = "tscRUNCount";
    private static final String TSC_DRIVE_IN_RECIPE = "tscDriveInRecipe";
    private static final String WAFER_QTY = "WaferQty";

    /**
     * Parses the XML once at construction; a parse, read or parser-configuration failure surfaces
     * as one of the declared exceptions and no object is returned.
     */
    public W02TrackInLotCompleteRequest(String xml) throws SAXException, IOException, ParserConfigurationException {
        parseRequest(xml);
    }

    /**
     * Container and resource come from the request info block rather than from the named
     * parameters, so they do not go through getParamValue.
     */
    public String getContainerName() {
        return getInputData().getOutboundRequestInfo().getContainerName();
    }

    public String getResourceName() {
        return getInputData().getOutboundRequestInfo().getResourceName();
    }

    public String getSpcData14() {
        return getParamValue(SPC_DATA_14);
    }

    public String getSpcData15() {
        return getParamValue(SPC_DATA_15);
    }

    public String getSpcData16() {
        return getParamValue(SPC_DATA_16);
    }

    public String getSpcData17() {
        return getParamValue(SPC_DATA_17);
    }

    public String getSpcData18() {
        return getParamValue(SPC_DATA_18);
    }

    public String getSpcData19() {
        return getParamValue(SPC_DATA_19);
    }

    public String getSpcData20() {
        return getParamValue(SPC_DATA_20);
    }

    public String getSpcData21() {
        return getParamValue(SPC_DATA_21);
    }

    public String getSpcData22() {
        return getParamValue(SPC_DATA_22);
    }

    public String getSpcHeader02() {
        return getParamValue(SPC_HEADER_02);
    }

    public String getSpcHeader03() {
        return getParamValue(SPC_HEADER_03);
    }

    public String getSpcHeader04() {
        return getParamValue(SPC_HEADER_04);
    }

    public String getModelNumber() {
        return (String) getItemValue(MODEL_NUMBER);
    }

    public String getMeasType1() {
        return (String) getItemValue(MEAS_TYPE_1);
    }

    public String getMeasType2() {
        return (String) getItemValue(MEAS_TYPE_2);
    }

    public String getMeasType3() {
        return (String) getItemValue(MEAS_TYPE_3);
    }

    public String getMeasType4() {
        return (String) getItemValue(MEAS_TYPE_4);
    }

    public String getTscEapContext01() {
        return getParamValue(TSC_EAP_CONTEXT_01);
    }

    public String getTscEapContext02() {
        return getParamValue(TSC_EAP_CONTEXT_02);
    }

    public String getTscLastProcessEqp() {
        return getParamValue(TSC_LAST_PROCESS_EQP);
    }

    public String getTscLastProcessRecipe() {
        return getParamValue(TSC_LAST_PROCESS_RECIPE);
    }

    public String getTscLotID() {
        return getParamValue(TSC_LOT_ID);
    }

    public String getTscPMUsedName() {
        return getParamValue(TSC_PM_USED_NAME);
    }

    public String getTscPendingMeasureSpec() {
        return getParamValue(TSC_PENDING_MEASURE_SPEC);
    }

    public String getTscPreDRecipe() {
        return getParamValue(TSC_PRE_D_RECIPE);
    }

    public String getTscRUNCount() {
        return getParamValue(TSC_RUN_COUNT);
    }

    public String getTscDriveInRecipe() {
        return getParamValue(TSC_DRIVE_IN_RECIPE);
    }

    /**
     * One wafer entry from the track-in list. The container is held apart from the five reported
     * fields: it is set only while parsing and is left out of both getHeader and
     * getValueAsStringArray.
     */
    public class TrackInWafer {
        /**
         * Inside this class these labels shadow the outer constants of the same names, so
         * getHeader reports these strings, not the keys getTrackInWaferList matches when parsing;
         * only the good-quantity label equals its parse key.
         */
        private String TRACK_IN_WAFER_SCRIBE_NUMBER = "Wafer_ScribeID";
        private String TRACK_IN_WAFER_NUMBER = "Wafer_Number";
        private String TRACK_IN_WAFER_SEQUENCE = "Wafer_Sequence";
        private String TRACK_IN_WAFER_NDPW = "Wafer_NDPW";
        private String TRACK_IN_WAFER_GOOD_QTY = "TrackInWafer_GoodQty";

        private String _waferScribeNumber;
        private String _waferNumber;
        private String _waferSequence;
        private String _waferNdpw;
        private String _waferGoodQty;

        private String _waferContainer;

        /**
         * Used by getTrackInWaferList, which fills the fields one by one through the setters; any
         * field with no matching item stays null.
         */
        public TrackInWafer() {

        }

        public TrackInWafer(String waferScribeNumber, String waferNumber, String waferSequence, String waferNdpw, String waferGoodQty) {
            this._waferScribeNumber = waferScribeNumber;
            this._waferNumber = waferNumber;
            this._waferSequence = waferSequence;
            this._waferNdpw = waferNdpw;
            this._waferGoodQty = waferGoodQty;
        }

        /**
         * Values come out in the same five-slot order as getHeader, so index i of one array is
         * labelled by index i of the other; null fields stay null in the array.
         */
        public String[] getValueAsStringArray() {
            List<String> value = new ArrayList();
            value.add(getWaferScribeNumber());
            value.add(getWaferNumber());
            value.add(getWaferSequence());
            value.add(getWaferNDPW());
            value.add(getWaferGoodQty());
            return value.toArray(new String[value.size()]);
        }

        public String[] getHeader() {
            List<String> header = new ArrayList();
            header.add(TRACK_IN_WAFER_SCRIBE_NUMBER);
            header.add(TRACK_IN_WAFER_NUMBER);
            header.add(TRACK_IN_WAFER_SEQUENCE);
            header.add(TRACK_IN_WAFER_NDPW);
            header.add(TRACK_IN_WAFER_GOOD_QTY);
            return header.toArray(new String[header.size()]);
        }

        public String getWaferScribeNumber() {
            return this._waferScribeNumber;
        }

        public void setWaferScribeNumber(String _waferScribeNumber) {
            this._waferScribeNumber = _waferScribeNumber;
        }

        public String getWaferNumber() {
            return this._waferNumber;
        }

        public void setWaferNumber(String _waferNumber) {
            this._waferNumber = _waferNumber;
        }

        public String getWaferSequence() {
            return this._waferSequence;
        }

        public void setWaferSequence(String _waferSequence) {
            this._waferSequence = _waferSequence;
        }

        public String getWaferNDPW() {
            return this._waferNdpw;
        }

        public void setWaferNDPW(String WaferNDPW) {
            this._waferNdpw = WaferNDPW;
        }

        public String getWaferGoodQty() {
            return this._waferGoodQty;
        }

        public void setWaferGoodQty(String _waferGoodQty) {
            this._waferGoodQty = _waferGoodQty;
        }

        public void setWaferContainer(String waferContainer) {
            this._waferContainer = waferContainer;
        }

        public String getWaferContainer() {
            return this._waferContainer;
        }
    }

    /**
     * Narrows the full wafer list to wafers whose container equals this request's container name,
     * ignoring case, and keeps their list order. For example, with container LOT01 a wafer tagged
     * lot01 is kept and one tagged LOT02 is dropped. Every wafer entry must carry a container
     * item: a wafer without one has a null container, and the call on it throws
     * NullPointerException.
     */
    public List<TrackInWafer> getLotTrackInWaferList() {
        List<TrackInWafer> lotWaferList = new ArrayList<>();
        List<TrackInWafer> list = getTrackInWaferList();
        for (TrackInWafer wafer: list) {
            // getContainerName is read again for each wafer; each call goes back to the same
            // parsed request info.
            if (wafer.getWaferContainer().equalsIgnoreCase(getContainerName()))
                lotWaferList.add(wafer);
        }
        return lotWaferList;
    }

    /**
     * Builds one TrackInWafer per entry of the TrackInWaferItems list, in list order. Inside this
     * method the constant names resolve to the outer class keys, not to the TrackInWafer labels.
     */
    public List<TrackInWafer> getTrackInWaferList() {
        List<TrackInWafer> list = new ArrayList<>();
        // The cast requires the parsed item under this name to be a ListParam; anything else
        // throws ClassCastException.
        ListParam itemValue = (ListParam) getItemValue(TRACK_IN_WAFER_ITEMS);
        Iterator<ListParamItem> listParamItems = itemValue.getListParamItems();
        while (listParamItems.hasNext()) {
            ListParamItem next = listParamItems.next();
            Iterator<InnerListParamItem> innerListParamItems = next.getInnerListParam().getInnerListParamItems();
            // A wafer is created and added for every entry, even one with no recognised fields, so
            // the result holds exactly as many wafers as the list has entries.
            TrackInWafer wafer = new TrackInWafer();
            while (innerListParamItems.hasNext()) {
                InnerListParamItem next1 = innerListParamItems.next();
                // Inner items whose names match none of the keys are skipped; if a name repeats
                // within one entry, the later value overwrites the earlier one.
                if (next1.getName().equals(TRACK_IN_WAFER_SCRIBE_NUMBER))
                    wafer.setWaferScribeNumber(next1.getValue());
                else if (next1.getName().equals(TRACK_IN_WAFER_NUMBER))
                    wafer.setWaferNumber(next1.getValue());
                else if (next1.getName().equals(TRACK_IN_WAFER_SEQUENCE))
                    wafer.setWaferSequence(next1.getValue());
                else if (next1.getName().equals(TRACK_IN_WAFER_NDPW))
                    wafer.setWaferNDPW(next1.getValue());
                else if (next1.getName().equals(TRACK_IN_WAFER_GOOD_QTY))
                    wafer.setWaferGoodQty(next1.getValue());
                else if (next1.getName().equals(TRACK_IN_WAFER_CONTAINER))
                    wafer.setWaferContainer(next1.getValue());
            }
            list.add(wafer);
        }
        return list;
    }

    /**
     * Holds the same five fields and header and value arrays as TrackInWafer, but with TrackOut
     * labels, no container and no no-arg constructor, so each instance gets its values from the
     * five-argument constructor or the setters.
     */
    public class TrackOutWafer {
        private String TRACK_OUT_WAFER_SCRIBE_NUMBER = "TrackOutWafer_ScribeNumber";
        private String TRACK_OUT_WAFER_NUMBER = "TrackOutWafer_Number";
        private String TRACK_OUT_WAFER_SEQUENCE = "TrackOutWafer_Sequence";
        private String TRACK_OUT_WAFER_NDPW = "TrackOutWafer_NDPW";
        private String TRACK_OUT_WAFER_GOOD_QTY = "TrackOutWafer_GoodQty";

        private String _waferScribeNumber;
        private String _waferNumber;
        private String _waferSequence;
        private String _waferNdpw;
        private String _waferGoodQty;

        public TrackOutWafer(String waferScribeNumber, String waferNumber, String waferSequence, String waferNdpw, String waferGoodQty) {
            this._waferScribeNumber = waferScribeNumber;
            this._waferNumber = waferNumber;
            this._waferSequence = waferSequence;
            this._waferNdpw = waferNdpw;
            this._waferGoodQty = waferGoodQty;
        }

        public String[] getValueAsStringArray() {
            List<String> value = new ArrayList();
            value.add(getWaferScribeNumber());
            value.add(getWaferNumber());
            value.add(getWaferSequence());
            value.add(getWaferNDPW());
            value.add(getWaferGoodQty());
            return value.toArray(new String[value.size()]);
        }

        public String[] getHeader() {
            List<String> header = new ArrayList();
            header.add(TRACK_OUT_WAFER_SCRIBE_NUMBER);
            header.add(TRACK_OUT_WAFER_NUMBER);
            header.add(TRACK_OUT_WAFER_SEQUENCE);
            header.add(TRACK_OUT_WAFER_NDPW);
            header.add(TRACK_OUT_WAFER_GOOD_QTY);
            return header.toArray(new String[header.size()]);
        }

        public String getWaferScribeNumber() {
            return this._waferScribeNumber;
        }

        public void setWaferScribeNumber(String _waferScribeNumber) {
            this._waferScribeNumber = _waferScribeNumber;
        }

        public String getWaferNumber() {
            return this._waferNumber;
        }

        public void setWaferNumber(String _waferNumber) {
            this._waferNumber = _waferNumber;
        }

        public String getWaferSequence() {
            return this._waferSequence;
        }

        public void setWaferSequence(String _waferSequence) {
            this._waferSequence = _waferSequence;
        }

        public String getWaferNDPW() {
            return this._waferNdpw;
        }

        public void setWaferNDPW(String WaferNDPW) {
            this._waferNdpw = WaferNDPW;
        }

        public String getWaferGoodQty() {
            return this._waferGoodQty;
        }

        public void setWaferGoodQty(String _waferGoodQty) {
            this._waferGoodQty = _waferGoodQty;
        }
    }

    /**
     * The setup name is a plain parameter, read separately from the item list built by
     * getWipDataItemList.
     */
    public String getWipDataSetupName() {
        return getParamValue(WIP_DATA_SETUP_NAME);
    }

    /**
     * Mutable holder for one WIP data entry. Its public fields share their names with the outer
     * key constants but hold parsed values. Each field starts as an empty string, so a field
     * absent from the request reads as "" rather than null.
     */
    public class WipDataItem {
        public String WIP_DATA_SERVICE_NAME = "";
        public String WIP_DATA_NAME = "";
        public String WIP_DATA_DISPLAY_SEQUENCE = "";
        public String WIP_DATA_IS_CALCULATED_DATA = "";
        public String WIP_DATA_IS_HIDDEN = "";
        public String WIP_DATA_IS_REQUIRED = "";
        public String WIP_DATA_IS_WAFER_DATA = "";
        public String WIP_DATA_LOWER_LIMIT = "";
        public String WIP_DATA_UPPER_LIMIT = "";
        public String WIP_DATA_MIN_VALUE = "";
        public String WIP_DATA_MAX_VALUE = "";
        /**
         * Starts empty and only grows; each valid-value sub-item found while parsing is appended
         * in order.
         */
        public List<String> WIP_DATA_VALID_VALUES = new ArrayList();
        public String WIP_DATA_DEFAULT_VALUE = "";
        public String WIP_DATA_VALUE = "";
        public String WIP_DATA_UOM = "";
        public String WIP_DATA_UOM_NOTES = "";
    }

    /**
     * Builds one WipDataItem per entry of the WIPDataItems list, in list order. Fields are filled
     * by exact name match. Reading the WIPData_Name field also triggers a lookup in
     * WIPDataValueItems that fills the value, unit and unit notes. Unqualified names such as
     * WIP_DATA_NAME here mean the outer key constants, while wipDataItem.WIP_DATA_NAME means the
     * item's field.
     */
    public List<WipDataItem> getWipDataItemList() {
        List<WipDataItem> list = new ArrayList();
        // As with the wafer list, the parsed item must be a ListParam or the cast throws
        // ClassCastException.
        ListParam itemValue = (ListParam) getItemValue(WIP_DATA_ITEMS);
        Iterator<ListParamItem> listParamItems = itemValue.getListParamItems();
        while (listParamItems.hasNext()) {
            ListParamItem listParamItem = listParamItems.next();
            Iterator<InnerListParamItem> innerListParamItems = listParamItem.getInnerListParam().getInnerListParamItems();

            // Each entry gets its own item, so valid values from one entry never leak into
            // another; an entry with no recognised fields still yields an item with every field
            // empty.
            WipDataItem wipDataItem = new WipDataItem();

            while (innerListParamItems.hasNext()) {
                InnerListParamItem innerListParamItem = innerListParamItems.next();
                if (innerListParamItem.getName().equals(WIP_DATA_SERVICE_NAME)) {
                    wipDataItem.WIP_DATA_SERVICE_NAME = innerListParamItem.getValue();
                } else if (innerListParamItem.getName().equals(WIP_DATA_DISPLAY_SEQUENCE)) {
                    wipDataItem.WIP_DATA_DISPLAY_SEQUENCE = innerListParamItem.getValue();
                } else if (innerListParamItem.getName().equals(WIP_DATA_IS_CALCULATED_DATA)) {
                    wipDataItem.WIP_DATA_IS_CALCULATED_DATA = innerListParamItem.getValue();
                } else if (innerListParamItem.getName().equals(WIP_DATA_IS_HIDDEN)) {
                    wipDataItem.WIP_DATA_IS_HIDDEN = innerListParamItem.getValue();
                } else if (innerListParamItem.getName().equals(WIP_DATA_IS_REQUIRED)) {
                    wipDataItem.WIP_DATA_IS_REQUIRED = innerListParamItem.getValue();
                } else if (innerListParamItem.getName().equals(WIP_DATA_IS_WAFER_DATA)) {
                    wipDataItem.WIP_DATA_IS_WAFER_DATA = innerListParamItem.getValue();
                } else if (innerListParamItem.getName().equals(WIP_DATA_LOWER_LIMIT)) {
                    wipDataItem.WIP_DATA_LOWER_LIMIT = innerListParamItem.getValue();
                } else if (innerListParamItem.getName().equals(WIP_DATA_MAX_VALUE)) {
                    wipDataItem.WIP_DATA_MAX_VALUE = innerListParamItem.getValue();
                } else if (innerListParamItem.getName().equals(WIP_DATA_MIN_VALUE)) {
                    wipDataItem.WIP_DATA_MIN_VALUE = innerListParamItem.getValue();
                } else if (innerListParamItem.getName().equals(WIP_DATA_NAME)) {
                    wipDataItem.WIP_DATA_NAME = innerListParamItem.getValue();
                    // pick up the value, unit and unit notes recorded under this WIP data name
                    ListParam itemValue1 = (ListParam) getItemValue(WIP_DATA_VALUES_ITEMS);
                    // The value list is fetched again for each named entry and scanned from the
                    // start, so lookup work grows with the product of the two list sizes.
                    Iterator<ListParamItem> listParamItems2 = itemValue1.getListParamItems();
                    while (listParamItems2.hasNext()) {
                        ListParamItem item = listParamItems2.next();
                        // The join compares the value list item's own value with the name just
                        // read, exactly and case-sensitively. Example: an entry with WIPData_Name
                        // Thickness matches a value item whose value is Thickness and whose inner
                        // items are WIPDataValue 12.5 and WIPDataUom um. That gives WIP_DATA_VALUE
                        // 12.5 and WIP_DATA_UOM um, and WIP_DATA_UOM_NOTES stays empty. If several
                        // value items match, later ones overwrite the fields they carry.
                        if (item.getValue().equals(wipDataItem.WIP_DATA_NAME)) {
                            Iterator<InnerListParamItem> innerListParamItems2 = item.getInnerListParam().getInnerListParamItems();
                            while (innerListParamItems2.hasNext()) {
                                InnerListParamItem next3 = innerListParamItems2.next();
                                if (next3.getName().equalsIgnoreCase(WIP_DATA_VALUE))
                                    wipDataItem.WIP_DATA_VALUE = next3.getValue();
                                else if (next3.getName().equalsIgnoreCase(WIP_DATA_UOM))
                                    wipDataItem.WIP_DATA_UOM = next3.getValue();
                                else if (next3.getName().equalsIgnoreCase(WIP_DATA_UOM_NOTES))
                                    wipDataItem.WIP_DATA_UOM_NOTES = next3.getValue();
                            }
                        }
                    }
                } else if (innerListParamItem.getName().equals(WIP_DATA_UPPER_LIMIT)) {
                    wipDataItem.WIP_DATA_UPPER_LIMIT = innerListParamItem.getValue();
                } else if (innerListParamItem.getName().equals(WIP_DATA_VALID_VALUES)) {
                    // Valid values sit one level deeper, in a ListParam3 under this inner item,
                    // rather than in the item's own value.
                    InnerListParamItem.ListParam3 listParam3 = innerListParamItem.getListParam3();
                    Iterator<ListParamItem3> listParamItem3s = listParam3.getListParamItem3s();
                    while (listParamItem3s.hasNext()) {
                        ListParamItem3 listParamItem3 = listParamItem3s.next();
                        // Values are appended, so if WIPData_ValidValues appears twice in one
                        // entry both sets end up in the same list.
                        wipDataItem.WIP_DATA_VALID_VALUES.add(listParamItem3.getValue());
                    }
                } else if (innerListParamItem.getName().equals(WIP_DATA_DEFAULT_VALUE)) {
                    wipDataItem.WIP_DATA_DEFAULT_VALUE = innerListParamItem.getValue();
                }
            }

            list.add(wipDataItem);
        }
        return list;
    }

    /**
     * WaferQty is read as an item, not a parameter, and cast to String like the model and
     * measurement-type getters.
     */
    public String getWaferQty() {
        return (String) getItemValue(WAFER_QTY);
    }

}

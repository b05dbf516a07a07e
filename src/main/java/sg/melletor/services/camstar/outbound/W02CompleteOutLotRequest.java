/*
 * Reads one parsed track-out request message and exposes its fields as Java values. The
 * constructor passes the raw XML to the superclass, which parses it. Scalar getters then look up
 * keys through getParamValue or getItemValue. The list getters walk each ListParam, then its
 * ListParamItem entries, then their InnerListParamItem entries, copying values into small holder
 * objects (TrackOutWafer, PM, WipDataItem, ChildEquipment) or into plain strings. Every list call
 * rebuilds fresh objects from the message, and nothing is cached here. getUsedPM builds on
 * getPMList, and getWipDataItemList joins WIPDataItems with WIPDataValueItems by WIP data name.
 */
package sg.melletor.services.camstar.outbound;

import OutboundRequest.CommonOutboundRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import sg.mes.outbound.OutboundRequest.InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam;
import sg.mes.outbound.OutboundRequest.InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem;
import sg.mes.outbound.OutboundRequest.InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem.InnerListParam.InnerListParamItem;
import sg.mes.outbound.OutboundRequest.InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem.InnerListParam.InnerListParamItem.ListParam3;
import sg.mes.outbound.OutboundRequest.InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem.InnerListParam.InnerListParamItem.ListParam3.ListParamItem3;

public class W02CompleteOutLotRequest extends CommonOutboundRequest {

	/**
	 * Each key below is compared to message entry names with exact, case-sensitive equals, except
	 * WIPDataValue, WIPDataUom and WIPDataUomNotes, which are compared ignoring case. Editing a
	 * string changes which entries are read.
	 */
	private static final String STEP = "Step";
	private static final String PROCESS_TYPE = "ProcessType";
	private static final String SHIFT_NAME = "ShiftName";
	private static final String IS_ON_HOLD = "IsOnHold";
	private static final String IS_WAFER_PROCESSING = "IsWaferProcessing";
	private static final String IS_CANCEL_TRACK_IN = "IsCancelTrackIn";
	private static final String TRACK_OUT_QTY = "TrackOutQty";
	private static final String THRUPUT_QTY = "ThruputQty";
	private static final String THRUPUT_QTY2 = "ThruputQty2";
	private static final String TSC_PM_USED_NAME = "tscPMUsedName";
	private static final String TRACK_OUT_WAFER_LIST = "TrackOutWafer_List";
	private static final String TRACK_OUT_WAFER_SCRIBE_NUMBER = "TrackOutWafer_ScribeNumber";
	private static final String TRACK_OUT_WAFER_NUMBER = "TrackOutWafer_Number";
	private static final String TRACK_OUT_WAFER_SEQUENCE = "TrackOutWafer_Sequence";
	private static final String TRACK_OUT_WAFER_NDPW = "TrackOutWafer_NDPW";
	private static final String TRACK_OUT_WAFER_GOOD_QTY = "TrackOutWafer_GoodQty";
	private static final String PM_ITEMS = "PMItems";
	private static final String PM_NAME = "PM_Name";
	private static final String PM_THRUPUT_QTY = "PM_ThruputQty";
	private static final String PM_THRUPUT_QTY2 = "PM_ThruputQty2";
	private static final String PM_QTY = "PM_Qty";
	private static final String PM_QTY2 = "PM_Qty2";
	private static final String PM_WARNING_QTY = "PM_WarningQty";
	private static final String PM_WARNING_QTY2 = "PM_WarningQty2";
	private static final String PM_TOLERANCE_QTY = "PM_ToleranceQty";
	private static final String PM_TOLERANCE_QTY2 = "PM_ToleranceQty2";
	private static final String PM_TOLERANCE_PERIOD = "PM_TolerancePeriod";
	private static final String PM_WARNING_PERIOD = "PM_WarningPeriod";
	private static final String PM_NEXT_DATE_DUE = "PM_NextDateDue";
	private static final String PM_LAST_USAGE_COUNT = "PM_LastUsageCount";
	private static final String PM_TOTAL_USAGE_COUNT = "PM_TotalUsageCount";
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
	 * These keys are public, unlike the rest. The three CEQ_ keys name inner entries of each child
	 * equipment item, not top-level parameters.
	 */
	public static final String DUMMY_LOT_ID = "EQ_DummyLot";
	public static final String CHILD_EQUIPMENT_ITEMS = "ChildEquipmentItems";
	public static final String CEQ_LOGICAL_ID = "CEQ_ID";
	public static final String CEQ_THRUPUT_REQUIREMENT = "CEQ_ThruputRequirement";
	public static final String CEQ_DUMMY_LOT_ID = "CEQ_DummyLot";
	private static final String LOT_LIST = "LotList";
	private static final String LOT_ID = "LotID";
	private static final String WAFER_QTY = "TotalSelectedWaferQty";
	
	
	/**
	 * Parsing happens in the superclass constructor, so SAX, IO and parser-configuration failures
	 * on the XML surface here and no request object is created.
	 */
	public W02CompleteOutLotRequest(String xmlMessage) throws SAXException,
			IOException, ParserConfigurationException {
		super(xmlMessage);
	}

	/**
	 * Container and resource names come from the request info block, not from the parameter list
	 * the other getters read.
	 */
	@Override
	public String getContainerName() {
		return this.getInputData().getOutboundRequestInfo().getContainerName();
	}
	
	/**
	 * getPMList copies this value into every PM it builds.
	 */
	@Override
	public String getResourceName() {
		return this.getInputData().getOutboundRequestInfo().getResourceName();
	}

	public String getStep() {
		return this.getParamValue(STEP);
	}
	
	public String getProcessType() {
		return this.getParamValue(PROCESS_TYPE);
	}
	
	public String getShiftName() {
		return this.getParamValue(SHIFT_NAME);
	}
	
	// Any value other than "0" counts as true
	public boolean isOnHold() {
		// Because "true" is also not "0", only "0" in any letter case gives false. For example,
		// "0" gives false, while "false", "1" and "" all give true. If getItemValue returns null,
		// the cast passes and equalsIgnoreCase throws NullPointerException.
		if (((String) this.getItemValue(IS_ON_HOLD)).equalsIgnoreCase("true") || !((String) this.getItemValue(IS_ON_HOLD)).equalsIgnoreCase("0")) {
			return true;
		}
		return false;
	}
	
	/**
	 * Same rule as isOnHold: only "0" in any case yields false.
	 */
	public boolean isWaferProcessing() {
		if (((String) this.getItemValue(IS_WAFER_PROCESSING)).equalsIgnoreCase("true") || !((String) this.getItemValue(IS_WAFER_PROCESSING)).equalsIgnoreCase("0")) {
			return true;
		}
		return false;
	}
	
	/**
	 * Same rule as isOnHold: only "0" in any case yields false.
	 */
	public boolean isCancelTrackIn() {
		if (((String) this.getItemValue(IS_CANCEL_TRACK_IN)).equalsIgnoreCase("true") || !((String) this.getItemValue(IS_CANCEL_TRACK_IN)).equalsIgnoreCase("0")) {
			return true;
		}
		return false;
	}
	
	public String getTrackOutQty() {
		return this.getParamValue(TRACK_OUT_QTY);
	}
	
	public String getThruputQty() {
		return this.getParamValue(THRUPUT_QTY);
	}
	
	public String getThruputQty2() {
		return this.getParamValue(THRUPUT_QTY2);
	}
	
	public String getTscPmUsedName() {
		return this.getParamValue(TSC_PM_USED_NAME);
	}
	
	/**
	 * Returns null before reading the PM list when tscPMUsedName is null or empty. Otherwise it
	 * rebuilds the whole PM list through getPMList and searches it.
	 */
	public PM getUsedPM(){
		String usedPMStr = this.getTscPmUsedName();
		if (usedPMStr == null || usedPMStr.length() == 0) {
			return null;
		}
		List<PM> pmList = this.getPMList();
		for(PM pm : pmList){
			// contentEquals is exact and case-sensitive, and the first PM whose name matches is
			// returned. If no PM name matches, the loop ends and null is returned.
			if (pm.PM_NAME.contentEquals(usedPMStr)) {
				return pm;
			}
		}
		return null;
	}
	
	/**
	 * Holds one wafer's five values as strings. getHeader and getValueAsStringArray list them in
	 * the same order, so index i of one names index i of the other. For example, index 4 pairs
	 * "TrackOutWafer_GoodQty" with getWaferGoodQty().
	 */
	public class TrackOutWafer {
		/**
		 * These instance copies hold the same strings as the outer constants, and getHeader reads
		 * these copies.
		 */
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

		public TrackOutWafer(String waferScribeNumber, String waferNumber,
				String waferSequence, String waferNdpw, String waferGoodQty) {
			this._waferScribeNumber = waferScribeNumber;
			this._waferNumber = waferNumber;
			this._waferSequence = waferSequence;
			this._waferNdpw = waferNdpw;
			this._waferGoodQty = waferGoodQty;
		}

		public String[] getValueAsStringArray() {
			List<String> value = new ArrayList<String>();
			value.add(this.getWaferScribeNumber());
			value.add(this.getWaferNumber());
			value.add(this.getWaferSequence());
			value.add(this.getWaferNDPW());
			value.add(this.getWaferGoodQty());
			return value.toArray(new String[value.size()]);
		}
		
		public String[] getHeader() {
			List<String> header = new ArrayList<String>();
			header.add(TRACK_OUT_WAFER_SCRIBE_NUMBER);
			header.add(TRACK_OUT_WAFER_NUMBER);
			header.add(TRACK_OUT_WAFER_SEQUENCE);
			header.add(TRACK_OUT_WAFER_NDPW);
			header.add(TRACK_OUT_WAFER_GOOD_QTY);
			return header.toArray(new String[header.size()]);
		}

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
	
	/**
	 * When the TrackOutWafer_List item is absent, an empty list is returned rather than null.
	 * Otherwise each outer list item becomes one TrackOutWafer, in message order.
	 */
	public List<TrackOutWafer> getTrackOutWaferList() {
		List<TrackOutWafer> list = new ArrayList<TrackOutWafer>();

		ListParam itemValue = (ListParam) this.getItemValue(TRACK_OUT_WAFER_LIST);
		if (itemValue == null) {
			return list;
		}
		Iterator<ListParamItem> listParamItems = itemValue.getListParamItems();

		while (listParamItems.hasNext()) {
			ListParamItem next = listParamItems.next();
			Iterator<InnerListParamItem> innerListParamItems = next
					.getInnerListParam().getInnerListParamItems();

			// Starting from "" means a missing inner entry yields an empty field, not null.
			// Unknown names are ignored, and if a name appears twice the later value wins.
			String scribeNumber = "";
			String number = "";
			String sequence = "";
			String ndpw = "";
			String goodQty = "";

			while (innerListParamItems.hasNext()) {
				InnerListParamItem next2 = innerListParamItems.next();
				if (next2.getName().equals(TRACK_OUT_WAFER_SCRIBE_NUMBER)) {
					scribeNumber = next2.getValue();
				} else if (next2.getName().equals(TRACK_OUT_WAFER_NUMBER)) {
					number = next2.getValue();
				} else if (next2.getName().equals(TRACK_OUT_WAFER_SEQUENCE)) {
					sequence = next2.getValue();
				} else if (next2.getName().equals(TRACK_OUT_WAFER_NDPW)) {
					ndpw = next2.getValue();
				} else if (next2.getName().equals(TRACK_OUT_WAFER_GOOD_QTY)) {
					goodQty = next2.getValue();
				}
			}

			TrackOutWafer trackOutWafer = new TrackOutWafer(scribeNumber,
					number, sequence, ndpw, goodQty);
			list.add(trackOutWafer);
		}

		return list;
	}

	/**
	 * All fields start as "". PM_EQUIPMENT is not read from the message; getPMList fills it from
	 * the resource name.
	 */
	public class PM {
		public String PM_EQUIPMENT = "";
		public String PM_NAME = "";
		public String PM_THRUPUT_QTY = "";
		public String PM_THRUPUT_QTY2 = "";
		public String PM_QTY = "";
		public String PM_QTY2 = "";
		public String PM_WARNING_QTY = "";
		public String PM_WARNING_QTY2 = "";
		public String PM_TOLERANCE_QTY = "";
		public String PM_TOLERANCE_QTY2 = "";
		public String PM_TOLERANCE_PERIOD = "";
		public String PM_WARNING_PERIOD = "";
		public String PM_NEXT_DATE_DUE = "";
		public String PM_LAST_USAGE_COUNT = "";
		public String PM_TOTAL_USAGE_COUNT = "";
	}
	
	/**
	 * Unlike getTrackOutWaferList, this does not check for an absent PMItems list. If getItemValue
	 * returns null, the call to getListParamItems throws NullPointerException.
	 */
	public List<PM> getPMList() {
		List<PM> list = new ArrayList<PM>();

		ListParam itemValue = (ListParam) this.getItemValue(PM_ITEMS);
		Iterator<ListParamItem> listParamItems = itemValue.getListParamItems();

		while (listParamItems.hasNext()) {
			ListParamItem next = listParamItems.next();
			Iterator<InnerListParamItem> innerListParamItems = next
					.getInnerListParam().getInnerListParamItems();

			PM item = new PM();
			
			while (innerListParamItems.hasNext()) {
				InnerListParamItem next2 = innerListParamItems.next();
				if (next2.getName().equals(PM_NAME)) {
					item.PM_NAME = next2.getValue();
				} else if (next2.getName().equals(PM_THRUPUT_QTY)) {
					item.PM_THRUPUT_QTY = next2.getValue();
				} else if (next2.getName().equals(PM_THRUPUT_QTY2)) {
					item.PM_THRUPUT_QTY2 = next2.getValue();
				} else if (next2.getName().equals(PM_QTY)) {
					item.PM_QTY = next2.getValue();
				} else if (next2.getName().equals(PM_QTY2)) {
					item.PM_QTY2 = next2.getValue();
				} else if (next2.getName().equals(PM_WARNING_QTY)) {
					item.PM_WARNING_QTY = next2.getValue();
				} else if (next2.getName().equals(PM_WARNING_QTY2)) {
					item.PM_WARNING_QTY2 = next2.getValue();
				} else if (next2.getName().equals(PM_TOLERANCE_QTY)) {
					item.PM_TOLERANCE_QTY = next2.getValue();
				} else if (next2.getName().equals(PM_TOLERANCE_QTY2)) {
					item.PM_TOLERANCE_QTY2 = next2.getValue();
				} else if (next2.getName().equals(PM_TOLERANCE_PERIOD)) {
					item.PM_TOLERANCE_PERIOD = next2.getValue();
				}
				// This second chain runs independently of the first. Because the ten key strings
				// all differ, each inner entry still sets at most one field.
				if (next2.getName().equals(PM_WARNING_PERIOD)) {
					item.PM_WARNING_PERIOD = next2.getValue();
				} else if (next2.getName().equals(PM_NEXT_DATE_DUE)) {
					item.PM_NEXT_DATE_DUE = next2.getValue();
				} else if (next2.getName().equals(PM_LAST_USAGE_COUNT)) {
					item.PM_LAST_USAGE_COUNT = next2.getValue();
				} else if (next2.getName().equals(PM_TOTAL_USAGE_COUNT)) {
					item.PM_TOTAL_USAGE_COUNT = next2.getValue();
				}
			}

			// Every PM in the list gets the same equipment name, taken from the request's resource
			// name.
			item.PM_EQUIPMENT = this.getResourceName();
			
			list.add(item);
		}

		return list;
	}
	
	public String getWipDataSetupName() {
		return this.getParamValue(WIP_DATA_SETUP_NAME);
	}
	
	/**
	 * All string fields start as "". WIP_DATA_VALID_VALUES starts empty and only grows by appends.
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
		public List<String> WIP_DATA_VALID_VALUES = new ArrayList<String>();
		public String WIP_DATA_DEFAULT_VALUE = "";
		public String WIP_DATA_VALUE = "";
		public String WIP_DATA_UOM = "";
		public String WIP_DATA_UOM_NOTES = "";
	}
	
	/**
	 * Requires the WIPDataItems list to be present, since there is no null check. Each outer item
	 * becomes one WipDataItem. Its descriptive fields come from its own inner entries, and its
	 * value, UOM and notes come from the matching WIPDataValueItems entry.
	 */
	public List<WipDataItem> getWipDataItemList(){
		List<WipDataItem> list = new ArrayList<WipDataItem>();

		ListParam itemValue = (ListParam) this.getItemValue(WIP_DATA_ITEMS);
		Iterator<ListParamItem> listParamItems = itemValue.getListParamItems();
		
		while (listParamItems.hasNext()) {
			ListParamItem next = listParamItems.next();
			Iterator<InnerListParamItem> innerListParamItems = next
					.getInnerListParam().getInnerListParamItems();
			
			WipDataItem wipDataItem = new WipDataItem();
			
			while (innerListParamItems.hasNext()) {
				InnerListParamItem next2 = innerListParamItems.next();
				if (next2.getName().equals(WIP_DATA_SERVICE_NAME)) {
					wipDataItem.WIP_DATA_SERVICE_NAME = next2.getValue();
				} else if (next2.getName().equals(WIP_DATA_DISPLAY_SEQUENCE)) {
					wipDataItem.WIP_DATA_DISPLAY_SEQUENCE = next2.getValue();
				} else if (next2.getName().equals(WIP_DATA_IS_CALCULATED_DATA)) {
					wipDataItem.WIP_DATA_IS_CALCULATED_DATA = next2.getValue();
				} else if (next2.getName().equals(WIP_DATA_IS_HIDDEN)) {
					wipDataItem.WIP_DATA_IS_HIDDEN = next2.getValue();
				} else if (next2.getName().equals(WIP_DATA_IS_REQUIRED)) {
					wipDataItem.WIP_DATA_IS_REQUIRED = next2.getValue();
				} else if (next2.getName().equals(WIP_DATA_IS_WAFER_DATA)) {
					wipDataItem.WIP_DATA_IS_WAFER_DATA = next2.getValue();
				} else if (next2.getName().equals(WIP_DATA_LOWER_LIMIT)) {
					wipDataItem.WIP_DATA_LOWER_LIMIT = next2.getValue();
				} else if (next2.getName().equals(WIP_DATA_MAX_VALUE)) {
					wipDataItem.WIP_DATA_MAX_VALUE = next2.getValue();
				} else if (next2.getName().equals(WIP_DATA_MIN_VALUE)) {
					wipDataItem.WIP_DATA_MIN_VALUE = next2.getValue();
				} else if (next2.getName().equals(WIP_DATA_NAME)) {
					wipDataItem.WIP_DATA_NAME = next2.getValue();
					// Look up the value, UOM and UOM notes recorded for this WIP data name
					ListParam itemValue2 = (ListParam) this.getItemValue(WIP_DATA_VALUES_ITEMS);
					// The value list is read again for every WIPData_Name entry, so the work grows
					// with the product of the two list sizes. If WIPDataValueItems is absent and
					// getItemValue returns null, this line throws NullPointerException.
					Iterator<ListParamItem> listParamItems2 = itemValue2.getListParamItems();
					while(listParamItems2.hasNext()) {
						ListParamItem item = listParamItems2.next();
						// The match compares the outer item's value with the name exactly. Every
						// matching item is applied, so with duplicates the last one's fields win.
						// With no match, value, UOM and notes stay "".
						if(item.getValue().equals(wipDataItem.WIP_DATA_NAME)) {
							Iterator<InnerListParamItem> innerListParamItems2 = item.getInnerListParam().getInnerListParamItems();
							while(innerListParamItems2.hasNext()) {
								InnerListParamItem next3 = innerListParamItems2.next();
								if(next3.getName().equalsIgnoreCase(WIP_DATA_VALUE)) {
									wipDataItem.WIP_DATA_VALUE = next3.getValue();
								}else if(next3.getName().equalsIgnoreCase(WIP_DATA_UOM)) {
									wipDataItem.WIP_DATA_UOM = next3.getValue();
								}else if(next3.getName().equalsIgnoreCase(WIP_DATA_UOM_NOTES)) {
									wipDataItem.WIP_DATA_UOM_NOTES = next3.getValue();
								}
							}
						}
					}
				} else if (next2.getName().equals(WIP_DATA_UPPER_LIMIT)) {
					wipDataItem.WIP_DATA_UPPER_LIMIT = next2.getValue();
				} else if (next2.getName().equals(WIP_DATA_VALID_VALUES)) {
					// Each ListParam3 item value is appended in order. A second
					// WIPData_ValidValues entry would add to the same list rather than replace it.
					ListParam3 listParam3 = next2.getListParam3();
					Iterator<ListParamItem3> listParamItem3s = listParam3.getListParamItem3s();
					while(listParamItem3s.hasNext()) {
						ListParamItem3 item3s = listParamItem3s.next();
						wipDataItem.WIP_DATA_VALID_VALUES.add(item3s.getValue());
					}
				}else if(next2.getName().equals(WIP_DATA_DEFAULT_VALUE)){
					wipDataItem.WIP_DATA_DEFAULT_VALUE = next2.getValue();
				}
				
			}
			
			list.add(wipDataItem);
		}
		
		return list;
	}

	public String getDummyLotId() {
		return this.getParamValue(DUMMY_LOT_ID);
	}
	
	/**
	 * CEQ_NAME comes from the outer item's own value. The other fields come from its inner entries
	 * and stay "" when those entries are missing.
	 */
	public class ChildEquipment {
		public String CEQ_NAME = "";
		public String CEQ_LOGICAL_ID = "";
		public String CEQ_THRUPUT_REQUIREMENT = "";
		public String CEQ_DUMMY_LOT_ID = "";
	}
	
	/**
	 * Reads the list through getListParam and does not check for null, unlike getLotList. An
	 * absent ChildEquipmentItems list therefore fails at getListParamItems if getListParam returns
	 * null.
	 */
	public List<ChildEquipment> getChildEquipmentList() {
		List<ChildEquipment> childEquipments = new ArrayList<W02CompleteOutLotRequest.ChildEquipment>();
		
		ListParam childEqItems = this.getListParam(CHILD_EQUIPMENT_ITEMS);
		
		Iterator<ListParamItem> items = childEqItems.getListParamItems();
		
		while(items.hasNext()) {
			ListParamItem item = items.next();
			Iterator<InnerListParamItem> innerItems = item.getInnerListParam().getInnerListParamItems();
			
			ChildEquipment ceq = new ChildEquipment();
			ceq.CEQ_NAME = item.getValue();
			// Adding the object before its inner loop runs still works, because the list holds the
			// same reference that the loop goes on filling.
			childEquipments.add(ceq);
			
			while(innerItems.hasNext()) {
				InnerListParamItem innerItem = innerItems.next();
				if(innerItem.getName().equals(CEQ_LOGICAL_ID)) {
					ceq.CEQ_LOGICAL_ID = innerItem.getValue();
				}else if(innerItem.getName().equals(CEQ_THRUPUT_REQUIREMENT)) {
					ceq.CEQ_THRUPUT_REQUIREMENT = innerItem.getValue();
				}else if(innerItem.getName().equals(CEQ_DUMMY_LOT_ID)) {
					ceq.CEQ_DUMMY_LOT_ID = innerItem.getValue();
				}
			}
		}
		
		return childEquipments;
	}

	/**
	 * Returns an empty list when LotList is absent. Otherwise every LotID inner entry is appended
	 * in message order, so an item with no LotID adds nothing and one with two LotIDs adds two.
	 */
	public List<String> getLotList() {
		List<String> lotListData = new ArrayList<String>();
		ListParam lotList = this.getListParam(LOT_LIST);
		if(lotList != null) {
			Iterator<ListParamItem> items = lotList.getListParamItems();
			while(items.hasNext()) {
				ListParamItem item = items.next();
				Iterator<InnerListParamItem> innerItems = item.getInnerListParam().getInnerListParamItems();
				while(innerItems.hasNext()) {
					InnerListParamItem innerItem = innerItems.next();
					if(innerItem.getName().equals(LOT_ID)) {
						lotListData.add(innerItem.getValue());
					}
				}
			}
			return lotListData;
		}else {
			return lotListData;
		}
	}

	/**
	 * Returns the raw item under TotalSelectedWaferQty cast to String, rather than reading it
	 * through getParamValue like the other quantities. A non-string item would throw
	 * ClassCastException.
	 */
	public String getWaferQty() {
		return (String) this.getItemValue(WAFER_QTY);
	}

}

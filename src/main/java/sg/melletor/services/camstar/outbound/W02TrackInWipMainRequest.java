/*
 * Wraps an outbound request that the constructor parses from XML through the inherited
 * parseRequest, so each getter reads data that exists only after construction. Scalar getters look
 * up named request items and cast them to String, and getResourceName reads the request info
 * directly. getLotList walks the nested "LotList" structure.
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
import sg.mes.outbound.OutboundRequest.InputData.OutboundRequestInfo.RequestParams.RequestParamsItem;
import sg.mes.outbound.OutboundRequest.InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem;
import sg.mes.outbound.OutboundRequest.InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem.InnerListParam.InnerListParamItem;

public class W02TrackInWipMainRequest extends OutboundRequest<CamstarInboundResponse> {

	private static final String TOTAL_SELECTED_WAFER_QTY = "TotalSelectedWaferQty";
	private static final String EQUIPMENT_LOT_COUNT = "EquipmentLotCount";
	private static final String LOT_LIST = "LotList";
	private static final String LOT_ID = "LotID";

	public W02TrackInWipMainRequest(String xml) throws SAXException, IOException, ParserConfigurationException {
		parseRequest(xml);
	}
	
	/**
	 * The cast assumes the item was stored as a String; any other type throws ClassCastException
	 * here.
	 */
	public String getTotalSelectedWaferQty() {
		return (String) getItemValue(TOTAL_SELECTED_WAFER_QTY);
	}
	
	public String getEquipmentLotCount() {
		return (String) getItemValue(EQUIPMENT_LOT_COUNT);
	}
	
	public String getResourceName() {
		return getInputData().getOutboundRequestInfo().getResourceName();
	}
	
	/**
	 * Scans every inner item of every list item and keeps the values whose name equals "LotID",
	 * case-sensitively, in iteration order. For example, two list items holding {LotID=A, Qty=5}
	 * and {LotID=B} give [A, B]. A list with no LotID entries gives an empty list, not null.
	 */
	public List<String> getLotList() {
		List<String> lotListData = new ArrayList<String>();
		
		RequestParamsItem.ListParam lotList = getListParam(LOT_LIST);
		
		Iterator<ListParamItem> items = lotList.getListParamItems();
		
		while(items.hasNext()){
			
			ListParamItem item = items.next();
			Iterator<InnerListParamItem> innerItems = item.getInnerListParam().getInnerListParamItems();
			
			while(innerItems.hasNext()){
				InnerListParamItem innerItem = innerItems.next();
				if (innerItem.getName().equals(LOT_ID)) {
					lotListData.add(innerItem.getValue());
				}
			}
			
		}
		
		return lotListData;
	}

}

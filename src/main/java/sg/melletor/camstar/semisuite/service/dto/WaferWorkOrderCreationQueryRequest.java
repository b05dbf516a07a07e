/*
 * Builds the online query request that looks up wafer work orders: the no-argument constructor
 * names the "WaferWorkOrderCreation" query setup, and the one-argument constructor adds the four
 * parameters that the query is given.
 */
package sg.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.semisuite.service.dto.OnlineQueryRequestDto;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WaferWorkOrderCreationQueryRequest extends OnlineQueryRequestDto<WaferWorkOrderCreationQueryResponse>{
	
	private static final String WAFER_WORKORDER_CREATION = "WaferWorkOrderCreation";
	
	public WaferWorkOrderCreationQueryRequest(){
		super();
		OnlineQueryRequestDto.InputData inputData = getInputData();
		inputData.setOnlineQuerySetup(WAFER_WORKORDER_CREATION);
	}
	
	/**
	 * this() must run first, so that the query setup name is set before any parameter is added.
	 */
	public WaferWorkOrderCreationQueryRequest(String workOrderNo){
		this();
		addQueryParameter(workOrderNo);
	}
	
	/**
	 * Each call appends a new parameter item, so adding the same name twice gives two items.
	 */
	public void addQueryParameter(String name, String value){
		OnlineQueryRequestDto.InputData inputData = getInputData();
		OnlineQueryRequestDto.InputData.Parameters parameters = inputData.getParameters();

		OnlineQueryRequestDto.InputData.Parameters.ParametersItem item = parameters.addParametersItem();
		item.setName(name);
		item.setDefaultValue(value);
	}
	
	public void addQueryParameter(String workOrderNo) {
		
		SimpleDateFormat sdf =new SimpleDateFormat("yyyy/MM/dd");//设置日期格式
		
		// get end Date
		Date endDate = new Date();
		
		// get start Date: one year before end Date
		Calendar cal = Calendar.getInstance();
		
		// Moves the calendar back one year from now, so the query window covers the past year up
		// to today.
		cal.add(Calendar.YEAR, -1);
		Date startDate = cal.getTime();
		
		addQueryParameter("StartDate",sdf.format(startDate));
		addQueryParameter("EndDate",sdf.format(endDate));
		addQueryParameter("ProductLine","%");
		addQueryParameter("WorkOrderNo",workOrderNo);
	}
}

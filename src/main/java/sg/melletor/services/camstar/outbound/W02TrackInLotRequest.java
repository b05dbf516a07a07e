/*
 * Wraps one parsed inbound XML track-in request and exposes its parameters as strings and as lists
 * of small holder objects. The constructor parses the XML once through the inherited parseRequest.
 * After that, each getter reads the parsed tree again on every call; nothing is cached. Scalar
 * values come either from getItemValue, which scans the top-level parameters ignoring case, or
 * from the inherited getParamValue. List getters take a LISTPARAM item and walk up to four nesting
 * levels, copying tagged values into the inner holder classes. Those classes are non-static, so
 * their instances are created through a request object.
 */
package sg.melletor.services.camstar.outbound;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsSerializeable;
import de.melletor.services.camstar.inbound.CamstarInboundResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import sg.mes.outbound.OutboundRequest;
import sg.mes.outbound.OutboundRequest.InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem.InnerListParam.InnerListParamItem;

/**
 * Declares no instance fields, only name constants, so all request data is reached through
 * getInputData on the parsed tree.
 */
public class W02TrackInLotRequest extends OutboundRequest<CamstarInboundResponse> {

    /**
     * Names of top-level request parameters; getItemValue matches them ignoring case, and the
     * getters built on the inherited getParamValue pass the same names.
     */
    private static final String PRODUCT = "Product";
    private static final String PRODUCT_FAMILY = "ProductFamily";
    private static final String MODEL_NUMBER = "ModelNumber";
    
    private static final String MEAS_TYPE_1 = "MeasType1";
    private static final String MEAS_TYPE_2 = "MeasType2";
    private static final String MEAS_TYPE_3 = "MeasType3";
    private static final String MEAS_TYPE_4 = "MeasType4";
    
    private static final String DUMMY_LOT_ID = "EQ_DummyLot";
    private static final String PRODUCT_LINE = "ProductLine";
    private static final String QTY = "Qty";
    private static final String QTY_2 = "Qty2";
    private static final String GDPW = "GDPW";
    private static final String STEP = "Step";
    private static final String STEP_NOTES = "StepNotes";
    private static final String PROCESS_TYPE = "ProcessType";
    private static final String SHIFT_NAME = "ShiftName";
    private static final String IS_ON_HOLD = "IsOnHold";
    private static final String IS_WAFER_PROCESSING = "IsWaferProcessing";
    private static final String TRACK_IN_QTY = "TrackInQty";
    private static final String PROCESS_SPEC = "ProcessSpec";
    private static final String LAST_PROCESS_CAPABILITY = "LastProcessCapability";
    private static final String THRUPUT_REQUIREMENT = "ThruputRequirement";
    /**
     * Prefixes that select top-level parameters for getSpcDataList and getSpcHeaderList; the
     * prefix test is case-sensitive and the prefix is cut off to form the map key.
     */
    private static final String SPC_DATA_PREFIX = "SpcData_";
    private static final String SPC_HEADER_PREFIX = "SpcHeader_";
    
	/**
	 * Both recipe values are read through getItemValue and cast to String, so they must be
	 * plain-valued parameters.
	 */
	private static final String RECIPE_NAME = "Recipe_Name";
	private static final String RECIPE_REVISION = "Recipe_Revision";
	
    private static final String WORKFLOW = "Workflow";
    private static final String OWNER = "Owner";
    private static final String WORKFLOW_STEPS = "WorkflowSteps";
    private static final String WORKFLOW_NOTES = "WorkflowNotes";
    
    private static final String EQUIPMENT_LOT_COUNT = "EquipmentLotCount";
    private static final String TSC_EPI_THICKNESS = "tscEpiThickness";
    private static final String TSC_LAST_PROCESS_EQP = "tscLastProcessEqp";
    
    /**
     * RecipeParamItems names the list parameter; the RecipeParam_ names tag items in the inner
     * list of each entry and are matched exactly by getRecipeParamList.
     */
    private static final String RECIPE_PARAM_ITEMS = "RecipeParamItems";
    private static final String RECIPE_PARAM_NAME = "RecipeParam_ParamName";
    private static final String RECIPE_PARAM_VALUE = "RecipeParam_ParamValue";
    private static final String RECIPE_PARAM_FIELD_TYPE = "RecipeParam_FieldType";
    private static final String RECIPE_PARAM_MIN_VALUE = "RecipeParam_MinDataValue";
    private static final String RECIPE_PARAM_MAX_VALUE = "RecipeParam_MaxDataValue";
    private static final String RECIPE_PARAM_VALID_VALUES = "RecipeParam_ValidValues";
	
    /**
     * SubRecipeItems names the list; the SubRecipe_ names tag inner items, and the SubRecipeParam_
     * names tag the deeper items found under SubRecipe_ParamItems.
     */
    private static final String SUB_RECIPE_ITEMS = "SubRecipeItems";
    private static final String SUB_RECIPE_NAME = "SubRecipe_Name";
    private static final String SUB_RECIPE_REVISION = "SubRecipe_Revision";
    private static final String SUB_RECIPE_EQUIPMENT_ID = "SubRecipe_EquipmentLogicalID";
    private static final String SUB_RECIPE_SEQUENCE = "SubRecipe_Sequence";
    private static final String SUB_RECIPE_PARAM_ITEMS = "SubRecipe_ParamItems";
    private static final String SUB_RECIPE_PARAM_NAME = "SubRecipeParam_ParamName";
    private static final String SUB_RECIPE_PARAM_VALUE = "SubRecipeParam_ParamValue";
    private static final String SUB_RECIPE_PARAM_FIELD_TYPE = "SubRecipeParam_FieldType";
    private static final String SUB_RECIPE_PARAM_MIN_VALUE = "SubRecipeParam_MinDataValue";
    private static final String SUB_RECIPE_PARAM_MAX_VALUE = "SubRecipeParam_MaxDataValue";
    private static final String SUB_RECIPE_PARAM_VALID_VALUES = "SubRecipeParam_ValidValues";
    
    /**
     * Tags of each TrackInWaferItems entry; the container tag is the one getLotTrackInWaferList
     * filters on.
     */
    private static final String TRACK_IN_WAFER_ITEMS = "TrackInWaferItems";
    private static final String TRACK_IN_WAFER_SCRIBE_NUMBER = "TrackInWafer_ScribeNumber";
    private static final String TRACK_IN_WAFER_NUMBER = "TrackInWafer_Number";
    private static final String TRACK_IN_WAFER_SEQUENCE = "TrackInWafer_Sequence";
    private static final String TRACK_IN_WAFER_NDPW = "TrackInWafer_NDPW";
    private static final String TRACK_IN_WAFER_GOOD_QTY = "TrackInWafer_GoodQty";
    private static final String TRACK_IN_WAFER_CONTAINER = "TrackInWafer_Container";
    
    /**
     * Tags of each EQMaterialItems entry, compared with equals in getEqMaterialList, so case must
     * match.
     */
    private static final String EQ_MATERIAL_ITEMS = "EQMaterialItems";
    private static final String EQ_MATERIAL_LOT = "EQMaterial_MaterialLot";
    private static final String EQ_MATERIAL_LOT_QTY = "EQMaterial_MaterialLotQty";
    private static final String EQ_MATERIAL_LOT_QTY2 = "EQMaterial_MaterialLotQty2";
    private static final String EQ_MATERIAL_PART_NAME = "EQMaterial_MaterialPartName";
    private static final String EQ_MATERIAL_CONSUME_FACTOR = "EQMaterial_ConsumeFactor";
    private static final String EQ_MATERIAL_CCONSUME_TYPE = "EQMaterial_ConsumeType";
    
    /**
     * Each ProcessSpecItems entry pairs a PS_Step with a PS_Capability, and getProcessCapability
     * matches that step against the top-level Step value.
     */
    private static final String PROCESS_SPEC_ITEMS = "ProcessSpecItems";
    private static final String PROCESS_SPEC_STEP = "PS_Step";
    private static final String PROCESS_SPEC_CAPABILITY = "PS_Capability";
    
    /**
     * Tags of top-level PMItems entries; PMs nested under child equipment use the CEQ_PM_ and CEM_
     * names instead, though both fill the same PM fields.
     */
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
    private static final String PM_NEXT_DATE_DUE = "PM_NextDateDue";
    private static final String PM_TOLERANCE_PERIOD = "PM_TolerancePeriod";
    private static final String PM_WARNING_PERIOD = "PM_WarningPeriod";
    private static final String PM_CENDDATE = "PM_CEndDate";
    private static final String PM_MRFIRSTDATE = "PM_MRFirstDate";
    private static final String PM_FIRSTDATE = "PM_FirstDate";
    private static final String PM_TPATYADJ2 = "PM_TpQtyAdj2";

    //ChildEquipment
    public static final String CHILD_EQUIPMENT_ITEMS = "ChildEquipmentItems";
    /**
     * Tags for child equipment entries and their nested PM entries, all compared with equals, so
     * each must match exactly, case included.
     */
    public static final String CEQ_ID = "CEQ_ID";
    public static final String CEQ_THRUPUT_REQUIREMENT = "CEQ_ThruputRequirement";
    public static final String CEQ_DUMMY_LOT_ID = "CEQ_DummyLot";
    public static final String CEQ_PMItems = "CEQ_PMItems";
    public static final String CEQ_PM_Name = "CEQ_PM_Name";
    public static final String CEQ_PM_Thruput = "CEQ_PM_Thruput";
    public static final String CEQ_PM_Thruput2 = "CEQ_PM_Thruput2";
    public static final String CEQ_PM_Qty = "CEQ_PM_Qty";
    public static final String CEQ_PM_Qty2 = "CEQ_PM_Qty2";
    public static final String CEQ_PM_Warning = "CEQ_PM_Warning";
    public static final String CEQ_PM_Warning2 = "CEQ_PM_Warning2";
    public static final String CEQ_PM_Tolerance = "CEQ_PM_Tolerance";
    public static final String CEQ_PM_Tolerance2 = "CEQ_PM_Tolerance2";
    public static final String CEQ_PM_TolerancePeriod = "CEQ_PM_TolerancePeriod";
    public static final String CEQ_PM_NextDue = "CEQ_PM_NextDue";
    public static final String CEQ_PM_WarningPeriod = "CEQ_PM_WarningPeriod";
    public static final String CEM_CENDDATE = "CEM_CEndDate";
    public static final String CEM_MRFIRSTDATE = "CEM_MRFirstDate";
    public static final String CEM_FIRSTDATE = "CEM_FirstDate";
    public static final String CEM_TPATYADJ2 = "CeM_TpQtyAdj2";
    
    /**
     * Read as a plain string through getItemValue in getWipDataSetupName.
     */
    private static final String WIP_DATA_SETUP_NAME = "WipDataSetupName";
    
    /**
     * WIPDataItems holds data definitions and WIPDataValueItems holds values keyed by data name;
     * the WIPData_ names tag definition items and are matched exactly.
     */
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
    /**
     * These three are matched ignoring case inside WIPDataValueItems entries, while the WD_ tags
     * are read from the definition entry and give its unit and notes.
     */
    private static final String WIP_DATA_VALUE = "WIPDataValue";
    private static final String WIP_DATA_UOM = "WIPDataUom";
    private static final String WIP_DATA_UOM_NOTES = "WIPDataUomNotes";
    private static final String WD_UOM_NOTES = "WD_UomNotes";
    private static final String WD_UOM = "WD_Uom";
    
    /**
     * Read as plain strings through getItemValue by the tsc getters near the end of the class.
     */
    private static final String TSC_DRIVE_IN_RECIPE = "tscDriveInRecipe";
    private static final String TSC_PRE_D_RECIPE = "tscPreDRecipe";
    private static final String TSC_RESISTANCE = "tscResistance";
    private static final String TSC_IS_REQUIRED_RANGE_CHECK = "tscIsRequiredRangeCheck";
    
    private static final String YIELD_FAILURE_LIMIT = "YldFailureLimit";
    
    private static final String WAFER_QTY = "WaferQty";
        
        
        /**
         * Parses eagerly, so malformed XML fails here with one of the declared exceptions and the
         * caller never receives a request object; super() must run first, as the language
         * requires.
         */
        public W02TrackInLotRequest(String xml) throws SAXException, IOException, ParserConfigurationException{
              super();
              parseRequest(xml);

        }
        
        /**
         * Read directly from the request info object rather than by scanning the parameter items
         * that getItemValue walks.
         */
        public String getContainerName() {
              return getInputData().getOutboundRequestInfo().getContainerName();
        }
        
        /**
         * Also used by getPMList as the equipment of every top-level PM.
         */
        public String getResourceName() {
              return getInputData().getOutboundRequestInfo().getResourceName();
        }
        
        /**
         * Goes through the inherited getParamValue, not through getItemValue below.
         */
        public String getLastProcessCapability()
        {
        	return getParamValue(LAST_PROCESS_CAPABILITY);
        }
        
        public String getYieldFailureLimit()
        {
        	return getParamValue(YIELD_FAILURE_LIMIT);
        }
        
        //getWaferQty
        public String getWaferQty()
        {
        	return getParamValue(WAFER_QTY);
        }
        
        /**
         * Finds the capability recorded for the lot's current step. Each ProcessSpecItems entry is
         * rebuilt into a ProcessSpecItem from its PS_Step and PS_Capability tags. The first entry
         * whose step equals the top-level Step value wins. With no match, or an empty list, the
         * result is empty text. Example: Step is ETCH and the entries are (DEP, C1) and (ETCH,
         * C2), so the first entry is passed over and C2 is returned.
         */
        public String getProcessCapability()
        {
        	String step = getParamValue(STEP);
        	// Uses the inherited getListParam accessor, unlike the getItemValue cast used by the
        	// other list getters.
        	Iterator<InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem> items = getListParam(PROCESS_SPEC_ITEMS).getListParamItems();
        	while(items.hasNext())
        	{
        		InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem item =items.next();
        		//walk the inner list of each process spec item
        		Iterator<InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem.InnerListParam.InnerListParamItem> innerItems = item.getInnerListParam().getInnerListParamItems();
        		// A fresh holder for each entry keeps one entry's step or capability from carrying
        		// over into the next.
        		ProcessSpecItem specItem = new ProcessSpecItem();
        		while(innerItems.hasNext())
                 {
                       InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem.InnerListParam.InnerListParamItem innerItem =  innerItems.next();

                       if (innerItem.getName().equals(PROCESS_SPEC_STEP))
                       {
                    	   specItem.setStep(innerItem.getValue());
                       }
                       else if (innerItem.getName().equals(PROCESS_SPEC_CAPABILITY))
                       {
                    	   specItem.setCapability(innerItem.getValue());
                       }                      

                 }
        		// Compared case-sensitively with String.equals; an entry that repeats a tag keeps
        		// the last value it saw.
        		if ( specItem.getStep().equals(step))
        			return specItem.getCapability();
        	}        	
        	return "";
        }
        
        /**
         * Goes through the inherited getParamValue with the EQ_DummyLot name.
         */
        public String getDummyLotId()
        {
        	return getParamValue(DUMMY_LOT_ID);
        }
        
        /**
         * Plain holder for one child equipment entry. Its fields share names with the outer tag
         * constants but hold values; inside this class those names refer to the fields, while
         * getChildEquipmentList still sees the outer constants when matching tags.
         */
        public class ChildEquipment{
        	
        	/**
        	 * Set from the list entry's own value; it is also copied into PM_EQUIPMENT of each PM
        	 * under this child.
        	 */
        	public String CHILD_EQUIPMENT_ID = "";	
        	/**
        	 * Set from the CEQ_ID inner tag, which is separate from the entry value above.
        	 */
        	public String CHILD_EQUIPMENT_LOGICAL_ID = ""; 
        	public String CEQ_THRUPUT_REQUIREMENT = ""; 
        	public String CEQ_DUMMY_LOT_ID = ""; 
        	/**
        	 * Grows by one PM per item under the CEQ_PMItems tag, in document order.
        	 */
        	public List<PM> PM_LIST = new ArrayList<PM>();
        }
        
        /**
         * Builds one ChildEquipment per ChildEquipmentItems entry, in list order. Scalar tags fill
         * the holder directly. The CEQ_PMItems tag opens a deeper list whose items each carry a
         * further list of PM tags, and each such item becomes one PM. Tags not listed are ignored,
         * and a tag seen twice keeps its last value. An entry with no recognised tags still yields
         * a ChildEquipment whose fields are empty text.
         */
        public List<ChildEquipment> getChildEquipmentList()
        {
        	List<ChildEquipment> childEquipments = new ArrayList<ChildEquipment>();
        	InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam childEqItems = getListParam(CHILD_EQUIPMENT_ITEMS);
        	Iterator<InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem> items = childEqItems.getListParamItems();
        	
            while(items.hasNext()){
        		InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem item =items.next();
        		Iterator<InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem.InnerListParam.InnerListParamItem> innerItems = item.getInnerListParam().getInnerListParamItems();
        		
        		ChildEquipment ceq = new ChildEquipment();
        		ceq.CHILD_EQUIPMENT_ID = item.getValue();
        		// Adding before the inner loop is harmless: the list keeps the reference, so the
        		// field writes below still show through.
        		childEquipments.add(ceq);
                
        		while(innerItems.hasNext())
                 {
                       InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem.InnerListParam.InnerListParamItem innerItem =  innerItems.next();
                       // Fetched for every inner item but only used in the CEQ_PMItems branch.
                       InnerListParamItem.ListParam3 listParam3 = innerItem.getListParam3();

                       if (innerItem.getName().equals(CEQ_ID))
                       {
                    	   ceq.CHILD_EQUIPMENT_LOGICAL_ID =  innerItem.getValue();
                       }else if (innerItem.getName().equals(CEQ_THRUPUT_REQUIREMENT))
                       {
                    	   ceq.CEQ_THRUPUT_REQUIREMENT =  innerItem.getValue();
                       }else if (innerItem.getName().equals(CEQ_DUMMY_LOT_ID))
                       {
                    	   ceq.CEQ_DUMMY_LOT_ID =  innerItem.getValue();
                       }else if (innerItem.getName().equals(CEQ_PMItems))
                       {
                    	   Iterator<InnerListParamItem.ListParam3.ListParamItem3> listParamItem3s = listParam3.getListParamItem3s();
                           while(listParamItem3s.hasNext())
                           {      
                                 InnerListParamItem.ListParam3.ListParamItem3 lparamItem3 = listParamItem3s.next();
                                 InnerListParamItem.ListParam3.ListParamItem3.ListParam2 listParam2 = lparamItem3.getListParam2();
                                 Iterator<InnerListParamItem.ListParam3.ListParamItem3.ListParam2.ListParamItem2> listParamItem2s = listParam2.getListParamItem2s();
                                 PM pmItem = new PM();
                                 // The equipment is the entry value, not the CEQ_ID logical id,
                                 // and it can be set before the tags are read because it does not
                                 // depend on them.
                                 pmItem.PM_EQUIPMENT = ceq.CHILD_EQUIPMENT_ID;
                                 while(listParamItem2s.hasNext())
                                 {
                                       InnerListParamItem.ListParam3.ListParamItem3.ListParam2.ListParamItem2 item2 =  listParamItem2s.next();

                                       // Child PM tags use the CEQ_PM_ and CEM_ names, not the PM_
                                       // names read by getPMList.
                                       if (item2.getName().equals(CEQ_PM_Name))
                                       {
                                    	   pmItem.PM_NAME = item2.getValue();	                                             
                                       } 
                                       else if(item2.getName().equals(CEQ_PM_NextDue))
	                                    {
                                    	   pmItem.PM_NEXT_DATE_DUE = item2.getValue();
	                                       
	                                    }else if(item2.getName().equals(CEQ_PM_Qty))
	                                    {
	                                    	pmItem.PM_QTY = item2.getValue();
	                                    }else if(item2.getName().equals(CEQ_PM_Qty2))
	                                    {
	                                    	pmItem.PM_QTY2 = item2.getValue();
	                                    }
	                                    else if(item2.getName().equals(CEQ_PM_Thruput))
	                                    {
	                                    	pmItem.PM_THRUPUT_QTY = item2.getValue();
	                                    }
	                                    else if(item2.getName().equals(CEQ_PM_Thruput2))
	                                    {
	                                    	pmItem.PM_THRUPUT_QTY2 = item2.getValue();
	                                    }
	                                    else if(item2.getName().equals(CEQ_PM_Tolerance))
	                                    {
	                                    	pmItem.PM_TOLERANCE_QTY = item2.getValue();
	                                    }
	                                    else if(item2.getName().equals(CEQ_PM_Tolerance2))
	                                    {
	                                    	pmItem.PM_TOLERANCE_QTY2 = item2.getValue();
	                                    }
	                                    else if(item2.getName().equals(CEQ_PM_TolerancePeriod))
	                                    {
	                                    	pmItem.PM_TOLERANCE_PERIOD = item2.getValue();
	                                    }
	                                    else if(item2.getName().equals(CEQ_PM_Warning))
	                                    {
	                                    	pmItem.PM_WARNING_QTY = item2.getValue();
	                                    }
	                                    else if(item2.getName().equals(CEQ_PM_Warning2))
	                                    {
	                                    	pmItem.PM_WARNING_QTY2 = item2.getValue();
	                                    }
	                                    else if(item2.getName().equals(CEQ_PM_WarningPeriod))
	                                    {
	                                    	pmItem.PM_WARNING_PERIOD = item2.getValue();
	                                    }else if(item2.getName().equals(CEM_CENDDATE))
	                                    {
	                                    	pmItem.PM_CENDDATE = item2.getValue();
	                                    }else if(item2.getName().equals(CEM_MRFIRSTDATE))
	                                    {
	                                    	pmItem.PM_MRFIRSTDATE = item2.getValue();
	                                    }else if(item2.getName().equals(CEM_FIRSTDATE))
	                                    {
	                                    	pmItem.PM_FIRSTDATE = item2.getValue();
	                                    }
	                                    else if(item2.getName().equals(CEM_TPATYADJ2))
	                                    {
	                                    	pmItem.PM_TPQTYADJ2 = item2.getValue();
	                                    }
                                 }
                                 // Added once all its tags are read; an item with no recognised
                                 // tags still gives a PM whose fields are empty text.
                                 ceq.PM_LIST.add(pmItem);
                           }
                       }             
                 }
        	}	
        	return childEquipments;
        }
        
        /**
         * Same lookup and result as getLastProcessCapability.
         */
        public String getEquipmentLastProcessCapabiltiy()
        {
        	return getParamValue(LAST_PROCESS_CAPABILITY);
        }
        
        /**
         * Goes through the inherited getParamValue, as do the next two getters.
         */
        public String getProcessType()
        {
        	return getParamValue(PROCESS_TYPE);        	
        }
        
        public String getProcessSpec()
        {
        	return getParamValue(PROCESS_SPEC);
        }
        
        public String getThruputRequirement()
        {
        	return getParamValue(THRUPUT_REQUIREMENT);
        }
        
        /**
         * Step and capability pair used as scratch inside getProcessCapability; both fields start
         * as null rather than empty text.
         */
        public class ProcessSpecItem
        {
        	private String _step;
        	private String _capability;
        	
			public String getStep()
			{
				return _step;
			}
			public void setStep(String step)
			{
				_step = step;
			}
			public String getCapability()
			{
				return _capability;
			}
			public void setCapability(String capability)
			{
				_capability = capability;
			}       	
        	
        }
        
        
        
        
        /**
         * Collects every top-level parameter whose name starts with SpcData_, keyed by the rest of
         * the name. Example: SpcData_Thickness with value 1.2 becomes the entry Thickness mapped
         * to 1.2. The prefix test is case-sensitive. Two names with the same remainder leave the
         * later value in the map. The stored value is always the item's plain value, whatever its
         * data type.
         */
        public HashMap<String, String> getSpcDataList(){
              HashMap<String, String> spcDataList = new HashMap<String, String>();
              Iterator<InputData.OutboundRequestInfo.RequestParams.RequestParamsItem> items = getInputData().getOutboundRequestInfo().getRequestParams().getRequestParamsItems();
              while (items.hasNext()) {
            	  InputData.OutboundRequestInfo.RequestParams.RequestParamsItem item = items.next();
                    if (item.getName().startsWith(SPC_DATA_PREFIX)) {
                          // Cutting the prefix by length means a parameter named exactly SpcData_
                          // maps under the empty-string key.
                          spcDataList.put(item.getName().substring(SPC_DATA_PREFIX.length()), item.getValue());
                    }
              }
              return spcDataList;
        }
        
        /**
         * Same scan as getSpcDataList with the SpcHeader_ prefix; no name can start with both
         * prefixes, so a parameter lands in at most one of the two maps.
         */
        public HashMap<String, String> getSpcHeaderList(){
              HashMap<String, String> spcDataList = new HashMap<String, String>();
              Iterator<InputData.OutboundRequestInfo.RequestParams.RequestParamsItem> items = getInputData().getOutboundRequestInfo().getRequestParams().getRequestParamsItems();
              while (items.hasNext()) {
            	  InputData.OutboundRequestInfo.RequestParams.RequestParamsItem item = items.next();
                    if (item.getName().startsWith(SPC_HEADER_PREFIX)) {
                          spcDataList.put(item.getName().substring(SPC_HEADER_PREFIX.length()), item.getValue());
                    }
              }
              return spcDataList;        
        }
        
        /**
         * Central lookup behind most getters. It walks the top-level parameters in document order
         * and returns on the first name match, ignoring case, so a later duplicate is never
         * reached. The item's data type chooses the result: LISTPARAM, LISTVALUE and LISTOBJECT
         * give their list objects, and anything else gives the plain string value. No match gives
         * empty text rather than null.
         */
        @Override
        public Object getItemValue(String itemName) {
        	InputData.OutboundRequestInfo.RequestParams requestParams =  getInputData().getOutboundRequestInfo().getRequestParams();
        	Iterator<InputData.OutboundRequestInfo.RequestParams.RequestParamsItem> requestParamsItems =  requestParams.getRequestParamsItems();
        	
        	while (requestParamsItems.hasNext()) {
        		InputData.OutboundRequestInfo.RequestParams.RequestParamsItem item = requestParamsItems.next();
        		if (item.getName().equalsIgnoreCase(itemName) ) {
        			
        			// Data type strings are compared case-sensitively, so a type written in
        			// another case falls through to the plain value branch.
        			if (item.getDataType().equals("LISTPARAM")) {
        				return item.getListParam();
        			}
        			else if (item.getDataType().equals("LISTVALUE")) {
        				return item.getListValue();
        				
        			}
        			else if (item.getDataType().equals("LISTOBJECT")) {
        				return item.getListObject();
        				
        			}else{
        				return item.getValue();
        			}
        		}
        	}
    		// Empty text lets String getters return it as is, but a getter that casts the result
    		// to ListParam needs the item to exist.
    		return "";
			
		}
        
        
        /**
         * Turns each RecipeParamItems entry into a RecipeParam, keeping list order. Unknown tags
         * are skipped. A repeated scalar tag keeps its last value, while each
         * RecipeParam_ValidValues tag appends the values of its deeper items, so valid values from
         * repeated tags accumulate.
         */
        public List<RecipeParam> getRecipeParamList(){
        	 List<RecipeParam> list = new ArrayList<RecipeParam>();
        	 
             //get the list param
        	 InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam itemValue = (InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam)getItemValue(RECIPE_PARAM_ITEMS);
             // The cast above needs RecipeParamItems to exist with type LISTPARAM, since a missing
             // name comes back as empty text.
             Iterator<InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem> listParamItems =itemValue.getListParamItems();
             
             //loop it 
             while(listParamItems.hasNext())
             {
            	 
            	 // Created before the tags are read; an entry with no recognised tags still adds a
            	 // RecipeParam whose scalar fields are null.
            	 RecipeParam param = new RecipeParam();
            	 InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem listItem=listParamItems.next();
                 //for each of the list item, get the inner list param
                 //get the value for each item
            	 Iterator<InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem.InnerListParam.InnerListParamItem> innerListParamItems= listItem.getInnerListParam().getInnerListParamItems();
            	 
            	 //loop it 
            	 while(innerListParamItems.hasNext())
                 {
            		 InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem.InnerListParam.InnerListParamItem innerItem = innerListParamItems.next();
                     if (innerItem.getName().equals(RECIPE_PARAM_NAME))
                     {
                    	 param.setParamName(innerItem.getValue());
                     } else if (innerItem.getName().equals(RECIPE_PARAM_VALUE))
                     {
                    	 param.setParamValue(innerItem.getValue());
                     } else if (innerItem.getName().equals(RECIPE_PARAM_FIELD_TYPE))
                     {
                    	 param.setFieldType(innerItem.getValue());
                     } else if (innerItem.getName().equals(RECIPE_PARAM_MIN_VALUE))
                     {
                    	 param.setMinDataValue(innerItem.getValue());
                     } else if (innerItem.getName().equals(RECIPE_PARAM_MAX_VALUE))
                     {
                    	 param.setMaxDataValue(innerItem.getValue());      
                     } else if (innerItem.getName().equals(RECIPE_PARAM_VALID_VALUES))
	                {
	                	  InnerListParamItem.ListParam3 lparam3 = innerItem.getListParam3();
	                      Iterator<InnerListParamItem.ListParam3.ListParamItem3>  item3s = lparam3.getListParamItem3s();
	                                   
	                      while(item3s.hasNext())
	                      {      
	                    	  InnerListParamItem.ListParam3.ListParamItem3 item3 = item3s.next();
	                    	  // Each deeper item's own value becomes one valid value, in document
	                    	  // order.
	                    	  param.addValidValue(item3.getValue());                                 
	                      }
	            }
                     
            	 }
            	 
            	 
            	 list.add(param );
             }
        	 return list;
        	
        }
        
        
        /**
         * Builds one SubRecipe per SubRecipeItems entry. Scalar tags fill name, revision, logical
         * id and sequence. Under SubRecipe_ParamItems, each deeper item becomes one SubRecipeParam
         * whose tags sit in a further nested list. Valid values are gathered by walking the raw
         * node tree rather than through the typed accessors.
         */
        public List<SubRecipe> getSubRecipeList(){
       	 List<SubRecipe> list = new ArrayList<SubRecipe>();
       	 
            //get the list param
       	 InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam itemValue = (InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam)getItemValue(SUB_RECIPE_ITEMS);
            // As in the other list getters, the cast needs SubRecipeItems to exist with type
            // LISTPARAM.
            Iterator<InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem> listParamItems =itemValue.getListParamItems();
            
            //loop it 
            while(listParamItems.hasNext())
            {
           	 
                InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem listItem=listParamItems.next();
                //for each of the list item, get the inner list param
                //get the value for each item
           	 Iterator<InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem.InnerListParam.InnerListParamItem> innerListParamItems= listItem.getInnerListParam().getInnerListParamItems();
            	 SubRecipe subRecipe = new SubRecipe();
           	 //loop it 
           	 while(innerListParamItems.hasNext())
                {
           		 InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem.InnerListParam.InnerListParamItem innerItem = innerListParamItems.next();
                    // Read once, before the tag is known, and used by the four scalar branches.
                    String value = innerItem.getValue();

                    if (innerItem.getName().equals(SUB_RECIPE_NAME))
                    {
                    	subRecipe.setName(value);
                       
                    } else if (innerItem.getName().equals(SUB_RECIPE_REVISION))
                    {
                    	subRecipe.setRevision(value);
                       
                    } else if (innerItem.getName().equals(SUB_RECIPE_EQUIPMENT_ID))
                    {
                    	subRecipe.setEquipmentLogicalId(value);
                       
                    } else if (innerItem.getName().equals(SUB_RECIPE_SEQUENCE))
                    {
                    	subRecipe.setSequence(value);
                       
                    } 
                    else if (innerItem.getName().equals(SUB_RECIPE_PARAM_ITEMS))
                    {
                    	InnerListParamItem.ListParam3 lparam3 = innerItem.getListParam3();
                        Iterator<InnerListParamItem.ListParam3.ListParamItem3> listParamItem3s = lparam3.getListParamItem3s();
                        while(listParamItem3s.hasNext())
                 	   {      
                 		       // Created and attached before the data type check, so an item whose
                 		       // type is not LISTPARAM still leaves a param with no name or value
                 		       // in the sub recipe.
                 		       SubRecipe.SubRecipeParam param = subRecipe.createNewRecipeParam();
                               InnerListParamItem.ListParam3.ListParamItem3 item = listParamItem3s.next();
		                               
                               // Only LISTPARAM items carry the nested param tags; the type string
                               // is compared case-sensitively.
                               if (item.getDataType().equals("LISTPARAM")) {
		                                   InnerListParamItem.ListParam3.ListParamItem3.ListParam2 listParam2 = item.getListParam2(); 
		                                   Iterator<InnerListParamItem.ListParam3.ListParamItem3.ListParam2.ListParamItem2> ListParamItem2s = listParam2.getListParamItem2s();
		                                   
		                                   while (ListParamItem2s.hasNext()){
			                                      InnerListParamItem.ListParam3.ListParamItem3.ListParam2.ListParamItem2 item2 = ListParamItem2s.next();
			                                      
			                                      if (item2.getName().equals(SUB_RECIPE_PARAM_NAME))
			                                      {
			                                         param.setParamName(item2.getValue());
			                                         
			                                      }else if (item2.getName().equals(SUB_RECIPE_PARAM_VALUE))
			                                      {
			                                      	 param.setParamValue(item2.getValue());
			                                         
			                                      }else if (item2.getName().equals(SUB_RECIPE_PARAM_MAX_VALUE))
			                                      {
			                                      	 param.setMaxValue(item2.getValue());
			                                         
			                                      }else if (item2.getName().equals(SUB_RECIPE_PARAM_MIN_VALUE))
			                                      {
			                                      	 param.setMinValue(item2.getValue());
			                                         
			                                      }else if (item2.getName().equals(SUB_RECIPE_PARAM_FIELD_TYPE))
			                                      {
			                                      	 param.setFieldType(item2.getValue());
			                                         
			                                      }else if (item2.getName().equals(SUB_RECIPE_PARAM_VALID_VALUES))
			                                      {
			                                          
			                                          // Valid values sit as DataValue parameters under
			                                          // ListParam nodes of this item. Only CsNode children
			                                          // are searched and only CsParameter leaves
			                                          // contribute, so other node kinds are passed over.
			                                          // Values are appended, in order, to the list the
			                                          // param already holds.
			                                          List<CsSerializeable> nodes = item2.getNodes("ListParam");
			                                          for(CsSerializeable node : nodes){
			                                                if(node instanceof CsNode){
			                                                      List<CsSerializeable> allItems = ((CsNode)node).getListNodes("DataValue"); 
			                                                       
			                                                       // cycle the leafes
			                                                       for(CsSerializeable childNode : allItems){
			                                                               if (childNode instanceof CsParameter){
			                                                                    String value2 = ((CsParameter)childNode).getValue();
			                                                                     param.getValidValues().add(value2);
			                                                               }
			                                                       }
			                                             }
			                                          }
			                                        
			                                      }
			                                      
		                                   }
                               }     
                        }
                    }
                    
                    
                    
           	 }
           	 
           	 
           	 // Added after its tags are read, in the same order as the source list.
           	 list.add(subRecipe );
            }
       	 return list;
       	
       }  


	/**
	 * Keeps only the wafers whose container equals this request's container, ignoring case and
	 * keeping order. Example: with container LOT1 and wafers in lot1 and LOT2, only the first is
	 * kept. The full wafer list is rebuilt from the tree on each call.
	 */
	public List<TrackInWafer> getLotTrackInWaferList(){
		List<TrackInWafer> lotWaferList = new ArrayList<TrackInWafer>();
		List<TrackInWafer> list = getTrackInWaferList();	
		
		for(TrackInWafer wafer : list)
			if ( wafer.getWaferContainer().equalsIgnoreCase(getContainerName()))
				lotWaferList.add(wafer);
		return lotWaferList;
	}
	
	
	/**
	 * Builds one TrackInWafer per TrackInWaferItems entry, wafers of every container included.
	 * Tags an entry lacks leave the matching fields null, since TrackInWafer has no defaults.
	 */
	public List<TrackInWafer> getTrackInWaferList(){
       	 List<TrackInWafer> list = new ArrayList<TrackInWafer>();
       	 
            //get the list param
       	 InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam itemValue = (InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam)getItemValue(TRACK_IN_WAFER_ITEMS);
            // The cast above needs TrackInWaferItems to exist with type LISTPARAM.
            Iterator<InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem> listParamItems =itemValue.getListParamItems();
            
            //loop it 
            while(listParamItems.hasNext())
            {
           	 
                InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem listItem=listParamItems.next();
                //for each of the list item, get the inner list param
                //get the value for each item
           	 Iterator<InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem.InnerListParam.InnerListParamItem> innerListParamItems= listItem.getInnerListParam().getInnerListParamItems();
            	 TrackInWafer wafer = new TrackInWafer();
           	 //loop it 
           	 while(innerListParamItems.hasNext())
                {
           		 InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem.InnerListParam.InnerListParamItem innerItem = innerListParamItems.next();

                    if (innerItem.getName().equals(TRACK_IN_WAFER_SCRIBE_NUMBER))
                    {
                    	wafer.setWaferScribeNumber(innerItem.getValue());                       
                    } else if (innerItem.getName().equals(TRACK_IN_WAFER_NUMBER))
                    {
                    	wafer.setWaferNumber(innerItem.getValue());                       
                    } else if (innerItem.getName().equals(TRACK_IN_WAFER_SEQUENCE))
                    {
                    	wafer.setWaferSequence(innerItem.getValue());                       
                    } else if (innerItem.getName().equals(TRACK_IN_WAFER_NDPW))
                    {
                    	wafer.setWaferNDPW(innerItem.getValue());                       
                    } else if (innerItem.getName().equals(TRACK_IN_WAFER_GOOD_QTY))
                    {
                    	wafer.setWaferGoodQty(innerItem.getValue());                       
                    } else if (innerItem.getName().equals(TRACK_IN_WAFER_CONTAINER))
                    {
                    	wafer.setWaferContainer(innerItem.getValue());                       
                    } 
           	 }
           	 
           	 // Every entry yields a wafer, even one with no recognised tags.
           	 list.add(wafer );
            }
       	 return list;
       	
       }
	
	/**
	 * These String getters cast the getItemValue result, so a missing parameter gives empty text
	 * and a list-typed parameter of that name fails the cast.
	 */
	public String getRecipeName(){
       	 return (String)getItemValue(RECIPE_NAME);
    }
    
    public String getRecipeRevision(){
      	 return (String)getItemValue(RECIPE_REVISION);
    }
    
    public String getQty(){
        return (String)getItemValue(QTY);
    }
    
    public String getGDPW(){
        return (String)getItemValue(GDPW);
    }
    
    public String getQty2(){
        return (String)getItemValue(QTY_2);
    }
    
    public String getStep(){
        return (String)getItemValue(STEP);
    }
    
    public String getStepNotes(){
        return (String)getItemValue(STEP_NOTES);
    }
    
    public String getTrackInQty(){
      return (String)getItemValue(TRACK_IN_QTY);
    }

    /**
     * Taken from the request info's employee name rather than from a parameter item.
     */
    public String getOperatorId(){
      return getInputData().getOutboundRequestInfo().getEmployeeName();
    }
    
    public String getShiftName(){
      return (String)getItemValue(SHIFT_NAME);
    }
        
    public String getProduct(){
      return (String)getItemValue(PRODUCT);
    }
    
    public String getProductFamily(){
      return (String)getItemValue(PRODUCT_FAMILY);
    }
        
    public String getModelNumber(){
      return (String)getItemValue(MODEL_NUMBER);      
    }

    public String getMeasType1(){
        return (String)getItemValue(MEAS_TYPE_1);
    }
    
    public String getMeasType2(){
        return (String)getItemValue(MEAS_TYPE_2);
    }
    
    public String getMeasType3(){
        return (String)getItemValue(MEAS_TYPE_3);
    }
    
    public String getMeasType4(){
        return (String)getItemValue(MEAS_TYPE_4);
    }
    
    public String getWipDataSetupName()
    {
    	return (String)getItemValue(WIP_DATA_SETUP_NAME);
    }
    
    public String getProductLine(){
        return (String)getItemValue(PRODUCT_LINE);
    }
    
    /**
     * Returns false only when the value is 0. Any other text, including false, or empty text for a
     * missing parameter, returns true. The parameter is looked up twice, once for each test.
     */
    public boolean isWaferProcessing(){
    	if ( !((String)getItemValue(IS_WAFER_PROCESSING)).equalsIgnoreCase("true") &&
    			((String)getItemValue(IS_WAFER_PROCESSING)).equalsIgnoreCase("0") )		
    		return false;
    	
    	return true;
    }
    
    /**
     * Applies the same rule as isWaferProcessing to the IsOnHold parameter.
     */
    public boolean isOnHold(){
    	if ( !((String)getItemValue(IS_ON_HOLD)).equalsIgnoreCase("true") &&
    			((String)getItemValue(IS_ON_HOLD)).equalsIgnoreCase("0") )		
    		return false;
    	
    	return true;
    }
    
    /**
     * Goes through the inherited getParamValue, as does getWorkflow.
     */
    public String getOwner()
    {
    	return getParamValue(OWNER);
    }
    
    public String getWorkflow()
    {
    	return getParamValue(WORKFLOW);
    }
    
    /**
     * Copies the WorkflowSteps list value into an array of the same length and order. Null entries
     * become empty text, so callers never see a null element.
     */
    public String[] getWorkflowSteps()
    {
    	ArrayList<String> listValue	= getListValue(WORKFLOW_STEPS);
    	
    	// convert array into string[]
    	Object[] arr = listValue.toArray(); 
    	// Sized from the copied array, so an empty list gives a zero-length array.
    	String[] strArr = new String[arr.length];
    	
    	for (int i = 0; i<strArr.length; i++)
    	{
    		if(arr[i] != null)
    		{
    			strArr[i] = arr[i].toString();	
    		}
    		else
    		{
    			strArr[i] = "";
    		}
    	}
    	return strArr;
    }
    
    public String getWorkflowNotes()
    {
    	return getParamValue(WORKFLOW_NOTES);
    }
    
    
    
    /**
     * Generic accessor by name. A null result becomes empty text, and anything else becomes text
     * through toString, so a list-typed parameter returns its object's string form.
     */
    public String getParameter(String attribute)
    {
    	Object itemValue = getItemValue(attribute); 
    	if(itemValue == null)
    		return "";	
    	return itemValue.toString();
    }
    
    /**
     * Resolves each name through initChildParameter on the request info, a different path from
     * getItemValue. Every requested name gets a key. A null parameter, a null value or a
     * zero-length value maps to empty text. Repeated names collapse to one key. Example: names A
     * and B where only A holds 5 give A mapped to 5 and B mapped to empty text.
     */
    public Map<String, String> getParameterList(String[] attributes)
    {
    	Map<String, String> attributeEntry = new HashMap<String, String>();
        for (String attribute : attributes)
        {
              CsParameter childParameter = getInputData().getOutboundRequestInfo().initChildParameter(attribute);
              if (childParameter != null && childParameter.getValue() != null && childParameter.getValue().length() > 0)
                    attributeEntry.put(attribute, childParameter.getValue());
              else
            	  attributeEntry.put(attribute, "");
        }           
        return attributeEntry;
    }
    
    
    /**
     * Holder filled by getRecipeParamList through its setters. Valid values only grow through
     * addValidValue, and getValidValues returns the live list.
     */
    public class RecipeParam {
    	
    	public  RecipeParam(){
    		
    	}
    	
    	public RecipeParam(String paramName, String paramValue, String fieldType, String minDataValue, String maxDataValue, String validValues)
    	{
    		this._paramName = paramName;
    		this._paramValue = paramValue;
    		this._fieldType = fieldType;
    		this._minDataValue = minDataValue;
    		this._maxDataValue = maxDataValue;    		
    	}
    	
    	private String _paramName;
    	private String _paramValue;
    	private String _fieldType;
    	private String _minDataValue;
    	private String _maxDataValue; 
    	/**
    	 * Starts empty and has no setter, so it is never null.
    	 */
    	private List<String> _validValues = new ArrayList<String>();
    	
		public String getParamName() {
			return _paramName;
		}
		public void setParamName(String _paramName) {
			this._paramName = _paramName;
		}
		public String getParamValue() {
			return _paramValue;
		}
		public void setParamValue(String _paramValue) {
			this._paramValue = _paramValue;
		}
		public String getFieldType() {
			return _fieldType;
		}
		public void setFieldType(String _fieldType) {
			this._fieldType = _fieldType;
		}
		public String getMinDataValue() {
			return _minDataValue;
		}
		public void setMinDataValue(String _minDataValue) {
			this._minDataValue = _minDataValue;
		}
		public String getMaxDataValue() {
			return _maxDataValue;
		}
		public void setMaxDataValue(String _maxDataValue) {
			this._maxDataValue = _maxDataValue;
		}
		public List<String> getValidValues() {
			return _validValues;
		}

		public void addValidValue(String validValue) {
			this._validValues.add(validValue);
		}
    	
    	
    	
    }
    
     
    
    /**
     * contain the sub recipe information 
     *
     */
    public class SubRecipe {

	    /**
	     * Column labels for getHeader. These instance fields hide the outer tag constants of the
	     * same names inside SubRecipe, and the logical id label is not the tag that
	     * getSubRecipeList reads.
	     */
	    private String SUB_RECIPE_NAME = "SubRecipe_Name";
	    private String SUB_RECIPE_REVISION = "SubRecipe_Revision";
	    private String SUB_RECIPE_EQUIPMENT_LOGICAL_ID = "SubRecipe_LogicalID";
	    private String SUB_RECIPE_SEQUENCE = "SubRecipe_Sequence";
    	
    	private String _name;
    	private String _revision;
    	private String _equipmentLogicalId;
    	private String _sequence;  	    	
    	
    	//contain the collection of sub recipe param
    	private ArrayList<SubRecipeParam> _recipeParams = new ArrayList<SubRecipeParam>();
    	
    	//to create the subRecipe
		    	
	    public SubRecipe(){
	    	
	    }
	    
	    public SubRecipe(String name, String revision, String equipmentLogicalId, String sequence){
	    	_name = name;
	    	_revision = revision;
	    	_equipmentLogicalId = equipmentLogicalId;
	    	_sequence = sequence;
	    	
	    }
	    
    	/**
    	 * Returns name, revision, logical id and sequence in getHeader's order, so index i of one
    	 * labels index i of the other; unset fields appear as null elements.
    	 */
    	public String[] getValueAsStringArray(){
    		List<String> value = new ArrayList<String>();
    		
    		value.add(getName());
    		value.add(getRevision());
    		value.add(getEquipmentLogicalId());
    		value.add(getSequence());
    		return value.toArray(new String[value.size()]);
    	}
    
    	public String[] getHeader(){
    		List<String> header = new ArrayList<String>();
    		
    		header.add(SUB_RECIPE_NAME);
    		header.add(SUB_RECIPE_REVISION);
    		header.add(SUB_RECIPE_EQUIPMENT_LOGICAL_ID);
    		header.add(SUB_RECIPE_SEQUENCE);
    		return header.toArray(new String[header.size()]);
    	}
    	
		public String getName() {
			return _name;
		}
		public void setName(String name) {
			this._name = name;
		}
		public String getRevision() {
			return _revision;
		}
		public void setRevision(String revision) {
			this._revision = revision;
		}
		public String getEquipmentLogicalId() {
			return _equipmentLogicalId;
		}
		public void setEquipmentLogicalId(String equipmentLogicalId) {
			this._equipmentLogicalId = equipmentLogicalId;
		}
		public String getSequence() {
			return _sequence;
		}
		public void setSequence(String sequence) {
			this._sequence = sequence;
		}
    	
    	
		/**
		 * Appends the new param before the caller fills it, so the sub recipe holds it even if no
		 * tags are read afterwards.
		 */
		public SubRecipeParam createNewRecipeParam(){
	    	SubRecipeParam param = new SubRecipeParam();
	    	_recipeParams.add(param);
	    	return param;
	    }

		public ArrayList<SubRecipeParam> getRecipeParams() {
			return _recipeParams;
		}


		/**
		 * Replaces the whole list; later createNewRecipeParam calls append to the replacement.
		 */
		public void setRecipeParams(ArrayList<SubRecipeParam> recipeParams) {
			this._recipeParams = recipeParams;
		}
		
		
		/**
		 * Looks for a param named paramName, a dot, then recipe, comparing case-sensitively, and
		 * returns its value. The first match wins and no match gives empty text. Example: the
		 * arguments NH3 and A0 look for NH3.A0.
		 */
		public String getParamValue(String paramName, String recipe)
		{
			for(SubRecipeParam subRecipeParam : _recipeParams)				  
			{
				if ( subRecipeParam.getParamName().equals(paramName + SubRecipeParam.PARAM_SEPARATOR + recipe))
					return subRecipeParam.getParamValue();  					
			}  				              	
			return "";
		}
		    
		/**
		 * Contain the recipe param details for the sub recipe
		 *
		 */
		public class SubRecipeParam {
			
			/**
			 * R_ marks a recipe-name param, the dot splits a param name from its recipe, and a
			 * name ending in CHANGE marks a capability change.
			 */
			public static final String RECIPE_PREFIX = "R_";
			public static final String PARAM_SEPARATOR = ".";
			public static final String CAPABILITY_CHANGE = "CHANGE";
			
			private String _paramName;
			private String _paramValue;
			private String _minValue;
			private String _maxValue;
			private String _fieldType;
			private List<String> _validValues = new ArrayList<String>();
			
			public SubRecipeParam(){
				
			}
			
			public String getParamName() {
				return _paramName;
			}
			public void setParamName(String _paramName) {
				this._paramName = _paramName;
			}
			public String getParamValue() {
				return _paramValue;
			}
			public void setParamValue(String _paramValue) {
				this._paramValue = _paramValue;
			}
			
			public boolean isRecipeNameParam() {
				// The name is upper-cased before the test, so a lower-case r_ prefix also counts.
				return _paramName.toUpperCase().startsWith(RECIPE_PREFIX);
			}
			
			public boolean isCapabilityChange() {
				return _paramName.toUpperCase().endsWith(CAPABILITY_CHANGE);
			}
			
			/**
			 * For a capability-change name, strips every occurrence of CHANGE and of R_; example:
			 * R_ETCHCHANGE gives ETCH. The stripping is case-sensitive, unlike the test, and a
			 * name that does not end in CHANGE gives empty text.
			 */
			public String getCapabilityParam() {
				if ( isCapabilityChange() )
					return _paramName.replaceAll(CAPABILITY_CHANGE, "").replaceAll(RECIPE_PREFIX, "");
				return "";
			}
			/**
			 * Resolves the param name: a name such as R_BOB loses its recipe prefix (BOB),
			 * a name such as NH3.A0 is cut at the param separator (NH3),
			 * any other name is returned unchanged.
			 */
			public String getRealParamName()
			{
				// The prefix branch is tried first, so R_A.B gives A.B rather than being cut at
				// the dot.
				if (isRecipeNameParam() )
					return _paramName.replaceFirst(RECIPE_PREFIX, "");				
				else if (_paramName.indexOf(PARAM_SEPARATOR) != -1 )
					return _paramName.substring(0, _paramName.indexOf(PARAM_SEPARATOR));  
				else 
					return _paramName;				
			}
			
			/**
			 * Returns this param's value only when its resolved name equals realParamName and its
			 * full name is exactly realParamName, a dot, then recipeValue. Example: NH3.A0 with
			 * NH3 and A0 gives its value, while NH3 and B1 give empty text.
			 */
			public String getRealParamValue(String realParamName, String recipeValue)
			{
				if ( getRealParamName().equals(realParamName) && 
						_paramName.equals(realParamName + SubRecipeParam.PARAM_SEPARATOR + recipeValue))
					return getParamValue();			
				else
					return "";
			}
			public String getMinValue() {
				return _minValue;
			}
			public void setMinValue(String minValue) {
				this._minValue = minValue;
			}
			public String getMaxValue() {
				return _maxValue;
			}
			public void setMaxValue(String maxValue) {
				this._maxValue = maxValue;
			}
			public String getFieldType() {
				return _fieldType;
			}
			public void setFieldType(String fieldType) {
				this._fieldType = fieldType;
			}
			public List<String> getValidValues() {
				return _validValues;
			}
			public void setValidValues(List<String> validValues) {
				this._validValues = validValues;
			}
		
		}
    	
    }
    
    
    /**
     * Per-wafer holder filled by getTrackInWaferList; every field starts as null.
     */
    public class TrackInWafer {
    	
    	/**
    	 * Column labels for getHeader. They hide the outer tag constants inside this class, and
    	 * four of them are not the tags that are parsed.
    	 */
    	private String TRACK_IN_WAFER_SCRIBE_NUMBER = "Wafer_ScribeID";
        private String TRACK_IN_WAFER_NUMBER = "Wafer_Number";
        private String TRACK_IN_WAFER_SEQUENCE = "Wafer_Sequence";
        private String TRACK_IN_WAFER_NDPW = "Wafer_NDPW";
        private String TRACK_IN_WAFER_GOOD_QTY = "TrackInWafer_GoodQty";
               
    	private String _waferScribeNumber;
    	private String _waferContainer;
    	private String _waferNumber;
    	private String _waferSequence;
    	private String _waferNdpw;
    	private String _waferGoodQty;    	

    	public TrackInWafer(){
    		
    	}
    	
    	public TrackInWafer(String waferScribeNumber, String waferNumber, String waferSequence, String waferNdpw, String waferGoodQty, String waferContainer){
    		_waferScribeNumber = waferScribeNumber;
    		_waferNumber = waferNumber;
    		_waferSequence = waferSequence;
    		_waferNdpw = waferNdpw;
    		_waferGoodQty = waferGoodQty;
    		_waferContainer = waferContainer;    		    		
    	}
    	
    	/**
    	 * Five values in getHeader's order; the container is not part of the row.
    	 */
    	public String[] getValueAsStringArray(){
    		List<String> value = new ArrayList<String>();
    		
    		value.add(getWaferScribeNumber());
    		value.add(getWaferNumber());
    		value.add(getWaferSequence());
    		value.add(getWaferNDPW());
    		value.add(getWaferGoodQty());    		
    		return value.toArray(new String[value.size()]);
    	}
    
    	public String[] getHeader(){
    		List<String> header = new ArrayList<String>();
    		
    		header.add(TRACK_IN_WAFER_SCRIBE_NUMBER);
    		header.add(TRACK_IN_WAFER_NUMBER);
    		header.add(TRACK_IN_WAFER_SEQUENCE);
    		header.add(TRACK_IN_WAFER_NDPW);
    		header.add(TRACK_IN_WAFER_GOOD_QTY);    		
    		return header.toArray(new String[header.size()]);
    	}
    	
		public String getWaferContainer() {
			return _waferContainer;
		}

		public void setWaferContainer(String waferContainer) {
			this._waferContainer = waferContainer;
		}

		public String getWaferScribeNumber() {
			return _waferScribeNumber;
		}

		public void setWaferScribeNumber(String scribeNumber) {
			this._waferScribeNumber = scribeNumber;
		}

		public String getWaferNumber() {
			return _waferNumber;
		}

		public void setWaferNumber(String waferNumber) {
			this._waferNumber = waferNumber;
		}

		public String getWaferSequence() {
			return _waferSequence;
		}

		public void setWaferSequence(String waferSequence) {
			this._waferSequence = waferSequence;
		}

		public String getWaferNDPW() {
			return _waferNdpw;
		}

		public void setWaferNDPW(String waferNDPW) {
			this._waferNdpw = waferNDPW;
		}

		public String getWaferGoodQty() {
			return _waferGoodQty;
		}

		public void setWaferGoodQty(String waferGoodQty) {
			this._waferGoodQty = waferGoodQty;
		}
    	
        
    }
    
    
    /**
     * Builds one WipDataItem per WIPDataItems entry. Definition tags are copied as text. When the
     * WIPData_Name tag is reached, the separate WIPDataValueItems list is scanned for entries
     * whose own value equals that name, and their WIPDataValue tag sets the item's value. Unit and
     * notes come from the WD_ tags on the definition entry.
     */
    public List<WipDataItem> getWipDataItemList()
    {
       	List<WipDataItem> list = new ArrayList<WipDataItem>();
       	//get the list param
       	InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam itemValue = (InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam)getItemValue(WIP_DATA_ITEMS);
        // The cast above needs WIPDataItems to exist with type LISTPARAM.
        Iterator<InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem> listParamItems =itemValue.getListParamItems();
        
        //loop it 
        while(listParamItems.hasNext())
        {        	
            InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem listItem=listParamItems.next();
            //for each of the list item, get the inner list param
            //get the value for each item
       	 	Iterator<InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem.InnerListParam.InnerListParamItem> innerListParamItems= listItem.getInnerListParam().getInnerListParamItems();
        	WipDataItem wipDataItem = new WipDataItem();
       	 	
        	//loop it 
        	while(innerListParamItems.hasNext())
        	{
        		InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem.InnerListParam.InnerListParamItem innerItem = innerListParamItems.next();
        		if (innerItem.getName().equals(WIP_DATA_SERVICE_NAME))
        			wipDataItem.WIP_DATA_SERVICE_NAME = innerItem.getValue();
        		else if (innerItem.getName().equals(WIP_DATA_DISPLAY_SEQUENCE))        			
        			wipDataItem.WIP_DATA_DISPLAY_SEQUENCE = innerItem.getValue();
        		else if (innerItem.getName().equals(WIP_DATA_IS_CALCULATED_DATA))        			
        			wipDataItem.WIP_DATA_IS_CALCULATED_DATA = innerItem.getValue();
        		else if (innerItem.getName().equals(WIP_DATA_IS_HIDDEN))        			
        			wipDataItem.WIP_DATA_IS_HIDDEN = innerItem.getValue();
        		else if (innerItem.getName().equals(WIP_DATA_IS_REQUIRED))        			
        			wipDataItem.WIP_DATA_IS_REQUIRED = innerItem.getValue();
        		else if (innerItem.getName().equals(WIP_DATA_IS_WAFER_DATA))
        			wipDataItem.WIP_DATA_IS_WAFER_DATA = innerItem.getValue();
        		else if (innerItem.getName().equals(WIP_DATA_LOWER_LIMIT))        			
        			wipDataItem.WIP_DATA_LOWER_LIMIT = innerItem.getValue();
        		else if (innerItem.getName().equals(WIP_DATA_MAX_VALUE))        			
        			wipDataItem.WIP_DATA_MAX_VALUE = innerItem.getValue();
        		else if (innerItem.getName().equals(WIP_DATA_MIN_VALUE))        			
        			wipDataItem.WIP_DATA_MIN_VALUE = innerItem.getValue();
        		else if (innerItem.getName().equals(WD_UOM))        			
        			wipDataItem.WIP_DATA_UOM = innerItem.getValue();
        		else if (innerItem.getName().equals(WD_UOM_NOTES))        			
        			wipDataItem.WIP_DATA_UOM_NOTES = innerItem.getValue();
        		else if (innerItem.getName().equals(WIP_DATA_NAME))        			
        		{
        			wipDataItem.WIP_DATA_NAME = innerItem.getValue();        			        			
        			
        			// The value lookup needs the name, so it runs inside this branch.
        			// WIPDataValueItems must also exist as LISTPARAM, and it is reread and scanned
        			// in full for each definition, so cost grows with definitions times values. If
        			// several entries match, the last one's value stays.
        			InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam valueListParam = (InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam)getItemValue(WIP_DATA_VALUES_ITEMS);
        	        Iterator<InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem> valueListItems =valueListParam.getListParamItems();
        	        //loop it 
        	        while(valueListItems.hasNext())
        	        {        	
        	        	InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem item =valueListItems.next();
        	        	// Matches the value entry by its own value against the name just stored,
        	        	// comparing case-sensitively.
        	        	if (item.getValue().equals(wipDataItem.WIP_DATA_NAME) )
        	        	{

        		        	Iterator<InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem.InnerListParam.InnerListParamItem> valueInnerItems = item.getInnerListParam().getInnerListParamItems();
        		        	while (valueInnerItems.hasNext())
        		        	{
        		        		InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem.InnerListParam.InnerListParamItem valueInnerItem = valueInnerItems.next();
        		        		// Compared ignoring case, unlike the definition tags above.
        		        		if (valueInnerItem.getName().equalsIgnoreCase(WIP_DATA_VALUE))
	    	        			{
	    	        				wipDataItem.WIP_DATA_VALUE = valueInnerItem.getValue();
	    	        			}	    	           		        		        	
	    	        			else if (valueInnerItem.getName().equalsIgnoreCase(WIP_DATA_UOM))
	    	        			{
	    	        			}
	    	        			else if (valueInnerItem.getName().equalsIgnoreCase( WIP_DATA_UOM_NOTES))
	    	        			{
	    	        			}
	    	        			
        		        	}
        	        	}
        	        }
        		}
        		else if (innerItem.getName().equals(WIP_DATA_UPPER_LIMIT))        			
        			wipDataItem.WIP_DATA_UPPER_LIMIT = innerItem.getValue();
        		else if (innerItem.getName().equals(WIP_DATA_VALID_VALUES))        			
        		{
        			InnerListParamItem.ListParam3 listParam3 = innerItem.getListParam3();
                    Iterator<InnerListParamItem.ListParam3.ListParamItem3> listParamItem3s = listParam3.getListParamItem3s();
                    while(listParamItem3s.hasNext())
                    {      
                    	InnerListParamItem.ListParam3.ListParamItem3 validValueItem = listParamItem3s.next();
                    	// Each deeper item's value is appended, so repeated ValidValues tags add
                    	// to one list.
                    	wipDataItem.WIP_DATA_VALID_VALUES.add(validValueItem.getValue());                                        
                    }
        		}
        		else if (innerItem.getName().equals(WIP_DATA_DEFAULT_VALUE))
        		{
        			wipDataItem.WIP_DATA_DEFAULT_VALUE = innerItem.getValue();
        		}
        	}	               
        	// Every definition entry yields an item, even one with no recognised tags.
        	list.add(wipDataItem);
        }
       	return list;
    }
    
    /**
     * All fields start as empty text, so tags missing from an entry leave empty text rather than
     * null.
     */
    public class WipDataItem{
        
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
     * Builds one PM per PMItems entry from its PM_ tags, keeping list order. After the tags are
     * read, PM_EQUIPMENT is set to this request's resource name, so every PM in the result names
     * the same equipment. Child equipment PMs carry their child's entry value there instead.
     */
    public List<PM> getPMList()
    {
    	List<PM> list = new ArrayList<PM>();
       	//get the list param
       	InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam itemValue = (InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam)getItemValue(PM_ITEMS);
        // The cast above needs PMItems to exist with type LISTPARAM.
        Iterator<InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem> listParamItems =itemValue.getListParamItems();
        
        //loop it 
        while(listParamItems.hasNext())
        {        	
            InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem listItem=listParamItems.next();
            //for each of the list item, get the inner list param
            //get the value for each item
       	 	Iterator<InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem.InnerListParam.InnerListParamItem> innerListParamItems= listItem.getInnerListParam().getInnerListParamItems();
        	PM item = new PM();
       	 	
        	//loop it 
        	while(innerListParamItems.hasNext())
        	{
        		InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem.InnerListParam.InnerListParamItem innerItem = innerListParamItems.next();
        		if (innerItem.getName().equals(PM_WARNING_PERIOD))
        			item.PM_WARNING_PERIOD = innerItem.getValue();
        		else if (innerItem.getName().equals(PM_TOLERANCE_PERIOD))        			
        			item.PM_TOLERANCE_PERIOD = innerItem.getValue();
        		else if (innerItem.getName().equals(PM_NAME))        			
        			item.PM_NAME = innerItem.getValue();
        		else if (innerItem.getName().equals(PM_NEXT_DATE_DUE))          			
        			item.PM_NEXT_DATE_DUE = innerItem.getValue();
        		else if (innerItem.getName().equals(PM_QTY))        			
        			item.PM_QTY = innerItem.getValue();
        		else if (innerItem.getName().equals(PM_QTY2))        			
        			item.PM_QTY2 = innerItem.getValue();
        		else if (innerItem.getName().equals(PM_THRUPUT_QTY))        			
        			item.PM_THRUPUT_QTY = innerItem.getValue();
        		else if (innerItem.getName().equals(PM_THRUPUT_QTY2))
        			item.PM_THRUPUT_QTY2 = innerItem.getValue();
        		else if (innerItem.getName().equals(PM_TOLERANCE_QTY))        			
        			item.PM_TOLERANCE_QTY = innerItem.getValue();
        		else if (innerItem.getName().equals(PM_TOLERANCE_QTY2))        			
        			item.PM_TOLERANCE_QTY2 = innerItem.getValue();
        		else if (innerItem.getName().equals(PM_WARNING_QTY))        			
        			item.PM_WARNING_QTY = innerItem.getValue();
        		else if (innerItem.getName().equals(PM_WARNING_QTY2))
        			item.PM_WARNING_QTY2 = innerItem.getValue();
        		else if (innerItem.getName().equals(PM_CENDDATE))
        			item.PM_CENDDATE = innerItem.getValue();
        		else if (innerItem.getName().equals(PM_MRFIRSTDATE))
        			item.PM_MRFIRSTDATE = innerItem.getValue();
        		else if (innerItem.getName().equals(PM_FIRSTDATE))
        			item.PM_FIRSTDATE = innerItem.getValue();
        		else if (innerItem.getName().equals(PM_TPATYADJ2))
        			item.PM_TPQTYADJ2 = innerItem.getValue();
        		
        	}
        	item.PM_EQUIPMENT = getResourceName();
        	list.add(item);
        }
    	return list;
    }

    
    
    /**
     * Shared by getPMList and getChildEquipmentList; every field is text and starts empty.
     */
    public class PM{
    	                   
    	public String PM_NAME = "";
    	public String PM_EQUIPMENT = "";        	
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
        public String PM_CENDDATE = "";
        public String PM_MRFIRSTDATE = "";
        public String PM_FIRSTDATE = "";
        public String PM_TPQTYADJ2 = "";
    }
    
  /**
   * Builds one EqMaterial per EQMaterialItems entry, in list order. The cast needs that parameter
   * to exist with type LISTPARAM. Unmatched tags are ignored, and a repeated tag keeps its last
   * value.
   */
  public List<EqMaterial> getEqMaterialList()
  {
	  List<EqMaterial> list = new ArrayList<EqMaterial>();
      //get the list param
	  InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam itemValue = (InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam)getItemValue(EQ_MATERIAL_ITEMS);
      Iterator<InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem> listParamItems =itemValue.getListParamItems();
      
      //loop it 
      while(listParamItems.hasNext())
      {        	
          InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem listItem=listParamItems.next();
          //for each of the list item, get the inner list param
          //get the value for each item
     	 	Iterator<InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem.InnerListParam.InnerListParamItem> innerListParamItems= listItem.getInnerListParam().getInnerListParamItems();
      	    EqMaterial item = new EqMaterial();
     	 	
      	//loop it 
      	while(innerListParamItems.hasNext())
      	{
      		InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem.InnerListParam.InnerListParamItem innerItem = innerListParamItems.next();
      		if (innerItem.getName().equals(EQ_MATERIAL_CCONSUME_TYPE))
      			item.EQ_MATERIAL_CCONSUME_TYPE = innerItem.getValue();
      		else if (innerItem.getName().equals(EQ_MATERIAL_CONSUME_FACTOR))        			
      			item.EQ_MATERIAL_CONSUME_FACTOR = innerItem.getValue();
      		else if (innerItem.getName().equals(EQ_MATERIAL_LOT))        			
      			item.EQ_MATERIAL_LOT = innerItem.getValue();
      		else if (innerItem.getName().equals(EQ_MATERIAL_LOT_QTY))          			
      			item.EQ_MATERIAL_LOT_QTY = innerItem.getValue();
      		else if (innerItem.getName().equals(EQ_MATERIAL_LOT_QTY2))        			
      			item.EQ_MATERIAL_LOT_QTY2 = innerItem.getValue();      		
      		else if (innerItem.getName().equals(EQ_MATERIAL_PART_NAME))              					
      			item.EQ_MATERIAL_PART_NAME = innerItem.getValue();
      	}      	
      	list.add(item);
      }
	return list;
  }
	/**
	 * Every field starts as empty text, so tags an entry lacks stay empty.
	 */
	public class EqMaterial{
		    public String EQ_MATERIAL_LOT= "";
		    public String EQ_MATERIAL_LOT_QTY = "";
		    public String EQ_MATERIAL_LOT_QTY2 = "";
		    public String EQ_MATERIAL_PART_NAME = "";
		    public String EQ_MATERIAL_CONSUME_FACTOR = "";
		    public String EQ_MATERIAL_CCONSUME_TYPE = "";
	}

	/**
	 * Like the other string getters, the remaining ones go through getItemValue, so a missing
	 * parameter gives empty text.
	 */
	public String getTscDriveInRecipe(){
	   return (String)getItemValue(TSC_DRIVE_IN_RECIPE);
   }

	public String getTscPreDRecipe(){
	   return (String)getItemValue(TSC_PRE_D_RECIPE);
   }

	public String getTscResistance(){
	   return (String)getItemValue(TSC_RESISTANCE);
   }

	public String getTscIsRequiredRangeCheck(){
	   return (String)getItemValue(TSC_IS_REQUIRED_RANGE_CHECK);
   }

	public String getEquipmentLotCount(){
		return (String)getItemValue(EQUIPMENT_LOT_COUNT);
	}
	
	public String getTscEpiThickness()
	{
		return (String)getItemValue(TSC_EPI_THICKNESS);
	}
	
	public String getTscLastProcessEqp()
	{
		return (String)getItemValue(TSC_LAST_PROCESS_EQP);
	}
	
}

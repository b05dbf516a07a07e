/*
 * Wraps an outbound WIP-data request: the constructor passes the XML to the inherited
 * parseRequest, and the getters then read the parsed input data through getInputData().
 * getItemValue is the shared lookup: it scans the request parameters for a name and returns a
 * value whose type depends on the item's data type. getWipDataList builds on it. It takes the
 * list-typed parameter stored under the WIP data list key and flattens each entry into a WIPData
 * object, whose values and header names come back as parallel arrays.
 */
package sg.melletor.services.camstar.outbound;

import de.melletor.services.camstar.outbound.RequestWipDataRequestDto;
import de.melletor.services.camstar.outbound.RequestWipDataRequestDto.InputData.OutboundRequestInfo.RequestParams;
import de.melletor.services.camstar.outbound.RequestWipDataRequestDto.InputData.OutboundRequestInfo.RequestParams.RequestParamsItem;
import de.melletor.services.camstar.outbound.RequestWipDataRequestDto.InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam;
import de.melletor.services.camstar.outbound.RequestWipDataRequestDto.InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem;
import de.melletor.services.camstar.outbound.RequestWipDataRequestDto.InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem.InnerListParam.InnerListParamItem;
import de.melletor.services.camstar.outbound.StandardOutboundResponseDto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class RequestWipDataRequest extends RequestWipDataRequestDto<StandardOutboundResponseDto>{

    /**
     * Parameter names looked up through getItemValue, where they are matched ignoring case.
     */
    private static final String WIP_DATA_SERVICE_NAME     = "WIPDataServiceName";
    private static final String WIP_DATA_LIST             = "WIPData_List";
   
    /**
     * Any SAXException, IOException or ParserConfigurationException from parseRequest propagates
     * out of the constructor, so no instance is returned unless the parse call finished.
     */
    public RequestWipDataRequest(String xml) throws SAXException, IOException, ParserConfigurationException {
        super();
        this.parseRequest(xml);
    }
    
    public String getContainerName(){
    	return getInputData().getOutboundRequestInfo().getContainerName();
    }
    
    /**
     * Returns null when no parameter carries this name; the cast assumes the matching item holds a
     * plain value rather than one of the list types.
     */
    public String getWipDataServiceName() {
        return (String) getItemValue(WIP_DATA_SERVICE_NAME);
    }
    
    /**
     * Scans the parameters in order and stops at the first whose name equals itemName ignoring
     * case, so a later duplicate name is never reached. The data type is compared exactly:
     * "LISTPARAM", "LISTVALUE" and "LISTOBJECT" select the matching list accessor, and any other
     * type, including a lower-case "listparam", falls back to getValue(). Returns null when
     * nothing matches, which getWipDataList treats as the absent case.
     */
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
 * Returns an empty list, never null, when the WIP data list parameter is missing, and otherwise
 * one WIPData per outer list entry in iteration order. The cast to ListParam expects that
 * parameter to have data type "LISTPARAM".
 */
@SuppressWarnings("unchecked")
 public List<WIPData> getWipDataList() {
        
        List<WIPData> list = new ArrayList<WIPData>();
        
        ListParam itemValue = (ListParam) getItemValue(WIP_DATA_LIST);
        if (itemValue == null) {
            return list;
        }

        Iterator<ListParamItem> listParamItems = itemValue.getListParamItems();

        while (listParamItems.hasNext()) {
            ListParamItem next = listParamItems.next();
            
            Iterator<InnerListParamItem> innerListParamItems = next.getInnerListParam().getInnerListParamItems();
            
            // Each field defaults to the empty string, so an entry lacking a key yields "" for it
            // rather than null.
            String isWaferData = "";
            String isRequired = "";
            String isHidden = "";
            String wipDataNameName = "";
            String wipDataValue = "";
            String fieldType = "";
            
            // Inner names are matched case-sensitively, unlike the outer lookup; unknown names are
            // ignored and a repeated name keeps its last value. For example, inner items
            // WIPData_IsRequired=1 and WIPData_FieldType=T give a WIPData with isRequired "1",
            // fieldType "T" and the other four fields "".
            while (innerListParamItems.hasNext()) {
                
                InnerListParamItem next2 = innerListParamItems.next();

                if(next2.getName().equals("WIPData_IsWaferData")){
                    isWaferData = next2.getValue();
                } else if(next2.getName().equals("WIPData_IsRequired")){
                    isRequired = next2.getValue();
                } else if(next2.getName().equals("WIPData_IsHidden")){
                    isHidden = next2.getValue();
                } else if(next2.getName().equals("WIPData_WIPDataNameName")){
                    wipDataNameName = next2.getValue();
                } else if(next2.getName().equals("WIPData_WIPDataValue")){
                    wipDataValue = next2.getValue();
                } else if(next2.getName().equals("WIPData_FieldType")){
                    fieldType = next2.getValue();
                }
                
            }
            
            // The argument order must match the WIPData constructor's parameter order, since all
            // six are Strings and a swap would still compile.
            WIPData wipData = new WIPData(isWaferData, isRequired, isHidden, wipDataNameName, wipDataValue, fieldType);
            list.add(wipData);
        }

        return list;
    }


 /**
  *   single entry of the WIP data list
  *
  */
     public class WIPData{
        
        /**
         * Column names returned by getHeader; they equal the inner parameter names that
         * getWipDataList reads. WIPData is an inner class, so each instance keeps a reference to
         * the RequestWipDataRequest that created it.
         */
        private String WIPDATA_IS_WAFER_DATA      = "WIPData_IsWaferData";
        private String WIPDATA_IS_REQUIRED        = "WIPData_IsRequired";
        private String WIPDATA_IS_HIDDEN          = "WIPData_IsHidden";
        private String WIPDATA_WIPDATA_NAME_NAME  = "WIPData_WIPDataNameName";
        private String WIPDATA_WIPDATA_VALUE      = "WIPData_WIPDataValue";
        private String WIPDATA_FIELD_TYPE         = "WIPData_FieldType";
        private String _isWaferData;
        private String _isRequired;
        private String _isHidden;
        private String _wipDataNameName;
        private String _wipDataValue;
        private String _fieldType;
        
        public WIPData(String isWaferData, String isRequired, String isHidden, String wipDataNameName, String wipDataValue, String fieldType){
            this._isWaferData = isWaferData;
            this._isRequired = isRequired;
            this._isHidden = isHidden;
            this._wipDataNameName = wipDataNameName;
            this._wipDataValue = wipDataValue;
            this._fieldType = fieldType; 
        }
        
        /**
         * Returns the six fields in the same order as getHeader, so index i of both arrays belongs
         * together; for example, index 3 pairs WIPData_WIPDataNameName with the name value.
         */
        public String[] getValueAsStringArray(){
            List<String> value = new ArrayList<String>();
            
            value.add(this.getIsWaferData());
            value.add(this.getIsRequired());
            value.add(this.getIsHidden());
            value.add(this.getWipDataNameName());
            value.add(this.getWipDataValue());
            value.add(this.getFieldType());
            
            return value.toArray(new String[value.size()]);
        }
        
        /**
         * Builds a new array on each call, so a caller may modify it without affecting other rows.
         */
        public String[] getHeader(){
            List<String> header = new ArrayList<String>();
            
            header.add(WIPDATA_IS_WAFER_DATA);
            header.add(WIPDATA_IS_REQUIRED);
            header.add(WIPDATA_IS_HIDDEN);
            header.add(WIPDATA_WIPDATA_NAME_NAME);
            header.add(WIPDATA_WIPDATA_VALUE);
            header.add(WIPDATA_FIELD_TYPE);
            
            return header.toArray(new String[header.size()]);
        }
        
        /**
         * Setters replace single fields after construction; getValueAsStringArray reads through
         * the getters, so later changes show up in it.
         */
        public String getIsWaferData() {
            return _isWaferData;
        }

        public void setIsWaferData(String _isWaferData) {
            this._isWaferData = _isWaferData;
        }

        public String getIsRequired() {
            return _isRequired;
        }

        public void setIsRequired(String _isRequired) {
            this._isRequired = _isRequired;
        }

        public String getFieldType() {
            return _fieldType;
        }

        public void setFieldType(String _fieldType) {
            this._fieldType = _fieldType;
        }

        public String getIsHidden() {
            return _isHidden;
        }

        public void setIsHidden(String _isHidden) {
            this._isHidden = _isHidden;
        }

        public String getWipDataNameName() {
            return _wipDataNameName;
        }

        public void setWipDataNameName(String _wipDataNameName) {
            this._wipDataNameName = _wipDataNameName;
        }
        
        public String getWipDataValue() {
            return _wipDataValue;
        }

        public void setWipDataValue(String _wipDataValue) {
            this._wipDataValue = _wipDataValue;
        }
    }

}

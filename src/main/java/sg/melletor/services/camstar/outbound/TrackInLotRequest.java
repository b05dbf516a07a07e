/*
 * Reads a track-in request that arrives as XML and exposes its contents as typed values. The
 * constructor hands the XML to the inherited parser, and every later accessor reads the parsed
 * input data. Scalar fields go through getItemValue, which scans the request parameters by name
 * without regard to case. The four list getters cast the matched item to a ListParam and turn each
 * of its rows into a small holder object: a recipe parameter, equipment material, sub-recipe or
 * wafer. Each holder returns its values together with matching column labels, so a caller can
 * write a header row and value rows in the same order. Nothing is cached, so each accessor call
 * scans the parameters again.
 */
package sg.melletor.services.camstar.outbound;

import de.melletor.camstar.dto.base.CsParameter;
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

/**
 * The generic argument ties this request to CamstarInboundResponse as its response type; the code
 * in this class only reads from the request side.
 */
public class TrackInLotRequest extends OutboundRequest<CamstarInboundResponse> {

    /**
     * Scalar parameter names passed to getItemValue. Its name match ignores case, so "qty" or
     * "QTY" in the request also matches Qty.
     */
    private static final String PRODUCT = "Product";
    private static final String PRODUCT_FAMILY = "ProductFamily";
    private static final String PRODUCT_LINE = "ProductLine";
    private static final String DIE_SIZE = "DieSize";
    private static final String QTY = "Qty";
    private static final String QTY_2 = "Qty2";
    private static final String STEP = "Step";
    private static final String IS_ON_HOLD = "IsOnHold";
    private static final String SHIFT_NAME = "ShiftName";
    private static final String TRACK_IN_QTY = "TrackInQty";
    private static final String RECIPE_NAME = "Recipe_Name";
    private static final String RECIPE_REVISION = "Recipe_Revision";
    private static final String IS_WAFER_PROCESSING = "IsWaferProcessing";

    /**
     * Names of parameters expected with data type LISTPARAM. The list getters cast the lookup
     * result to ListParam, so a parameter sent under another type fails that cast.
     */
    private static final String RECIPE_PARAM_LIST = "RecipeParam_List";
    private static final String SUB_RECIPE_LIST = "SubRecipe_List";
    private static final String TRACK_IN_WAFER_LIST = "TrackInWafer_List";
    private static final String EQ_MATERIAL_LIST = "EQMaterial_List";

    private static final String WAFER_LOT_ID = "WaferLot";
    private static final String FOL_LOT_ID = "FOLLot";

    /**
     * Further scalar names, read only through the String getters near the end of the class.
     */
    private static final String EOL_WORKORDER_NAME = "EOLWorkOrderName";
    private static final String FOL_WORKORDER_NAME = "FOLWorkOrderName";
    private static final String DATE_CODE = "DateCode";
    private static final String MARKING_CODE = "MarkingCode";
    private static final String QTY_PER_REEL = "QtyPerReel";

    /**
     * The XML is parsed during construction. SAX, IO and parser-configuration exceptions
     * propagate, so a failed parse produces no object at all.
     */
    public TrackInLotRequest(String xml) throws SAXException, IOException, ParserConfigurationException {
        super.parseRequest(xml);
    }
    /**
     * Container and resource names are read from the request info itself, not from the parameter
     * list, so getItemValue's matching rules do not apply to them.
     */
    public String getContainerName() {
        return getInputData().getOutboundRequestInfo().getContainerName();
    }

    public String getResourceName() {
        return getInputData().getOutboundRequestInfo().getResourceName();
    }

    /**
     * Returns the raw value of the first request parameter whose name matches, or null when none
     * does. List-typed parameters return their list object, not a string, so the String getters
     * below must only be used for scalar names. The scan is linear, and no index is kept.
     */
    @Override
    public Object getItemValue(String itemName) {
        InputData.OutboundRequestInfo.RequestParams requestParams = getInputData().getOutboundRequestInfo().getRequestParams();

        // Items are checked in iteration order and the method returns on the first match, so any
        // later item with the same name is never reached.
        for (Iterator<InputData.OutboundRequestInfo.RequestParams.RequestParamsItem> requestParamsItems = requestParams.getRequestParamsItems(); requestParamsItems.hasNext(); ) {
            InputData.OutboundRequestInfo.RequestParams.RequestParamsItem item = requestParamsItems.next();

            // Names match without regard to case; for example, an item named "STEP" satisfies a
            // lookup of "Step".
            if (item.getName().equalsIgnoreCase(itemName)) {
                // Data type checks are case-sensitive, unlike the name match. A type of
                // "ListParam" in mixed case therefore falls through to getValue, as does any type
                // other than these three.
                if (item.getDataType().equals("LISTPARAM")) return item.getListParam();
                if (item.getDataType().equals("LISTVALUE")) return item.getListValue();
                if (item.getDataType().equals("LISTOBJECT")) return item.getListObject();

                return item.getValue();
            }
        }

        // Reached when the list is empty or no name matches. Callers get null, and getParameter
        // turns that null into an empty string.
        return null;
    }

    /**
     * Builds one RecipeParam per row of the RecipeParam_List parameter, in row order, and returns
     * a new list on each call. The parameter must be present with type LISTPARAM: a missing item
     * makes itemValue null and the iterator call throws, and any other type fails the cast. A
     * ListParam with no rows yields an empty list.
     */
    public List<RecipeParam> getRecipeParamList() {
        List<RecipeParam> list = new ArrayList<>();
        InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam itemValue = (InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam) getItemValue(RECIPE_PARAM_LIST);

        for (Iterator<InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem> listParamItems = itemValue.getListParamItems(); listParamItems.hasNext(); ) {
            InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem next = listParamItems.next();

            // Each row starts from empty strings, so a column absent from the row becomes ""
            // rather than null. For example, a row carrying only ParamName "Temp" and ParamValue
            // "250" produces a RecipeParam with the other four fields set to "".
            String paramName = "", paramValue = "", fieldType = "", minDataValue = "", maxDataValue = "", validValues = "";
            for (Iterator<InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem.InnerListParam.InnerListParamItem> innerListParamItems = next.getInnerListParam().getInnerListParamItems(); innerListParamItems.hasNext(); ) {
                InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem.InnerListParam.InnerListParamItem next1 = innerListParamItems.next();
                // Inner names match exactly and with case. Unknown names are skipped, and if a
                // name repeats within a row, the last value overwrites the earlier ones.
                if (next1.getName().equals("RecipeParam_ParamName")) {
                    paramName = next1.getValue();
                } else if (next1.getName().equals("RecipeParam_ParamValue")) {
                    paramValue = next1.getValue();
                } else if (next1.getName().equals("RecipeParam_FieldType")) {
                    fieldType = next1.getValue();
                } else if (next1.getName().equals("RecipeParam_MinDataValue")) {
                    minDataValue = next1.getValue();
                } else if (next1.getName().equals("RecipeParam_MaxDataValue")) {
                    maxDataValue = next1.getValue();
                } else if (next1.getName().equals("RecipeParam_ValidValues")) {
                    validValues = next1.getValue();
                }
            }
            // Arguments follow the constructor's order. RecipeParam is an inner class, so it is
            // created against this request instance.
            RecipeParam rcpParam = new RecipeParam(paramName, paramValue, fieldType, minDataValue, maxDataValue, validValues);
            list.add(rcpParam);

        }
        return list;
    }

    /**
     * Holds one recipe parameter row as six strings. It is a non-static inner class, so every
     * instance needs an enclosing TrackInLotRequest. All fields can be changed later through the
     * setters.
     */
    public class RecipeParam {

        /**
         * Column labels are per-instance fields whose text equals the inner item names that
         * getRecipeParamList matches. If one side is renamed, the other must be renamed with it.
         */
        private String RECIPE_PARAM_PARAM_NAME = "RecipeParam_ParamName";
        private String RECIPE_PARAM_PARAM_VALUE = "RecipeParam_ParamValue";
        private String RECIPE_PARAM_FIELD_TYPE = "RecipeParam_FieldType";
        private String RECIPE_PARAM_MIN_DATA_VALUE = "RecipeParam_MinDataValue";
        private String RECIPE_PARAM_MAX_DATA_VALUE = "RecipeParam_MaxDataValue";
        private String RECIPE_PARAM_VALID_VALUES = "RecipeParam_ValidValues";

        private String _paramName;
        private String _paramValue;
        private String _fieldType;
        private String _minDataValue;
        private String _maxDataValue;
        private String _validValues;

        public RecipeParam(String paramName, String paramValue, String fieldType, String minDataValue, String maxDataValue, String validValues) {
            this._paramName = paramName;
            this._paramValue = paramValue;
            this._fieldType = fieldType;
            this._minDataValue = minDataValue;
            this._maxDataValue = maxDataValue;
            this._validValues = validValues;
        }

        /**
         * Values come out in the same order as getHeader, so index i of both arrays describes the
         * same column. For example, value[1] is the parameter value and header[1] is
         * "RecipeParam_ParamValue". A new array is built on each call.
         */
        public String[] getValueAsStringArray() {
            List<String> value = new ArrayList<>();
            value.add(this.getParamName());
            value.add(this.getParamValue());
            value.add(this.getFieldType());
            value.add(this.getMinDataValue());
            value.add(this.getMaxDataValue());
            value.add(this.getValidValues());
            return value.toArray(new String[value.size()]);
        }

        /**
         * Six labels in a fixed order matching getValueAsStringArray. Reordering one method
         * without the other misaligns every row.
         */
        public String[] getHeader() {
            List<String> header = new ArrayList<>();
            header.add(RECIPE_PARAM_PARAM_NAME);
            header.add(RECIPE_PARAM_PARAM_VALUE);
            header.add(RECIPE_PARAM_FIELD_TYPE);
            header.add(RECIPE_PARAM_MIN_DATA_VALUE);
            header.add(RECIPE_PARAM_MAX_DATA_VALUE);
            header.add(RECIPE_PARAM_VALID_VALUES);
            return header.toArray(new String[header.size()]);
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

        public String getValidValues() {
            return _validValues;
        }

        public void setValidValues(String _validValues) {
            this._validValues = _validValues;
        }
    }

    /**
     * Holds one equipment material row as seven strings, with column labels equal to the inner
     * names read by getEQMaterialList. It is an inner class like RecipeParam.
     */
    public class EQMaterial {

        private String EQMATERIAL_MATERIAL_LOT = "EQMaterial_MaterialLot";
        private String EQMATERIAL_MATERIAL_LOT_QTY = "EQMaterial_MaterialLotQty";
        private String EQMATERIAL_MATERIAL_LOT_QTY2 = "EQMaterial_MaterialLotQty2";
        private String EQMATERIAL_MATERIAL_PART_NAME = "EQMaterial_MaterialPartName";
        private String EQMATERIAL_CONSUME_FACTOR = "EQMaterial_ConsumeFactor";
        private String EQMATERIAL_CONSUME_TYPE = "EQMaterial_ConsumeType";
        private String EQMATERIAL_MATERIAL_TYPE = "EQMaterial_MaterialType";

        private String _materialLot;
        private String _materialLotQty;
        private String _materialLotQty2;
        private String _materialPartName;
        private String _materialConsumeFactor;
        private String _materialConsumeType;
        private String _materialMaterialType;

        /**
         * The parameter materialPartNumber is stored in _materialPartName. The row value it
         * receives comes from the item named EQMaterial_MaterialPartName.
         */
        public EQMaterial(String materialLot, String materialLotQty, String materialLotQty2,
                          String materialPartNumber, String materialConsumeFactor, String materialConsumeType,
                          String materialMaterialType) {
            this._materialLot = materialLot;
            this._materialLotQty = materialLotQty;
            this._materialLotQty2 = materialLotQty2;
            this._materialPartName = materialPartNumber;
            this._materialConsumeFactor = materialConsumeFactor;
            this._materialConsumeType = materialConsumeType;
            this._materialMaterialType = materialMaterialType;
        }

        /**
         * Seven values in label order. The fourth entry comes from getMaterialPartNumber, which
         * returns the part-name field.
         */
        public String[] getValueAsStringArray() {
            List<String> value = new ArrayList<>();
            value.add(this.getMaterialLot());
            value.add(this.getMaterialLotQty());
            value.add(this.getMaterialLotQty2());
            value.add(this.getMaterialPartNumber());
            value.add(this.getMaterialConsumeFactor());
            value.add(this.getMaterialConsumeType());
            value.add(this.getMaterialMaterialType());
            return value.toArray(new String[value.size()]);
        }

        /**
         * The fourth label is EQMaterial_MaterialPartName, matching the fourth value position.
         */
        public String[] getHeader() {
            List<String> header = new ArrayList<>();
            header.add(EQMATERIAL_MATERIAL_LOT);
            header.add(EQMATERIAL_MATERIAL_LOT_QTY);
            header.add(EQMATERIAL_MATERIAL_LOT_QTY2);
            header.add(EQMATERIAL_MATERIAL_PART_NAME);
            header.add(EQMATERIAL_CONSUME_FACTOR);
            header.add(EQMATERIAL_CONSUME_TYPE);
            header.add(EQMATERIAL_MATERIAL_TYPE);
            return header.toArray(new String[header.size()]);
        }

        public String getMaterialLot() {
            return _materialLot;
        }

        public void setMaterialLot(String _materialLot) {
            this._materialLot = _materialLot;
        }

        public String getMaterialLotQty() {
            return _materialLotQty;
        }

        public void setMaterialLotQty(String _materialLotQty) {
            this._materialLotQty = _materialLotQty;
        }

        public String getMaterialLotQty2() {
            return _materialLotQty2;
        }

        public void setMaterialLotQty2(String _materialLotQty2) {
            this._materialLotQty2 = _materialLotQty2;
        }

        /**
         * Although it is named PartNumber, this getter reads and writes the same field that holds
         * the part name.
         */
        public String getMaterialPartNumber() {
            return _materialPartName;
        }

        public void setMaterialPartNumber(String _materialPartNumber) {
            this._materialPartName = _materialPartNumber;
        }

        public String getMaterialConsumeFactor() {
            return _materialConsumeFactor;
        }

        public void setMaterialConsumeFactor(String _materialConsumeFactor) {
            this._materialConsumeFactor = _materialConsumeFactor;
        }

        public String getMaterialConsumeType() {
            return _materialConsumeType;
        }

        public void setMaterialConsumeType(String _materialConsumeType) {
            this._materialConsumeType = _materialConsumeType;
        }

        public String getMaterialMaterialType() {
            return _materialMaterialType;
        }

        public void setMaterialMaterialType(String _materialMaterialType) {
            this._materialMaterialType = _materialMaterialType;
        }
    }

    /**
     * Turns the EQMaterial_List rows into EQMaterial objects in row order, on the same terms as
     * getRecipeParamList. The item must exist and have type LISTPARAM, otherwise the call throws;
     * no rows gives an empty list.
     */
    public List<EQMaterial> getEQMaterialList() {
        List<EQMaterial> list = new ArrayList<>();
        InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam itemValue = (InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam) getItemValue(EQ_MATERIAL_LIST);

        for (Iterator<InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem> listParamItems = itemValue.getListParamItems(); listParamItems.hasNext(); ) {
            InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem next = listParamItems.next();

            // Defaults of "" leave missing columns as empty strings. For example, a row without
            // ConsumeFactor yields getMaterialConsumeFactor() equal to "".
            String materialLot = "", materialLotQty = "", materialLotQty2 = "", materialPartName = "", materialConsumeFactor = "", materialConsumeType = "", materialMaterialType = "";
            for (Iterator<InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem.InnerListParam.InnerListParamItem> innerListParamItems = next.getInnerListParam().getInnerListParamItems(); innerListParamItems.hasNext(); ) {
                InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem.InnerListParam.InnerListParamItem next1 = innerListParamItems.next();
                // Exact, case-sensitive matching of inner names. Unmatched names are ignored, and
                // a repeated name keeps its last value.
                if (next1.getName().equals("EQMaterial_MaterialLot")) {
                    materialLot = next1.getValue();
                } else if (next1.getName().equals("EQMaterial_MaterialLotQty")) {
                    materialLotQty = next1.getValue();
                } else if (next1.getName().equals("EQMaterial_MaterialLotQty2")) {
                    materialLotQty2 = next1.getValue();
                } else if (next1.getName().equals("EQMaterial_MaterialPartName")) {
                    materialPartName = next1.getValue();
                } else if (next1.getName().equals("EQMaterial_ConsumeFactor")) {
                    materialConsumeFactor = next1.getValue();
                } else if (next1.getName().equals("EQMaterial_ConsumeType")) {
                    materialConsumeType = next1.getValue();
                } else if (next1.getName().equals("EQMaterial_MaterialType")) {
                    materialMaterialType = next1.getValue();
                }
            }
            // Arguments are positional and must follow the constructor order, since all seven are
            // strings and the compiler cannot catch a swap.
            EQMaterial eqMaterial = new EQMaterial(materialLot, materialLotQty, materialLotQty2, materialPartName,
                    materialConsumeFactor, materialConsumeType, materialMaterialType);
            list.add(eqMaterial);

        }
        return list;
    }

    /**
     * Holds one sub-recipe row of four strings, with labels equal to the inner names that
     * getSubRecipeList matches.
     */
    public class SubRecipe {
        private String SUB_RECIPE_NAME = "SubRecipe_Name";
        private String SUB_RECIPE_REVISION = "SubRecipe_Revision";
        private String SUB_RECIPE_EQUIPMENT_LOGICAL_ID = "SubRecipe_EquipmentLogicalID";
        private String SUB_RECIPE_SEQUENCE = "SubRecipe_Sequence";

        private String _name;
        private String _revision;
        private String _equipmentLogicalId;
        private String _sequence;

        /**
         * Sequence is kept as text; nothing here parses it or sorts rows by it.
         */
        public SubRecipe(String name, String revision, String equipmentLogicalId, String sequence) {
            this._name = name;
            this._revision = revision;
            this._equipmentLogicalId = equipmentLogicalId;
            this._sequence = sequence;
        }

        /**
         * Four values in the same order as getHeader's four labels.
         */
        public String[] getValueAsStringArray() {
            List<String> value = new ArrayList<>();
            value.add(this.getName());
            value.add(this.getRevision());
            value.add(this.getEquipmentLogicalId());
            value.add(this.getSequence());
            return value.toArray(new String[value.size()]);
        }

        public String[] getHeader() {
            List<String> header = new ArrayList<>();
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
    }

    /**
     * Maps each SubRecipe_List row to a SubRecipe in row order. It has the same precondition as
     * the other list getters: the item must be present as LISTPARAM.
     */
    public List<SubRecipe> getSubRecipeList() {
        List<SubRecipe> list = new ArrayList<>();
        InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam itemValue = (InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam) getItemValue(SUB_RECIPE_LIST);

        for (Iterator<InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem> listParamItems = itemValue.getListParamItems(); listParamItems.hasNext(); ) {
            InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem next = listParamItems.next();

            // Missing columns default to "". For example, a row with only Name and Revision gives
            // empty EquipmentLogicalID and Sequence.
            String name = "", revision = "", equipmentLogicalId = "", sequence = "";
            for (Iterator<InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem.InnerListParam.InnerListParamItem> innerListParamItems = next.getInnerListParam().getInnerListParamItems(); innerListParamItems.hasNext(); ) {
                InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem.InnerListParam.InnerListParamItem next1 = innerListParamItems.next();
                // Inner names are compared exactly; unmatched names are skipped and repeats
                // overwrite earlier values.
                if (next1.getName().equals("SubRecipe_Name")) {
                    name = next1.getValue();
                } else if (next1.getName().equals("SubRecipe_Revision")) {
                    revision = next1.getValue();
                } else if (next1.getName().equals("SubRecipe_EquipmentLogicalID")) {
                    equipmentLogicalId = next1.getValue();
                } else if (next1.getName().equals("SubRecipe_Sequence")) {
                    sequence = next1.getValue();
                }
            }
            SubRecipe subRecipe = new SubRecipe(name, revision, equipmentLogicalId, sequence);
            list.add(subRecipe);

        }
        return list;
    }

    /**
     * Holds one wafer row of five strings, with labels equal to the inner names that
     * getTrackInWaferList matches.
     */
    public class TrackInWafer {
        private String TRACK_IN_WAFER_SCRIBE_NUMBER = "TrackInWafer_ScribeNumber";
        private String TRACK_IN_WAFER_NUMBER = "TrackInWafer_Number";
        private String TRACK_IN_WAFER_SEQUENCE = "TrackInWafer_Sequence";
        private String TRACK_IN_WAFER_NDPW = "TrackInWafer_NDPW";
        private String TRACK_IN_WAFER_GOOD_QTY = "TrackInWafer_GoodQty";

        private String _waferScribeNumber;
        private String _waferNumber;
        private String _waferSequence;
        private String _waferNdpw;
        private String _waferGoodQty;

        public TrackInWafer(String waferScribeNumber, String waferNumber, String waferSequence, String waferNdpw, String waferGoodQty) {
            this._waferScribeNumber = waferScribeNumber;
            this._waferNumber = waferNumber;
            this._waferSequence = waferSequence;
            this._waferNdpw = waferNdpw;
            this._waferGoodQty = waferGoodQty;
        }

        /**
         * Five values in label order. Index 3 is the NDPW value and index 4 is the good quantity.
         */
        public String[] getValueAsStringArray() {
            List<String> value = new ArrayList<>();
            value.add(this.getWaferScribeNumber());
            value.add(this.getWaferNumber());
            value.add(this.getWaferSequence());
            value.add(this.getWaferNDPW());
            value.add(this.getWaferGoodQty());
            return value.toArray(new String[value.size()]);
        }

        public String[] getHeader() {
            List<String> header = new ArrayList<>();
            header.add(TRACK_IN_WAFER_SCRIBE_NUMBER);
            header.add(TRACK_IN_WAFER_NUMBER);
            header.add(TRACK_IN_WAFER_SEQUENCE);
            header.add(TRACK_IN_WAFER_NDPW);
            header.add(TRACK_IN_WAFER_GOOD_QTY);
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

        /**
         * The getter and setter spell NDPW in capitals, while the field uses _waferNdpw.
         */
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
     * Produces one TrackInWafer per TrackInWafer_List row, preserving row order. The item must be
     * present and typed LISTPARAM, or the call throws.
     */
    public List<TrackInWafer> getTrackInWaferList() {
        List<TrackInWafer> list = new ArrayList<>();
        InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam itemValue = (InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam) getItemValue(TRACK_IN_WAFER_LIST);

        for (Iterator<InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem> listParamItems = itemValue.getListParamItems();
             listParamItems.hasNext(); ) {
            InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem next = listParamItems.next();

            // Every column starts as "". For example, a wafer row missing GoodQty reports
            // getWaferGoodQty() as "", not null.
            String scribeNumber = "", number = "", sequence = "", ndpw = "", goodQty = "";
            for (Iterator<InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem.InnerListParam.InnerListParamItem> innerListParamItems = next.getInnerListParam().getInnerListParamItems();
                 innerListParamItems.hasNext(); ) {
                InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem.InnerListParam.InnerListParamItem next1 = innerListParamItems.next();
                // Exact name comparison. Unknown inner names are ignored, and the last occurrence
                // of a repeated name wins.
                if (next1.getName().equals("TrackInWafer_ScribeNumber")) {
                    scribeNumber = next1.getValue();
                } else if (next1.getName().equals("TrackInWafer_Number")) {
                    number = next1.getValue();
                } else if (next1.getName().equals("TrackInWafer_Sequence")) {
                    sequence = next1.getValue();
                } else if (next1.getName().equals("TrackInWafer_NDPW")) {
                    ndpw = next1.getValue();
                } else if (next1.getName().equals("TrackInWafer_GoodQty")) {
                    goodQty = next1.getValue();
                }
            }
            // Arguments are passed positionally in constructor order.
            TrackInWafer trackInWafer = new TrackInWafer(scribeNumber, number, sequence, ndpw, goodQty);
            list.add(trackInWafer);

        }
        return list;
    }

    /**
     * Scalar getters cast the lookup result to String. They return null when the name is absent,
     * and the cast throws ClassCastException if the matched item has one of the list types.
     */
    public String getRecipeName() {
        return (String) getItemValue(RECIPE_NAME);
    }

    public String getRecipeRevision() {
        return (String) getItemValue(RECIPE_REVISION);
    }

    public String getQty() {
        return (String) getItemValue(QTY);
    }

    public String getQty2() {
        return (String) getItemValue(QTY_2);
    }

    public String getStep() {
        return (String) getItemValue(STEP);
    }

    public String getTrackInQty() {
        return (String) getItemValue(TRACK_IN_QTY);
    }

    public String getWaferLotId() {
        return (String) getItemValue(WAFER_LOT_ID);
    }

    public String getFOLLotId() {
        return (String) getItemValue(FOL_LOT_ID);
    }

    /**
     * The operator comes from the employee name on the request info, not from the parameter list.
     */
    public String getOperatorId() {
        return getInputData().getOutboundRequestInfo().getEmployeeName();
    }

    public String getShiftName() {
        return (String) getItemValue(SHIFT_NAME);
    }

    public String getProduct() {
        return (String) getItemValue(PRODUCT);
    }

    public String getProductFamily() {
        return (String) getItemValue(PRODUCT_FAMILY);
    }

    public String getProductLine() {
        return (String) getItemValue(PRODUCT_LINE);
    }

    public String getDieSize() {
        return (String) getItemValue(DIE_SIZE);
    }

    public String getEOLWorkOrderName() {
        return (String) getItemValue(EOL_WORKORDER_NAME);
    }

    public String getFOLWorkOrderName() {
        return (String) getItemValue(FOL_WORKORDER_NAME);
    }

    public String getDateCode() {
        return (String) getItemValue(DATE_CODE);
    }

    public String getQtyPerReel() {
        return (String) getItemValue(QTY_PER_REEL);
    }

    public String getMarkingCode() {
        return (String) getItemValue(MARKING_CODE);
    }

    /**
     * True only for "true" or "1", ignoring case. For example, "TRUE" and "1" give true, while
     * "yes" and "0" give false. The IsOnHold item must be present, because the result of
     * getItemValue is dereferenced directly. Each operand runs a separate scan of the parameters.
     */
    public boolean isOnHold() {
        if ((((String) getItemValue(IS_ON_HOLD)).equalsIgnoreCase("true")) || (((String) getItemValue(IS_ON_HOLD)).equalsIgnoreCase("1")))
            return true;
        else
            return false;
    }

    /**
     * Same rule as isOnHold for IsWaferProcessing: "true" in any case or "1" gives true, anything
     * else gives false. The item must be present.
     */
    public boolean isWaferProcessing() {
        if ((((String) getItemValue(IS_WAFER_PROCESSING)).equalsIgnoreCase("true"))|| (((String) getItemValue(IS_WAFER_PROCESSING)).equalsIgnoreCase("1")))
            return true;
        else
            return false;
    }
    /**
     * Lenient lookup that never returns null: an absent name gives "". Any other value is turned
     * into text with toString, so a list-typed item returns its list object's string form.
     */
    public String getParameter(String attribute) {
        Object itemValue = getItemValue(attribute);
        if (itemValue == null) return "";

        return itemValue.toString();
    }

    /**
     * Builds a map with one entry per distinct attribute. A null or empty child value becomes "",
     * so every requested key is present. Repeated attributes collapse into one key, and HashMap
     * does not keep the request order.
     */
    public Map<String, String> getParameterList(String[] attributes) {
        Map<String, String> attributeEntry = new HashMap<>();

        for (String attribute : attributes) {
            // Reads through initChildParameter on the request info, a separate path from
            // getItemValue. Results here need not match getParameter for the same name.
            CsParameter childParameter = getInputData().getOutboundRequestInfo().initChildParameter(attribute);

            // Null and zero-length values are treated the same. For example, a child value of ""
            // and a missing value both store "".
            if (childParameter != null && childParameter.getValue() != null && childParameter.getValue().length() > 0)
                attributeEntry.put(attribute, childParameter.getValue());
            else attributeEntry.put(attribute, "");
        }

        return attributeEntry;
    }

}

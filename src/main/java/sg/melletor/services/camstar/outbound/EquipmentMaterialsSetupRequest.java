/*
 * Gives typed access to an EquipmentMaterialsSetup request parsed from XML. getItemValue is the
 * single lookup over the request parameters: getParameter turns its result into a string, and
 * getEQMaterialList turns the EQMaterial_List parameter into EQMaterial objects, one per list row.
 * getParameterList reads a different source, the child parameters of the outbound request info,
 * and fills in empty strings for anything missing. The container, resource and operator getters
 * read fixed fields of the same request info.
 */
package sg.melletor.services.camstar.outbound;

import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.services.camstar.inbound.CamstarInboundResponse;
import de.melletor.services.camstar.outbound.EquipmentMaterialsSetupRequestDto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class EquipmentMaterialsSetupRequest extends EquipmentMaterialsSetupRequestDto<CamstarInboundResponse>
{
  /**
   * Parameter name read by getEQMaterialList; getItemValue compares it ignoring case.
   */
  private final static String EQ_MATERIAL_LIST     = "EQMaterial_List";

  /**
   * Parsing happens here, so every getter works on already-parsed input data; malformed XML
   * surfaces as one of the declared exceptions and no object is created.
   */
  public EquipmentMaterialsSetupRequest(String xmlString) throws SAXException, IOException, ParserConfigurationException
  {
    parseRequest( xmlString );
  }
  
  public String getContainerName()
  {
    return this.getInputData().getOutboundRequestInfo().getContainerName();
  }
  
  public String getResourceName()
  {
    return this.getInputData().getOutboundRequestInfo().getResourceName();
  }
  
  /**
   * Returns the first request parameter whose name matches itemName ignoring case, or null when
   * none does. The result's type follows the parameter's data type: LISTPARAM, LISTVALUE and
   * LISTOBJECT return the matching list structure, and any other type, including an unrecognised
   * one, returns the scalar value.
   */
  public Object getItemValue( String itemName )
  {
    EquipmentMaterialsSetupRequestDto.InputData.OutboundRequestInfo.RequestParams c8rParams = this.getInputData()
        .getOutboundRequestInfo().getRequestParams();

    for (Iterator<EquipmentMaterialsSetupRequestDto.InputData.OutboundRequestInfo.RequestParams.RequestParamsItem> it = c8rParams
        .getRequestParamsItems(); it.hasNext();)
    {
      EquipmentMaterialsSetupRequestDto.InputData.OutboundRequestInfo.RequestParams.RequestParamsItem item = it.next();
      if (item.getName().equalsIgnoreCase( itemName ))
      {
        // The data type comparisons are case-sensitive, unlike the name match above.
        if (item.getDataType().equals( "LISTPARAM" ))
          return item.getListParam();
        else if (item.getDataType().equals( "LISTVALUE" ))
          return item.getListValue();
        else if (item.getDataType().equals( "LISTOBJECT" ))
          return item.getListObject();
        else
          return item.getValue();
      }
    }
    return null;
  }
  
  /**
   * Builds one EQMaterial per row of the EQMaterial_List parameter, in row order; a list with no
   * rows yields an empty result.
   */
  public List<EQMaterial> getEQMaterialList()
  {
    List<EQMaterial> list = new ArrayList<EQMaterial>();
    // The cast relies on EQMaterial_List carrying data type LISTPARAM, the branch of getItemValue
    // that returns a ListParam.
    EquipmentMaterialsSetupRequestDto.InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam eqMaterial = (EquipmentMaterialsSetupRequestDto.InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam) getItemValue( EQ_MATERIAL_LIST );    

    for (Iterator<EquipmentMaterialsSetupRequestDto.InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem> it = eqMaterial.getListParamItems(); it.hasNext();)
    {
      EquipmentMaterialsSetupRequestDto.InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem item = it.next();

      // Each field starts as "" so a row that lacks a column still produces an EQMaterial with
      // empty strings rather than nulls.
      String materialLot = "";
      String materialLotQty = "";
      String materialLotQty2 = "";
      String materialPartName = "";
      String materialConsumeFactor = "";
      String materialConsumeType = "";
      String materialMaterialType = "";

      // Column names are matched exactly and case-sensitively; unknown names are ignored, and if a
      // name appears twice in one row the later value wins. Example: a row holding only
      // EQMaterial_MaterialLot=L1 and EQMaterial_MaterialLotQty=25 gives an EQMaterial whose value
      // array is L1, 25 and five empty strings.
      for (Iterator<EquipmentMaterialsSetupRequestDto.InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem.InnerListParam.InnerListParamItem> it1 = item.getInnerListParam().getInnerListParamItems(); it1.hasNext();)
      {
        EquipmentMaterialsSetupRequestDto.InputData.OutboundRequestInfo.RequestParams.RequestParamsItem.ListParam.ListParamItem.InnerListParam.InnerListParamItem item1 = it1.next();
        
        if (item1.getName().equals( "EQMaterial_MaterialLot" ))
          materialLot = item1.getValue();
        else if (item1.getName().equals( "EQMaterial_MaterialLotQty" ))
          materialLotQty = item1.getValue();
        else if (item1.getName().equals( "EQMaterial_MaterialLotQty2" ))
          materialLotQty2 = item1.getValue();
        else if (item1.getName().equals( "EQMaterial_MaterialPartName" ))
          materialPartName = item1.getValue();
        else if (item1.getName().equals( "EQMaterial_ConsumeFactor" ))
          materialConsumeFactor = item1.getValue();
        else if (item1.getName().equals( "EQMaterial_ConsumeType" ))
          materialConsumeType = item1.getValue();
        else if (item1.getName().equals( "EQMaterial_MaterialType" ))
          materialMaterialType = item1.getValue();
      }

      //Create the EQMaterial entry and add it to the result list.
      EQMaterial eqMaterial1 = new EQMaterial(materialLot, materialLotQty, materialLotQty2, materialPartName, materialConsumeFactor, materialConsumeType, materialMaterialType);
      list.add( eqMaterial1 );
    }
    return list;
  }
  
  /**
   * The operator id comes from the employee name field of the request info.
   */
  public String getOperatorId()
  {
    return this.getInputData().getOutboundRequestInfo().getEmployeeName();
  }
  
  /**
   * Returns "" for a missing parameter; for list data types the string is whatever toString of the
   * list structure gives.
   */
  public String getParameter( String attribute )
  {
    Object itemValue = getItemValue( attribute );
    if (itemValue == null)
    {
      return "";
    }
    else
    {
      return itemValue.toString();
    }
  }
  
  /**
   * Produces a map with a key for every entry in attributes, looked up through initChildParameter
   * instead of getItemValue. A missing child parameter, a null value and an empty value all map to
   * "", so callers never see null values. Repeated attribute names collapse onto one key.
   */
  public Map<String, String> getParameterList( String[] attributes )
  {
    Map<String, String> attributeEntry = new HashMap<String, String>();

    for (String attribute : attributes)
    {
      CsParameter childParameter = this.getInputData()
      .getOutboundRequestInfo().initChildParameter( attribute );
      if (childParameter != null && childParameter.getValue() != null)
      {
        if (childParameter.getValue().length() > 0)
        {
          attributeEntry.put( attribute, childParameter.getValue() );
        }
        else
        {
          attributeEntry.put( attribute, "" );
        }
      }
      else
      {
        attributeEntry.put( attribute, "" );
      }
    }

    return attributeEntry;
  }
  
  /**
   * Inner class holding one material row as seven strings; the constructor's argument order is the
   * same order used by getHeader and getValueAsStringArray.
   */
  public class EQMaterial
  {
      /**
       * These names match the ones getEQMaterialList reads, so getHeader reproduces the source
       * column names.
       */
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
      
      public EQMaterial ( String materialLot, String materialLotQty, String materialLotQty2, String materialPartNumber, String materialConsumeFactor, String materialConsumeType, String materialMaterialType)
      {
        this._materialLot = materialLot;
        this._materialLotQty = materialLotQty;
        this._materialLotQty2 = materialLotQty2;
        this._materialPartName = materialPartNumber;
        this._materialConsumeFactor = materialConsumeFactor;
        this._materialConsumeType = materialConsumeType;
        this._materialMaterialType = materialMaterialType;
      }
      
      /**
       * Returns the seven values in the same order as getHeader, so index i of each array
       * describes the same column; for example index 1 is the lot quantity under
       * EQMaterial_MaterialLotQty.
       */
      public String[] getValueAsStringArray()
      {
          List<String> value = new ArrayList<String>();

          value.add( getMaterialLot() );
          value.add( getMaterialLotQty() );
          value.add( getMaterialLotQty2() );
          value.add( getMaterialPartNumber() );
          value.add( getMaterialConsumeFactor() );
          value.add( getMaterialConsumeType() );
          value.add( getMaterialMaterialType() );
          
          return value.toArray( new String[value.size()] );
      }
      
      public String[] getHeader()
      {
          List<String> header = new ArrayList<String>();

          header.add( EQMATERIAL_MATERIAL_LOT );
          header.add( EQMATERIAL_MATERIAL_LOT_QTY );
          header.add( EQMATERIAL_MATERIAL_LOT_QTY2 );
          header.add( EQMATERIAL_MATERIAL_PART_NAME );
          header.add( EQMATERIAL_CONSUME_FACTOR );
          header.add( EQMATERIAL_CONSUME_TYPE );
          header.add( EQMATERIAL_MATERIAL_TYPE );
          
          return header.toArray( new String[header.size()] );
      }
      
      public String getMaterialLot()
      {
        return _materialLot;
      }

      public void setMaterialLot( String _materialLot )
      {
        this._materialLot = _materialLot;
      }
      
      public String getMaterialLotQty()
      {
        return _materialLotQty;
      }

      public void setMaterialLotQty( String _materialLotQty )
      {
        this._materialLotQty = _materialLotQty;
      }
      
      public String getMaterialLotQty2()
      {
        return _materialLotQty2;
      }

      public void setMaterialLotQty2( String _materialLotQty2 )
      {
        this._materialLotQty2 = _materialLotQty2;
      }
  
      /**
       * The part-name field is read and written through the PartNumber accessors, and the
       * constructor's materialPartNumber argument fills the same field.
       */
      public String getMaterialPartNumber()
      {
        return _materialPartName;
      }

      public void setMaterialPartNumber( String _materialPartNumber )
      {
        this._materialPartName = _materialPartNumber;
      }
  
      public String getMaterialConsumeFactor()
      {
        return _materialConsumeFactor;
      }

      public void setMaterialConsumeFactor( String _materialConsumeFactor )
      {
        this._materialConsumeFactor = _materialConsumeFactor;
      }


      public String getMaterialConsumeType()
      {
        return _materialConsumeType;
      }

      public void setMaterialConsumeType( String _materialConsumeType )
      {
        this._materialConsumeType = _materialConsumeType;
      }

      public String getMaterialMaterialType()
      {
        return _materialMaterialType;
      }

      public void setMaterialMaterialType( String _materialMaterialType )
      {
        this._materialMaterialType = _materialMaterialType;
      }
  }
}

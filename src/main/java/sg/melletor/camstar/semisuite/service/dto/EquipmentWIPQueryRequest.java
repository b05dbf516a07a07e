/*
 * Builds a request for the online query setup named "Equipment WIP", filled with query parameters
 * given as name and default-value pairs.
 */
package sg.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.semisuite.service.dto.OnlineQueryRequestDto;

public class EquipmentWIPQueryRequest extends OnlineQueryRequestDto <EquipmentWIPQueryResponse>
{
    private static final String EQUIPMENT_WIP  = "Equipment WIP";

    public EquipmentWIPQueryRequest ()
    {
        super ();
        OnlineQueryRequestDto.InputData inputData = getInputData ();
        inputData.setOnlineQuerySetup (EQUIPMENT_WIP);
    }

    public EquipmentWIPQueryRequest (String equipmentId)
    {
        // this() sets the query setup first, so the parameters are added on top of it.
        this ();
        addQueryParameter (equipmentId);
    }

    /**
     * Each call appends a new item with the value as its default value; a name already present is
     * added again, not replaced.
     */
    public void addQueryParameter (String name, String value)
    {
        OnlineQueryRequestDto.InputData inputData = getInputData ();
        OnlineQueryRequestDto.InputData.Parameters parameters = inputData.getParameters ();

        OnlineQueryRequestDto.InputData.Parameters.ParametersItem item = parameters.addParametersItem ();

        item.setName (name);
        item.setDefaultValue (value);
    }

    /**
     * Adds five parameters in order: EQUIPMENT set to equipmentId, then TRACKSTATUS,
     * EQUIPMENTFAMILY, OBJECTCATEGORY and OBJECTTYPE, each set to "%".
     */
    public void addQueryParameter (String equipmentId)
    {
        addQueryParameter ("EQUIPMENT", equipmentId);
        addQueryParameter ("TRACKSTATUS", "%");
        addQueryParameter ("EQUIPMENTFAMILY", "%");
        addQueryParameter ("OBJECTCATEGORY", "%");
        addQueryParameter ("OBJECTTYPE", "%");
    }
}

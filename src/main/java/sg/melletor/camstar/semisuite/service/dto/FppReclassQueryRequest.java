/*
 * Builds a request for the online query setup named "FPP RECLASS", carrying INSPECTIONNOTE and
 * MATERIALLOTID parameters as name and default-value pairs.
 */
package sg.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.semisuite.service.dto.OnlineQueryRequestDto;

public class FppReclassQueryRequest extends OnlineQueryRequestDto <FppReclassQueryResponse>
{
    private static final String FPP_RECLASS  = "FPP RECLASS";

    public FppReclassQueryRequest ()
    {
        super ();
        OnlineQueryRequestDto.InputData inputData = getInputData ();
        inputData.setOnlineQuerySetup (FPP_RECLASS);
    }

    public FppReclassQueryRequest (String materialLotId)
    {
        this ();
        addQueryParameter (materialLotId);
    }

    /**
     * Sets both parameters explicitly, in the order INSPECTIONNOTE then MATERIALLOTID.
     */
    public FppReclassQueryRequest (String inspectionNote, String materialLotId)
    {
        this ();
        addQueryParameter ("INSPECTIONNOTE", inspectionNote);
        addQueryParameter ("MATERIALLOTID", materialLotId);
    }

    /**
     * Appends a new item on each call; names are not deduplicated, so a repeated name gives a
     * second entry.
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
     * Adds the same two parameters as the two-argument constructor, with INSPECTIONNOTE fixed to
     * "%".
     */
    public void addQueryParameter (String materialLotId)
    {
        addQueryParameter ("INSPECTIONNOTE", "%");
        addQueryParameter ("MATERIALLOTID", materialLotId);
    }
}

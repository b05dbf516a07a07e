/*
 * Reads the result rows of the equipment WIP query and collects their LotId column.
 */
package sg.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.semisuite.service.dto.OnlineQueryResponseDto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EquipmentWIPQueryResponse extends OnlineQueryResponseDto
{
    /**
     * One entry per row in iteration order, taken from its LotId parameter; an empty record set
     * gives an empty list.
     */
    public List <String> getLotIdList ()
    {
        List <String> lotIdList = new ArrayList <String> ();

        Iterator <OnlineQueryRow> recordSetRows = getRecordSet().getRecordSetRows();
        while (recordSetRows.hasNext())
        {
            OnlineQueryRow rec = recordSetRows.next ();

            lotIdList.add(rec.getChildParameter ("LotId").getValue());
        }

        return lotIdList;
    }
}

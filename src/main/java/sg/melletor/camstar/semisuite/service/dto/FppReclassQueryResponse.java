/*
 * Reads the FPP reclass query rows. It either lists each row's wafer resistance or picks the
 * material lot with the largest sampling quantity.
 */
package sg.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.semisuite.service.dto.OnlineQueryResponseDto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FppReclassQueryResponse extends OnlineQueryResponseDto
{
    /**
     * One entry per row, taken from TSCWAFERRESISTANCE, in iteration order.
     */
    public List <String> getTscWaferResistance ()
    {
        List <String> tscWaferResistanceList = new ArrayList <> ();

        Iterator <OnlineQueryRow> recordSetRows = getRecordSet().getRecordSetRows();
        while (recordSetRows.hasNext())
        {
            OnlineQueryRow rec = recordSetRows.next ();
            tscWaferResistanceList.add(rec.getChildParameter ("TSCWAFERRESISTANCE").getValue());
        }

        return tscWaferResistanceList;
    }

    /**
     * Returns a list that holds at most one lot id.
     */
    public List <String> getTscMaterialLotIdLargestSamplingQty ()
    {
        List <String> tscMaterialLotIdList = new ArrayList <> ();

        Iterator <OnlineQueryRow> recordSetRows = getRecordSet().getRecordSetRows();
        int largestSamplingQty = 0;
        String targetMaterialLotId = "";
        while (recordSetRows.hasNext())
        {
            OnlineQueryRow rec = recordSetRows.next ();
            // Rows with an empty TSCSAMPLINGQTY are skipped; any other text must parse as an int,
            // or Integer.parseInt throws NumberFormatException.
            if (rec.getChildParameter ("TSCSAMPLINGQTY").getValue().length() > 0)
            {
                int curRecordSamplingQty = Integer.parseInt(rec.getChildParameter("TSCSAMPLINGQTY").getValue());
                // Strictly greater keeps the earliest row on ties and never picks zero or negative
                // quantities. Example: quantities 5 (lot A), empty (lot B), 8 (lot C) and 8 (lot
                // D) give C.
                if (curRecordSamplingQty > largestSamplingQty)
                {
                    largestSamplingQty = curRecordSamplingQty;
                    targetMaterialLotId = rec.getChildParameter ("TSCMATERIALLOTID").getValue();
                }
            }
        }
        // The result stays empty when no row had a positive quantity or the chosen row's lot id is
        // empty.
        if (largestSamplingQty > 0 && targetMaterialLotId.length() > 0)
        {
            tscMaterialLotIdList.add(targetMaterialLotId);
        }

        return tscMaterialLotIdList;
    }
}

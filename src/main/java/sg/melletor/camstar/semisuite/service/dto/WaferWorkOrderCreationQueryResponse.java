/*
 * Collects the MATERIALNOVERSION value of each record set row into a list, in iteration order; a
 * record set with no rows gives an empty list.
 */
package sg.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.semisuite.service.dto.OnlineQueryResponseDto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WaferWorkOrderCreationQueryResponse extends OnlineQueryResponseDto {
	
	public List<String> getMaterialNoList() {
		
		List<String> materialNoList = new ArrayList<String>();
		
		Iterator<OnlineQueryRow> recordSetRows = getRecordSet().getRecordSetRows();
		
		while(recordSetRows.hasNext()) {
			OnlineQueryRow rec = recordSetRows.next();
		
			materialNoList.add(rec.getChildParameter("MATERIALNOVERSION").getValue());
		}
		return materialNoList;
	}
}

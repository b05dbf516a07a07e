package sg.melletor.pac.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import sg.melletor.pac.TscConfig;
import sg.melletor.pac.domainobject.WipDataDomainObject;

/**
 * TSC specific WinApi equipment utilities.
 */
public class TscWinApiEqpUtil extends WinApiEqpUtil
{
  /** Global Logger */
  private static final Log _LOG = LogFactory.getLog(TscWinApiEqpUtil.class);


  /**
   * Remove any entries from the given wip data list that should NOT be reported to mes.
   * 
   * @param wipDataItems
   *          The list of wip data item to be filtered
   */
  public static void removeNonAutoItem( List<WipDataDomainObject> wipDataItems )
  {
    // The property is used as a regular expression that must match the whole id, not a plain list
    // of names.
    String nonAutoItems = TscConfig.getStringProperty( "DataCollection.NonAutoItem", "" );
    if (wipDataItems != null)
    {
      // Removal goes through the iterator so the list can shrink while it is walked. The caller's
      // own list is changed.
      for (Iterator<WipDataDomainObject> wdIt = wipDataItems.iterator(); wdIt.hasNext();)
      {
        WipDataDomainObject entry = wdIt.next();
        // Every entry must have a non-null id.
        if (entry.getId().matches( nonAutoItems ))
        {
          _LOG.info( "Removing non auto wip data item '" + entry.getId() + "'|" + nonAutoItems + "..." );
          wdIt.remove();
        }
      }
    }
  }


  /**
   * Creates a request map containing the essential data from the given track in event for mes communication.
   * 
   * @param lotId
   *          The equipment lot id
   * @param wipDataItems
   *          Optional wip data used to start the mes operation with
   * @param serviceType
   *          The winapi service to be used with the given track in information
   * @param equipmentId
   *          The equipment id
   * @param message
   *          The message to be sent
   * @param waferId
   *          The equipment wafer id
   * @param waferNo
   *          The wafer number
   * @return The created request object
   */
  public static HashMap<String, Object> createMesTrackInSucceedRequest( String lotId,
                                                                        List<WipDataDomainObject> wipDataItems,
                                                                        String serviceType,
                                                                        String equipmentId,
                                                                        String message,
                                                                        String waferId,
                                                                        String waferNo )
  {
    // Result format: with hidden items "A" and "B" left after filtering, this becomes "A=;B=", ids
    // with no values joined by ';'.
    String wipDataList = "";
    if (wipDataItems != null && wipDataItems.size() > 0)
    {
      // Filtering happens first, so an item removed here never reaches the list, even if it is
      // hidden. The caller's list is shortened as a side effect.
      removeNonAutoItem( wipDataItems );

      // iterate over wip data item list
      for (WipDataDomainObject wipDataDomainObject : wipDataItems)
      {
        // extract data collection items
        if (wipDataDomainObject.isHidden())
        {
          // A separator goes only between entries, so there is never a leading or trailing ';'.
          if (wipDataList.length() > 0)
          {
            wipDataList += ";";
          }
          wipDataList += wipDataDomainObject.getId() + "=";
        }
      }
    }

    // Every key is always present; an empty or null wip data list still yields "WipDataList" as an
    // empty string.
    HashMap<String, Object> mapTrackIn = new HashMap<String, Object>();
    mapTrackIn.put( "LotId", lotId );
    mapTrackIn.put( "WipDataList", wipDataList );
    mapTrackIn.put( "ServiceType", serviceType );
    mapTrackIn.put( "EquipmentId", equipmentId );
    mapTrackIn.put( "Message", message );
    mapTrackIn.put( "WaferId", waferId );
    mapTrackIn.put( "WaferNo", waferNo );

    return mapTrackIn;
  }
}

/*
 * Checks how the WinApi helper builds a track-in-succeed request map from WIP data items. It
 * covers which items end up in the "WipDataList" text and how the other arguments are copied into
 * named keys.
 */
package sg.melletor.pac.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;

import sg.melletor.pac.domainobject.WipDataDomainObject;

public class TscWinApiEqpUtilTest {

  /**
   * Builds a WIP data item whose "Hidden" property decides whether it is listed.
   */
  private static WipDataDomainObject item(String id, boolean hidden) {
    WipDataDomainObject item = new WipDataDomainObject(id);
    item.getPropertyContainer().setBoolean("Hidden", hidden);
    return item;
  }

  @Test
  public void trackInRequestListsHiddenItemsLeftAfterTheNonAutoFilter() {
    // the example sets DataCollection.NonAutoItem=NA_.*
    List<WipDataDomainObject> items = new ArrayList<WipDataDomainObject>();
    items.add(item("A", true));
    items.add(item("NA_X", true));
    items.add(item("Shown", false));
    items.add(item("B", true));
    HashMap<String, Object> request = TscWinApiEqpUtil.createMesTrackInSucceedRequest("L1", items,
        "WinApi", "EQ1", "msg", "W1", "3");
    // Only hidden items are listed, each as "name=" joined by ";". "Shown" is left out because it
    // is not hidden. "NA_X" is left out because it matches the non-auto pattern.
    assertEquals("A=;B=", request.get("WipDataList"));
    // The filter works on the caller's list itself: 4 items go in and 3 remain, with NA_X removed.
    assertEquals(3, items.size());
    assertEquals("L1", request.get("LotId"));
    assertEquals("EQ1", request.get("EquipmentId"));
    assertEquals("3", request.get("WaferNo"));
    // A null item list gives an empty string rather than an exception.
    assertEquals("", TscWinApiEqpUtil.createMesTrackInSucceedRequest("L1", null, "", "", "", "", "")
        .get("WipDataList"));
  }
}

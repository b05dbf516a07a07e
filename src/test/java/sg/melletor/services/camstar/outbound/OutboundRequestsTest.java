/*
 * Checks the parsed views of outbound MES requests. Each request type is built from XML made by
 * the OutboundXml helpers, and the tests check how it reads simple values, lists of wafers, lots,
 * recipe parameters and nested child equipment. They also cover what comes back when a field is
 * absent: null for some getters, an empty string or empty list for others.
 */
package sg.melletor.services.camstar.outbound;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static sg.melletor.services.camstar.outbound.OutboundXml.entry;
import static sg.melletor.services.camstar.outbound.OutboundXml.listParam;
import static sg.melletor.services.camstar.outbound.OutboundXml.request;
import static sg.melletor.services.camstar.outbound.OutboundXml.value;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.xml.sax.SAXException;

import OutboundRequest.CommonOutboundRequest;

public class OutboundRequestsTest {

  /**
   * Builds a wafer list under the given parameter name. Both entries carry track-in and track-out
   * fields. Wafer 2 has no TrackInWafer_Number but names container LOT2.
   */
  private static String wafers(String list) {
    return listParam(list,
        entry("W", "1", entry("TrackInWafer_ScribeNumber", "S1"), entry("TrackInWafer_Number", "1"),
            entry("TrackOutWafer_ScribeNumber", "S1"), entry("TrackOutWafer_GoodQty", "480")),
        entry("W", "2", entry("TrackInWafer_ScribeNumber", "S2"), entry("TrackInWafer_Container", "LOT2"),
            entry("TrackOutWafer_ScribeNumber", "S2"), entry("TrackOutWafer_GoodQty", "470")));
  }

  /**
   * The second lot entry holds two LotID values, and the lot-list getters below expect all three
   * flattened in order.
   */
  private static String lots() {
    return listParam("LotList", entry("L", "1", entry("LotID", "LOT1")),
        entry("L", "2", entry("LotID", "LOT2"), entry("LotID", "LOT3")));
  }

  @Test
  public void commonRequestGivesItsResourceAndRejectsMalformedXml() throws Exception {
    // LOT1 and OP7 used in this file are not passed in; they come from the XML that
    // OutboundXml.request builds.
    assertEquals("EQ1", new CommonOutboundRequest(request("TrackInLot", "EQ1")).getResourceName());
    // Truncated or non-XML input fails at construction with SAXException.
    assertThrows(SAXException.class, () -> new CommonOutboundRequest("<__InSite><__service>"));
    assertThrows(SAXException.class, () -> new TrackInLotRequest("not xml"));
  }

  @Test
  public void trackInLotRequest() throws Exception {
    TrackInLotRequest request = new TrackInLotRequest(request("TrackInLot", "EQ1",
        value("Recipe_Name", "R1"), value("tscRunCount", "4"), wafers("TrackInWafer_List"),
        listParam("RecipeParam_List",
            entry("P", "", entry("RecipeParam_ParamName", "Temp"), entry("RecipeParam_ParamValue", "90")),
            entry("P", "", entry("RecipeParam_ParamName", "Time")))));
    assertEquals("LOT1", request.getContainerName());
    assertEquals("R1", request.getRecipeName());
    // An absent Step reads as null through its getter, while getParameter for a missing name gives
    // "".
    assertNull(request.getStep());
    // The lowercase name "recipe_name" still finds Recipe_Name.
    assertEquals("R1", request.getParameter("recipe_name"));
    assertEquals("", request.getParameter("Missing"));
    assertEquals("OP7", request.getParameterList(new String[] {"EmployeeName", "Other"}).get("EmployeeName"));
    List<TrackInLotRequest.TrackInWafer> wafers = request.getTrackInWaferList();
    assertEquals(2, wafers.size());
    assertEquals("S2", wafers.get(1).getWaferScribeNumber());
    // Wafer 2 has no number, so its number reads as "".
    assertEquals("", wafers.get(1).getWaferNumber());
    List<TrackInLotRequest.RecipeParam> params = request.getRecipeParamList();
    // A recipe parameter turns into six strings: its name and value, followed by four empty
    // fields.
    assertEquals(Arrays.asList("Temp", "90", "", "", "", ""), Arrays.asList(params.get(0).getValueAsStringArray()));
    assertEquals("Time", params.get(1).getParamName());
  }

  @Test
  public void trackOutLotRequest() throws Exception {
    TrackOutLotRequest request = new TrackOutLotRequest(request("TrackOutLot", "EQ1",
        value("TrackOutQty", "950"), wafers("TrackOutWafer_List")));
    assertEquals("EQ1", request.getResourceName());
    assertEquals("950", request.getTrackOutQty());
    List<TrackOutLotRequest.TrackOutWafer> wafers = request.getTrackOutWaferList();
    assertEquals("470", wafers.get(1).getWaferGoodQty());
    assertEquals("S1", wafers.get(0).getWaferScribeNumber());
    // Without a wafer list, the result is an empty list rather than null.
    assertEquals(0, new TrackOutLotRequest(request("TrackOutLot", "EQ1")).getTrackOutWaferList().size());
  }

  @Test
  public void w02TrackInLotRequestReadsChildEquipmentDownToTheDeepestList() throws Exception {
    W02TrackInLotRequest request = new W02TrackInLotRequest(request("TrackInLot", "EQ1",
        value("Step", "ETCH"),
        listParam("ChildEquipmentItems",
            entry("C", "CH1", entry("CEQ_ID", "L1"),
                entry("CEQ_PMItems", "", entry("PM", "", entry("CEQ_PM_Name", "PM-A"), entry("CEQ_PM_Qty", "5")),
                    entry("PM", "", entry("CEQ_PM_Name", "PM-B")))),
            entry("C", "CH2", entry("CEQ_DummyLot", "D2"))),
        listParam("ProcessSpecItems", entry("S", "", entry("PS_Step", "DRY"), entry("PS_Capability", "X")),
            entry("S", "", entry("PS_Step", "ETCH"), entry("PS_Capability", "Y")))));
    // Child equipment entries each hold their own PM list, nested one level below the child list.
    List<W02TrackInLotRequest.ChildEquipment> children = request.getChildEquipmentList();
    assertEquals(2, children.size());
    assertEquals("L1", children.get(0).CHILD_EQUIPMENT_LOGICAL_ID);
    assertEquals(2, children.get(0).PM_LIST.size());
    assertEquals("5", children.get(0).PM_LIST.get(0).PM_QTY);
    // PM_EQUIPMENT is taken from the enclosing child entry's key, CH1, not from a field of the PM
    // item.
    assertEquals("CH1", children.get(0).PM_LIST.get(1).PM_EQUIPMENT);
    assertEquals("D2", children.get(1).CEQ_DUMMY_LOT_ID);
    // The capability comes from the spec item whose PS_Step matches Step "ETCH", giving "Y" rather
    // than the first item's "X".
    assertEquals("Y", request.getProcessCapability());
  }

  @Test
  public void w02TrackInLotCompleteRequest() throws Exception {
    W02TrackInLotCompleteRequest request = new W02TrackInLotCompleteRequest(request("TrackInLotComplete",
        "EQ1", value("tscDriveInRecipe", "DR"), wafers("TrackInWaferItems")));
    assertEquals("DR", request.getTscDriveInRecipe());
    List<W02TrackInLotCompleteRequest.TrackInWafer> wafers = request.getTrackInWaferList();
    assertEquals(2, wafers.size());
    // Wafer 2's container field LOT2 is read under the TrackInWaferItems list name.
    assertEquals("LOT2", wafers.get(1).getWaferContainer());
  }

  @Test
  public void w02CompleteOutLotRequest() throws Exception {
    W02CompleteOutLotRequest request = new W02CompleteOutLotRequest(request("CompleteOutLot", "EQ1",
        value("IsOnHold", "0"), lots(), wafers("TrackOutWafer_List"),
        listParam("ChildEquipmentItems", entry("C", "CH1", entry("CEQ_ID", "L1")), entry("C", "CH2"))));
    assertEquals("EQ1", request.getResourceName());
    // IsOnHold "0" reads as false.
    assertEquals(false, request.isOnHold());
    assertEquals(Arrays.asList("LOT1", "LOT2", "LOT3"), request.getLotList());
    assertEquals(2, request.getTrackOutWaferList().size());
    // CEQ_NAME comes from the entry key, so CH2 is named even though it has no fields.
    assertEquals("CH2", request.getChildEquipmentList().get(1).CEQ_NAME);
  }

  @Test
  public void w02TrackInWipMainRequest() throws Exception {
    W02TrackInWipMainRequest request = new W02TrackInWipMainRequest(request("TrackInWipMain", "EQ1", lots()));
    assertEquals(Arrays.asList("LOT1", "LOT2", "LOT3"), request.getLotList());
  }

  @Test
  public void requestWipDataAndProcessDataRequests() throws Exception {
    RequestWipDataRequest wipData = new RequestWipDataRequest(request("RequestWipData", "EQ1",
        listParam("WIPData_List",
            entry("D", "", entry("WIPData_WIPDataNameName", "Thickness"), entry("WIPData_IsHidden", "true")),
            entry("D", "", entry("WIPData_WIPDataNameName", "Width")))));
    // Each WIPData_List entry becomes one item. The second has no IsHidden field and is still
    // read.
    assertEquals(2, wipData.getWipDataList().size());
    assertEquals("Width", wipData.getWipDataList().get(1).getWipDataNameName());
    // Even with no parameters, the container comes from the request envelope.
    assertEquals("LOT1", new RequestProcessDataRequest(request("RequestProcessData", "EQ1")).getContainerName());
  }

  @Test
  public void equipmentMaterialsSetupRequest() throws Exception {
    EquipmentMaterialsSetupRequest request = new EquipmentMaterialsSetupRequest(request("EquipmentMaterialsSetup",
        "EQ1", listParam("EQMaterial_List",
            entry("M", "", entry("EQMaterial_MaterialLot", "ML1"), entry("EQMaterial_MaterialLotQty", "3")),
            entry("M", "", entry("EQMaterial_MaterialLot", "ML2")))));
    assertEquals("EQ1", request.getResourceName());
    // The second material has no quantity and is still counted.
    assertEquals(2, request.getEQMaterialList().size());
  }
}

/*
 * Checks the Camstar XML documents in both directions. Responses are built with
 * createCamstarXmlDoc and requests with toXmlString. Online-query replies are read with
 * parseResponse and outbound requests with parseRequest. Small helpers build query reply envelopes
 * from rows of name and value cells. Empty nested subclasses give concrete types for the generic
 * DTOs, so they can be created and round-tripped.
 */
package sg.melletor.services.camstar.outbound;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

import de.melletor.services.camstar.inbound.CamstarInboundResponse;
import de.melletor.services.camstar.outbound.TrackOutLotRequestDto;
import sg.melletor.camstar.semisuite.service.dto.EquipmentWIPQueryRequest;
import sg.melletor.camstar.semisuite.service.dto.EquipmentWIPQueryResponse;
import sg.melletor.camstar.semisuite.service.dto.FppReclassQueryRequest;
import sg.melletor.camstar.semisuite.service.dto.FppReclassQueryResponse;
import sg.melletor.camstar.semisuite.service.dto.SetWIPDataRequestDto;
import sg.melletor.camstar.semisuite.service.dto.SetWIPDataResponseDto;
import sg.melletor.camstar.semisuite.service.dto.WaferWorkOrderCreationQueryRequest;
import sg.melletor.camstar.semisuite.service.dto.WaferWorkOrderCreationQueryResponse;

public class CamstarDocumentsTest {

  /**
   * The response subclass also serves as the request subclass's type argument, so getResponseType
   * can be checked against it.
   */
  static class WipDataResponse extends SetWIPDataResponseDto {
  }

  static class WipDataRequest extends SetWIPDataRequestDto<WipDataResponse> {
  }

  static class TrackOutRequest extends TrackOutLotRequestDto<CamstarInboundResponse> {
  }

  /**
   * Wraps the given rows in an OnlineQuery response envelope. With no rows, it yields an empty
   * RecordSet.
   */
  private static String rows(String... rows) {
    return "<__InSite><__service __serviceType=\"OnlineQuery\"><__responseData><RecordSet>" + String.join("", rows)
        + "</RecordSet></__responseData></__service></__InSite>";
  }

  /**
   * Cells alternate tag name and text, so row("A", "1") gives "<__row><A>1</A></__row>". An odd
   * count would fail reading cells[i + 1].
   */
  private static String row(String... cells) {
    StringBuilder row = new StringBuilder("<__row>");
    for (int i = 0; i < cells.length; i += 2) {
      row.append('<').append(cells[i]).append('>').append(cells[i + 1]).append("</").append(cells[i]).append('>');
    }
    return row.append("</__row>").toString();
  }

  @Test
  public void requestProcessDataReplyHasNameValueRowsAndOneException() throws Exception {
    RequestProcessDataResponse response = new RequestProcessDataResponse(true);
    response.setTrackOutQty("25");
    // Setting TrackOutQty twice keeps both values as two rows in call order, 25 then 24.
    response.setTrackOutQty("24");
    response.setExceptionData("1", "first");
    response.setExceptionData("2", "second");
    String xml = response.createCamstarXmlDoc();
    assertTrue(xml.contains("<__service __serviceType=\"RequestProcessData\"><__responseData><ReplyResultSet>"
        + "<RecordSetHeader><Column><Name>Name</Name><DataType>String</DataType></Column>"
        + "<Column><Name>Value</Name><DataType>String</DataType></Column></RecordSetHeader><RecordSet>"
        + "<Row><Name>TrackOutQty</Name><Value>25</Value></Row><Row><Name>TrackOutQty</Name><Value>24</Value></Row>"
        + "</RecordSet></ReplyResultSet>"), xml);
    // Splitting on the tag with limit -1 yields one more piece than there are matches. Two
    // setExceptionData calls leave one exception element, and the next check shows it holds the
    // later code 2.
    assertEquals(1, xml.split("<__exceptionData>", -1).length - 1);
    assertTrue(xml.contains("<ErrorCode>2</ErrorCode><ErrorDescription>second</ErrorDescription>"), xml);
  }

  @Test
  public void onlineQueryRequestsCarryTheirSetupAndParameters() throws Exception {
    String fpp = new FppReclassQueryRequest("L1").toXmlString();
    // The FPP query names the "FPP RECLASS" setup and sends INSPECTIONNOTE as "%" next to the lot
    // id.
    assertTrue(fpp.contains("<OnlineQuerySetup><__name>FPP RECLASS</__name></OnlineQuerySetup>"), fpp);
    assertTrue(fpp.contains("<Name>INSPECTIONNOTE</Name><DefaultValue>%</DefaultValue>"), fpp);
    assertTrue(fpp.contains("<Name>MATERIALLOTID</Name><DefaultValue>L1</DefaultValue>"), fpp);
    String workOrder = new WaferWorkOrderCreationQueryRequest("WO1").toXmlString();
    assertTrue(workOrder.contains("WO1"), workOrder);
    String wip = new EquipmentWIPQueryRequest("EQ1").toXmlString();
    assertTrue(wip.contains("<__name>Equipment WIP</__name>") && wip.contains("<DefaultValue>EQ1</DefaultValue>"), wip);
    assertEquals(FppReclassQueryResponse.class, new FppReclassQueryRequest("L1").getResponseType());
  }

  @Test
  public void onlineQueryResponsesReadTheirRows() throws Exception {
    FppReclassQueryResponse fpp = new FppReclassQueryResponse();
    fpp.parseResponse(rows(
        row("TSCWAFERRESISTANCE", "10.5", "TSCSAMPLINGQTY", "5", "TSCMATERIALLOTID", "M1"),
        row("TSCWAFERRESISTANCE", "11", "TSCSAMPLINGQTY", "8", "TSCMATERIALLOTID", "M2"),
        row("TSCWAFERRESISTANCE", "12", "TSCSAMPLINGQTY", "8", "TSCMATERIALLOTID", "M3"),
        row("TSCWAFERRESISTANCE", "13", "TSCSAMPLINGQTY", "", "TSCMATERIALLOTID", "M4")));
    assertEquals(Arrays.asList("10.5", "11", "12", "13"), fpp.getTscWaferResistance());
    // M2 and M3 both have the largest quantity, 8, and only the first row, M2, is returned. M4's
    // empty quantity does not break the parse.
    assertEquals(Collections.singletonList("M2"), fpp.getTscMaterialLotIdLargestSamplingQty());

    WaferWorkOrderCreationQueryResponse workOrder = new WaferWorkOrderCreationQueryResponse();
    workOrder.parseResponse(rows(row("MATERIALNOVERSION", "A1"), row("MATERIALNOVERSION", "A2")));
    assertEquals(Arrays.asList("A1", "A2"), workOrder.getMaterialNoList());

    EquipmentWIPQueryResponse wip = new EquipmentWIPQueryResponse();
    // A reply with no rows gives an empty lot list.
    wip.parseResponse(rows());
    assertTrue(wip.getLotIdList().isEmpty());
  }

  @Test
  public void abstractDtosWorkThroughASubclass() throws Exception {
    WipDataRequest request = new WipDataRequest();
    // The container is written as a __name child element.
    request.getInputData().setContainer("LOT1");
    // Each addDetailsItem call adds its own list item, marked with __listItemAction="add".
    request.getInputData().getDetails().addDetailsItem().setWIPDataName("Thickness");
    request.getInputData().getDetails().addDetailsItem().setWIPDataValue("7");
    String xml = request.toXmlString();
    assertTrue(xml.contains("<Container><__name>LOT1</__name></Container>"), xml);
    assertTrue(xml.contains("<Details><__listItem __listItemAction=\"add\"><WIPDataName><__name>Thickness</__name>"), xml);
    assertEquals(WipDataResponse.class, request.getResponseType());

    WipDataResponse response = new WipDataResponse();
    response.parseResponse("<__InSite><__service __serviceType=\"WIPData\"><__responseData>"
        + "<CompletionMsg>done</CompletionMsg></__responseData></__service></__InSite>");
    assertEquals("done", response.getResponseData().getCompletionMsg());

    TrackOutRequest trackOut = new TrackOutRequest();
    // The same outbound XML helper used by the scenario tests can feed the track-out DTO's
    // parseRequest.
    trackOut.parseRequest(OutboundXml.request("TrackOutLot", "EQ9", OutboundXml.value("TrackOutQty", "3")));
    assertEquals("EQ9", trackOut.getInputData().getOutboundRequestInfo().getResourceName());
    assertEquals("TrackOutQty",
        trackOut.getInputData().getOutboundRequestInfo().getRequestParams().getRequestParamsItems().next().getName());
  }

  @Test
  public void builtRequestReadsBackTheSameValues() throws Exception {
    WipDataRequest built = new WipDataRequest();
    built.getInputData().setEquipment("EQ1");
    built.getInputData().setServiceName("SVC");
    built.getInputData().getDetails().addDetailsItem().setWIPDataName("A");
    built.getInputData().getDetails().addDetailsItem().setWIPDataName("B");
    WipDataRequest read = new WipDataRequest();
    // Reading back the built XML restores the set fields. The container that was never set stays
    // null, and writing it again gives identical XML.
    read.parseRequest(built.toXmlString());
    assertEquals("EQ1", read.getInputData().getEquipment());
    assertEquals("SVC", read.getInputData().getServiceName());
    assertEquals(null, read.getInputData().getContainer());
    SetWIPDataRequestDto.InputData.Details.DetailsItem second = null;
    java.util.Iterator<SetWIPDataRequestDto.InputData.Details.DetailsItem> items = read.getInputData().getDetails().getDetailsItems();
    items.next();
    second = items.next();
    assertEquals("B", second.getWIPDataName());
    assertEquals(built.toXmlString(), read.toXmlString());
  }
}

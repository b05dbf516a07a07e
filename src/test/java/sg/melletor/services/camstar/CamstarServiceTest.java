/*
 * Runs the example program against MesServer started from local stub files. It checks online
 * queries sent by the Camstar service and the error reply for an unknown query setup. It also
 * checks the mock service, duplicate subject names, and outbound messages published by MesServer
 * that must reach the equipment scenarios as dispatcher events. MesServer and the program are
 * started once for the class; the recorded events are shared by all tests.
 */
package sg.melletor.services.camstar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import OutboundRequest.CommonOutboundRequest;
import de.melletor.pac.PacServer;
import de.melletor.services.base.ServiceException;
import de.melletor.services.camstar.CamstarConfig;
import de.melletor.util.exception.DuplicateItemException;
import sg.melletor.camstar.semisuite.service.dto.EquipmentWIPQueryRequest;
import sg.melletor.camstar.semisuite.service.dto.FppReclassQueryRequest;
import sg.melletor.camstar.semisuite.service.dto.WaferWorkOrderCreationQueryRequest;
import standin.MesServer;

/**
 * Runs the example program against the MES stand-in on the example's ports.
 */
public class CamstarServiceTest {

  private static MesServer _mes;
  private static PacServer _server;
  private static W02CamstarService _service;
  /**
   * Handlers add to this list on the message-delivery path while the test thread polls its size,
   * so a concurrent list is used.
   */
  private static final List<Map<String, Object>> _events = new CopyOnWriteArrayList<Map<String, Object>>();

  @BeforeAll
  public static void start() throws Exception {
    // MesServer is started before the program and stopped after it, so it is up for the program's
    // whole life.
    _mes = new MesServer(5030, "tcp://localhost:61616", new File("stubs/mes"));
    _mes.start();
    _server = new PacServer("example/pac.xml");
    _server.start();
    _service = _server.getContext().getBean(W02CamstarService.class);
    for (String[] trigger : new String[][] {{"PoworldProber", "MesTrackInLot"}, {"PoworldProber", "MesTrackOutLot"},
        {"Default", "MesRequestProcessData"}}) {
      // Each handler tags its bindings with the trigger name, so the received events can be
      // reported as trigger, equipment and lot.
      _server.getDeoEventDispatcher().attach(trigger[0], trigger[1], bindings -> {
        bindings.put("Trigger", trigger[1]);
        _events.add(bindings);
        return null;
      });
    }
  }

  @AfterAll
  public static void stop() throws Exception {
    _server.stop();
    _mes.stop();
  }

  @Test
  public void onlineQueriesAreAnsweredByTheMes() throws Exception {
    // These answers come from the stub files under stubs/mes.
    assertEquals(Arrays.asList("M-0001-A", "M-0002-B"),
        _service.getMaterialNoList(new WaferWorkOrderCreationQueryRequest("WO1")).getMaterialNoList());
    assertEquals(Arrays.asList("10.5-20", "20-30", "30-40"),
        _service.getTscWaferResistance(new FppReclassQueryRequest("L100")).getTscWaferResistance());
    assertEquals(Collections.singletonList("L100-02"), _service
        .getTscMaterialLotIdLargestSamplingQty(new FppReclassQueryRequest("FPP", "L100")).getTscMaterialLotIdLargestSamplingQty());
    // An unknown lot gives an empty list rather than an error.
    assertTrue(_service.getTscWaferResistance(new FppReclassQueryRequest("L999")).getTscWaferResistance().isEmpty());
    // The "Equipment WIP" request to MesServer is expected to fail with ServiceException.
    assertThrows(ServiceException.class,
        () -> ((CCamstarServiceImpl) _service).sendRequest(new EquipmentWIPQueryRequest("PRB40"), "Equipment WIP"));
  }

  @Test
  public void unknownQuerySetupComesBackAsAnError() throws Exception {
    CCamstarServiceImpl service = (CCamstarServiceImpl) _service;
    // Registering an "Unknown" operation lets sendRequest reach MesServer. Its error reply, code
    // -1 with a text, surfaces in the ServiceException message as "-1:" followed by the text.
    service.addOperation(new de.melletor.services.camstar.CamstarOperation("Unknown"));
    EquipmentWIPQueryRequest request = new EquipmentWIPQueryRequest("PRB40");
    request.getInputData().setOnlineQuerySetup("No Such Setup");
    ServiceException error = assertThrows(ServiceException.class, () -> service.sendRequest(request, "Unknown"));
    assertTrue(error.getMessage().contains("-1:Unknown query setup 'No Such Setup'"), error.getMessage());
  }

  @Test
  public void mockServiceIsUpAndAnswersEmpty() throws Exception {
    // The mock service needs no server. It reports itself connected, uses its name for the
    // connection too, and answers queries with empty lists.
    W02MockCamstarServiceImpl mock = new W02MockCamstarServiceImpl("MOCK", new CamstarConfig());
    mock.initialize();
    assertTrue(mock.isConnected());
    assertEquals("MOCK", mock.getName());
    assertEquals("MOCK", mock.getConnection().getName());
    assertTrue(mock.getMaterialNoList(new WaferWorkOrderCreationQueryRequest("WO1")).getMaterialNoList().isEmpty());
  }

  @Test
  public void subjectNamedTwiceIsRejected() {
    CamstarConfig config = new CamstarConfig();
    // "A" is named twice, so creating the configured subjects throws DuplicateItemException.
    config.setSubjects(new String[] {"A", "B", "A"});
    assertThrows(DuplicateItemException.class, () -> new W02CamstarServiceImpl("X", config).createConfiguredSubjects());
  }

  @Test
  public void publishedOutboundRequestsReachTheEquipmentScenarios() throws Exception {
    for (String file : new String[] {"TrackInLot", "TrackOutLot", "RequestProcessData"}) {
      _mes.publish("MES.Outbound.Equipment", new File("example/mes/" + file + ".xml"));
    }
    // Delivery is asynchronous, so the test polls every 50 ms for up to 5 seconds until three
    // events have arrived.
    long end = System.currentTimeMillis() + 5000;
    while (_events.size() < 3 && System.currentTimeMillis() < end) {
      Thread.sleep(50);
    }
    List<String> received = new ArrayList<String>();
    for (Map<String, Object> event : _events) {
      received.add(event.get("Trigger") + " " + event.get("EquipmentId") + " "
          + ((CommonOutboundRequest) event.get("OutboundRequest")).getContainerName());
      // Each event binds the same service bean that the context holds.
      assertEquals(_service, event.get("CamstarService"));
    }
    // Events arrive in publish order. RequestProcessData is routed to Default for RT70, while the
    // two lot operations go to PoworldProber for PRB40.
    assertEquals(Arrays.asList("MesTrackInLot PRB40 L100", "MesTrackOutLot PRB40 L100", "MesRequestProcessData RT70 L100"),
        received);
  }
}

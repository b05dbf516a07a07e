/*
 * Drives the example server's MockTscWinApiService against a WinApiGateway on port 5040, which
 * sends JSON events and keeps every message it receives. Handlers attached in start record each
 * event's bindings in _triggered. They answer with the result stored for that name in _results: a
 * string or JSON object to reply with, or a RuntimeException to throw. The tests find the
 * service's EventReply messages by tid among those the gateway received. The last two tests call
 * the service directly, once for a command and once in a test mode turned on through pac.config.
 */
package sg.melletor.services.zwin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import de.melletor.pac.PacServer;
import de.melletor.services.tcp.DefaultMessageParser;
import de.melletor.services.tcp.ReuseableSocketConnection;
import elemental.json.Json;
import elemental.json.JsonObject;
import sg.melletor.pac.machine.CEquipment;
import standin.WinApiGateway;

/**
 * Runs the example program against the gateway stand-in on the example's port.
 */
public class WinApiServiceTest {

  private static WinApiGateway _gateway;
  private static PacServer _server;
  private static MockTscWinApiService _service;
  private static final List<Map<String, Object>> _triggered = new CopyOnWriteArrayList<Map<String, Object>>();
  /**
   * Entries stay from one test to the next, so each test stores a result for every event name
   * whose reply it checks.
   */
  private static final Map<String, Object> _results = new LinkedHashMap<String, Object>();

  @BeforeAll
  public static void start() throws Exception {
    _gateway = new WinApiGateway(5040);
    _gateway.start();
    _server = new PacServer("example/pac.xml");
    _server.start();
    _service = _server.getContext().getBean(MockTscWinApiService.class);
    for (String name : new String[] {"MesTrackIn", "MesTrackOut", "MesSubmitWipData", "MesGetLotInfo",
        "MeasurementStarted", "MeasurementClassRequest", "MeasurementCompleted", "ConvertXlsToCvs", "SyncData",
        "DataFileChartComplete", "SendHoldLot", "OtherEvent"}) {
      _server.getDeoEventDispatcher().attach("Event", name, bindings -> {
        _triggered.add(bindings);
        Object result = _results.get(name);
        // A stored exception is thrown from the handler so that the service's error reply can be
        // checked.
        if (result instanceof RuntimeException) {
          throw (RuntimeException) result;
        }
        return result;
      });
    }
  }

  @AfterAll
  public static void stop() throws Exception {
    _server.stop();
    _gateway.stop();
  }

  /** The event reply of that tid the gateway received, waiting for it when asked to. */
  private static JsonObject reply(String tid, boolean wait) throws InterruptedException {
    // With wait false the end is already reached, so the do-while scans once, sleeps 20 ms and
    // returns null if nothing matched. With wait true it rescans every 20 ms for up to five
    // seconds.
    long end = System.currentTimeMillis() + (wait ? 5000 : 0);
    do {
      for (JsonObject message : _gateway.getReceived()) {
        if ("EventReply".equals(message.getString("Type")) && tid.equals(message.getString("Tid"))) {
          return message;
        }
      }
      Thread.sleep(20);
    } while (System.currentTimeMillis() < end);
    return null;
  }

  private static JsonObject reply(String tid) throws InterruptedException {
    return reply(tid, true);
  }

  /**
   * The result is a complete EventReply carrying its own Tid, json-name. The tests expect the
   * service to send this object as given.
   */
  private static JsonObject json(String name) {
    JsonObject json = Json.createObject();
    json.put("Type", "EventReply");
    json.put("Tid", "json-" + name);
    return json;
  }

  @Test
  public void routedEventsReachTheirTriggersAndAreAnswered() throws Exception {
    String[] stringEvents = {"MesTrackIn", "MesTrackOut", "MesSubmitWipData", "DataFileChartComplete"};
    String[] jsonEvents = {"MesGetLotInfo", "MeasurementStarted", "MeasurementClassRequest", "MeasurementCompleted",
        "ConvertXlsToCvs", "SyncData", "SendHoldLot"};
    for (String name : stringEvents) {
      _results.put(name, "done " + name);
    }
    for (String name : jsonEvents) {
      _results.put(name, json(name));
    }
    Map<String, String> parameters = new LinkedHashMap<String, String>();
    parameters.put("LotId", "L1");
    // A string result comes back as the reply's Message with an empty ErrorCode.
    for (String name : stringEvents) {
      JsonObject reply = reply(_gateway.sendEvent(name, parameters));
      assertEquals("done " + name, reply.getString("Message"), name);
      assertEquals("", reply.getString("ErrorCode"));
    }
    // The MesTrackIn reply also carries Parameters holding ShowMessage:true;ShowTrayTip:false as a
    // one-element JSON array text.
    assertEquals("[\"ShowMessage:true;ShowTrayTip:false\"]", reply(_gateway.sendEvent("MesTrackIn", parameters)).getString("Parameters"));
    // The reply to a JSON result is found under json-name, and none arrives under the event's own
    // tid. A single scan is enough for that second check because the JSON reply has already been
    // seen.
    for (String name : jsonEvents) {
      String tid = _gateway.sendEvent(name, parameters);
      assertEquals("EventReply", reply("json-" + name).getString("Type"), name);
      assertNull(reply(tid, false), name);
    }
    // The bindings hold the event name, the parameters as a map, the WINEQ1 equipment and the
    // service itself under SecsGemService. DataFileChartComplete also gets an EventId.
    Map<String, Object> trackIn = _triggered.stream().filter(t -> "MesTrackIn".equals(t.get("EventName"))).findFirst().get();
    assertEquals("MesTrackIn", trackIn.get("EventName"));
    assertEquals("L1", ((Map<?, ?>) trackIn.get("Parameter")).get("LotId"));
    assertEquals("WINEQ1", ((CEquipment) trackIn.get("Equipment")).getName());
    assertSame(_service, trackIn.get("SecsGemService"));
    assertNotNull(_triggered.stream().filter(t -> "DataFileChartComplete".equals(t.get("EventName"))).findFirst().get().get("EventId"));
  }

  @Test
  public void emptyResultsErrorsAndUnknownEvents() throws Exception {
    _results.put("MesTrackOut", "");
    _results.put("MesSubmitWipData", null);
    _results.put("DataFileChartComplete", new IllegalStateException("no chart"));
    _results.put("OtherEvent", "generic");
    Map<String, String> parameters = new LinkedHashMap<String, String>();
    // All three events are sent before any reply is awaited. The thrown exception becomes
    // ErrorCode -1 with the exception's message.
    String errorTid = _gateway.sendEvent("DataFileChartComplete", parameters);
    String emptyTid = _gateway.sendEvent("MesTrackOut", parameters);
    String nullTid = _gateway.sendEvent("MesSubmitWipData", parameters);
    JsonObject error = reply(errorTid);
    assertEquals("-1", error.getString("ErrorCode"));
    assertEquals("no chart", error.getString("Message"));
    // OtherEvent reaches its own trigger, and its string result is answered like the others.
    assertEquals("generic", reply(_gateway.sendEvent("OtherEvent", parameters)).getString("Message"));
    // An empty string or a null result sends no reply. The later replies have already been seen,
    // so a single scan is used.
    assertNull(reply(emptyTid, false));
    assertNull(reply(nullTid, false));

    int triggered = _triggered.size();
    // With an ErrorCode entry in the parameters, handleEvent triggers no handler, so the triggered
    // count does not change.
    parameters.put("ErrorCode", "E1");
    _service.handleEvent(null, "77", "MesTrackIn", parameters);
    assertEquals(triggered, _triggered.size());
  }

  @Test
  public void eventWithoutANameGetsTheErrorReply() throws Exception {
    // An event without a name is answered with ErrorCode -1 under its tid, 78.
    _service.handleEvent(null, "78", null, new LinkedHashMap<String, String>());
    assertEquals("-1", reply("78").getString("ErrorCode"));
  }

  @Test
  public void commandReturnsTheGatewaysReply() throws Exception {
    Map<String, Object> parameters = new LinkedHashMap<String, Object>();
    parameters.put("Recipe", "R1");
    // sendTcpMessage returns the gateway's Reply for the command, and parseParameters reads back
    // the Recipe it carries.
    JsonObject reply = _service.sendTcpMessage("PrepareLot", parameters);
    assertEquals("Reply", reply.getString("Type"));
    assertEquals("PrepareLot", reply.getString("Name"));
    assertEquals("R1", ZWinApiServiceImpl.parseParameters(reply).get("Recipe"));
  }

  @Test
  public void testModeAnswersFromTheSimulationFolder() throws Exception {
    // The temporary config copies the current pac.config and appends TestMode=true. finally
    // restores the property and deletes the file.
    Path config = Files.createTempFile("pac", ".properties");
    String original = System.getProperty("pac.config");
    try (OutputStream out = new FileOutputStream(config.toFile())) {
      Files.copy(Paths.get(original), out);
      out.write("\nMockWinApiService.TestMode=true\n".getBytes());
    }
    System.setProperty("pac.config", config.toString());
    try {
      MockTscWinApiService mock = new MockTscWinApiService("WINEQ1",
          new ReuseableSocketConnection("WINEQ1", new DefaultMessageParser(new byte[] {10, 13}), "localhost", "1"));
      Map<String, Object> variables = new LinkedHashMap<String, Object>();
      variables.put("A", "");
      variables.put("B", "");
      // RequestVariable answers each requested name in one entry: A gives 5 and B NotSupport.
      assertEquals("[\"A:5;B:NotSupport\"]", mock.sendTcpMessage("RequestVariable", variables).getString("Parameters"));
      assertEquals("Running", ZWinApiServiceImpl.parseParameters(mock.sendTcpMessage("ProcessState", variables)).get("State"));
      // An unknown command throws ZWinApiException with code -1.
      ZWinApiException missing = assertThrows(ZWinApiException.class, () -> mock.sendTcpMessage("NoSuchCommand", variables));
      assertEquals("-1", missing.getErrorCode());
    } finally {
      System.setProperty("pac.config", original);
      Files.delete(config);
    }
  }
}

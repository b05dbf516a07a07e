/*
 * Drives the example server's equipment-file service end to end against a FileEquipment object
 * that works in the work/PEGASUS1 folder tree. Commands go out as request files and are answered
 * through the folders, and event and alarm files become dispatcher triggers. One server, one
 * equipment and one service are started once for the class and shared by every test, so a test
 * puts back what it changes: the stopped equipment, the handler setup, a replaced WaferEnd handler
 * and the pac.config property. Handlers attached in start add their bindings to _events, which the
 * event tests read after polling with waitForEvents.
 */
package sg.melletor.services.equipment.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import de.melletor.pac.PacServer;
import de.melletor.services.base.ServiceException;
import standin.FileEquipment;

/**
 * Runs the example program against the file-interface equipment stand-in in the example's folder.
 */
public class FileEquipmentTest {

  private static FileEquipment _equipment;
  private static PacServer _server;
  private static EquipmentFileService _service;
  /**
   * Handlers add to this list while the test thread polls and reads it. Each entry is the bindings
   * map of one fired trigger, with the trigger's name added under Trigger.
   */
  private static final List<Map<String, Object>> _events = new CopyOnWriteArrayList<Map<String, Object>>();

  @BeforeAll
  public static void start() throws Exception {
    _equipment = new FileEquipment(new File("work/PEGASUS1"));
    _equipment.start();
    _server = new PacServer("example/pac.xml");
    _server.start();
    // The service is the server's own bean, so the tests exercise the instance that
    // example/pac.xml configures.
    _service = _server.getContext().getBean(EquipmentFileService.class);
    // Seven event triggers and the AlarmAll alarm trigger are recorded, and
    // eventAndAlarmFilesBecomeTriggers expects exactly these names.
    for (String[] trigger : new String[][] {{"Event", "SoftStart"}, {"Event", "SoftEnd"}, {"Event", "WaferStart"},
        {"Event", "WaferEnd"}, {"Event", "ResetInkCount"}, {"Event", "ResetProbeCount"}, {"Event", "LotHold"},
        {"Alarm", "AlarmAll"}}) {
      record(trigger[0], trigger[1]);
    }
  }

  /**
   * The handler adds its trigger name to the bindings map before keeping it.
   * aSlowHandlerGetsTheEventsOneAtATime calls this again to attach the recorder for WaferEnd once
   * more.
   */
  private static void record(String category, String trigger) {
    _server.getDeoEventDispatcher().attach(category, trigger, bindings -> {
      bindings.put("Trigger", trigger);
      _events.add(bindings);
      return null;
    });
  }

  @AfterAll
  public static void stop() {
    _server.stop();
    _equipment.stop();
  }

  /**
   * Polls every 50 ms until _events holds count entries or five seconds pass. It returns without
   * failing on timeout, so the assertions that follow are what report a missing event.
   */
  private static void waitForEvents(int count) throws InterruptedException {
    long end = System.currentTimeMillis() + 5000;
    while (_events.size() < count && System.currentTimeMillis() < end) {
      Thread.sleep(50);
    }
  }

  @Test
  public void commandsRoundTripThroughTheFolders() throws Exception {
    // The lot starts as L1. When requestProcessState is given an argument, that argument names the
    // request file, here Suffix.txt.
    _service.prepareLot("L1", "R1");
    assertEquals("Ready", _service.requestProcessState("Suffix"));
    assertEquals("Suffix.txt", _equipment.getLastRequestFile());
    assertEquals("L1", _equipment.getLot());
    // An extra LotName entry wins over the lot argument: prepareLot is called with L1, but the
    // equipment ends up with L2.
    LinkedHashMap<String, String> extra = new LinkedHashMap<String, String>();
    extra.put("LotName", "L2");
    _service.prepareLot("L1", "R2", extra);
    assertEquals("L2", _equipment.getLot());
    // The last argument of startMachine names the request file (Start.txt), while
    // requestProcessState with no argument writes ProcessState.txt.
    _service.startMachine("L3", "R3", new LinkedHashMap<String, String>(), "Start");
    assertEquals("Start.txt", _equipment.getLastRequestFile());
    assertEquals("Running", _service.requestProcessState());
    assertEquals("ProcessState.txt", _equipment.getLastRequestFile());
    assertEquals("R3", _equipment.getRecipe());
    LinkedHashMap<String, String> download = new LinkedHashMap<String, String>();
    download.put("Temp", "95");
    _service.downloadRecipeParameter(download);
    // Time was never downloaded, so its 60 comes from the equipment's own recipe, while Temp reads
    // back the 95 just written.
    Map<String, String> recipe = _service.requestRecipeParameter(new String[] {"Temp", "Time"});
    assertEquals("95", recipe.get("Temp"));
    assertEquals("60", recipe.get("Time"));
    assertEquals("3400", _service.requestData("Probe", new String[] {"ProbeCount"}).get("ProbeCount"));
    _service.displayErrorMessage("L3", "R3", "E7", "Display");
    // The lower-case idle counts as ready to start, while Running does not.
    assertTrue(_service.getFileHandler().isReady2Start("idle"));
    assertFalse(_service.getFileHandler().isReady2Start("Running"));
  }

  @Test
  public void errorRepliesAndMissingRepliesThrow() throws Exception {
    // The first startMachine leaves the equipment Running, so the second gets an error reply. It
    // surfaces as an exception whose message joins the code and the text with a colon: 1 and Not
    // ready to start (Running).
    _service.prepareLot("L5", "R5");
    _service.startMachine("L5", "R5");
    Exception error = assertThrows(Exception.class, () -> _service.startMachine("L5", "R5"));
    assertEquals("1:Not ready to start (Running)", error.getMessage());
    LinkedHashMap<String, String> none = new LinkedHashMap<String, String>();
    // sendRequest hands back an error reply as a response instead of throwing: the unknown
    // Calibrate comes back with code 99.
    EquipmentFileResponse reply = _service.getFileHandler().sendRequest("Calibrate", none);
    assertEquals("99", reply.getErrorCode());
    assertEquals("Unknown command Calibrate", reply.getErrorMessage());
    // With the equipment stopped, no reply file appears and the request ends in a
    // ServiceException.
    _equipment.stop();
    try {
      assertThrows(ServiceException.class, () -> _service.requestProcessState());
    } finally {
      // The unanswered ProcessState.txt stays in the Input folder. It is deleted before the
      // restart so the equipment does not answer a request that has already ended, and the restart
      // gives the shared equipment back to the remaining tests.
      new File("work/PEGASUS1/Input/ProcessState.txt").delete();
      _equipment.start();
    }
  }

  @Test
  public void eventAndAlarmFilesBecomeTriggers() throws Exception {
    // Earlier tests can leave entries here, so the list is cleared to make indexes count from this
    // test's first event.
    _events.clear();
    String[] commands = {"SoftStart", "SoftEnd", "WaferStart", "WaferEnd", "ResetInkCount", "ResetProbeCount", "LotHold"};
    Map<String, String> values = new LinkedHashMap<String, String>();
    values.put("State", "Hold");
    values.put("Reason", "Ink");
    // Each event is awaited before the next is sent, so _events keeps command order and index i
    // matches commands[i].
    for (String command : commands) {
      _equipment.sendEvent(command, values);
      waitForEvents(_events.size() + 1);
    }
    // No trigger is attached for Unknown, and the count checked right after must still equal the
    // seven commands.
    _equipment.sendEvent("Unknown", values);
    assertEquals(commands.length, _events.size());
    // Each binding carries the command, the service itself, the file's parsed contents under
    // Contents and the file's name. That file is already gone by the time the test checks it.
    for (int i = 0; i < commands.length; i++) {
      assertEquals(commands[i], _events.get(i).get("Trigger"));
      assertEquals(commands[i], _events.get(i).get("Command"));
      assertEquals(_service, _events.get(i).get("EquipmentFileService"));
      assertEquals("Hold", ((Map<?, ?>) _events.get(i).get("Contents")).get("State"));
      assertFalse(new File((String) _events.get(i).get("FileName")).exists());
    }
    // Index 6 is LotHold. Its Reason value from the file also appears as a top-level binding.
    assertEquals("Ink", _events.get(6).get("Reason"));

    // Alarm files are only expected after initialize("Alarm"). The no-argument initialize in
    // finally restores the setup the other tests use.
    _service.getFileHandler().initialize("Alarm");
    try {
      _equipment.sendAlarm("A17", "Door open");
      waitForEvents(commands.length + 1);
      Map<String, Object> alarm = _events.get(commands.length);
      assertEquals("AlarmAll", alarm.get("Trigger"));
      assertEquals("A17", alarm.get("AlarmId"));
      assertEquals("Door open", alarm.get("AlarmMessage"));
    } finally {
      _service.getFileHandler().initialize();
    }
  }

  @Test
  public void aSecondServiceLeavesTheFirstItsFolders() throws Exception {
    // The second service, built on the PEGASUS2 folders, is only constructed. The check is that
    // the shared service still writes its request into PEGASUS1.
    new EquipmentFileServiceImpl("PEGASUS2", 200, 1000, "work/PEGASUS2/Input", "work/PEGASUS2/Output",
        "work/PEGASUS2/Alarm", "work/PEGASUS2/Event");
    _service.requestProcessState("Second");
    assertEquals("Second.txt", _equipment.getLastRequestFile());
  }

  @Test
  public void aSlowHandlerGetsTheEventsOneAtATime() throws Exception {
    AtomicInteger running = new AtomicInteger();
    List<String> lots = new CopyOnWriteArrayList<String>();
    // running counts the calls in progress. A call that starts while another is still sleeping
    // prefixes its lot with overlap, so the sorted list equals A, B, C only if the three calls ran
    // one after another.
    _server.getDeoEventDispatcher().attach("Event", "WaferEnd", bindings -> {
      lots.add((running.incrementAndGet() > 1 ? "overlap " : "") + ((Map<?, ?>) bindings.get("Contents")).get("Lot"));
      try {
        Thread.sleep(300);
      } catch (InterruptedException e) {
        throw new IllegalStateException(e);
      }
      running.decrementAndGet();
      return null;
    });
    for (String lot : new String[] {"A", "B", "C"}) {
      _equipment.sendEvent("WaferEnd", Collections.singletonMap("Lot", lot));
    }
    long end = System.currentTimeMillis() + 5000;
    while (lots.size() < 3 && System.currentTimeMillis() < end) {
      Thread.sleep(50);
    }
    // The third call is still sleeping when its lot is listed, and this wait lets it finish before
    // the recorder is attached again.
    Thread.sleep(300);
    record("Event", "WaferEnd");
    // The list is sorted because only the absence of overlap is checked, not the order of the
    // lots.
    Collections.sort(lots);
    assertEquals(Arrays.asList("A", "B", "C"), lots);
  }

  @Test
  public void ready2StartNeedsItsSetting() throws Exception {
    // A config holding only FileEquipment.Timeout replaces pac.config, and with it isReady2Start
    // must throw. finally puts the original property back and deletes the file.
    Path config = Files.createTempFile("pac", ".properties");
    String original = System.getProperty("pac.config");
    try (OutputStream out = new FileOutputStream(config.toFile())) {
      out.write("FileEquipment.Timeout=1\n".getBytes());
    }
    System.setProperty("pac.config", config.toString());
    try {
      assertThrows(Exception.class, () -> _service.getFileHandler().isReady2Start("Idle"));
    } finally {
      System.setProperty("pac.config", original);
      Files.delete(config);
    }
  }
}

/*
 * Checks how equipment scenarios turn their operations into dispatcher events. One server is
 * started for the whole class. Before each test, a recording handler is attached to every pair of
 * listed category and trigger. The handler stores "category/trigger" and the bindings map in
 * per-test lists. Tests then call scenario operations and compare the recorded order and bindings.
 * The order shows which category each operation is routed to, and so which scenario class
 * overrides it.
 */
package sg.melletor.pac.scenario;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.xml.sax.SAXException;

import OutboundRequest.CommonOutboundRequest;
import de.melletor.pac.PacServer;
import de.melletor.pac.deo.trigger.TriggerImpl;
import de.melletor.pac.machine.ProcessMachine2;
import sg.melletor.pac.machine.CEquipmentImpl;
import sg.melletor.pac.machine.TscEquipment;
import sg.melletor.pac.machine.TscEquipmentImpl;
import sg.melletor.pac.scenario.equipment.winapi.w02.NapsonRT70EqModelScenario;
import sg.melletor.pac.scenario.equipment.winapi.w02.PoworldProberEqModelScenario;
import sg.melletor.services.camstar.outbound.OutboundXml;
import sg.melletor.services.equipment.file.PegasusEqModelScenario;

public class ScenarioDispatchTest {

  private static PacServer _server;
  private final List<String> _events = new ArrayList<String>();
  private final List<Map<String, Object>> _bindings = new ArrayList<Map<String, Object>>();

  @BeforeAll
  public static void start() throws Exception {
    _server = new PacServer("example/pac.xml");
    _server.start();
  }

  @AfterAll
  public static void stop() {
    _server.stop();
  }

  @BeforeEach
  public void recordEvents() {
    // The categories mix scenario-specific names with names of single operations, such as
    // eqpRequestEstablishConnection. The trigger "MesTrackOutSuceed" is spelled as registered, so
    // it must stay this way to match.
    String[] categories = {"Default", "PoworldProber", "NapsonRT70", "Pegasus", "eqpRequestEstablishConnection",
        "eqpValidateValue"};
    String[] triggers = {"GoRemote", "GoLocal", "RequestEstablishConnection", "Disconnect", "ValidateValue",
        "PerformOnline", "RequestVariable", "MesTrackInLot", "MesTrackOutLot", "MesRequestProcessData",
        "MesTrackInSucceed", "MesTrackOutSuceed", "SyncClock", "RequestProcessState", "CompleteLot"};
    for (String category : categories) {
      for (String trigger : triggers) {
        // The handler returns "value of " plus the VariableName binding. This lets the test check
        // that eqpRequestVariable hands back the handler's return value.
        _server.getDeoEventDispatcher().attach(category, trigger, bindings -> {
          _events.add(category + "/" + trigger);
          _bindings.add(bindings);
          return "value of " + bindings.get("VariableName");
        });
      }
    }
  }

  private static TscEquipment equipment(String name) {
    return (TscEquipment) _server.getDeoManager().getEquipment(name);
  }

  @Test
  public void startCreatesEquipmentWithScenariosAndRegistersTriggers() {
    assertInstanceOf(TscEquipmentImpl.class, equipment("EQ1"));
    assertInstanceOf(TscDefaultEqModelScenario.class, equipment("EQ1").getModelScenario());
    assertInstanceOf(PoworldProberEqModelScenario.class, equipment("PRB40").getModelScenario());
    assertInstanceOf(NapsonRT70EqModelScenario.class, equipment("RT70").getModelScenario());
    assertInstanceOf(PegasusEqModelScenario.class, equipment("PEGASUS1").getModelScenario());
    // A scenario links back to the very equipment object that owns it.
    assertSame(equipment("PRB40"), equipment("PRB40").getModelScenario().getCEquipment());
    assertEquals("GLOBAL", ((TscEquipment) _server.getDeoManager().getGlobalBindingParameter(TscEquipment.class)).getName());
    // The PoworldProber category registers exactly these three triggers in this order, while
    // Default holds 16.
    assertEquals("[MesTrackInLot, MesTrackOutLot, MesTrackOutSuceed]", _server.getTriggerProvider()
        .getCategory("PoworldProber").getTriggers().stream().map(TriggerImpl::getId).collect(Collectors.toList()).toString());
    assertEquals(16, _server.getTriggerProvider().getCategory("Default").getTriggers().size());
  }

  @Test
  public void eachOperationRaisesOneEventWithItsBindings() throws Exception {
    TscEquipment prober = equipment("PRB40");
    TscEqModelScenario scenario = prober.getModelScenario();
    // The TrackInLot XML built here names PRB40, and its parsed container is LOT1, as checked
    // below.
    String xml = OutboundXml.request("TrackInLot", "PRB40");
    Map<String, Object> parameters = new HashMap<String, Object>();
    scenario.eqpGoRemote();
    scenario.eqpGoLocal();
    scenario.eqpRequestEstablishConnection();
    scenario.eqpDisconnect();
    scenario.eqpValidateValue(parameters);
    scenario.eqpPerformOnline(parameters);
    assertEquals("value of Temp", scenario.eqpRequestVariable("Temp"));
    scenario.eqpMesTrackInLot(null, xml);
    scenario.eqpMesTrackOutLot(null, xml);
    scenario.eqpMesRequestProcessData(null, xml);
    scenario.eqpMesTrackInSucceed(parameters, null, xml);
    scenario.eqpMesTrackOutSucceed(parameters, null, xml);
    // Each call raises exactly one event. The prober's overridden track-in, track-out and
    // track-out-succeed go to PoworldProber, and its other operations fall to Default. Connection
    // setup and validation go to their own categories. eqpMesTrackOutSucceed raises the misspelled
    // "MesTrackOutSuceed".
    assertEquals(List.of("Default/GoRemote", "Default/GoLocal", "eqpRequestEstablishConnection/RequestEstablishConnection",
        "Default/Disconnect", "eqpValidateValue/ValidateValue", "Default/PerformOnline", "Default/RequestVariable",
        "PoworldProber/MesTrackInLot", "PoworldProber/MesTrackOutLot", "Default/MesRequestProcessData",
        "Default/MesTrackInSucceed", "PoworldProber/MesTrackOutSuceed"), _events);

    // Event 0 is GoRemote. Its Scenario binding is a TscDefaultEqModelScenario and not the
    // prober's own scenario, yet it is linked to the same prober equipment.
    Map<String, Object> goRemote = _bindings.get(0);
    assertSame(prober, goRemote.get("Equipment"));
    assertInstanceOf(TscDefaultEqModelScenario.class, goRemote.get("Scenario"));
    assertSame(prober, ((EqModelScenario) goRemote.get("Scenario")).getCEquipment());
    assertTrue(goRemote.containsKey("SecsGemService"));
    // Event 4 is ValidateValue. It passes on the caller's map itself, not a copy.
    assertSame(parameters, _bindings.get(4).get("Parameters"));
    // Event 7 is MesTrackInLot. It binds the prober's own scenario, the equipment id, the raw
    // input XML and the parsed request.
    Map<String, Object> trackIn = _bindings.get(7);
    assertSame(scenario, trackIn.get("Scenario"));
    assertEquals("PRB40", trackIn.get("EquipmentId"));
    assertEquals(xml, trackIn.get("InputXml"));
    assertEquals("LOT1", ((CommonOutboundRequest) trackIn.get("OutboundRequest")).getContainerName());

    // Malformed XML fails parsing with SAXException before any event is raised, so the count stays
    // at the earlier 12.
    assertThrows(SAXException.class, () -> scenario.eqpMesTrackInLot(null, "<broken"));
    assertEquals(12, _events.size());
  }

  @Test
  public void baseOperationsRaiseInTheCategoryOfTheirOverride() throws Exception {
    // Napson's overrides send SyncClock, RequestProcessState and CompleteLot to NapsonRT70. The
    // prober's SyncClock falls to Default, and the Pegasus track-in goes to Pegasus.
    TscEqModelScenarioImpl napson = (TscEqModelScenarioImpl) equipment("RT70").getModelScenario();
    napson.eqpSyncClock();
    napson.eqpRequestProcessState();
    napson.eqpCompleteLot(new HashMap<String, Object>());
    ((TscEqModelScenarioImpl) equipment("PRB40").getModelScenario()).eqpSyncClock();
    equipment("PEGASUS1").getModelScenario().eqpMesTrackInLot(null, OutboundXml.request("TrackInLot", "PEGASUS1"));
    assertEquals(List.of("NapsonRT70/SyncClock", "NapsonRT70/RequestProcessState", "NapsonRT70/CompleteLot",
        "Default/SyncClock", "Pegasus/MesTrackInLot"), _events);
    // Here the Scenario binding is the Napson scenario itself, not a default one.
    assertSame(napson, _bindings.get(0).get("Scenario"));
  }

  @Test
  public void equipmentWithoutTscScenarioGetsALinkedDefault() {
    // The machine is built outside the configuration, so no scenario was set up for it.
    ProcessMachine2 machine = new ProcessMachine2();
    machine.setName("NEW");
    TscEquipmentImpl<TscEquipment> equipment = new TscEquipmentImpl<TscEquipment>(machine);
    // Without a configured scenario, the equipment hands out a default one that is linked to it.
    // The same instance comes back on the next call.
    TscEqModelScenario scenario = equipment.getModelScenario();
    assertInstanceOf(TscDefaultEqModelScenario.class, scenario);
    assertSame(equipment, scenario.getCEquipment());
    assertSame(scenario, equipment.getModelScenario());
    CEquipmentImpl<?> other = new TscEquipmentImpl<TscEquipment>(machine);
    // A second equipment on the same machine gets its own scenario, so scenarios are held per
    // equipment and not per machine.
    assertNotSame(scenario, ((TscEquipment) other).getModelScenario());
  }
}

/*
 * Drives the example server's W02ModBusService against a ModbusPlc on port 5020. It checks that
 * writes and reads land at the register addresses the mapping schema gives each chamber, and that
 * setting event registers raises dispatcher triggers. The server, the PLC and the service are
 * started once and shared by all tests. The handlers attached in start log each fired trigger into
 * _events as one line: category/trigger, the event text, and whether the bound ModbusService is
 * the shared one. One test wires a separate service by hand, and the last one fires a MES track-in
 * through a chamber's scenario.
 */
package sg.melletor.services.modbus;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.core.io.ByteArrayResource;

import de.melletor.modbus.config.MasterTcpConnectionSettings;
import de.melletor.pac.PacServer;
import de.melletor.pac.mapping.MappingManager;
import sg.melletor.pac.machine.TscEquipment;
import sg.melletor.pac.mapping.MappingContainer;
import sg.melletor.pac.mapping.conversion.ModbusAddressToValueConverter;
import sg.melletor.services.camstar.outbound.OutboundXml;
import standin.ModbusPlc;

/**
 * Runs the example program against the PLC stand-in on the example's port.
 */
public class ModbusChamberTest {

  private static ModbusPlc _plc;
  private static PacServer _server;
  private static W02ModBusService _service;
  /**
   * The event test and the scenario test both read this list, and the scenario test's
   * MesTrackInLot line lands here as well.
   */
  private static final List<String> _events = new CopyOnWriteArrayList<String>();

  @BeforeAll
  public static void start() throws Exception {
    _plc = new ModbusPlc(5020, 1);
    _plc.start();
    _server = new PacServer("example/pac.xml");
    _server.start();
    _service = _server.getContext().getBean(W02ModBusService.class);
    for (String[] trigger : new String[][] {{"Event", "SoftStart_C1"}, {"Alarm", "EquipmentError_C2"},
        {"Modbus", "SoftStart"}, {"Modbus", "MesTrackInLot"}}) {
      _server.getDeoEventDispatcher().attach(trigger[0], trigger[1], bindings -> {
        // The event text is the ModbusEvent binding when present, otherwise the first element of a
        // Parameters array, otherwise empty. An empty text leaves two spaces in the line, as the
        // MesTrackInLot check expects.
        Object event = bindings.containsKey("ModbusEvent") ? bindings.get("ModbusEvent")
            : bindings.get("Parameters") instanceof Object[] ? ((Object[]) bindings.get("Parameters"))[0] : "";
        _events.add(trigger[0] + "/" + trigger[1] + " " + event + " " + (bindings.get("ModbusService") == _service));
        return null;
      });
    }
  }

  @AfterAll
  public static void stop() {
    _server.stop();
    _plc.stop();
  }

  @Test
  public void writesLandAtTheSchemaAddresses() {
    _service.setSelectRecipe("C1", 7);
    _service.setRemoteStart("C1");
    _service.setRemoteStop("MAIN");
    _service.setSoftStartValidationFailWarning("C2", 2);
    // In the schema, C1's selected recipe is register 10, C1's remote start 15, MAIN's remote stop
    // 3 and C2's validation warning 36.
    assertEquals(7, _plc.getRegister(10));
    assertEquals(1, _plc.getRegister(15));
    assertEquals(1, _plc.getRegister(3));
    assertEquals(2, _plc.getRegister(36));
    // C9 is not in the schema, so the value 5 must land in none of registers 0 to 49.
    _service.setSelectRecipe("C9", 5);
    for (int address = 0; address < 50; address++) {
      assertTrue(_plc.getRegister(address) != 5, "register " + address);
    }
  }

  @Test
  public void readsComeFromThePlc() {
    _plc.setRegister(30, 4);
    _plc.setRegister(32, 1);
    _plc.setRegister(31, 3);
    // Control status and watchdog are read from registers 0 and 2 without a chamber. C2's selected
    // recipe, process status and current recipe are registers 30, 32 and 31.
    _plc.setRegister(0, 2);
    _plc.setRegister(2, 9);
    _plc.setRegister(13, 7);
    _plc.setRegister(14, 2);
    assertEquals(4, _service.getSelectRecipe("C2"));
    assertEquals(1, _service.getProcessStatus("C2"));
    assertEquals(3, _service.getCurrentRecipe("C2"));
    assertEquals(2, _service.getControlStatus());
    assertEquals(9, _service.getWatchDog());
    // getLog joins C1's registers 13 and 14 into one text: 7 and 2 give 7 action: 2.
    assertEquals("7 action: 2", _service.getLog("C1"));
  }

  @Test
  public void eventRegistersRaiseTheirTriggersAndASoftStartReachesTheScenario() throws Exception {
    // Register 17 is C1's SoftStart event and 39 is C2's EquipmentError alarm. The SoftStart also
    // raises the Modbus/SoftStart trigger, so three lines are awaited.
    _plc.setRegister(17, 1);
    _plc.setRegister(39, 1);
    long end = System.currentTimeMillis() + 5000;
    // MesTrackInLot lines are left out of the count because the scenario test may run first.
    while (_events.stream().filter(e -> !e.contains("MesTrackInLot")).count() < 3 && System.currentTimeMillis() < end) {
      Thread.sleep(50);
    }
    assertTrue(_events.contains("Event/SoftStart_C1 EVENT SoftStart_C1 (chamber C1, register 17) true"), _events.toString());
    assertTrue(_events.contains("Alarm/EquipmentError_C2 ALARM EquipmentError_C2 (chamber C2, register 39) true"), _events.toString());
    assertTrue(_events.contains("Modbus/SoftStart EVENT SoftStart_C1 (chamber C1, register 17) true"), _events.toString());
  }

  @Test
  public void anItemWithATextUnitLeavesTheOtherEventsRunning() throws Exception {
    // This service is wired by hand (mapping, schema name, chamber and dispatcher) before
    // initialize and createModBusEvent. Its schema pairs a Name item with the unit text and a
    // SoftStart event on register 45.
    MasterTcpConnectionSettings settings = new MasterTcpConnectionSettings();
    settings.setHost("localhost");
    settings.setPort(5020);
    W02ModbusServiceImpl service = new W02ModbusServiceImpl("CHAMBER3", settings);
    MappingManager mappingManager = new MappingManager();
    mappingManager.setMappingFile(new ByteArrayResource("schema.Modbus.C3=Name:text,Event_SoftStart:45\n".getBytes()));
    service.setMappingManager(mappingManager);
    service.setSchemaName("Modbus");
    service.setChambers(new String[] {"C3"});
    service.setDeoEventDispatcher(_server.getDeoEventDispatcher());
    List<Object> events = new CopyOnWriteArrayList<Object>();
    _server.getDeoEventDispatcher().attach("Event", "SoftStart_C3", bindings -> events.add(bindings.get("ModbusEvent")));
    service.initialize();
    service.createModBusEvent(W02ModBusService.class);
    _plc.setRegister(45, 1);
    long end = System.currentTimeMillis() + 5000;
    while (events.isEmpty() && System.currentTimeMillis() < end) {
      Thread.sleep(50);
    }
    // The service is terminated before the assertion so it does not outlive the test. Exactly one
    // SoftStart_C3 event must have arrived despite the text item.
    service.terminate();
    assertEquals("[EVENT SoftStart_C3 (chamber C3, register 45)]", events.toString());
  }

  @Test
  public void mappingValuesAreReadAndWrittenBack() {
    _plc.setRegister(12, 1);
    _plc.setRegister(11, 5);
    // ChamberStatus reads four values, and C1-CurrentRecipeId comes from register 11.
    MappingContainer container = _service.readMappingValue("ChamberStatus");
    assertEquals("ChamberStatus", container.getName());
    assertEquals(Integer.valueOf(5), container.getValues().get("C1-CurrentRecipeId"));
    assertEquals(4, container.getValues().size());
    container.getValues().put("C1-CurrentRecipeId", 8);
    // Writing the container back puts the changed 8 into register 11.
    _service.writeMappingValue(container);
    assertEquals(8, _plc.getRegister(11));
    // An unknown mapping name reads as an empty container. Writing a new empty Unknown container
    // changes nothing: register 11 keeps 8 even though the earlier container now holds 6.
    assertTrue(_service.readMappingValue("Unknown").getValues().isEmpty());
    container.getValues().put("C1-CurrentRecipeId", 6);
    _service.writeMappingValue(new MappingContainer("Unknown"));
    assertEquals(8, _plc.getRegister(11));
  }

  @Test
  public void converterReadsTheRegisterAtTheAddress() {
    _plc.setRegister(40, 12);
    ModbusAddressToValueConverter converter = _server.getContext().getBean(ModbusAddressToValueConverter.class);
    // The string names the register address and the size gives the register count: size 1 returns
    // one value and size 0 an empty array. The size is set back to 1 because the converter is the
    // shared bean.
    assertArrayEquals(new int[] {12}, (int[]) converter.convert("40"));
    converter.setSize((byte) 0);
    assertArrayEquals(new int[0], (int[]) converter.convert("40"));
    converter.setSize((byte) 1);
  }

  @Test
  public void modbusScenarioBindsTheServiceInMesOperations() throws Exception {
    // The TrackInLot request for CHAMBER1 binds neither ModbusEvent nor a Parameters array, so its
    // logged line has an empty event. The chamber's external service must be the shared Modbus
    // service.
    TscEquipment chamber = (TscEquipment) _server.getDeoManager().getEquipment("CHAMBER1");
    chamber.getModelScenario().eqpMesTrackInLot(null, OutboundXml.request("TrackInLot", "CHAMBER1"));
    assertTrue(_events.contains("Modbus/MesTrackInLot  true"), _events.toString());
    assertSame(_service, chamber.getExternalService());
  }
}

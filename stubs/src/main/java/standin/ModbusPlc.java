/*
 * Stand-in for the chamber PLC (a device): a j2mod Modbus TCP slave on localhost with an image of
 * holding registers. It prints every register the master writes; typed commands set and show
 * registers:  set <address> <value> | get <address> | quit
 * Port and slave id come from the properties (Modbus.Plc.Port, Modbus.Plc.SlaveId).
 */
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;

import com.ghgande.j2mod.modbus.procimg.SimpleProcessImage;
import com.ghgande.j2mod.modbus.procimg.SimpleRegister;
import com.ghgande.j2mod.modbus.slave.ModbusSlave;
import com.ghgande.j2mod.modbus.slave.ModbusSlaveFactory;

import de.melletor.pac.PacConfig;

public class ModbusPlc {

  private static final int REGISTERS = 200;

  private final int _port;
  private final int _slaveId;
  private final SimpleProcessImage _image = new SimpleProcessImage();
  private ModbusSlave _slave;

  /** A holding register that prints what the master writes into it. */
  private static class PrintedRegister extends SimpleRegister {
    private final int _address;

    PrintedRegister(int address) {
      super((byte) 0, (byte) 0);
      _address = address;
    }

    private void printed() {
      System.out.println("PLC: register " + _address + " written: " + toShort());
    }

    void set(int value) {
      super.setValue((short) value);
    }

    @Override
    public synchronized void setValue(int value) {
      super.setValue(value);
      printed();
    }

    @Override
    public synchronized void setValue(short value) {
      super.setValue(value);
      printed();
    }

    @Override
    public synchronized void setValue(byte[] bytes) {
      super.setValue(bytes);
      printed();
    }
  }

  public ModbusPlc(int port, int slaveId) {
    _port = port;
    _slaveId = slaveId;
    for (int address = 0; address < REGISTERS; address++) {
      _image.addRegister(new PrintedRegister(address));
    }
  }

  public void start() throws Exception {
    _slave = ModbusSlaveFactory.createTCPSlave(InetAddress.getLoopbackAddress(), _port, 5, false);
    _slave.addProcessImage(_slaveId, _image);
    _slave.open();
    System.out.println("PLC: listening on localhost:" + _port + " as slave " + _slaveId);
  }

  public void stop() {
    ModbusSlaveFactory.close(_slave);
  }

  /** Sets a register as the PLC's own program does, without printing it as a write. */
  public void setRegister(int address, int value) {
    ((PrintedRegister) _image.getRegister(address)).set(value);
  }

  public int getRegister(int address) {
    return _image.getRegister(address).toShort();
  }

  public static void main(String[] args) throws Exception {
    ModbusPlc plc = new ModbusPlc(Integer.parseInt(PacConfig.getStringProperty("Modbus.Plc.Port", "5020")),
        Integer.parseInt(PacConfig.getStringProperty("Modbus.Plc.SlaveId", "1")));
    plc.start();
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
      String[] command = line.trim().split("\\s+");
      try {
        if (command[0].equals("set") && command.length == 3) {
          plc.setRegister(Integer.parseInt(command[1]), Integer.parseInt(command[2]));
        } else if (command[0].equals("get") && command.length == 2) {
          System.out.println("PLC: register " + command[1] + " = " + plc.getRegister(Integer.parseInt(command[1])));
        } else if (!command[0].isEmpty()) {
          throw new IllegalArgumentException(line);
        }
      } catch (RuntimeException e) {
        System.out.println("PLC: set <address> <value> | get <address> | quit");
      }
    }
    plc.stop();
    System.exit(0);
  }
}

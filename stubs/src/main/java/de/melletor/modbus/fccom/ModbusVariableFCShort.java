/* Stand-in for the host's Modbus variable of 16-bit registers. */
package de.melletor.modbus.fccom;

import de.melletor.modbus.base.IModbusVariable;
import de.melletor.modbus.config.VariableConfiguration;

public class ModbusVariableFCShort implements IModbusVariable<short[]> {

  private final VariableConfiguration _configuration;
  private final short[] _values;

  public ModbusVariableFCShort(VariableConfiguration configuration, short[] values) {
    _configuration = configuration;
    _values = values;
  }

  public VariableConfiguration getConfiguration() {
    return _configuration;
  }

  public short[] getValues() {
    return _values;
  }
}

/* Stand-in for the host's Modbus variable: a configuration with its values. */
package de.melletor.modbus.base;

import de.melletor.modbus.config.VariableConfiguration;

public interface IModbusVariable<T> {

  VariableConfiguration getConfiguration();

  T getValues();
}

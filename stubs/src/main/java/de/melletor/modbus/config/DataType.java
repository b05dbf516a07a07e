/* Stand-in for the host's Modbus data types. */
package de.melletor.modbus.config;

public enum DataType {
  INT_16
}

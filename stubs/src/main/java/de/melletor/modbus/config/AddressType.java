/* Stand-in for the host's Modbus address types. */
package de.melletor.modbus.config;

public enum AddressType {
  HOLDING_REGISTER
}

/* Stand-in for the host's Modbus TCP master settings: the PLC's host, port and slave id. */
package de.melletor.modbus.config;

public class MasterTcpConnectionSettings {

  private String _host = "localhost";
  private int _port = 502;
  private int _slaveId = 1;

  public String getHost() {
    return _host;
  }

  public void setHost(String host) {
    _host = host;
  }

  public int getPort() {
    return _port;
  }

  public void setPort(int port) {
    _port = port;
  }

  public int getSlaveId() {
    return _slaveId;
  }

  public void setSlaveId(int slaveId) {
    _slaveId = slaveId;
  }
}

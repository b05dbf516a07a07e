/*
 * Stand-in for the host's Camstar configuration: the MES host and port that requests go to, and
 * the JMS broker and subjects on which the MES publishes its outbound requests for this service.
 */
package de.melletor.services.camstar;

import java.util.ArrayList;
import java.util.List;

public class CamstarConfig {

  private String _host = "localhost";
  private int _port;
  private String _brokerUrl = "";
  private List<String> _subjects = new ArrayList<String>();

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

  public String getBrokerUrl() {
    return _brokerUrl;
  }

  public void setBrokerUrl(String brokerUrl) {
    _brokerUrl = brokerUrl;
  }

  public List<String> getSubjects() {
    return _subjects;
  }

  public void setSubjects(String[] subjects) {
    _subjects = new ArrayList<String>(java.util.Arrays.asList(subjects));
  }
}

/*
 * Stand-in for the host's process machine: a machine the host knows, with its name, system id,
 * model type and the external service that talks to it, as the host's configuration sets them.
 * One machine may be the host's global-parameter machine.
 */
package de.melletor.pac.machine;

import de.melletor.services.base.ExternalService;

public class ProcessMachine2 {

  private String _name;
  private String _systemId = "";
  private String _modelType = "Default";
  private ExternalService _externalService;
  private boolean _globalParameter;

  public String getName() {
    return _name;
  }

  public void setName(String name) {
    _name = name;
  }

  public String getSystemId() {
    return _systemId;
  }

  public void setSystemId(String systemId) {
    _systemId = systemId;
  }

  public String getModelType() {
    return _modelType;
  }

  public void setModelType(String modelType) {
    _modelType = modelType;
  }

  public ExternalService getExternalService() {
    return _externalService;
  }

  public void setExternalService(ExternalService externalService) {
    _externalService = externalService;
  }

  public boolean isGlobalParameter() {
    return _globalParameter;
  }

  public void setGlobalParameter(boolean globalParameter) {
    _globalParameter = globalParameter;
  }
}

/* Stand-in for the host's Camstar operation: a named operation a Camstar service offers. */
package de.melletor.services.camstar;

public class CamstarOperation {

  private final String _name;

  public CamstarOperation(String name) {
    _name = name;
  }

  public String getName() {
    return _name;
  }
}

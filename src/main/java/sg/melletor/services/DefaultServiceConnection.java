/*
 * Service connection that holds only a name and reports itself connected on every call, with no
 * state that could change.
 */
package sg.melletor.services;

import de.melletor.services.base.ServiceConnection;

/**
 * A service connection that is always up.
 */
public class DefaultServiceConnection implements ServiceConnection {

  private final String _name;

  public DefaultServiceConnection(String name) {
    _name = name;
  }

  public String getName() {
    return _name;
  }

  public boolean isConnected() {
    return true;
  }
}

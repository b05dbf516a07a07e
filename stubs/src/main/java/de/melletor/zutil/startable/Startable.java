/* Stand-in for the host's run-level interface: the host calls these on each bean as it starts and stops. */
package de.melletor.zutil.startable;

public interface Startable {

  void enterRunLevel(short runLevel) throws Exception;

  void leaveRunLevel(short runLevel) throws Exception;
}

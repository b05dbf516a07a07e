/* Stand-in for the host's connection of a service to its outside system. */
package de.melletor.services.base;

public interface ServiceConnection {

  String getName();

  boolean isConnected();
}

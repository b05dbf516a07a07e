/* Stand-in for the host's interface of a service to an outside system; the host initializes and terminates it. */
package de.melletor.services.base;

public interface ExternalService {

  String getName();

  void initialize() throws ServiceException;

  boolean isConnected();

  void terminate() throws ServiceException;
}

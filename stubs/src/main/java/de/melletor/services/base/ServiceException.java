/* Stand-in for the host's service exception. */
package de.melletor.services.base;

public class ServiceException extends Exception {

  private static final long serialVersionUID = 1L;

  public ServiceException(String message) {
    super(message);
  }

  public ServiceException(String message, Throwable cause) {
    super(message, cause);
  }
}

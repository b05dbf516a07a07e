/* Stand-in for the host's exception for a DEO configuration that cannot work. */
package de.melletor.pac.deo.error;

public class DeoConfigException extends Exception {

  private static final long serialVersionUID = 1L;

  public DeoConfigException(String message) {
    super(message);
  }
}

/* Stand-in for the host's exception for an item that is added twice. */
package de.melletor.pac;

public class DuplicateItemException extends Exception {

  private static final long serialVersionUID = 1L;

  public DuplicateItemException(String message) {
    super(message);
  }
}

/* Stand-in for the host's utility exception for an item that is named twice. */
package de.melletor.util.exception;

public class DuplicateItemException extends Exception {

  private static final long serialVersionUID = 1L;

  public DuplicateItemException(String message) {
    super(message);
  }
}

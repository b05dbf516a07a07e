package sg.melletor.pac.util;

/**
 * General utilities.
 */
public class PacUtils {

  /**
   * The message of the error, or its class name when it has none.
   */
  public static String getErrorMessage(Throwable error) {
    return error.getMessage() != null ? error.getMessage() : error.getClass().getName();
  }
}

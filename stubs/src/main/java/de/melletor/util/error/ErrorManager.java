/* Stand-in for the host's error manager: logs the error with its source. */
package de.melletor.util.error;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ErrorManager {

  private static final Log _logger = LogFactory.getLog(ErrorManager.class);

  public static void handleError(Throwable error, Object source) {
    _logger.error("Error in " + source + ": " + error, error);
  }
}

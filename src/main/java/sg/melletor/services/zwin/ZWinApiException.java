package sg.melletor.services.zwin;

import de.melletor.services.base.ServiceException;

/**
 * An error of the WinAPI gateway exchange, with the code that the reply carries.
 */
public class ZWinApiException extends ServiceException {

  private static final long serialVersionUID = 1L;

  private final String _errorCode;

  public ZWinApiException(String errorCode, String message, Throwable cause) {
    super(message, cause);
    _errorCode = errorCode;
  }

  public String getErrorCode() {
    return _errorCode;
  }
}

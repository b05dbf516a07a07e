/* Stand-in for the maker's document library: the exception part of a response, an error code and its description. */
package de.melletor.camstar.dto.base;

public class CsExceptionData extends CsNode {

  static final String ELEMENT = "__exceptionData";

  private CsParameter _errorCode = initChildParameter("ErrorCode", true);
  private CsParameter _errorDescription = initChildParameter("ErrorDescription", true);

  public CsExceptionData() {
    super(ELEMENT);
  }

  public String getErrorCode() {
    return _errorCode.getValue();
  }

  public String getErrorDescription() {
    return _errorDescription.getValue();
  }

  void set(String errorCode, String description) {
    _errorCode.setValue(errorCode);
    _errorDescription.setValue(description);
  }
}

/* Stand-in for the host's DEO binding parameter: an input or result value of a trigger, by id and type. */
package de.melletor.pac.deo;

public class BindingParameter {

  private final String _id;
  private final Class<?> _type;
  private final boolean _result;

  private BindingParameter(String id, Class<?> type, boolean result) {
    _id = id;
    _type = type;
    _result = result;
  }

  public static BindingParameter createBindingInputParameter(String id, Class<?> type) {
    return new BindingParameter(id, type, false);
  }

  public static BindingParameter createBindingResultParameter(String id, Class<?> type) {
    return new BindingParameter(id, type, true);
  }

  @Override
  public String toString() {
    return (_result ? "result " : "") + _id + ":" + _type.getSimpleName();
  }
}

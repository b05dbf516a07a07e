/* Stand-in for the host's property container of a domain object: typed values by key. */
package de.melletor.pac.domainobject;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class PropertyContainer implements Serializable {

  private static final long serialVersionUID = 1L;

  private final Map<String, Object> _values = new LinkedHashMap<String, Object>();

  private Object get(String key, Object defaultValue) {
    Object value = _values.get(key);
    return value == null ? defaultValue : value;
  }

  public String getString(String key, String defaultValue) {
    return (String) get(key, defaultValue);
  }

  public void setString(String key, String value) {
    _values.put(key, value);
  }

  public double getDouble(String key, double defaultValue) {
    return (Double) get(key, defaultValue);
  }

  public void setDouble(String key, double value) {
    _values.put(key, value);
  }

  public int getInteger(String key, int defaultValue) {
    return (Integer) get(key, defaultValue);
  }

  public void setInteger(String key, int value) {
    _values.put(key, value);
  }

  public boolean getBoolean(String key, boolean defaultValue) {
    return (Boolean) get(key, defaultValue);
  }

  public void setBoolean(String key, boolean value) {
    _values.put(key, value);
  }

  public double[] getDoubleArray(String key, double[] defaultValue) {
    return ((double[]) get(key, defaultValue)).clone();
  }

  public void setDoubleArray(String key, double[] value) {
    _values.put(key, value.clone());
  }

  @Override
  public String toString() {
    return _values.toString();
  }
}

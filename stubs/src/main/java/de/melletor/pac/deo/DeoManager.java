/*
 * Stand-in for the host's DEO manager: gives the host's object of a type, that is an object the
 * host registered under that type or else the bean of that type in the context.
 */
package de.melletor.pac.deo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.context.ApplicationContext;

public class DeoManager {

  private final Map<Class<?>, Object> _globalBindingParameters = new ConcurrentHashMap<Class<?>, Object>();
  private final ApplicationContext _context;

  public DeoManager(ApplicationContext context) {
    _context = context;
  }

  public void addGlobalBindingParameter(Class<?> type, Object value) {
    _globalBindingParameters.put(type, value);
  }

  public Object getGlobalBindingParameter(Class<?> type) {
    Object value = _globalBindingParameters.get(type);
    if (value == null && _context != null) {
      value = _context.getBeanProvider(type).getIfUnique();
    }
    return value;
  }
}

/*
 * Stand-in for the host's DEO manager: gives the host's object of a type, that is an object the
 * host registered under that type or else the bean of that type in the context; and the host's
 * equipment by name.
 */
package de.melletor.pac.deo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.context.ApplicationContext;

public class DeoManager {

  private final Map<Class<?>, Object> _globalBindingParameters = new ConcurrentHashMap<Class<?>, Object>();
  private final Map<String, Object> _equipment = new ConcurrentHashMap<String, Object>();
  private final ApplicationContext _context;

  public DeoManager(ApplicationContext context) {
    _context = context;
  }

  public void addGlobalBindingParameter(Class<?> type, Object value) {
    _globalBindingParameters.put(type, value);
  }

  /** Registers an equipment of the host by its name, as the given type. */
  public void addEquipment(String name, Class<?> type, Object equipment) {
    _equipment.put(name, type.cast(equipment));
  }

  public Object getEquipment(String name) {
    return _equipment.get(name);
  }

  public Object getGlobalBindingParameter(Class<?> type) {
    Object value = _globalBindingParameters.get(type);
    if (value == null && _context != null) {
      value = _context.getBeanProvider(type).getIfUnique();
    }
    return value;
  }
}

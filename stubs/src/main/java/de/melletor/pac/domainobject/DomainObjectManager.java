/* Stand-in for the host's domain object manager: holds the domain objects by type and id. */
package de.melletor.pac.domainobject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import de.melletor.pac.DuplicateItemException;

public class DomainObjectManager {

  private final Map<DomainObjectType, Map<String, DomainObjectImpl>> _objects =
      new LinkedHashMap<DomainObjectType, Map<String, DomainObjectImpl>>();

  public synchronized void add(DomainObjectImpl domainObject) throws DuplicateItemException {
    Map<String, DomainObjectImpl> ofType = _objects.computeIfAbsent(domainObject.getType(),
        type -> new LinkedHashMap<String, DomainObjectImpl>());
    if (ofType.containsKey(domainObject.getId())) {
      throw new DuplicateItemException(domainObject.getType() + " '" + domainObject.getId() + "' exists");
    }
    ofType.put(domainObject.getId(), domainObject);
  }

  public synchronized void remove(DomainObjectImpl domainObject) {
    Map<String, DomainObjectImpl> ofType = _objects.get(domainObject.getType());
    if (ofType != null) {
      ofType.remove(domainObject.getId());
    }
  }

  public synchronized DomainObjectImpl get(DomainObjectType type, String id) {
    Map<String, DomainObjectImpl> ofType = _objects.get(type);
    return ofType == null ? null : ofType.get(id);
  }

  @SuppressWarnings("unchecked")
  public synchronized <T> List<T> getAll(DomainObjectType type) {
    Map<String, DomainObjectImpl> ofType = _objects.get(type);
    return ofType == null ? new ArrayList<T>() : new ArrayList<T>((java.util.Collection<T>) ofType.values());
  }
}

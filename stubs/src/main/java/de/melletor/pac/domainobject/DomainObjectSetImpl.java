/* Stand-in for the host's domain object set: a domain object that holds elements by id. */
package de.melletor.pac.domainobject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class DomainObjectSetImpl<T extends DomainObjectImpl> extends DomainObjectImpl {

  private static final long serialVersionUID = 1L;

  private final Map<String, T> _elements = new LinkedHashMap<String, T>();

  public DomainObjectSetImpl() {
  }

  public DomainObjectSetImpl(String id, DomainObjectType type) {
    super(id, type);
  }

  public void addElement(T element) {
    _elements.put(element.getId(), element);
  }

  public T getElement(String id) {
    return _elements.get(id);
  }

  public void removeElement(T element) {
    _elements.remove(element.getId());
  }

  public List<T> getAll(Predicate<? super T> filter) {
    List<T> all = new ArrayList<T>();
    for (T element : _elements.values()) {
      if (filter.test(element)) {
        all.add(element);
      }
    }
    return all;
  }
}

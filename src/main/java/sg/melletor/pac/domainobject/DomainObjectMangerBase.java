package sg.melletor.pac.domainobject;

import de.melletor.pac.domainobject.DomainObjectImpl;
import de.melletor.pac.domainobject.DomainObjectManager;
import de.melletor.pac.domainobject.DomainObjectType;

import java.util.List;

/**
 * Base of the managers of one domain object type, kept in the host's {@code DomainObjectManager}.
 */
public abstract class DomainObjectMangerBase<T extends DomainObjectImpl> {

  protected DomainObjectManager _domainObjectManager;

  private final DomainObjectType _type;

  public DomainObjectMangerBase(final DomainObjectManager domainObjectManager, final DomainObjectType type) {
    _domainObjectManager = domainObjectManager;
    _type = type;
  }

  public DomainObjectManager getDomainObjectManager() {
    return _domainObjectManager;
  }

  /**
   * Instantiates a new domain object of this manager's type; it is not added to the manager.
   */
  public abstract T createNewDomainObject(final String id);

  /**
   * Returns all domain objects of this manager's type.
   */
  public List<T> getAllDomainObject() {
    return _domainObjectManager.getAll(_type);
  }

  /**
   * Removes all domain objects of this manager's type.
   */
  public void removeAllDomainObject() {
    for (T domainObject : getAllDomainObject()) {
      _domainObjectManager.remove(domainObject);
    }
  }
}

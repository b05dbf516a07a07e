/*
 * Ties the base listing and removal to the "Pm" type. It creates plain DomainObjectImpl objects of
 * that type, which are not added to the host's manager.
 */
package sg.melletor.pac.domainobject;

import de.melletor.pac.domainobject.DomainObjectImpl;
import de.melletor.pac.domainobject.DomainObjectManager;
import de.melletor.pac.domainobject.DomainObjectType;

/**
 * Manager of the "Pm" domain objects.
 */
public class PmManager extends DomainObjectMangerBase<DomainObjectImpl> {

  /**
   * Passed to the base constructor and to each new object, so created objects match what is
   * listed.
   */
  public final static DomainObjectType TYPE = new DomainObjectType("Pm");

  public PmManager(final DomainObjectManager domainObjectManager) {
    super(domainObjectManager, TYPE);
  }

  @Override
  public DomainObjectImpl createNewDomainObject(final String id) {
    return new DomainObjectImpl(id, TYPE);
  }
}

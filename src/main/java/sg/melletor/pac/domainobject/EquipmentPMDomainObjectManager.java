/*
 * Ties the base listing and removal to the "EquipmentPM" type. Created objects are plain
 * DomainObjectImpl instances of it, left unregistered until the caller adds them.
 */
package sg.melletor.pac.domainobject;

import de.melletor.pac.domainobject.DomainObjectImpl;
import de.melletor.pac.domainobject.DomainObjectManager;
import de.melletor.pac.domainobject.DomainObjectType;

/**
 * Manager of the "EquipmentPM" domain objects.
 */
public class EquipmentPMDomainObjectManager extends DomainObjectMangerBase<DomainObjectImpl> {

  /**
   * The same instance both queries the host's manager and marks each created object.
   */
  public final static DomainObjectType TYPE = new DomainObjectType("EquipmentPM");

  public EquipmentPMDomainObjectManager(final DomainObjectManager domainObjectManager) {
    super(domainObjectManager, TYPE);
  }

  @Override
  public DomainObjectImpl createNewDomainObject(final String id) {
    return new DomainObjectImpl(id, TYPE);
  }
}

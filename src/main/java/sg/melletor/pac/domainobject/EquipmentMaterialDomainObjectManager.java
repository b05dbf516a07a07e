/*
 * Binds the base class's listing and removal to the "EquipmentMaterial" type. New objects are
 * plain DomainObjectImpl instances of that type, and the caller must add them to the host's
 * manager.
 */
package sg.melletor.pac.domainobject;

import de.melletor.pac.domainobject.DomainObjectImpl;
import de.melletor.pac.domainobject.DomainObjectManager;
import de.melletor.pac.domainobject.DomainObjectType;

/**
 * Manager of the "EquipmentMaterial" domain objects.
 */
public class EquipmentMaterialDomainObjectManager extends DomainObjectMangerBase<DomainObjectImpl> {

  /**
   * The same instance both queries the manager and marks created objects, so the two agree.
   */
  public final static DomainObjectType TYPE = new DomainObjectType("EquipmentMaterial");

  public EquipmentMaterialDomainObjectManager(final DomainObjectManager domainObjectManager) {
    super(domainObjectManager, TYPE);
  }

  @Override
  public DomainObjectImpl createNewDomainObject(final String id) {
    return new DomainObjectImpl(id, TYPE);
  }
}

/*
 * Lists, removes and creates WipDataDomainObject objects under the type that class declares, so
 * queries and created objects share one type.
 */
package sg.melletor.pac.domainobject;

import de.melletor.pac.domainobject.DomainObjectManager;

/**
 * Manager class for all {@code WipDataDomainObject} domain objects.
 */
public class WipDataDomainObjectManager extends DomainObjectMangerBase<WipDataDomainObject> {

  public WipDataDomainObjectManager(final DomainObjectManager domainObjectManager) {
    super(domainObjectManager, WipDataDomainObject.TYPE);
  }

  @Override
  public WipDataDomainObject createNewDomainObject(final String id) {
    return new WipDataDomainObject(id);
  }
}

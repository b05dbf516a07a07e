/*
 * Ties base listing and removal to the "SequenceParameter" type. Created objects are plain
 * DomainObjectImpl instances that stay out of the host's manager until added.
 */
package sg.melletor.pac.domainobject;

import de.melletor.pac.domainobject.DomainObjectImpl;
import de.melletor.pac.domainobject.DomainObjectManager;
import de.melletor.pac.domainobject.DomainObjectType;

/**
 * Manager of the "SequenceParameter" domain objects.
 */
public class SequenceParameterManager extends DomainObjectMangerBase<DomainObjectImpl> {

  /**
   * The same instance goes to the base constructor and to every created object.
   */
  public final static DomainObjectType TYPE = new DomainObjectType("SequenceParameter");

  public SequenceParameterManager(final DomainObjectManager domainObjectManager) {
    super(domainObjectManager, TYPE);
  }

  @Override
  public DomainObjectImpl createNewDomainObject(final String id) {
    return new DomainObjectImpl(id, TYPE);
  }
}

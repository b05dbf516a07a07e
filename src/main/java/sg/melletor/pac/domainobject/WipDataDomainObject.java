package sg.melletor.pac.domainobject;

import de.melletor.pac.domainobject.DomainObjectImpl;
import de.melletor.pac.domainobject.DomainObjectType;

/**
 * One WIP data item; a hidden item is collected without being shown.
 */
public class WipDataDomainObject extends DomainObjectImpl {
  private static final long serialVersionUID = 1L;

  public final static DomainObjectType TYPE = new DomainObjectType("WipData");

  public WipDataDomainObject(final String id) {
    super(id, TYPE);
  }

  public boolean isHidden() {
    return getPropertyContainer().getBoolean("Hidden", false);
  }
}

package sg.melletor.pac.domainobject;

import de.melletor.pac.domainobject.DomainObjectImpl;
import de.melletor.pac.domainobject.DomainObjectType;

/**
 * An equipment recipe; a positive sample quantity means the recipe measures only a sample.
 */
public class Recipe extends DomainObjectImpl {
  private static final long serialVersionUID = 1L;

  public final static DomainObjectType TYPE = new DomainObjectType("Recipe");

  public Recipe(final String id) {
    super(id, TYPE);
  }

  public int getSampleQty() {
    return getPropertyContainer().getInteger("SampleQty", 0);
  }
}

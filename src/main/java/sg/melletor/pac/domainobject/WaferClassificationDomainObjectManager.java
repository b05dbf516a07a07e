package sg.melletor.pac.domainobject;

import de.melletor.pac.domainobject.DomainObjectManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Manager class for all {@code WaferClassificationDomainObject} domain objects.
 */
public class WaferClassificationDomainObjectManager extends
    DomainObjectMangerBase<WaferClassificationDomainObject> {

  public WaferClassificationDomainObjectManager(final DomainObjectManager domainObjectManager) {
    super(domainObjectManager, WaferClassificationDomainObject.TYPE);
  }

  /**
   * Instantiates a new {@code WaferClassificationDomainObject} with the specified ID.
   * 
   * @param id to set.
   * @return A new {@code WaferClassificationDomainObject}.
   */
  @Override
  public WaferClassificationDomainObject createNewDomainObject(final String id) {
    // The id is parsed as "min-max", so a malformed id throws here.
    return new WaferClassificationDomainObject(id);
  }

  /**
   * Instantiates a new {@code WaferClassificationDomainObject} with the specified ID.
   * 
   * @param id to set.
   * @return A new {@code WaferClassificationDomainObject}.
   */
  public WaferClassificationDomainObject createNewDomainObject(final String id,
      final String newProduct, final String newProductRev, final String crossProduct,
      final String crossProductRev, final String mainProduct, final String mainProductRev) {
    return new WaferClassificationDomainObject(id, newProduct, newProductRev, crossProduct,
        crossProductRev, mainProduct, mainProductRev);
  }

  /**
   * Returns a list of all {@code WaferClassificationDomainObject}'s in this domain object manager
   * in the order of list item.
   * 
   * @return List of {@code WaferClassificationDomainObject}'s.
   */
  @Override
  public List<WaferClassificationDomainObject> getAllDomainObject() {
    return super.getAllDomainObject();
  }

  /**
   * Removes all {@code WaferClassificationDomainObject}'s from the domain object manager.
   */
  @Override
  public void removeAllDomainObject() {
    // All objects are collected first and removed afterwards, so nothing is removed while the
    // iterator is in use. With no objects, nothing happens.
    List<WaferClassificationDomainObject> removelist = new ArrayList<WaferClassificationDomainObject>();
    Iterator<WaferClassificationDomainObject> iterator = this.getAllDomainObject().iterator();
    while (iterator.hasNext()) {
      WaferClassificationDomainObject ob = iterator.next();

      removelist.add(ob);
    }

    for (int i = 0; i < removelist.size(); i++) {

      // Each object is fetched again by TYPE and id from the underlying manager, and that instance
      // is removed.
      getDomainObjectManager().remove(
          getDomainObjectManager().get(WaferClassificationDomainObject.TYPE,
              removelist.get(i).getId()));
    }
  }

}

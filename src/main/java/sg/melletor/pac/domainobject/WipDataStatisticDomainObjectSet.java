package sg.melletor.pac.domainobject;

import de.melletor.pac.domainobject.DomainObjectSetImpl;
import de.melletor.pac.domainobject.DomainObjectType;
import de.melletor.pac.domainobject.filter.FilterAllDomainObjects;

import java.util.List;

/**
 * This set can store domain object item.
 * 
 */

public class WipDataStatisticDomainObjectSet extends
    DomainObjectSetImpl<WipDataStatisticDomainObject> {

  private static final long serialVersionUID = 1L;

  /**
   * This type name differs from the element type "WipDataStatisticObject". Keep the two distinct
   * if either is changed.
   */
  public static DomainObjectType TYPE = new DomainObjectType("WipDataStatistic");

  public WipDataStatisticDomainObjectSet() {
    super();
  }

  public WipDataStatisticDomainObjectSet(final String id) {
    super(id, TYPE);
  }

  /**
   * Adds the specified {@code WipDataStatisticDomainObject} to the set.
   * 
   * @param domainObj
   *          {@code WipDataStatisticDomainObject} to add.
   */
  public void addWipDataStatisticDomainObject(final WipDataStatisticDomainObject domainObj) {
    // Elements must be WipDataStatisticDomainObjects, because getWipDataStatisticDomainObject
    // casts to that type.
    this.addElement(domainObj);
  }

  /**
   * Returns the {@code WipDataStatisticDomainObject} with the specified ID in this set.
   * 
   * @param id
   *          ID of the desired {@code WipDataStatisticDomainObject}.
   * @return {@code WipDataStatisticDomainObject} with the specified ID.
   */
  public WipDataStatisticDomainObject getWipDataStatisticDomainObject(final String id) {

    // The cast holds only while every element was added through addWipDataStatisticDomainObject.
    return (WipDataStatisticDomainObject) this.getElement(id);
  }

  /**
   * Removes the specified {@code WipDataStatisticDomainObject} from the set.
   * 
   * @param domainObj {@code WipDataStatisticDomainObject} to remove.
   */
  public void removeWipDataStatisticDomainObject(final WipDataStatisticDomainObject domainObj) {
    this.removeElement(domainObj);
  }

  /**
   * Sets the name of the set.
   * 
   * @param name
   */
  public void setName(final String name) {
    // The key "Name" matches the element's name key but is stored in the set's own container.
    this.getPropertyContainer().setString("Name", name);
  }

  /**
   * Gets the name of the set.
   */
  public String getName() {
    return this.getPropertyContainer().getString("Name", "");
  }

  /**
   * Returns all elements of this set.
   * 
   * @return List of all {@code WipDataStatisticDomainObject}'s.
   */
  public List<WipDataStatisticDomainObject> getAllWipDataStatisticDomainObject() {
    // FilterAllDomainObjects applies no restriction, so every element is returned.
    return this.getAll(new FilterAllDomainObjects());
  }

}

package sg.melletor.pac.domainobject;

import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.domainobject.DomainObjectManager;

import java.util.List;

/**
 * Manager for {@code WipDataStatisticDomainObject}'s and
 * {@code WipDataStatisticDomainObjectSet}'s.
 * 
 */
public class WipDataStatisticDomainObjectManager extends
    DomainObjectMangerBase<WipDataStatisticDomainObjectSet> {

  /**
   * Constructor.
   * 
   * @param domainObjectManager
   */
  public WipDataStatisticDomainObjectManager(final DomainObjectManager domainObjectManager) {
    // The manager is keyed by the set TYPE. Single statistics are reached only through their set.
    super(domainObjectManager, WipDataStatisticDomainObjectSet.TYPE);
  }

  /**
   * Instantiates a new {@code WipDataStatisticDomainObjectSet} with the specified ID.
   * 
   * @param id
   *          ID to set.
   * @return A new {@code WipDataStatisticDomainObjectSet}.
   */
  public WipDataStatisticDomainObjectSet createWipDataStatisticSet(final String id) {
    // Only creates the set. It is not registered until addWipDataStatisticSet is called.
    return new WipDataStatisticDomainObjectSet(id);
  }

  /**
   * Instantiates a new {@code WipDataStatisticDomainObject} with the specified ID.
   * 
   * @param id
   *          ID to set.
   * @return A new {@code WipDataStatisticDomainObject}.
   */
  public WipDataStatisticDomainObject createWipDataStatistic(final String id) {
    // Only creates the object. It must be added to a set to be reachable through this manager.
    return new WipDataStatisticDomainObject(id);
  }

  /**
   * Adds the {@code WipDataStatisticDomainObjectSet} to this manager.
   * 
   * @param machineObjSet
   *          Set to be added.
   * @throws DuplicateItemException
   */
  public void addWipDataStatisticSet(final WipDataStatisticDomainObjectSet machineObjSet)
      throws DuplicateItemException {
    // Declared to throw DuplicateItemException when the item is a duplicate.
    this._domainObjectManager.add(machineObjSet);
  }

  /**
   * Removes the {@code WipDataStatisticDomainObjectSet} from this manager.
   * 
   * @param machineObjSet
   *          Set to be removed.
   */
  public void removeWipDataStatisticSet(final WipDataStatisticDomainObjectSet machineObjSet) {
    this._domainObjectManager.remove(machineObjSet);
  }

  /**
   * Get the {@code WipDataStatisticDomainObjectSet} with the specified ID.
   * 
   * @param id
   *          ID of set.
   * @return The {@code WipDataStatisticDomainObjectSet} with the specified ID.
   */
  public WipDataStatisticDomainObjectSet getWipDataStatisticSet(final String id) {

    // The lookup uses the set TYPE together with the id.
    return (WipDataStatisticDomainObjectSet) this._domainObjectManager.get(
        WipDataStatisticDomainObjectSet.TYPE, id);
  }

  /**
   * Returns a list of all {@code WipDataStatisticDomainObjectSet}'s in this domain object manager in
   * the order of list item.
   * 
   * @return List of {@code WipDataStatisticDomainObjectSet}'s.
   */
  public List<WipDataStatisticDomainObjectSet> getAllWipDataStatisticSet() {
    // Returns only sets, never single WipDataStatisticDomainObjects.
    return this._domainObjectManager.getAll(WipDataStatisticDomainObjectSet.TYPE);
  }

  @Override
  public WipDataStatisticDomainObjectSet createNewDomainObject(final String id) {
    // Same as createWipDataStatisticSet. The new set is not registered.
    return new WipDataStatisticDomainObjectSet(id);
  }

}

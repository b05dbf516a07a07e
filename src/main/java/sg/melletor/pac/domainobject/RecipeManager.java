/*
 * Lists, removes and creates Recipe objects under the type constant Recipe declares, so created
 * objects carry the type that is queried.
 */
package sg.melletor.pac.domainobject;

import de.melletor.pac.domainobject.DomainObjectManager;

/**
 * Manager class for all {@code Recipe} domain objects.
 */
public class RecipeManager extends DomainObjectMangerBase<Recipe> {

  public RecipeManager(final DomainObjectManager domainObjectManager) {
    super(domainObjectManager, Recipe.TYPE);
  }

  @Override
  public Recipe createNewDomainObject(final String id) {
    return new Recipe(id);
  }
}

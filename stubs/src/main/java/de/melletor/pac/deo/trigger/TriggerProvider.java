/* Stand-in for the host's trigger provider: the trigger categories that the plug-in registers. */
package de.melletor.pac.deo.trigger;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class TriggerProvider {

  private final Map<String, TriggerCategoryImpl> _categories = new LinkedHashMap<String, TriggerCategoryImpl>();

  /** The category of that name, created on first use. */
  public synchronized TriggerCategoryImpl getCategory(String name) {
    return _categories.computeIfAbsent(name, TriggerCategoryImpl::new);
  }

  public synchronized Collection<TriggerCategoryImpl> getCategories() {
    return _categories.values();
  }
}

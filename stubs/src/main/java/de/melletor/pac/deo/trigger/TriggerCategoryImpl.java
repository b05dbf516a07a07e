/* Stand-in for the host's trigger category: named triggers in the order they were added. */
package de.melletor.pac.deo.trigger;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class TriggerCategoryImpl {

  private final String _name;
  private final Map<String, TriggerImpl> _triggers = new LinkedHashMap<String, TriggerImpl>();

  public TriggerCategoryImpl(String name) {
    _name = name;
  }

  public String getName() {
    return _name;
  }

  public TriggerImpl getTrigger(String id) {
    return _triggers.get(id);
  }

  public void addTrigger(TriggerImpl trigger) {
    _triggers.put(trigger.getId(), trigger);
  }

  public Collection<TriggerImpl> getTriggers() {
    return _triggers.values();
  }
}

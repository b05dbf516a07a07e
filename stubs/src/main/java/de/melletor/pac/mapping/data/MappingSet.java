/* Stand-in for the host's mapping set: a named list of schema items, each "component-item". */
package de.melletor.pac.mapping.data;

import java.util.ArrayList;
import java.util.List;

public class MappingSet {

  private final String _name;
  private final List<String> _items = new ArrayList<String>();

  public MappingSet(String name) {
    _name = name;
  }

  public String getName() {
    return _name;
  }

  public List<String> getItems() {
    return _items;
  }
}

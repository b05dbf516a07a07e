/* Stand-in for the host's schema component: a named group of schema items. */
package de.melletor.pac.mapping.data;

import java.util.ArrayList;
import java.util.List;

public class SchemaComponent {

  private final String _name;
  private final List<SchemaItem> _schemaItems = new ArrayList<SchemaItem>();

  public SchemaComponent(String name) {
    _name = name;
  }

  public String getName() {
    return _name;
  }

  public List<SchemaItem> getSchemaItems() {
    return _schemaItems;
  }
}

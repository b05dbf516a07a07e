/* Stand-in for the host's mapping schema: named components. */
package de.melletor.pac.mapping.data;

import java.util.ArrayList;
import java.util.List;

public class Schema {

  private final String _name;
  private final List<SchemaComponent> _schemaComponents = new ArrayList<SchemaComponent>();

  public Schema(String name) {
    _name = name;
  }

  public String getName() {
    return _name;
  }

  public List<SchemaComponent> getSchemaComponents() {
    return _schemaComponents;
  }
}

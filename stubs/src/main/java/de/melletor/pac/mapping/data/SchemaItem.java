/* Stand-in for the host's schema item: a name and its unit. */
package de.melletor.pac.mapping.data;

public class SchemaItem {

  private final String _name;
  private final String _unit;

  public SchemaItem(String name, String unit) {
    _name = name;
    _unit = unit;
  }

  public String getName() {
    return _name;
  }

  public String getUnit() {
    return _unit;
  }
}

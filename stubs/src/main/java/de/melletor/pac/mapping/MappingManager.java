/*
 * Stand-in for the host's mapping manager, loaded from a mapping file of lines
 *   schema.<schema>.<component>=<item>:<unit>,...
 *   mappingset.<name>=<component>-<item>,...
 */
package de.melletor.pac.mapping;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.core.io.Resource;

import de.melletor.pac.mapping.data.MappingSet;
import de.melletor.pac.mapping.data.Schema;
import de.melletor.pac.mapping.data.SchemaComponent;
import de.melletor.pac.mapping.data.SchemaItem;

public class MappingManager {

  private final Map<String, Schema> _schemas = new LinkedHashMap<String, Schema>();
  private final Map<String, MappingSet> _mappingSets = new LinkedHashMap<String, MappingSet>();

  /** The mapping configuration: its schemas. */
  public static class MappingConfiguration {

    private final List<Schema> _schemas;

    MappingConfiguration(List<Schema> schemas) {
      _schemas = schemas;
    }

    public List<Schema> getSchemas() {
      return _schemas;
    }
  }

  public void setMappingFile(Resource mappingFile) throws IOException {
    try (BufferedReader in = new BufferedReader(new InputStreamReader(mappingFile.getInputStream(), "UTF-8"))) {
      for (String line = in.readLine(); line != null; line = in.readLine()) {
        if (line.trim().isEmpty() || line.trim().startsWith("#") || line.indexOf('=') < 0) {
          continue;
        }
        String[] key = line.substring(0, line.indexOf('=')).trim().split("\\.");
        String value = line.substring(line.indexOf('=') + 1).trim();
        String[] values = value.isEmpty() ? new String[0] : value.split(",");
        if (key[0].equals("schema") && key.length == 3) {
          SchemaComponent component = new SchemaComponent(key[2]);
          for (String item : values) {
            String[] nameAndUnit = item.trim().split(":");
            component.getSchemaItems().add(new SchemaItem(nameAndUnit[0], nameAndUnit.length > 1 ? nameAndUnit[1] : ""));
          }
          _schemas.computeIfAbsent(key[1], Schema::new).getSchemaComponents().add(component);
        } else if (key[0].equals("mappingset") && key.length == 2) {
          MappingSet mappingSet = new MappingSet(key[1]);
          for (String item : values) {
            mappingSet.getItems().add(item.trim());
          }
          _mappingSets.put(key[1], mappingSet);
        }
      }
    }
  }

  public Schema getSchema(String name) {
    return _schemas.get(name);
  }

  public SchemaComponent getSchemaComponentByName(String schemaName, String componentName) {
    Schema schema = getSchema(schemaName);
    if (schema != null) {
      for (SchemaComponent component : schema.getSchemaComponents()) {
        if (component.getName().equals(componentName)) {
          return component;
        }
      }
    }
    return null;
  }

  public MappingConfiguration getMappingConfigurationCopy() {
    return new MappingConfiguration(new ArrayList<Schema>(_schemas.values()));
  }

  public MappingSet getMappingSet(String name) {
    return _mappingSets.get(name);
  }
}

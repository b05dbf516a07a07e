/*
 * Stand-in for the host's configuration class: reads the properties file named by the system
 * property "pac.config" (default ./pac.properties). The file is read again when that property
 * names another file.
 */
package de.melletor.pac;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PacConfig {

  private static Properties _properties;
  private static String _path;

  private static synchronized Properties properties() {
    String path = System.getProperty("pac.config", "./pac.properties");
    if (_properties == null || !path.equals(_path)) {
      Properties properties = new Properties();
      try (InputStream in = new FileInputStream(path)) {
        properties.load(in);
      } catch (IOException e) {
        System.err.println("PacConfig: cannot read " + path + ": " + e.getMessage());
      }
      _properties = properties;
      _path = path;
    }
    return _properties;
  }

  public static String getStringProperty(String key, String defaultValue) {
    return properties().getProperty(key, defaultValue);
  }

  public static boolean getBooleanProperty(String key, boolean defaultValue) {
    String value = properties().getProperty(key);
    return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
  }

  public static String[] getStringArrayProperty(String key, String defaultValue, String separator) {
    String value = getStringProperty(key, defaultValue);
    if (value.isEmpty()) {
      return new String[0];
    }
    String[] values = value.split(java.util.regex.Pattern.quote(separator));
    for (int i = 0; i < values.length; i++) {
      values[i] = values[i].trim();
    }
    return values;
  }
}

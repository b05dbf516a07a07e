/*
 * Stand-in for the host's session helper: keeps the session locale and localizes keys from the
 * properties bundle named after a class, formatted with MessageFormat. A key that the bundle lacks
 * gives the key itself, formatted.
 */
package de.melletor.uiManager;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class SessionHelper {

  private static Locale _sessionLocale = Locale.getDefault();

  public static void overwriteSessionLocale(Locale locale) {
    _sessionLocale = locale;
  }

  public static String getLocalizedString(Class<?> bundleClass, String key, Object... arguments) {
    String pattern = key;
    try {
      ResourceBundle bundle = ResourceBundle.getBundle(bundleClass.getName(), _sessionLocale,
          ResourceBundle.Control.getControl(ResourceBundle.Control.FORMAT_PROPERTIES));
      if (bundle.containsKey(key)) {
        pattern = bundle.getString(key);
      }
    } catch (MissingResourceException e) {
      // no bundle: the key is the text
    }
    return new MessageFormat(pattern, _sessionLocale).format(arguments);
  }
}

package sg.melletor.services.zwin;

import de.melletor.pac.PacConfig;

/**
 * The character encoding of the gateway's messages.
 */
public class ZWinApiEncoding {

  public static String getEncoding() {
    return PacConfig.getStringProperty("ZWinApi.Encoding", "UTF-8");
  }
}

package sg.melletor.pac;

import de.melletor.pac.PacConfig;

/**
 * Configuration parameters of the SGD applications, read through the host's {@code PacConfig}.
 */
public class SgdConfig extends PacConfig {

}

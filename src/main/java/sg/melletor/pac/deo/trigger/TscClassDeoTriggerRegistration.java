/*
 * Hands the base registration an empty list of trigger classes, so no class is named for
 * triggering here.
 */
package sg.melletor.pac.deo.trigger;

import java.util.ArrayList;
import java.util.List;

/**
 * Configuration class for CLASS DEO trigger.
 * 
 */
public class TscClassDeoTriggerRegistration extends ClassDeoTriggerRegistration {

  /**
   * Constructor.
   */
  public TscClassDeoTriggerRegistration() {
    List<String> deoClasses = new ArrayList<String>();
    setDeoClasses(deoClasses);
  }
}

package sg.melletor.pac;

import de.melletor.pac.machine.ProcessMachine2;

/**
 * Creates the equipment of each of the host's machines other than the global-parameter machine.
 */
public abstract class LinkEquipmentRegistrator extends EquipmentRegistrator {

  protected boolean takes(final ProcessMachine2 machine) {
    return !machine.isGlobalParameter();
  }
}

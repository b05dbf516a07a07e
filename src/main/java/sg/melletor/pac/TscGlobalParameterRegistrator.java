/*
 * Supplies the base registrator with equipment built as a TscEquipmentImpl around the given
 * machine, and reports TscEquipment as that equipment's class.
 */
package sg.melletor.pac;

import de.melletor.pac.machine.ProcessMachine2;

import sg.melletor.pac.machine.CEquipment;
import sg.melletor.pac.machine.TscEquipment;
import sg.melletor.pac.machine.TscEquipmentImpl;

/**
 * Creates the global parameter equipment as a {@code TscEquipment}.
 */
public class TscGlobalParameterRegistrator extends GlobalParameterRegistrator {

  protected CEquipment createEquipment(final ProcessMachine2 machine) {
    return new TscEquipmentImpl<TscEquipment>(machine);
  }

  /**
   * The equipment argument is ignored; the class is fixed.
   */
  protected Class<TscEquipment> createEquipmentClass(final CEquipment equipment) {
    return TscEquipment.class;
  }
}

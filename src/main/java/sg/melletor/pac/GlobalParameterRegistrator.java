package sg.melletor.pac;

import de.melletor.pac.machine.ProcessMachine2;

import sg.melletor.pac.machine.CEquipment;

/**
 * Creates the equipment of the host's global-parameter machine, which the host also gives as its
 * global binding parameter of the equipment's class.
 */
public abstract class GlobalParameterRegistrator extends EquipmentRegistrator {

  protected boolean takes(final ProcessMachine2 machine) {
    return machine.isGlobalParameter();
  }

  @Override
  protected void register(final CEquipment equipment) {
    super.register(equipment);
    getDeoManager().addGlobalBindingParameter(createEquipmentClass(equipment), equipment);
  }
}

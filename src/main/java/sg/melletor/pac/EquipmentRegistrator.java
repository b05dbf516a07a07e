package sg.melletor.pac;

import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.pac.machine.ProcessMachine2;
import de.melletor.zutil.startable.Startable;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

import sg.melletor.pac.machine.CEquipment;
import sg.melletor.pac.machine.CEquipmentImpl;
import sg.melletor.pac.scenario.EqModelScenario;
import sg.melletor.pac.scenario.ScenarioRegistration;

/**
 * Creates, when the host starts it, the equipment for the host's machines that it takes: each gets
 * the scenario registered for its machine's model type and is registered with the host by its
 * name and under {@code createEquipmentClass(equipment)}.
 */
public abstract class EquipmentRegistrator implements Startable {

  private Log _logger = LogFactory.getLog(getClass());

  @Autowired(required = true) private DeoManager _deoManager;

  @Autowired(required = true) private DeoEventDispatcher _deoEventDispatcher;

  @Autowired(required = true) private ScenarioRegistration _scenarioRegistration;

  @Autowired(required = false) private List<ProcessMachine2> _machines = new ArrayList<ProcessMachine2>();

  protected abstract CEquipment createEquipment(final ProcessMachine2 machine);

  protected abstract Class<? extends CEquipment> createEquipmentClass(final CEquipment equipment);

  /**
   * Whether this registrator creates the equipment of the machine.
   */
  protected abstract boolean takes(final ProcessMachine2 machine);

  @Override
  public void enterRunLevel(short runLevel) throws Exception {
    if (runLevel != 2) {
      return;
    }
    for (ProcessMachine2 machine : _machines) {
      if (!takes(machine)) {
        continue;
      }
      CEquipment equipment = createEquipment(machine);
      ((CEquipmentImpl<?>) equipment).setDeoEventDispatcher(_deoEventDispatcher);
      EqModelScenario scenario = (EqModelScenario) _scenarioRegistration
          .getScenarioClass(machine.getModelType()).getConstructor().newInstance();
      scenario.setCEquipment(equipment);
      equipment.setModelScenario(scenario);
      register(equipment);
      _logger.info("Equipment " + equipment.getName() + " (" + machine.getModelType() + ") created with "
          + scenario.getClass().getSimpleName());
    }
  }

  /**
   * Registers the equipment with the host by its name and under its class.
   */
  protected void register(final CEquipment equipment) {
    _deoManager.addEquipment(equipment.getName(), createEquipmentClass(equipment), equipment);
  }

  protected DeoManager getDeoManager() {
    return _deoManager;
  }

  @Override
  public void leaveRunLevel(short runLevel) throws Exception {
  }
}

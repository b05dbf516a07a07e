/*
 * Equipment wrapper around a ProcessMachine2 proxy that makes sure its model scenario is a
 * TscEqModelScenario, creating a default one on demand.
 */
package sg.melletor.pac.machine;

import de.melletor.pac.machine.ProcessMachine2;
import de.melletor.services.base.ExternalService;

import sg.melletor.pac.scenario.EqModelScenario;
import sg.melletor.pac.scenario.TscDefaultEqModelScenario;
import sg.melletor.pac.scenario.TscEqModelScenario;

public class TscEquipmentImpl<T extends ExternalService> extends
		CEquipmentImpl<T> implements TscEquipment {

	public TscEquipmentImpl(ProcessMachine2 proxy) {
		super(proxy);
	}

	public TscEqModelScenario getModelScenario() {
		EqModelScenario modelScenario;
		modelScenario = super.getModelScenario();
		// A null or non-Tsc scenario fails this test and is replaced, so a base scenario set
		// earlier is overwritten on the first call.
		if (modelScenario instanceof TscEqModelScenario) {
			return (TscEqModelScenario) modelScenario;
		}
		modelScenario = new TscDefaultEqModelScenario();
		setModelScenario(modelScenario);
		// Links the new default back to this equipment, so its eqp methods can bind it as
		// Equipment.
		modelScenario.setCEquipment(this);
		return (TscEqModelScenario) modelScenario;
	}

}

/*
 * Equipment contract whose model scenario is narrowed to TscEqModelScenario.
 */
package sg.melletor.pac.machine;

import sg.melletor.pac.scenario.TscEqModelScenario;

public interface TscEquipment extends CEquipment {
	public TscEqModelScenario getModelScenario();

}

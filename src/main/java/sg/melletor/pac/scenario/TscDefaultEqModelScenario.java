/*
 * Fallback scenario with the fixed model type "Default", created when equipment or a scenario
 * needs a default.
 */
package sg.melletor.pac.scenario;

public class TscDefaultEqModelScenario extends TscEqModelScenarioImpl {

	@Override
	public String getModelType() {
		return "Default";
	}

}

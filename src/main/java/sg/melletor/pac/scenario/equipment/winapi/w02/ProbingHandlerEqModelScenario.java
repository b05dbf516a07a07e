/*
 * Defines the ProbingHandler scenario, which supplies only its model key and inherits everything
 * else unchanged.
 */
package sg.melletor.pac.scenario.equipment.winapi.w02;

import sg.melletor.pac.scenario.TscEqModelScenarioImpl;

public class ProbingHandlerEqModelScenario extends TscEqModelScenarioImpl {

	public String getModelType() {
		return "ProbingHandler";
	}

}

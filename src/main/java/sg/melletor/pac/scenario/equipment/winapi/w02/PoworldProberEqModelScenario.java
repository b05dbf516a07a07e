/*
 * Defines the PoworldProber equipment scenario on TscEqModelScenarioImpl. Only getModelType
 * supplies its own result. The three track-in and track-out overrides pass their arguments
 * straight to the superclass, so every step behaves as inherited.
 */
package sg.melletor.pac.scenario.equipment.winapi.w02;

import java.util.Map;

import sg.melletor.pac.scenario.TscEqModelScenarioImpl;
import sg.melletor.services.camstar.CCamstarService;

public class PoworldProberEqModelScenario extends TscEqModelScenarioImpl {

	/**
	 * A constant key unique among this package's scenarios.
	 */
	public String getModelType() {
		return "PoworldProber";
	}

	/**
	 * Calls the same-signature superclass method, so any exception it throws reaches the caller.
	 */
	public void eqpMesTrackInLot(CCamstarService camstarService, String inputXmlDocument) throws Exception {
		super.eqpMesTrackInLot(camstarService, inputXmlDocument);
	}

	public void eqpMesTrackOutLot(CCamstarService camstarService, String inputXmlDocument) throws Exception {
		super.eqpMesTrackOutLot(camstarService, inputXmlDocument);
	}

	public void eqpMesTrackOutSucceed(Map<String,Object> parameters, CCamstarService camstarService, String inputXmlDocument) throws Exception {
		super.eqpMesTrackOutSucceed(parameters, camstarService, inputXmlDocument);
	}
}

/*
 * Defines the WinProcessEqpDefault equipment scenario on TscEqModelScenarioImpl. Only getModelType
 * supplies its own result. Four overrides, for clock sync, track-in, track-out and the track-out
 * success step, each forward their arguments to the superclass method with the same signature, so
 * their behavior is inherited.
 */
package sg.melletor.pac.scenario.equipment.winapi.w02;

import java.util.Map;

import sg.melletor.pac.scenario.TscEqModelScenarioImpl;
import sg.melletor.services.camstar.CCamstarService;

public class WinProcessEqpDefaultEqModelScenario extends TscEqModelScenarioImpl {

	/**
	 * A constant key unique among this package's scenarios.
	 */
	public String getModelType() {
		return "WinProcessEqpDefault";
	}
	
	/**
	 * Delegates directly, so any exception from the inherited clock sync propagates.
	 */
	public void eqpSyncClock () throws Exception {
		super.eqpSyncClock();
	}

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

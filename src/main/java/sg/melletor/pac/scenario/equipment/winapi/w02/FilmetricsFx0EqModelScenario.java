/*
 * Defines the equipment scenario for the FilmetricsFx0 model type on top of
 * TscEqModelScenarioImpl, adding no state of its own. Apart from getModelType, each of the seven
 * public methods hands its arguments unchanged to the superclass method with the same signature.
 * Clock sync, process-state requests, track-in, track-out and lot completion therefore run exactly
 * the inherited logic, and any exception thrown there propagates unchanged.
 */
package sg.melletor.pac.scenario.equipment.winapi.w02;

import java.util.Map;

import sg.melletor.pac.scenario.TscEqModelScenarioImpl;
import sg.melletor.services.camstar.CCamstarService;

public class FilmetricsFx0EqModelScenario extends TscEqModelScenarioImpl {

	/**
	 * Returns a fixed key that differs from every sibling scenario in this package, and it depends
	 * on no instance state.
	 */
	public String getModelType() {
		return "FilmetricsFx0";
	}

	public void eqpSyncClock () throws Exception {
		super.eqpSyncClock();
	}

	public void eqpRequestProcessState() throws Exception {
		super.eqpRequestProcessState();
	}

	public void eqpMesTrackInLot(CCamstarService camstarService, String inputXmlDocument) throws Exception {
		super.eqpMesTrackInLot(camstarService, inputXmlDocument);
	}

	public void eqpMesTrackInSucceed(Map<String,Object> parameters, CCamstarService camstarService, String inputXmlDocument) throws Exception {
		super.eqpMesTrackInSucceed(parameters, camstarService, inputXmlDocument);
	}

	public void eqpMesTrackOutLot(CCamstarService camstarService, String inputXmlDocument) throws Exception {
		super.eqpMesTrackOutLot(camstarService, inputXmlDocument);
	}

	public void eqpMesTrackOutSucceed(Map<String,Object> parameters, CCamstarService camstarService, String inputXmlDocument) throws Exception {
		super.eqpMesTrackOutSucceed(parameters, camstarService, inputXmlDocument);
	}

	public void eqpCompleteLot(Map<String,Object> parameters) throws Exception {
		super.eqpCompleteLot(parameters);
	}


}

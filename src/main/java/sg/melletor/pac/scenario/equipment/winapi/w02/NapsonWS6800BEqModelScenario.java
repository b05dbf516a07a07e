/*
 * Defines the equipment scenario for the NapsonWS6800B model type as a subclass of
 * TscEqModelScenarioImpl without state of its own. Except for getModelType, each of its seven
 * public methods calls the superclass method of identical signature with the same arguments.
 * Clock, process-state, track-in, track-out and lot-completion handling are therefore inherited
 * unchanged, and any exception from them propagates to the caller.
 */
package sg.melletor.pac.scenario.equipment.winapi.w02;

import java.util.Map;

import sg.melletor.pac.scenario.TscEqModelScenarioImpl;
import sg.melletor.services.camstar.CCamstarService;

public class NapsonWS6800BEqModelScenario extends TscEqModelScenarioImpl {

	/**
	 * A fixed key that keeps this model distinct from the sibling scenarios returning other
	 * strings.
	 */
	public String getModelType() {
		return "NapsonWS6800B";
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

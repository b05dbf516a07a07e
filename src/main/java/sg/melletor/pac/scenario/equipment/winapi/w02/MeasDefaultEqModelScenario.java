/*
 * Defines the equipment scenario for the MeasDefault model type as a stateless subclass of
 * TscEqModelScenarioImpl. Other than getModelType, all seven public methods simply pass their
 * arguments to the same-signature superclass method. The clock, process-state, track-in, track-out
 * and lot-completion steps therefore behave exactly as inherited, and exceptions from the
 * superclass reach the caller untouched.
 */
package sg.melletor.pac.scenario.equipment.winapi.w02;

import java.util.Map;

import sg.melletor.pac.scenario.TscEqModelScenarioImpl;
import sg.melletor.services.camstar.CCamstarService;

public class MeasDefaultEqModelScenario extends TscEqModelScenarioImpl {

	/**
	 * A constant key, unique among the scenarios in this package, is the only behavior this class
	 * supplies itself.
	 */
	public String getModelType() {
		return "MeasDefault";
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

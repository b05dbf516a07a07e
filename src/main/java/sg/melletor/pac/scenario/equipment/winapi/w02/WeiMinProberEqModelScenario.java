/*
 * Defines the WeiMinProber equipment scenario on TscEqModelScenarioImpl. Only getModelType
 * supplies its own result. The three track-in and track-out overrides delegate unchanged to the
 * superclass, so each step runs the inherited code.
 */
package sg.melletor.pac.scenario.equipment.winapi.w02;

import java.util.Map;

import sg.melletor.pac.scenario.TscEqModelScenarioImpl;
import sg.melletor.services.camstar.CCamstarService;

public class WeiMinProberEqModelScenario extends TscEqModelScenarioImpl{
	/**
	 * A constant key unique among this package's scenarios.
	 */
	public String getModelType() {
		return "WeiMinProber";
	}

	/**
	 * The arguments reach the superclass as given, and its exceptions propagate.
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

/*
 * Defines the equipment scenario for the NapsonRT70 model type by extending TscEqModelScenarioImpl
 * with no added fields. Every public method except getModelType forwards its parameters unchanged
 * to the superclass method of the same signature, seven in total. The flow of clock sync,
 * process-state requests, MES track-in and track-out with their success steps, and lot completion
 * is entirely the inherited one; thrown exceptions pass straight through.
 */
package sg.melletor.pac.scenario.equipment.winapi.w02;

import java.util.Map;

import sg.melletor.pac.scenario.TscEqModelScenarioImpl;
import sg.melletor.services.camstar.CCamstarService;

public class NapsonRT70EqModelScenario extends TscEqModelScenarioImpl {

    /**
     * The only model-specific value here is this constant, which no other scenario in the package
     * returns.
     */
    public String getModelType() {
        return "NapsonRT70";
    }

    public void eqpSyncClock() throws Exception {
        super.eqpSyncClock();
    }

    public void eqpRequestProcessState() throws Exception {
        super.eqpRequestProcessState();
    }

    public void eqpMesTrackInLot(CCamstarService camstarService, String inputXmlDocument) throws Exception {
        super.eqpMesTrackInLot(camstarService, inputXmlDocument);
    }

    public void eqpMesTrackInSucceed(Map<String, Object> parameters, CCamstarService camstarService, String inputXmlDocument) throws Exception {
        super.eqpMesTrackInSucceed(parameters, camstarService, inputXmlDocument);
    }

    public void eqpMesTrackOutLot(CCamstarService camstarService, String inputXmlDocument) throws Exception {
        super.eqpMesTrackOutLot(camstarService, inputXmlDocument);
    }

    public void eqpMesTrackOutSucceed(Map<String, Object> parameters, CCamstarService camstarService, String inputXmlDocument) throws Exception {
        super.eqpMesTrackOutSucceed(parameters, camstarService, inputXmlDocument);
    }

    public void eqpCompleteLot(Map<String, Object> parameters) throws Exception {
        super.eqpCompleteLot(parameters);
    }

}

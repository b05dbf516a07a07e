/*
 * Equipment model scenario that reports the model type "Pegasus". Its three track-in and track-out
 * overrides pass their arguments unchanged to the superclass, so the only behaviour it changes
 * from the inherited scenario is the returned model type.
 */
package sg.melletor.services.equipment.file;

import java.util.Map;

import sg.melletor.pac.scenario.TscEqModelScenarioImpl;
import sg.melletor.services.camstar.CCamstarService;

public class PegasusEqModelScenario extends TscEqModelScenarioImpl {

	@Override
	public String getModelType() {
		return "Pegasus";
	}

    @Override
    public void eqpMesTrackInLot(CCamstarService equipmentService, String eqpLot) throws Exception {
        super.eqpMesTrackInLot(equipmentService, eqpLot);
    }
    
    @Override
    public void eqpMesTrackOutLot(CCamstarService camstarService, String paramLot) throws Exception {
    	super.eqpMesTrackOutLot(camstarService, paramLot);
    }
    
    @Override
    public void eqpMesTrackOutSucceed(Map<String, Object> props, CCamstarService camstarService, String eqpParma) throws Exception {
    	super.eqpMesTrackOutSucceed(props, camstarService, eqpParma);
    }
    
}

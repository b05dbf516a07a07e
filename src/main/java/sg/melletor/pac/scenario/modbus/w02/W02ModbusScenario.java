/*
 * Defines the Modbus equipment scenario on TscEqModelScenarioImpl. Its soft-start and
 * track-in/track-out methods delegate unchanged to the superclass. The one behavioral change is
 * bindSecsAndRmsService, which publishes the equipment's external service in the binding map under
 * the key "ModbusService".
 */
package sg.melletor.pac.scenario.modbus.w02;

import java.util.Map;

import sg.melletor.pac.scenario.TscEqModelScenario;
import sg.melletor.pac.scenario.TscEqModelScenarioImpl;
import sg.melletor.services.camstar.CCamstarService;

public class W02ModbusScenario extends TscEqModelScenarioImpl implements TscEqModelScenario {

	public String getModelType() {
		return "Modbus";
	}
	
	/**
	 * The varargs array is passed on as the same array, not re-wrapped, so the superclass sees the
	 * original arguments.
	 */
	public void handleEqpSoftStartEvent(Object... param) throws Exception {
	    super.handleEqpSoftStartEvent(param);
	}

	public void eqpMesTrackInLot(CCamstarService camstarService, String inputXmlDocument) throws Exception {
		super.eqpMesTrackInLot(camstarService, inputXmlDocument);
	}
	
	public void eqpMesTrackOutLot(CCamstarService camstarService, String inputXmlDocument) throws Exception {
		super.eqpMesTrackOutLot(camstarService, inputXmlDocument);
	}
	
	 public void eqpMesTrackInSucceed(Map<String, Object> parameters, CCamstarService camstarService, String inputXmlDocument) throws Exception {
        super.eqpMesTrackInSucceed(parameters, camstarService, inputXmlDocument);
    }
	 
	 public void eqpMesTrackOutSucceed(Map<String, Object> parameters, CCamstarService camstarService, String inputXmlDocument) throws Exception {
        super.eqpMesTrackOutSucceed(parameters, camstarService, inputXmlDocument);
    }

	 /**
	  * Replaces the inherited binding entirely, since super is never called. The map must accept
	  * puts; an exception from getCEquipment, getExternalService or put is printed and swallowed,
	  * leaving the map without the "ModbusService" entry.
	  */
	 @Override
	protected void bindSecsAndRmsService(Map<String, Object> bindingMap) {
		try {
			bindingMap.put("ModbusService", getCEquipment().getExternalService());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

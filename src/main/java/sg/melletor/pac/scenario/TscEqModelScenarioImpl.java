package sg.melletor.pac.scenario;

import OutboundRequest.CommonOutboundRequest;

import java.util.HashMap;
import java.util.Map;

import sg.melletor.services.camstar.CCamstarService;

/**
 * Every operation follows the same order. First it binds the equipment, its inputs and a scenario.
 * Then it adds the SECS and RMS services and dispatches. The scenario bound is this instance only
 * when its model type equals the one registered for the method. Otherwise the default scenario is
 * bound, so a handler always receives some scenario.
 */
public abstract class TscEqModelScenarioImpl extends EqModelScenarioImpl implements TscEqModelScenario {

	/**
	 * Created lazily and cached per instance. A default scenario is its own default, so a default
	 * never builds another. A new default shares this scenario's equipment.
	 */
	public EqModelScenario getDefaultScenario() {
		if (_defaultScenario == null) {
			if (this instanceof TscDefaultEqModelScenario) {
				_defaultScenario = this;
			} else {
				_defaultScenario = new TscDefaultEqModelScenario();
				_defaultScenario.setCEquipment(this.getCEquipment());
			}
		}
		return _defaultScenario;
	}

	@SuppressWarnings("unchecked")
	public void eqpGoRemote() throws Exception {
		Map<String, Object> bindingMap = new HashMap<String, Object>();

		bindingMap.put("Equipment", this.getCEquipment());

		if (this.getModelType().equals(getModelType(METHOD_EQP_GO_REMOTE))) {
			// Assign Actual Scenario which is using (normally a custom one that
			// was set before)
			bindingMap.put("Scenario", this); // this is itself
		} else {
			// Assign Default Scenario
			bindingMap.put("Scenario", getDefaultScenario());
		}

		// Services are added last, after every other entry, so the handler finds them in the same
		// map.
		bindSecsAndRmsService(bindingMap);

		// The model type registered for the method, not this instance's, goes as the event's
		// second argument.
		getDeoEventDispatcher().notifyEvent("EqModelScenario",
				getModelType(METHOD_EQP_GO_REMOTE), TRIGGER_EQP_GO_REMOTE,
				bindingMap);

	}

	@SuppressWarnings("unchecked")
	public void eqpGoLocal() throws Exception {

		Map<String, Object> bindingMap = new HashMap<String, Object>();

		bindingMap.put("Equipment", this.getCEquipment());

		if (this.getModelType().equals(getModelType(METHOD_EQP_GO_LOCAL))) {
			// Assign Actual Scenario which is using (normally a custom one that
			// was set before)
			bindingMap.put("Scenario", this); // this is itself
		} else {
			// Assign Default Scenario
			bindingMap.put("Scenario", getDefaultScenario());
		}

		bindSecsAndRmsService(bindingMap);

		getDeoEventDispatcher().notifyEvent("EqModelScenario",
				getModelType(METHOD_EQP_GO_LOCAL), TRIGGER_EQP_GO_LOCAL, bindingMap);

	}

	@SuppressWarnings("unchecked")
	public void eqpRequestEstablishConnection() throws Exception {

		Map<String, Object> bindingMap = new HashMap<String, Object>();

		bindingMap.put("Equipment", this.getCEquipment()); 

		if (getModelType().equals(
				getModelType(METHOD_EQP_REQUEST_ESTABLISH_CONNECTION))) {
			// Assign Actual Scenario which is using (normally a custom one that
			// was set before)
			bindingMap.put("Scenario", this); // this is itself
		} else {
			// Assign Default Scenario
			bindingMap.put("Scenario", getDefaultScenario());
		}

		bindSecsAndRmsService(bindingMap);

		// Unlike most operations, this dispatches through this instance's notifyEvent with the raw
		// method name rather than its registered model type.
		this.notifyEvent("EqModelScenario",
				METHOD_EQP_REQUEST_ESTABLISH_CONNECTION,
				TRIGGER_EQP_REQUEST_ESTABLISH_CONNECTION, bindingMap);

	}

	public void eqpDisconnect() throws Exception {
		Map<String, Object> bindingMap = new HashMap<String, Object>();

		bindingMap.put("Equipment", this.getCEquipment());

		if (this.getModelType().equals(getModelType(METHOD_EQP_DISCONNECT))) {
			// Assign Actual Scenario which is using (normally a custom one that
			// was set before)
			bindingMap.put("Scenario", this); // this is itself
		} else {
			// Assign Default Scenario
			bindingMap.put("Scenario", getDefaultScenario());
		}

		bindSecsAndRmsService(bindingMap);

		getDeoEventDispatcher().notifyEvent("EqModelScenario",
				getModelType(METHOD_EQP_DISCONNECT), TRIGGER_EQP_DISCONNECT,
				bindingMap);

	}

	@SuppressWarnings("unchecked")
	public String eqpRequestVariable(String variableName) throws Exception {
		Map<String, Object> bindingMap = new HashMap<String, Object>();

		bindingMap.put("Equipment", this.getCEquipment());
		bindingMap.put("VariableName", variableName);

		if (this.getModelType()
				.equals(getModelType(METHOD_EQP_REQUEST_VARIABLE))) {
			// Assign Actual Scenario which is using (normally a custom one that
			// was set before)
			bindingMap.put("Scenario", this); // this is itself
		} else {
			// Assign Default Scenario
			bindingMap.put("Scenario", getDefaultScenario());
		}

		bindSecsAndRmsService(bindingMap);

		// A non-String result throws ClassCastException; null is returned as is.
		return (String) getDeoEventDispatcher().notifyEvent(
				"EqModelScenario",
				getModelType(METHOD_EQP_REQUEST_VARIABLE),
				TRIGGER_EQP_REQUEST_VARIABLE, bindingMap);
	}

	@SuppressWarnings("unchecked")
	public void eqpValidateValue(Map<String, Object> parameters)
			throws Exception {
		Map<String, Object> bindingMap = new HashMap<String, Object>();

		bindingMap.put("Equipment", this.getCEquipment());
		bindingMap.put("Parameters", parameters);

		if (getModelType().equals(getModelType(METHOD_EQP_VALIDATE_VALUE))) {
			// Assign Actual Scenario which is using (normally a custom one that
			// was set before)
			bindingMap.put("Scenario", this); // This is the custom one
		} else {
			// Assign Default Scenario
			bindingMap.put("Scenario", getDefaultScenario());
		}

		bindSecsAndRmsService(bindingMap);

		// Like eqpRequestEstablishConnection, this sends the raw method name instead of
		// getModelType(method).
		this.notifyEvent("EqModelScenario", METHOD_EQP_VALIDATE_VALUE,
				TRIGGER_EQP_VALIDATE_VALUE, bindingMap);

	}

	@SuppressWarnings("unchecked")
	public void eqpMesTrackInLot(CCamstarService camstarService,
			String inputXmlDocument) throws Exception {
		Map<String, Object> bindingMap = new HashMap<String, Object>();

		bindingMap.put("Equipment", this.getCEquipment());
		bindingMap.put(BINDING_CAMSTAR_SERVICE, camstarService); 
		bindingMap.put(BINDING_INPUT_XML_DOCUMENT, inputXmlDocument);

		// The request is parsed before any scenario or service binding. If the constructor throws,
		// nothing is dispatched.
		CommonOutboundRequest request = new CommonOutboundRequest(inputXmlDocument);
		// EquipmentId comes from the request's resource name, not from the bound equipment object.
		bindingMap.put("EquipmentId", request.getResourceName());
		bindingMap.put(TscEqModelScenario.BINDING_OUTBOUND_REQUEST, request);


		if (getModelType().equals(getModelType(METHOD_EQP_MES_TRACK_IN_LOT))) {
			// Assign Actual Scenario which is using (normally a custom one that
			// was set before)
			bindingMap.put("Scenario", this); // this is itself
		} else {
			// Assign Default Scenario
			bindingMap.put("Scenario", getDefaultScenario());
		}

		bindSecsAndRmsService(bindingMap);

		getDeoEventDispatcher()
				.notifyEvent("EqModelScenario",
						getModelType(METHOD_EQP_MES_TRACK_IN_LOT),
						TRIGGER_EQP_MES_TRACK_IN_LOT, bindingMap);
	}

	@SuppressWarnings("unchecked") 
	public void eqpMesTrackOutLot(CCamstarService camstarService,
			String inputXmlDocument) throws Exception {
		Map<String, Object> bindingMap = new HashMap<String, Object>();

		bindingMap.put("Equipment", this.getCEquipment());
		bindingMap.put(BINDING_CAMSTAR_SERVICE, camstarService);
		bindingMap.put(BINDING_INPUT_XML_DOCUMENT, inputXmlDocument);

		// Parsed the same way as in eqpMesTrackInLot. A constructor failure stops dispatch.
		CommonOutboundRequest request = new CommonOutboundRequest(inputXmlDocument);
		bindingMap.put("EquipmentId", request.getResourceName());
		bindingMap.put(TscEqModelScenario.BINDING_OUTBOUND_REQUEST, request);

		if (getModelType().equals(getModelType(METHOD_EQP_MES_TRACK_OUT_LOT))) {
			// Assign Actual Scenario which is using (normally a custom one that
			// was set before)
			bindingMap.put("Scenario", this); // this is itself
		} else {
			// Assign Default Scenario
			bindingMap.put("Scenario", getDefaultScenario());
		}

		bindSecsAndRmsService(bindingMap);

		getDeoEventDispatcher().notifyEvent("EqModelScenario",
				getModelType(METHOD_EQP_MES_TRACK_OUT_LOT),
				TRIGGER_EQP_MES_TRACK_OUT_LOT, bindingMap);
	}

	@SuppressWarnings("unchecked")
	public void eqpMesRequestProcessData(CCamstarService camstarService,
			String inputXmlDocument) throws Exception {
		Map<String, Object> bindingMap = new HashMap<String, Object>();

		bindingMap.put("Equipment", this.getCEquipment());
		bindingMap.put(BINDING_CAMSTAR_SERVICE, camstarService);
		bindingMap.put(BINDING_INPUT_XML_DOCUMENT, inputXmlDocument);

		// Same parsing and EquipmentId source as in the track-in and track-out operations.
		CommonOutboundRequest request = new CommonOutboundRequest(inputXmlDocument);
		bindingMap.put("EquipmentId", request.getResourceName());
		bindingMap.put(TscEqModelScenario.BINDING_OUTBOUND_REQUEST, request);

		if (getModelType().equals(
				getModelType(METHOD_EQP_MES_REQUEST_PROCESS_DATA))) {
			// Assign Actual Scenario which is using (normally a custom one that
			// was set before)
			bindingMap.put("Scenario", this); // this is itself
		} else {
			// Assign Default Scenario
			bindingMap.put("Scenario", getDefaultScenario());
		}

		bindSecsAndRmsService(bindingMap);

		getDeoEventDispatcher().notifyEvent(
				"EqModelScenario",
				getModelType(METHOD_EQP_MES_REQUEST_PROCESS_DATA),
				TRIGGER_EQP_MES_REQUEST_PROCESS_DATA, bindingMap);
	}

	@SuppressWarnings("unchecked")
	public void eqpPerformOnline(Map<String, Object> parameters)
			throws Exception {
		Map<String, Object> bindingMap = new HashMap<String, Object>();

		bindingMap.put("Equipment", this.getCEquipment());

		// The parameters map is bound unchanged, including null.
		bindingMap.put("Parameters", parameters);

		if (getModelType().equals(getModelType(METHOD_EQP_PERFORM_ONLINE))) {
			// Assign Actual Scenario which is using (normally a custom one that
			// was set before)
			bindingMap.put("Scenario", this); // this is itself
		} else {
			// Assign Default Scenario
			bindingMap.put("Scenario", getDefaultScenario());
		}

		bindSecsAndRmsService(bindingMap);

		getDeoEventDispatcher().notifyEvent("EqModelScenario",
				getModelType(METHOD_EQP_PERFORM_ONLINE),
				TRIGGER_EQP_PERFORM_ONLINE, bindingMap);

	}

	@SuppressWarnings("unchecked")
	public void eqpMesTrackInSucceed(Map<String, Object> parameters,
			CCamstarService camstarService, String inputXmlDocument)
			throws Exception {
		Map<String, Object> bindingMap = new HashMap<String, Object>();

		bindingMap.put("Equipment", this.getCEquipment());

		bindingMap.put("Parameters", parameters);

		bindingMap.put(BINDING_CAMSTAR_SERVICE, camstarService);
		bindingMap.put(BINDING_INPUT_XML_DOCUMENT, inputXmlDocument);

		// The parameters, service, raw XML and parsed request are all bound together, so the
		// handler can use any of them.
		CommonOutboundRequest request = new CommonOutboundRequest(inputXmlDocument);
		bindingMap.put("EquipmentId", request.getResourceName());
		bindingMap.put(TscEqModelScenario.BINDING_OUTBOUND_REQUEST, request);

		if (getModelType().equals(
				getModelType(METHOD_EQP_TRACK_IN_SUCCEED))) {
			// Assign Actual Scenario which is using (normally a custom one that
			// was set before)
			bindingMap.put("Scenario", this); // this is itself
		} else {
			// Assign Default Scenario
			bindingMap.put("Scenario", getDefaultScenario());
		}

		bindSecsAndRmsService(bindingMap);

		// The method constant's value is "eqpMesTrackInSucceed", so that is the name getModelType
		// looks up.
		getDeoEventDispatcher().notifyEvent("EqModelScenario",
				getModelType(METHOD_EQP_TRACK_IN_SUCCEED),
				TRIGGER_EQP_MES_TRACK_IN_SUCCEED, bindingMap);
	}

	@SuppressWarnings("unchecked")
	public void eqpMesTrackOutSucceed(Map<String, Object> parameters,
	CCamstarService camstarService, String inputXmlDocument) throws Exception {
		Map<String, Object> bindingMap = new HashMap<String, Object>();
		
		bindingMap.put("Equipment", this.getCEquipment());
		
		bindingMap.put("Parameters", parameters);
		
		bindingMap.put(BINDING_CAMSTAR_SERVICE, camstarService);
		bindingMap.put(BINDING_INPUT_XML_DOCUMENT, inputXmlDocument);
		
		// Parsed the same way as in eqpMesTrackInLot. A constructor failure stops dispatch.
		CommonOutboundRequest request =	new CommonOutboundRequest(inputXmlDocument);
		bindingMap.put("EquipmentId", request.getResourceName());
		bindingMap.put(TscEqModelScenario.BINDING_OUTBOUND_REQUEST, request);
		
		if (getModelType().equals(getModelType(METHOD_EQP_TRACK_OUT_SUCCEED))) {
			// Assign Actual Scenario which is using (normally a custom one that
			// was set before)
			bindingMap.put("Scenario", this); // this is itself
		} else {
			// Assign Default Scenario
			bindingMap.put("Scenario", getDefaultScenario());
		}
		
		bindSecsAndRmsService(bindingMap);
		
		// The trigger reaches handlers exactly as TRIGGER_EQP_MES_TRACK_OUT_SUCCEED spells it.
		getDeoEventDispatcher().notifyEvent(
		"EqModelScenario",
		getModelType(METHOD_EQP_TRACK_OUT_SUCCEED),
		TRIGGER_EQP_MES_TRACK_OUT_SUCCEED, bindingMap);
	}
}

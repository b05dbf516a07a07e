/*
 * Declares the equipment and MES actions that the implementation turns into events: each eqp
 * method fills a binding map with the equipment, its arguments and a scenario, then dispatches it
 * under the category "EqModelScenario" with one TRIGGER name. The scenario's own model type is
 * compared with getModelType of the METHOD name; on a match it binds itself, otherwise a lazily
 * created TscDefaultEqModelScenario for the same equipment. BINDING names are keys into that map.
 */
package sg.melletor.pac.scenario;

import java.util.Map;

import sg.melletor.services.camstar.CCamstarService;

public interface TscEqModelScenario extends EqModelScenario {
	// =^= Method =====================================================================================================
	public final static String METHOD_EQP_VALIDATE_VALUE								= "eqpValidateValue";
	/**
	 * Each METHOD value equals the name of the method below that uses it, and is the key passed to
	 * getModelType to choose the handling scenario.
	 */
	public final static String METHOD_EQP_GO_REMOTE										= "eqpGoRemote";
	public final static String METHOD_EQP_GO_LOCAL										= "eqpGoLocal";
	/**
	 * In the implementation this name, and that of eqpValidateValue, goes straight to notifyEvent
	 * as the model type rather than through getModelType.
	 */
	public final static String METHOD_EQP_REQUEST_ESTABLISH_CONNECTION					= "eqpRequestEstablishConnection";
	public final static String METHOD_EQP_DISCONNECT									= "eqpDisconnect";
	public final static String METHOD_EQP_REQUEST_VARIABLE								= "eqpRequestVariable";
	public final static String METHOD_EQP_MES_TRACK_IN_LOT								= "eqpMesTrackInLot";
	public final static String METHOD_EQP_MES_TRACK_OUT_LOT								= "eqpMesTrackOutLot";
	public final static String METHOD_EQP_MES_REQUEST_PROCESS_DATA						= "eqpMesRequestProcessData";
	public final static String METHOD_EQP_PERFORM_ONLINE								= "eqpPerformOnline";
	public final static String METHOD_EQP_TRACK_IN_SUCCEED								= "eqpMesTrackInSucceed";
	public final static String METHOD_EQP_TRACK_OUT_SUCCEED								= "eqpMesTrackOutSucceed";
	// =^= Trigger ====================================================================================================
	public final static String TRIGGER_EQP_GO_REMOTE									= "GoRemote";
	/**
	 * TRIGGER values are the event names given to notifyEvent, one for each eqp method.
	 */
	public final static String TRIGGER_EQP_GO_LOCAL										= "GoLocal";
	public final static String TRIGGER_EQP_REQUEST_ESTABLISH_CONNECTION					= "RequestEstablishConnection";
	public final static String TRIGGER_EQP_DISCONNECT									= "Disconnect";
	public final static String TRIGGER_EQP_REQUEST_VARIABLE								= "RequestVariable";
	public final static String TRIGGER_EQP_VALIDATE_VALUE								= "ValidateValue";
	public final static String TRIGGER_EQP_MES_TRACK_IN_LOT							= "MesTrackInLot";
	public final static String TRIGGER_EQP_MES_TRACK_OUT_LOT							= "MesTrackOutLot";
	public final static String TRIGGER_EQP_MES_REQUEST_PROCESS_DATA						= "MesRequestProcessData";
	public final static String TRIGGER_EQP_PERFORM_ONLINE								= "PerformOnline";
	public final static String TRIGGER_EQP_MES_TRACK_IN_SUCCEED							= "MesTrackInSucceed";
	public final static String TRIGGER_EQP_MES_TRACK_OUT_SUCCEED						= "MesTrackOutSuceed";
	// =^= Binding ====================================================================================================
	public final static String BINDING_MOLD_NUM											= "MoldNum";	
	/**
	 * Key under which the track-in, track-out and succeed methods bind the CCamstarService
	 * argument.
	 */
	public final static String BINDING_CAMSTAR_SERVICE									= "CamstarService";
	public final static String	BINDING_INPUT_XML_DOCUMENT 								= "InputXml";
	/**
	 * Key for the CommonOutboundRequest built from the input XML; its resource name is also bound
	 * as EquipmentId.
	 */
	public final static String	BINDING_OUTBOUND_REQUEST 								= "OutboundRequest";
	

	// =^= CEquipment Model like DataModel and all other ==============================================================
	public void eqpGoRemote() throws Exception;
	
	public void eqpGoLocal() throws Exception;
	
	public void eqpRequestEstablishConnection() throws Exception;
	
	public void eqpDisconnect() throws Exception;
	
	/**
	 * Returns the dispatcher's result for the RequestVariable event cast to String, with the name
	 * bound as VariableName.
	 */
	public String eqpRequestVariable(String variableName) throws Exception;
	
	public void eqpValidateValue(Map<String, Object> parameters) throws Exception;
	
	/**
	 * The XML is wrapped in a CommonOutboundRequest before the scenario is chosen, so the same
	 * text is bound both raw and parsed.
	 */
	public void eqpMesTrackInLot(CCamstarService camstarService, String inputXmlDocument) throws Exception;
	
	public void eqpMesTrackOutLot(CCamstarService camstarService, String inputXmlDocument) throws Exception;
	
	public void eqpMesRequestProcessData(CCamstarService camstarService, String inputXmlDocument) throws Exception;
	
	public void eqpPerformOnline(Map<String, Object> parameters) throws Exception;
	
	public void eqpMesTrackInSucceed(Map<String, Object> parameters, CCamstarService camstarService, String inputXmlDocument) throws Exception;
	
	public void eqpMesTrackOutSucceed(Map<String, Object> parameters,  CCamstarService camstarService, String inputXmlDocument) throws Exception;

}

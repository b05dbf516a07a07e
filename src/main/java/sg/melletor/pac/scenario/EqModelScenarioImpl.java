/*
 * Each operation builds a binding map and raises a trigger through raise. raise picks the category
 * with getModelType(method): the scenario's own model type if its class declares the operation,
 * otherwise the default scenario's. The METHOD_ constants must equal the Java method names, and
 * the TRIGGER_ ids must match those ScenarioRegistration adds. The equipment, with its dispatcher,
 * must be set before any operation runs.
 */
package sg.melletor.pac.scenario;

import de.melletor.pac.deo.trigger.DeoEventDispatcher;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import sg.melletor.pac.machine.CEquipment;

/**
 * Base of the model scenarios. Events go through the dispatcher of the scenario's equipment.
 */
public abstract class EqModelScenarioImpl implements EqModelScenario {

	/**
	 * These are compared with declared method names by reflection. Renaming a method without its
	 * constant routes that operation to the default scenario's category.
	 */
	public final static String METHOD_EQP_SYNC_CLOCK = "eqpSyncClock";
	public final static String METHOD_EQP_REQUEST_PROCESS_STATE = "eqpRequestProcessState";
	public final static String METHOD_EQP_COMPLETE_LOT = "eqpCompleteLot";
	public final static String METHOD_HANDLE_EQP_SOFT_START_EVENT = "handleEqpSoftStartEvent";

	/**
	 * Trigger ids within a category; ScenarioRegistration adds its triggers under these same
	 * constants.
	 */
	public final static String TRIGGER_EQP_SYNC_CLOCK = "SyncClock";
	public final static String TRIGGER_EQP_REQUEST_PROCESS_STATE = "RequestProcessState";
	public final static String TRIGGER_EQP_COMPLETE_LOT = "CompleteLot";
	public final static String TRIGGER_EQP_SOFT_START = "SoftStart";

	/**
	 * Null unless a subclass assigns it, in which case getDefaultScenario returns this scenario.
	 */
	protected EqModelScenario _defaultScenario;

	private CEquipment _equipment;

	public void setCEquipment(CEquipment equipment) {
		_equipment = equipment;
	}

	public CEquipment getCEquipment() {
		return _equipment;
	}

	/**
	 * The scenario that takes the operations this class does not declare.
	 */
	public EqModelScenario getDefaultScenario() {
		return _defaultScenario == null ? this : _defaultScenario;
	}

	public String getModelType(String method) {
		// getDeclaredMethods sees only the concrete class, not its superclasses. For example, a
		// subclass declaring eqpCompleteLot answers its own model type for "eqpCompleteLot" but
		// the default's for "eqpSyncClock".
		for (Method declared : getClass().getDeclaredMethods()) {
			if (declared.getName().equals(method)) {
				return getModelType();
			}
		}
		return getDefaultScenario().getModelType();
	}

	public DeoEventDispatcher getDeoEventDispatcher() {
		return _equipment.getDeoEventDispatcher();
	}

	public Object notifyEvent(String source, String category, String triggerId, Map<String, Object> bindingMap)
			throws Exception {
		return getDeoEventDispatcher().notifyEvent(source, category, triggerId, bindingMap);
	}

	/**
	 * Binds the equipment's external service as "SecsGemService".
	 */
	protected void bindSecsAndRmsService(Map<String, Object> bindingMap) {
		bindingMap.put("SecsGemService", getCEquipment().getExternalService());
	}

	/**
	 * Raises the operation's trigger with the equipment, the given entries, the scenario (this one
	 * when its model type is the one registered for the operation, else the default) and the
	 * services.
	 */
	private Object raise(String method, String trigger, Map<String, Object> entries) throws Exception {
		Map<String, Object> bindingMap = new HashMap<String, Object>();
		bindingMap.put("Equipment", getCEquipment());
		// Entries go in after Equipment, so an entry named Equipment replaces it. Scenario and
		// SecsGemService are put afterwards and always override entries of those names.
		bindingMap.putAll(entries);
		// With no default assigned, both branches give this scenario.
		bindingMap.put("Scenario", getModelType().equals(getModelType(method)) ? this : getDefaultScenario());
		bindSecsAndRmsService(bindingMap);
		// For example, a subclass of model type X that does not declare eqpSyncClock, with a
		// default of type D, raises SyncClock in category D with the default bound as Scenario.
		return getDeoEventDispatcher().notifyEvent("EqModelScenario", getModelType(method), trigger, bindingMap);
	}

	public void eqpSyncClock() throws Exception {
		raise(METHOD_EQP_SYNC_CLOCK, TRIGGER_EQP_SYNC_CLOCK, new HashMap<String, Object>());
	}

	public void eqpRequestProcessState() throws Exception {
		raise(METHOD_EQP_REQUEST_PROCESS_STATE, TRIGGER_EQP_REQUEST_PROCESS_STATE, new HashMap<String, Object>());
	}

	public void eqpCompleteLot(Map<String, Object> parameters) throws Exception {
		Map<String, Object> entries = new HashMap<String, Object>();
		entries.put("Parameters", parameters);
		raise(METHOD_EQP_COMPLETE_LOT, TRIGGER_EQP_COMPLETE_LOT, entries);
	}

	public void handleEqpSoftStartEvent(Object... param) throws Exception {
		Map<String, Object> entries = new HashMap<String, Object>();
		// The varargs array itself is bound, so handlers receive an Object[]. The SyncClock and
		// RequestProcessState triggers bind no Parameters.
		entries.put("Parameters", param);
		raise(METHOD_HANDLE_EQP_SOFT_START_EVENT, TRIGGER_EQP_SOFT_START, entries);
	}
}

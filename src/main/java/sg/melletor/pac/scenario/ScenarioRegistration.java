package sg.melletor.pac.scenario;

import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.trigger.TriggerCategoryImpl;
import de.melletor.pac.deo.trigger.TriggerImpl;
import de.melletor.pac.deo.trigger.TriggerProvider;
import de.melletor.services.secs.SecsGemService;
import de.melletor.zutil.startable.Startable;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

import sg.melletor.pac.machine.CEquipment;

/**
 * Registers, when the host starts it, a trigger category for each configured scenario class, named
 * by its model type, with a trigger for each operation the class declares; the default scenario
 * class gets all of them. Keeps the scenario class of each model type for the equipment.
 */
public abstract class ScenarioRegistration implements Startable {

	private Log _logger = LogFactory.getLog(getClass());

	@Autowired(required = true) protected TriggerProvider _triggerProvider;

	private List<String> _scenarioClasses = new ArrayList<String>();

	private final Map<String, Class<?>> _scenarioClassByModelType = new LinkedHashMap<String, Class<?>>();

	/**
	 * The class name of the scenario that takes the operations a scenario does not declare.
	 */
	protected abstract String getDefaultScenarioClass();

	public void setScenarioClasses(List<String> scenarioClasses) {
		_scenarioClasses = scenarioClasses;
	}

	/**
	 * The scenario class registered for the model type, or the default scenario class.
	 */
	public Class<?> getScenarioClass(String modelType) {
		Class<?> scenarioClass = _scenarioClassByModelType.get(modelType);
		return scenarioClass != null ? scenarioClass : _scenarioClassByModelType.get(null);
	}

	@Override
	public void enterRunLevel(short runLevel) throws Exception {
		if (runLevel != 1) {
			return;
		}
		Class<?> defaultClass = Class.forName(getDefaultScenarioClass());
		String defaultModelType = ((EqModelScenario) defaultClass.getConstructor().newInstance()).getModelType();
		_scenarioClassByModelType.put(null, defaultClass);
		_scenarioClassByModelType.put(defaultModelType, defaultClass);
		addDefaultEqModelScenarioTrigger(defaultClass, _triggerProvider.getCategory(defaultModelType));
		for (String className : _scenarioClasses) {
			Class<?> scenarioClass = Class.forName(className);
			String modelType = ((EqModelScenario) scenarioClass.getConstructor().newInstance()).getModelType();
			_scenarioClassByModelType.put(modelType, scenarioClass);
			addEqModelScenarioTrigger(scenarioClass, scenarioClass.getDeclaredMethods(),
					_triggerProvider.getCategory(modelType));
			_logger.info("Scenario " + className + " registered for model type " + modelType);
		}
	}

	@Override
	public void leaveRunLevel(short runLevel) throws Exception {
	}

	protected boolean isMethodDeclared(Method[] declaredMethods, String methodName) {
		for (Method method : declaredMethods) {
			if (method.getName().equals(methodName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Adds the triggers of the base operations that the scenario class declares.
	 */
	public void addEqModelScenarioTrigger(Class<?> scenarioClass, Method[] declaredMethods,
			TriggerCategoryImpl triggerCategory) {
		addBaseTriggers(scenarioClass, declaredMethods, triggerCategory);
	}

	/**
	 * Adds the triggers of all base operations.
	 */
	protected void addDefaultEqModelScenarioTrigger(Class<?> scenarioClass, TriggerCategoryImpl triggerCategory) {
		addBaseTriggers(scenarioClass, null, triggerCategory);
	}

	/**
	 * Adds the triggers of the base operations in the methods, or of all with no methods.
	 */
	private void addBaseTriggers(Class<?> scenarioClass, Method[] declaredMethods, TriggerCategoryImpl triggerCategory) {
		String[][] baseOperations = {
				{EqModelScenarioImpl.METHOD_EQP_SYNC_CLOCK, EqModelScenarioImpl.TRIGGER_EQP_SYNC_CLOCK},
				{EqModelScenarioImpl.METHOD_EQP_REQUEST_PROCESS_STATE, EqModelScenarioImpl.TRIGGER_EQP_REQUEST_PROCESS_STATE},
				{EqModelScenarioImpl.METHOD_EQP_COMPLETE_LOT, EqModelScenarioImpl.TRIGGER_EQP_COMPLETE_LOT},
				{EqModelScenarioImpl.METHOD_HANDLE_EQP_SOFT_START_EVENT, EqModelScenarioImpl.TRIGGER_EQP_SOFT_START}};
		for (String[] operation : baseOperations) {
			if (declaredMethods == null || isMethodDeclared(declaredMethods, operation[0])) {
				addBaseTrigger(triggerCategory, scenarioClass, operation[1]);
			}
		}
	}

	private void addBaseTrigger(TriggerCategoryImpl triggerCategory, Class<?> scenarioClass, String triggerId) {
		List<BindingParameter> bindingParameters = new ArrayList<BindingParameter>();
		bindingParameters.add(BindingParameter.createBindingInputParameter("Equipment", createEquipmentClass()));
		if (!triggerId.equals(EqModelScenarioImpl.TRIGGER_EQP_SYNC_CLOCK)
				&& !triggerId.equals(EqModelScenarioImpl.TRIGGER_EQP_REQUEST_PROCESS_STATE)) {
			bindingParameters.add(BindingParameter.createBindingInputParameter("Parameters", Object.class));
		}
		bindSecsAndRmsService(bindingParameters);
		bindScenario(bindingParameters, scenarioClass);
		if (triggerCategory.getTrigger(triggerId) == null) {
			triggerCategory.addTrigger(new TriggerImpl(_triggerProvider, triggerCategory, triggerId, bindingParameters));
		}
	}

	/**
	 * The type of the Equipment binding.
	 */
	protected Class<? extends CEquipment> createEquipmentClass() {
		return CEquipment.class;
	}

	protected void bindSecsAndRmsService(List<BindingParameter> bindingParameters) {
		bindingParameters.add(BindingParameter.createBindingInputParameter("SecsGemService", SecsGemService.class));
	}

	protected void bindScenario(List<BindingParameter> bindingParameters, Class<?> scenarioClass) {
		bindingParameters.add(BindingParameter.createBindingInputParameter("Scenario", scenarioClass));
	}
}

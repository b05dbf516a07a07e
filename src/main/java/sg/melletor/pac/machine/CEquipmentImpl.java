/*
 * Forwards identity and service lookups to the wrapped machine, while holding its own scenario,
 * recipe and event dispatcher, which are set after construction. EquipmentRegistrator sets the
 * dispatcher and scenario before registering the equipment, and EqModelScenarioImpl raises its
 * events through this dispatcher. initialize and terminate do nothing.
 */
package sg.melletor.pac.machine;

import de.melletor.pac.deo.RequiresDeoEventDispatcher;
import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.pac.machine.ProcessMachine2;
import de.melletor.services.base.ExternalService;
import de.melletor.services.base.ServiceException;

import sg.melletor.pac.domainobject.Recipe;
import sg.melletor.pac.scenario.EqModelScenario;

/**
 * Equipment for a host machine; name, system id and external service are the machine's.
 */
public class CEquipmentImpl<T extends ExternalService> implements CEquipment, RequiresDeoEventDispatcher {

	private final ProcessMachine2 _machine;
	private EqModelScenario _modelScenario;
	/**
	 * Null until setRecipeObject is called; returned as is.
	 */
	private Recipe _recipe;
	/**
	 * Must be set before the scenario raises any event, since EqModelScenarioImpl reads it for
	 * every notification.
	 */
	private DeoEventDispatcher _deoEventDispatcher;

	public CEquipmentImpl(ProcessMachine2 proxy) {
		_machine = proxy;
	}

	public String getName() {
		return _machine.getName();
	}

	public String getSystemId() {
		return _machine.getSystemId();
	}

	/**
	 * The cast is unchecked, so a service of a type other than T shows up only where the caller
	 * uses it as T.
	 */
	@SuppressWarnings("unchecked")
	public T getExternalService() {
		return (T) _machine.getExternalService();
	}

	public EqModelScenario getModelScenario() {
		return _modelScenario;
	}

	public void setModelScenario(EqModelScenario modelScenario) {
		_modelScenario = modelScenario;
	}

	public Recipe getRecipeObject() {
		return _recipe;
	}

	public void setRecipeObject(Recipe recipe) {
		_recipe = recipe;
	}

	public DeoEventDispatcher getDeoEventDispatcher() {
		return _deoEventDispatcher;
	}

	public void setDeoEventDispatcher(DeoEventDispatcher dispatcher) {
		_deoEventDispatcher = dispatcher;
	}

	/**
	 * The equipment's external service is started by the host on its own.
	 */
	public void initialize() throws ServiceException {
	}

	public boolean isConnected() {
		// A null service counts as disconnected; the service is fetched once for the null check
		// and again for the query.
		return getExternalService() != null && getExternalService().isConnected();
	}

	public void terminate() throws ServiceException {
	}

	@Override
	public String toString() {
		return "Equipment " + getName();
	}
}

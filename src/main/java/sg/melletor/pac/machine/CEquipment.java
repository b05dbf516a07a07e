package sg.melletor.pac.machine;

import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.services.base.ExternalService;

import sg.melletor.pac.domainobject.Recipe;
import sg.melletor.pac.scenario.EqModelScenario;

/**
 * An equipment made for one of the host's machines: its model scenario and the external service
 * that talks to it.
 */
public interface CEquipment extends ExternalService {

	public EqModelScenario getModelScenario();

	public void setModelScenario(EqModelScenario modelScenario);

	public ExternalService getExternalService();

	public String getSystemId();

	/**
	 * The recipe the equipment currently runs.
	 */
	public Recipe getRecipeObject();

	/**
	 * The dispatcher through which the equipment's scenarios raise their events.
	 */
	public DeoEventDispatcher getDeoEventDispatcher();
}

package sg.melletor.pac.scenario;

import sg.melletor.pac.machine.CEquipment;

/**
 * The model scenario of an equipment: each operation raises a DEO event that the host's users
 * handle, in the category of the model type registered for the operation.
 */
public interface EqModelScenario {

	public void setCEquipment(CEquipment equipment);

	public CEquipment getCEquipment();

	/**
	 * The model type that names this scenario's trigger category.
	 */
	public String getModelType();

	/**
	 * The model type registered for the given operation: this scenario's own when its class
	 * declares the operation, else the default scenario's.
	 */
	public String getModelType(String method);
}

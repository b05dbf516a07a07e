/*
 * Declares the contract for a Modbus service that reads and writes per-chamber and main-controller
 * registers by named field. It shares constants with W02ModbusServiceImpl: state and process
 * codes, schema item names and the name prefixes that mark events, alarms and warnings. Field
 * names such as ProcessStatus or ControlStatus are looked up in an address map built from a
 * mapping schema, with the key built from a component name and the field name. Callers set or read
 * one value per call, and readMappingValue and writeMappingValue move whole mapping sets at once.
 */
package sg.melletor.services.modbus;

import de.melletor.pac.mapping.MappingManager;
import de.melletor.services.modbus.ModBusService;

import sg.melletor.pac.mapping.MappingContainer;

public interface W02ModBusService extends SgdModBusService{
	public static final String STATE_LOCAL = "Local";
	public static final String STATE_REMOTE = "Remote";
	public static final String STATE_DISCONNECTED = "Disconnected";
	
	public static final String PROCESS_STATE_RUN = "Run";
	public static final String PROCESS_STATE_STOP = "Stop";
	public static final String PROCESS_STATE_DOWN = "Down";
	
	public static final byte PROCESS_STATE_RUN_CODE = 1;
	public static final byte PROCESS_STATE_STOP_CODE = 2;
	public static final byte PROCESS_STATE_DOWN_CODE = 3;
	
	public static final byte STATE_LOCAL_CODE = 1;
	public static final byte STATE_REMOTE_CODE = 2;
	public static final byte STATE_DISCONNECTED_CODE = 3;
	
	/**
	 * REMOTE_START_CODE and REMOTE_STOP_CODE are both 1; the implementation writes them to the
	 * RemoteStart and RemoteStop registers, so the address, not the value, tells start from stop.
	 */
	public static final byte RESET_CODE = 0;
	public static final byte REMOTE_START_CODE = 1;
	public static final byte REMOTE_STOP_CODE = 1;

	
	public static final String MODBUS_SCHEMA = "Modbus";
	/**
	 * W02ModbusServiceImpl turns a schema item into an event only when its name starts with one of
	 * the first three prefixes. It removes the prefix and appends "_" plus the component name, so
	 * Warning_LoadRecipeFail on component Chamber1 becomes the WARNING event
	 * LoadRecipeFail_Chamber1.
	 */
	public static final String EVENT_PREFIX = "Event_";
	public static final String ALARM_PREFIX = "Alarm_";
	public static final String WARNING_PREFIX = "Warning_";
	public static final String WIP_DATA_PREFIX = "WipData_";
	public static final String RECIPE_PARAMETER_PREFIX = "RecipeParam_";

	//Chamber Event Alarm List
	public static final String EVENT_SOFT_START = "SoftStart";
	public static final String EVENT_CHANGE_ACID = "ChangeAcid";
	public static final String ALARM_EQUIPMENT_ERROR = "EquipmentError";
	public static final String WARNING_LOAD_RECIPE_FAIL = "LoadRecipeFail";
	
	//Chamber Status
	public static final String PROCESS_STATUS = "ProcessStatus";
	/**
	 * These are schema item names; their register addresses are looked up under the key
	 * "<chamber>-<name>", for example "Chamber1-OperatorId".
	 */
	public static final String OPERATOR_ID = "OperatorId";
	public static final String LOG_STATUS = "LogStatus";
	public static final String CURRENT_RECIPE = "CurrentRecipeId";
	public static final String SELECT_RECIPE = "SelectRecipeId";
	public static final String SELECT_RECIPE_DURATION = "SelectRecipeDuration";
	public static final String CURRENT_RECIPE_DURATION = "CurrentRecipeDuration";
	public static final String REMOTE_START = "RemoteStart";
	public static final String SOFT_START_ERROR = "SoftStartError";

	
	//Main Status
	public static final String MAIN_COMPONENT = "MAIN";
	/**
	 * These are looked up under the key "MAIN-<name>", for example "MAIN-WatchDog".
	 */
	public static final String CONTROL_STATUS = "ControlStatus";
	public static final String HAND_SHAKING = "HandShaking";
	public static final String WATCH_DOG = "WatchDog";
	public static final String REMOTE_STOP = "RemoteStop";
	/**
	 * Holds the same text as SOFT_START_ERROR, so both name the same schema item.
	 */
	public static final String SOFT_START_VALIDATION_FAIL = "SoftStartError";
	
	public static final String REMOTE_START_CHAMBER1 = "RemoteStartChamber1";
	public static final String REMOTE_START_CHAMBER2 = "RemoteStartChamber2";

	
	public static final int SOFT_START_ERROR_MES_STATE = 1;
	public static final int SOFT_START_ERROR_RECIPE_MISMATCH = 2;
	public static final int SOFT_START_ERROR_INVALID_CHAMBER = 3;
	public static final int SOFT_START_ERROR_GENERAL = 4;
	
	public static final String SCHEMA_MODBUS_ADDRESS = "ModbusAddress";
	public static final String SCHEMA_MAIN_COMPONENT = "Main";
	public static final String SCHEMA_MES_DATA = "MesData";
	
	public void setSelectRecipe(String chamber, int recipeId);
	public void setSoftStartValidationFailWarning(String chamber, int softStartValidationFailWarning);
	public void setRemoteStart(String chamber);
	public void setRemoteStop(String chamber);
	
	public int getProcessStatus(String chamber);
	public int getCurrentRecipe(String chamber);
	public int getSelectRecipe(String chamber);
	public int getOperatorId(String chamber);
	public int getLogStatus(String chamber);
	public int getControlStatus();
	public int getWatchDog();
	public String getLog(String chamber);
	public byte getLogSize();
	
	public byte getMainSlaveId();
	
	/**
	 * W02ModbusServiceImpl always requests a single register, whatever size is passed.
	 */
	public int[] getValue(int address, String name, byte size);
	public int[] getValue(int address, String name);
	public void setMappingManager(MappingManager mappingManager);
	public <T extends ModBusService> void createModBusEvent(Class<T> clz);
	
	public MappingContainer readMappingValue(String mappingSetName);
	public void writeMappingValue(MappingContainer container);
	
	/**
	 * In W02ModbusServiceImpl, address -1 (a field missing from the address map) makes this return
	 * without writing.
	 */
	public void setValue(int address, int value, String name);
	public String[] getChambers();
}

/*
 * Maps named fields of each chamber and of the MAIN component to 16-bit holding registers and
 * reads or writes them through the Modbus master in the superclass. createDataSchema fills
 * _defaultAddressList from the mapping schema: each item's unit holds its register address, and
 * the key is "component-item". The per-field setters and getters resolve an address with
 * getDefaultAddress and then call setValue or getValue. createModBusEvent builds event, alarm and
 * warning watchers from prefixed items and then calls initModbusEvent. setMappingManager,
 * setSchemaName and setChambers must run before createModBusEvent, because that call is what
 * builds the address map every lookup depends on.
 */
package sg.melletor.services.modbus;

import de.melletor.modbus.base.IModbusVariable;
import de.melletor.modbus.config.AddressType;
import de.melletor.modbus.config.DataType;
import de.melletor.modbus.config.MasterTcpConnectionSettings;
import de.melletor.modbus.config.VariableConfiguration;
import de.melletor.modbus.fccom.ModbusVariableFCShort;
import de.melletor.pac.mapping.MappingManager;
import de.melletor.pac.mapping.data.MappingSet;
import de.melletor.pac.mapping.data.Schema;
import de.melletor.pac.mapping.data.SchemaComponent;
import de.melletor.pac.mapping.data.SchemaItem;
import de.melletor.services.base.ServiceException;
import de.melletor.services.modbus.ModBusService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import sg.melletor.pac.mapping.MappingContainer;

public class W02ModbusServiceImpl extends SgdModBusServiceImpl implements W02ModBusService{
	
	/**
	 * Sets the length of the array built in getLog and is passed as size to the three-argument
	 * getValue; default 1.
	 */
	private byte _logSize = 1;
	/**
	 * Starts empty, so createDataSchema and createModBusEvent return at once until setChambers
	 * supplies component names.
	 */
	private String _chambers[] = {};
	private String _schemaName;
	
	/**
	 * The setters copy entries into these maps instead of keeping the caller's map.
	 */
	private HashMap<String, Integer> _recipeParameterAddressList = new HashMap<String, Integer>();
	private HashMap<String, Integer> _dataCollectionAddressList = new HashMap<String, Integer>();
	/**
	 * Example: component Chamber1 with item ProcessStatus and unit "40" gives the entry
	 * "Chamber1-ProcessStatus" → 40. MAIN entries are filled only when MAIN is among the names
	 * given to setChambers.
	 */
	private HashMap<String, Integer> _defaultAddressList = new HashMap<String, Integer>();
	
	/**
	 * -1 means unset; reads and writes then leave the slave id of their configuration untouched.
	 */
	private byte _mainSlaveId = -1;
	private MappingManager _mappingManager;
	private Log _logger = LogFactory.getLog(getClass());
	
	public W02ModbusServiceImpl(String name, MasterTcpConnectionSettings connectionSettings)
			throws ServiceException {
		super(name, connectionSettings);
		
	}
		
	/**
	 * Components missing from the schema are skipped. If a later item produces the same key, its
	 * address replaces the earlier one, and the map is never cleared here.
	 */
	protected void createDataSchema(){
		try{
			if(this._chambers == null || this._chambers.length <= 0){
				return;
			}
			for(String chamber : this._chambers){
				SchemaComponent schemaComponent = _mappingManager.getSchemaComponentByName(_schemaName, chamber);
				if(schemaComponent == null){
					continue;
				}
				List<SchemaItem> items = schemaComponent.getSchemaItems();
				if(items != null){
					for(SchemaItem item : items){
						try{
						// A unit that is not a number throws, and only that item is dropped.
						_defaultAddressList.put(chamber+"-"+item.getName(),Integer.parseInt(item.getUnit()));
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Matches the schema name ignoring case, against a copy of the configuration. Returns null
	 * when there is no manager, no match, or any failure.
	 */
	protected Schema getSchema(){
		if(_mappingManager != null){
			try{ 
				List<Schema> schemas = _mappingManager.getMappingConfigurationCopy().getSchemas();
				for(Schema schema : schemas){
					if(schema.getName().equalsIgnoreCase(_schemaName)){
						return schema;
					}
				}
			} 
			catch(Exception e){
				e.printStackTrace();
				return null;
			}
		}
		
		return null;
	}
	
	/**
	 * Matches the component name ignoring case; unlike getSchema, it reads the schema straight
	 * from the manager.
	 */
	protected SchemaComponent getSchemaComponent(String componentName){
		List<SchemaComponent> schemaComponents =  _mappingManager.getSchema(_schemaName).getSchemaComponents();
		for(SchemaComponent schemaComponent : schemaComponents){
			if(schemaComponent.getName().equalsIgnoreCase(componentName))return schemaComponent;
		}
		return null;
	}
	
	
	public <T extends ModBusService> void createModBusEvent(Class<T> clz)
	{

		// Every event watches one INT_16 holding register on the main slave id, and only its type
		// varies per item.
		SgdModBusService.MODBUS_EVENT_TYPE eventType = MODBUS_EVENT_TYPE.EVENT;
		DataType dataType = DataType.INT_16;
		AddressType addressType = AddressType.HOLDING_REGISTER;
		short size = 1;
		byte slaveId = getMainSlaveId();
		
		try{
			// Builds the address map first, so the getters work after this call even if no event
			// is created.
			createDataSchema();
			if(this._chambers == null || this._chambers.length == 0) return;
			for(String chamber : this._chambers){
				SchemaComponent schemaComponent = _mappingManager.getSchemaComponentByName(_schemaName, chamber);
				if(schemaComponent == null){
					continue;
				}
				List<SchemaItem> schemaItems = schemaComponent.getSchemaItems();
				for(SchemaItem item : schemaItems){
					eventType = MODBUS_EVENT_TYPE.EVENT;
					String eventName = "";
					// An item whose unit is not a number is skipped, as in createDataSchema, so the
					// other events are still created and initModbusEvent is reached.
					int address;
					try{
						address = Integer.parseInt(item.getUnit());
					}catch(NumberFormatException e){
						e.printStackTrace();
						continue;
					}
					if(item.getName().startsWith(EVENT_PREFIX)){
						// Example: Event_SoftStart on Chamber2 gives SoftStart_Chamber2.
						// replaceAll removes every occurrence of the prefix text, not only the
						// leading one.
						eventName = item.getName().replaceAll(EVENT_PREFIX, "")+"_"+schemaComponent.getName();
						eventType = MODBUS_EVENT_TYPE.EVENT;
					}
					else if(item.getName().startsWith(ALARM_PREFIX)){
						eventName = item.getName().replaceAll(ALARM_PREFIX, "")+"_"+schemaComponent.getName();
						eventType = MODBUS_EVENT_TYPE.ALARM;
					}
					else if(item.getName().startsWith(WARNING_PREFIX)){
						eventName = item.getName().replaceAll(WARNING_PREFIX, "")+"_"+schemaComponent.getName();
						eventType = MODBUS_EVENT_TYPE.WARNING;	
					}
					// items without an event, alarm or warning prefix produce no event
					if(eventName.length() > 1){
						ModBusEvent event = new ModBusEvent(this, eventName, address, size, dataType, addressType, eventType, slaveId);
						event.setChamber(schemaComponent.getName());
						this.getEventList().add(event);
					}
				}
			}
			
			
			// Reached only when chambers exist and nothing above threw, and it runs once, after
			// all events are in the list.
			initModbusEvent(clz);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void setLogSize(byte size){
		this._logSize = size;
	}
	
	public void setRecipeParameterAddressList(HashMap<String, Integer> recipeParameterAddressList){
		this._recipeParameterAddressList.clear();
		this._recipeParameterAddressList.putAll(recipeParameterAddressList);
	}
	
	public void setDataCollectionAddressList(HashMap<String, Integer> dataCollectionAddressList){
		this._dataCollectionAddressList.clear();
		this._dataCollectionAddressList.putAll(dataCollectionAddressList);
	}
	
	/**
	 * Returns -1 for an unknown key, which makes setValue skip the write; the getters still pass
	 * -1 on to the read.
	 */
	public int getDefaultAddress(String componentName, String fieldName){
		Integer address = this._defaultAddressList.get(componentName+"-"+fieldName);
		System.out.println("YY2: address at "+componentName+" for param "+fieldName+" is "+address);
		if(address != null){
			return address.intValue();
		}
		return -1;
	}
	
	public void setSelectRecipe(String chamberName, int recipeId){
		this.setValue(this.getDefaultAddress(chamberName, SELECT_RECIPE), recipeId, SELECT_RECIPE);
	}
	
	public void setSoftStartValidationFailWarning(String chamberName, int error){
		// SOFT_START_ERROR and SOFT_START_VALIDATION_FAIL hold the same text, so the address key
		// and the variable name are both SoftStartError.
		this.setValue(this.getDefaultAddress(chamberName, SOFT_START_ERROR), error,SOFT_START_VALIDATION_FAIL);
	}
	
	public void setRemoteStart(String chamberName){
			this.setValue(this.getDefaultAddress(chamberName, REMOTE_START), REMOTE_START_CODE, REMOTE_START);
	}
	
	public void setRemoteStop(String chamberName){
		
		// The key is "<chamberName>-RemoteStop", so the MAIN register is used only when MAIN is
		// passed as the chamber.
		this.setValue(this.getDefaultAddress(chamberName, REMOTE_STOP), REMOTE_STOP_CODE, REMOTE_STOP);
	}

	public int getProcessStatus(String chamberName){
		// Reads through the superclass's readHoldingRegisterIntValue and wraps the result in a
		// one-element array.
		return this.getValue(this.getDefaultAddress(chamberName, PROCESS_STATUS), PROCESS_STATUS)[0];
	}
	
	public int getCurrentRecipe(String chamberName){
		return this.getValue(this.getDefaultAddress(chamberName, CURRENT_RECIPE), CURRENT_RECIPE)[0];
	}
	
	public int getOperatorId(String chamberName){
		// If the read fails, it returns an empty array, and [0] then throws
		// ArrayIndexOutOfBoundsException.
		return this.getValue(this.getDefaultAddress(chamberName, OPERATOR_ID), OPERATOR_ID, this._logSize)[0];
	}
	
	public int getLogStatus(String chamberName){
		return this.getValue(this.getDefaultAddress(chamberName, LOG_STATUS), LOG_STATUS, this._logSize)[0];
	}
	
	/**
	 * Fills all _logSize entries with the same text and returns the first. For example, operator
	 * 12 with status 1 gives "12 action: 1". A _logSize of 0 makes logs[0] throw.
	 */
	public String getLog(String chamberName){
		String[] logs = new String[this._logSize];
		int operator = getOperatorId(chamberName);
		int status = getLogStatus(chamberName);
		for(int i = 0; i < logs.length; i++){
			logs[i] = operator+" action: "+convertStatus(status);
		}
		return logs[0];
	}
	
	private String convertStatus(int s){
		return Integer.toString(s);
	}

	public byte getLogSize(){
		return _logSize;
	}

	public byte getMainSlaveId(){
		return this._mainSlaveId;
	}
	
	public void setMainSlaveId(byte id){
		this._mainSlaveId = id;
	}

	/**
	 * Asks for a single INT_16 holding register and casts the result to ModbusVariableFCShort.
	 * Each short is widened with its sign, so a register holding 0xFFFF comes back as -1. Any
	 * failure is printed and an empty array is returned.
	 */
	public int[] getValue(int address, String name, byte size){

		VariableConfiguration conf = new VariableConfiguration();

		conf.setAddress(address);
		conf.setArraySize((short) 1);
		conf.setAddressType(AddressType.HOLDING_REGISTER);
		if(this.getMainSlaveId()!= -1)conf.setSlaveID(this.getMainSlaveId());
		conf.setModbusType(DataType.INT_16);
		conf.setName(name);
		try {
			List<VariableConfiguration> vars = new ArrayList<VariableConfiguration>();
			vars.add(conf);
			List<IModbusVariable<?>> values = read(vars);
			ModbusVariableFCShort variable = (ModbusVariableFCShort) values.get(0);
			short[] shortValues = (short[]) variable.getValues();
			int[] intValues = new int[shortValues.length];
			for(int i =0; i < intValues.length; i++) intValues[i] = shortValues[i];
			return intValues;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new int[0];
	}
	
	public int[] getValue(int address, String name){
		int[] arr = new int[1];
		int value = readHoldingRegisterIntValue(address);
		arr[0] = value;
		return arr;
	}
	
	/**
	 * A write to address -1 is dropped silently. The value is narrowed to a short, so 70000 is
	 * sent as 70000 − 65536 = 4464.
	 */
	public void setValue(int address, int value, String name){
		if(address == -1) return;
		VariableConfiguration conf = new VariableConfiguration();

		conf.setAddress(address);
		conf.setArraySize((short) 1);
		conf.setAddressType(AddressType.HOLDING_REGISTER);
		if(this.getMainSlaveId()!= -1)conf.setSlaveID(this.getMainSlaveId());
		conf.setModbusType(DataType.INT_16);
		conf.setName(name);
		try {
			// A value of -1 is logged with a stack dump, but the write still goes ahead.
			if(value == -1){
				try{
					_logger.error("TBC: the value is really -1");
					Thread.dumpStack();
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}
			ModbusVariableFCShort variable = new ModbusVariableFCShort(conf, new short[]{(short)value});
			List<IModbusVariable<?>> vars = new ArrayList<IModbusVariable<?>>();
			vars.add(variable);
			write(vars);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public int getSelectRecipe(String chamberName){
		return this.getValue(this.getDefaultAddress(chamberName, SELECT_RECIPE), SELECT_RECIPE)[0];
	}

	public int getHandshakingAddress(){
		// Unlike getDefaultAddress, this has no -1 fallback: if "MAIN-HandShaking" is absent, the
		// unboxing throws NullPointerException.
		return this._defaultAddressList.get(MAIN_COMPONENT+"-"+HAND_SHAKING).intValue();
	}

	public String[] getChambers(){
		return _chambers;
	}
	
	public void setChambers(String[] chambers){
		// Stores the given array itself; call it before createModBusEvent so the address map
		// covers these names.
		this._chambers = chambers;
	}
	
	public String getSchemaName() {
		return _schemaName;
	}

	public void setSchemaName(String schemaPrefix) {
		this._schemaName = schemaPrefix;
	}
	
	public void setMappingManager(MappingManager mappingManager){
		this._mappingManager = mappingManager;
	}
	
	public int getControlStatus(){
		// Both this getter and getWatchDog read fields under MAIN, so they resolve only if MAIN
		// was one of the configured chambers.
		return this.getValue(this.getDefaultAddress(MAIN_COMPONENT, CONTROL_STATUS), CONTROL_STATUS)[0];
	}
	public int getWatchDog(){
		return this.getValue(this.getDefaultAddress(MAIN_COMPONENT, WATCH_DOG), WATCH_DOG)[0];
	}

	//for mapping service to map from mapping to schema using modbus capability

	public MappingContainer readMappingValue(String mappingSetName){
		// An unknown mapping set gives an empty container. Otherwise the processor receives the
		// whole address map and this service, which does the register access.
		MappingSet mappingSet = _mappingManager.getMappingSet(mappingSetName);
		if(mappingSet == null) return new MappingContainer();
		ModbusMappingProcessor processor = new ModbusMappingProcessor(_mappingManager, mappingSet, this);
		return processor.processSourceTarget(this._defaultAddressList);
		
	}
	
	public void writeMappingValue(MappingContainer container){
		// The mapping set is found by the container's name; if none exists, the write does
		// nothing.
		MappingSet mappingSet = _mappingManager.getMappingSet(container.getName());
		if(mappingSet == null) return ;
		ModbusMappingProcessor processor = new ModbusMappingProcessor(_mappingManager, mappingSet, this);
		processor.processWriteSourceTarget(this._defaultAddressList, container);
	}
	
}

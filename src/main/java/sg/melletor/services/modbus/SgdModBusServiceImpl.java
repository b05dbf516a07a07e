/*
 * Holds one j2mod TCP master to the PLC, rebuilt on demand by every read and write, and one daemon
 * thread that polls event registers. connect, read, write, terminate and initModbusEvent all lock
 * the service, so the poller and other callers take turns on the single master. Callers fill the
 * live list from getEventList; the poller copies it under the lock each round, so events added
 * later are picked up on the next round. A stored last value per event makes an event fire once
 * when its register goes from zero to non-zero, and again only after it has gone back to zero.
 */
package sg.melletor.services.modbus;

import com.ghgande.j2mod.modbus.facade.ModbusTCPMaster;
import com.ghgande.j2mod.modbus.procimg.Register;
import com.ghgande.j2mod.modbus.procimg.SimpleRegister;

import de.melletor.modbus.base.IModbusVariable;
import de.melletor.modbus.config.AddressType;
import de.melletor.modbus.config.DataType;
import de.melletor.modbus.config.MasterTcpConnectionSettings;
import de.melletor.modbus.config.VariableConfiguration;
import de.melletor.modbus.fccom.ModbusVariableFCShort;
import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.deo.RequiresDeoEventDispatcher;
import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.pac.deo.trigger.TriggerCategoryImpl;
import de.melletor.pac.deo.trigger.TriggerImpl;
import de.melletor.pac.deo.trigger.TriggerProvider;
import de.melletor.services.base.ServiceException;
import de.melletor.services.modbus.ModBusService;
import de.melletor.util.error.ErrorManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

import sg.melletor.pac.machine.CEquipment;
import sg.melletor.pac.scenario.EqModelScenarioImpl;

/**
 * Modbus TCP master to the PLC that the settings name. After {@code initModbusEvent}, the event
 * registers are polled; when one turns non-zero, the DEO trigger named by the event is raised in
 * the category of its type with the event and this service bound, and a soft start goes on to the
 * scenario of the equipment that has this service's name.
 */
public class SgdModBusServiceImpl implements SgdModBusService, RequiresDeoEventDispatcher {

	/**
	 * Name prefix of EVENT-type events that are also passed on as a soft start.
	 */
	private static final String SOFT_START = "SoftStart";

	private final String _name;
	private final MasterTcpConnectionSettings _connectionSettings;
	/**
	 * List order is polling order.
	 */
	private final List<ModBusEvent> _eventList = new ArrayList<ModBusEvent>();
	/**
	 * Keyed by the event object itself, since ModBusEvent keeps Object's equals and hashCode; only
	 * the poller thread touches it.
	 */
	private final Map<ModBusEvent, Integer> _lastEventValues = new HashMap<ModBusEvent, Integer>();
	private ModbusTCPMaster _master;
	/**
	 * Null when no poller runs; initModbusEvent starts one only if it is null.
	 */
	private Thread _eventPoller;
	/**
	 * Pause after each full round, so one round takes one read per event plus 200 ms.
	 */
	private int _pollingMilliInterval = 200;
	private DeoEventDispatcher _eventDispatcher;
	/**
	 * Limits the warning to the first failure of a run; any successful read resets it, so one
	 * failing event among working ones warns again every round.
	 */
	private boolean _pollFailing;

	@Autowired(required = false) private TriggerProvider _triggerProvider;

	@Autowired(required = false) private DeoManager _deoManager;

	private Log _logger = LogFactory.getLog(getClass());

	public SgdModBusServiceImpl(String name, MasterTcpConnectionSettings connectionSettings) throws ServiceException {
		// Rejected here so that connect can read host and port without a null check.
		if (connectionSettings == null) {
			throw new ServiceException("No connection settings for Modbus service " + name);
		}
		_name = name;
		_connectionSettings = connectionSettings;
	}

	/**
	 * One event register of the PLC.
	 */
	public static class ModBusEvent {
		private final String _name;
		private final int _address;
		private final short _size;
		private final DataType _dataType;
		private final AddressType _addressType;
		private final MODBUS_EVENT_TYPE _eventType;
		private final byte _slaveId;
		/**
		 * Set after construction and used only in toString.
		 */
		private String _chamber;

		public ModBusEvent(SgdModBusService service, String name, int address, short size, DataType dataType,
				AddressType addressType, MODBUS_EVENT_TYPE eventType, byte slaveId) {
			_name = name;
			_address = address;
			_size = size;
			_dataType = dataType;
			_addressType = addressType;
			_eventType = eventType;
			_slaveId = slaveId;
		}

		public String getName() {
			return _name;
		}

		public MODBUS_EVENT_TYPE getEventType() {
			return _eventType;
		}

		public void setChamber(String chamber) {
			_chamber = chamber;
		}

		/**
		 * Builds a fresh configuration on every poll; the slave id is copied as stored, and -1
		 * means the settings' slave (see slaveId).
		 */
		VariableConfiguration createConfiguration() {
			VariableConfiguration conf = new VariableConfiguration();
			conf.setAddress(_address);
			conf.setArraySize(_size);
			conf.setAddressType(_addressType);
			conf.setSlaveID(_slaveId);
			conf.setModbusType(_dataType);
			conf.setName(_name);
			return conf;
		}

		@Override
		public String toString() {
			return _eventType + " " + _name + " (chamber " + _chamber + ", register " + _address + ")";
		}
	}

	public String getName() {
		return _name;
	}

	public void setDeoEventDispatcher(DeoEventDispatcher dispatcher) {
		_eventDispatcher = dispatcher;
	}

	public void initialize() throws ServiceException {
		connect();
	}

	private synchronized ModbusTCPMaster connect() throws ServiceException {
		// Reuses a connected master; otherwise a new one is built.
		if (_master == null || !_master.isConnected()) {
			try {
				_master = new ModbusTCPMaster(_connectionSettings.getHost(), _connectionSettings.getPort());
				_master.connect();
			} catch (Exception e) {
				// Cleared on failure so the next call retries from scratch.
				_master = null;
				throw new ServiceException("Modbus service " + _name + " cannot connect to "
						+ _connectionSettings.getHost() + ":" + _connectionSettings.getPort(), e);
			}
		}
		return _master;
	}

	public synchronized boolean isConnected() {
		return _master != null && _master.isConnected();
	}

	/**
	 * The interrupt wakes the poller from its sleep, and it returns; holding the lock means no
	 * read of this service is in progress while the master is disconnected.
	 */
	public synchronized void terminate() throws ServiceException {
		if (_eventPoller != null) {
			_eventPoller.interrupt();
			_eventPoller = null;
		}
		if (_master != null) {
			_master.disconnect();
			_master = null;
		}
	}

	private int slaveId(VariableConfiguration conf) {
		// -1 selects the connection settings' slave; for example conf -1 with settings 3 gives 3,
		// while conf 5 stays 5.
		return conf.getSlaveID() == -1 ? _connectionSettings.getSlaveId() : conf.getSlaveID();
	}

	public synchronized List<IModbusVariable<?>> read(List<VariableConfiguration> variables) throws ServiceException {
		List<IModbusVariable<?>> values = new ArrayList<IModbusVariable<?>>();
		for (VariableConfiguration conf : variables) {
			try {
				// One request per configuration; the first failure throws and discards values
				// already read.
				Register[] registers = connect().readMultipleRegisters(slaveId(conf), conf.getAddress(), conf.getArraySize());
				short[] shortValues = new short[registers.length];
				for (int i = 0; i < registers.length; i++) {
					// Registers become signed 16-bit values, so 0xFFFF reads as -1.
					shortValues[i] = registers[i].toShort();
				}
				values.add(new ModbusVariableFCShort(conf, shortValues));
			} catch (ServiceException e) {
				// Connection errors from connect pass through unwrapped.
				throw e;
			} catch (Exception e) {
				// Dropping the master makes the next connect call build a new one.
				_master.disconnect();
				throw new ServiceException("Modbus read of " + conf.getName() + " at " + conf.getAddress() + " failed", e);
			}
		}
		return values;
	}

	public synchronized void write(List<IModbusVariable<?>> variables) throws ServiceException {
		for (IModbusVariable<?> variable : variables) {
			VariableConfiguration conf = variable.getConfiguration();
			// Values must be short[]; anything else throws ClassCastException before a connection
			// is used for this variable.
			short[] shortValues = (short[]) variable.getValues();
			Register[] registers = new Register[shortValues.length];
			for (int i = 0; i < shortValues.length; i++) {
				registers[i] = new SimpleRegister(shortValues[i]);
			}
			try {
				connect().writeMultipleRegisters(slaveId(conf), conf.getAddress(), registers);
			} catch (ServiceException e) {
				throw e;
			} catch (Exception e) {
				_master.disconnect();
				throw new ServiceException("Modbus write of " + conf.getName() + " at " + conf.getAddress() + " failed", e);
			}
		}
	}

	/**
	 * The holding register's value, or -1 when it cannot be read.
	 */
	public int readHoldingRegisterIntValue(int address) {
		VariableConfiguration conf = new VariableConfiguration();
		conf.setAddress(address);
		conf.setName("register_" + address);
		try {
			List<VariableConfiguration> vars = new ArrayList<VariableConfiguration>();
			vars.add(conf);
			// The first register is widened from a signed short, giving -32768 to 32767, so -1 can
			// also be a real reading.
			return ((short[]) read(vars).get(0).getValues())[0];
		} catch (ServiceException e) {
			ErrorManager.handleError(e, this);
			return -1;
		}
	}

	public List<ModBusEvent> getEventList() {
		// The live list; callers add events here.
		return _eventList;
	}

	/**
	 * Registers the events as DEO triggers, with the service bound as the given type, and starts
	 * polling their registers.
	 */
	public synchronized <T extends ModBusService> void initModbusEvent(Class<T> clz) {
		// Without a trigger provider no triggers are registered, but polling still starts.
		if (_triggerProvider != null) {
			for (ModBusEvent event : _eventList) {
				TriggerCategoryImpl category = _triggerProvider.getCategory(event.getEventType().getCategory());
				// An existing trigger of that name is kept, so repeated calls add no duplicates.
				if (category.getTrigger(event.getName()) == null) {
					List<BindingParameter> bindingParameters = new ArrayList<BindingParameter>();
					// The binding names match the keys that handleEvent puts in its bindings map.
					bindingParameters.add(BindingParameter.createBindingInputParameter("ModbusEvent", ModBusEvent.class));
					bindingParameters.add(BindingParameter.createBindingInputParameter("ModbusService", clz));
					category.addTrigger(new TriggerImpl(_triggerProvider, category, event.getName(), bindingParameters));
				}
			}
		}
		// At most one poller; later calls only register triggers for newly added events.
		if (_eventPoller == null) {
			_eventPoller = new Thread(this::pollEvents, "ModbusEvents-" + _name);
			// A daemon thread does not keep the JVM alive.
			_eventPoller.setDaemon(true);
			_eventPoller.start();
		}
	}

	private void pollEvents() {
		while (!Thread.currentThread().isInterrupted()) {
			List<ModBusEvent> events;
			synchronized (this) {
				events = new ArrayList<ModBusEvent>(_eventList);
			}
			for (ModBusEvent event : events) {
				try {
					List<VariableConfiguration> vars = new ArrayList<VariableConfiguration>();
					vars.add(event.createConfiguration());
					// Only the first register of the event is compared.
					int value = ((short[]) read(vars).get(0).getValues())[0];
					Integer last = _lastEventValues.put(event, value);
					// Values 0, 5, 5, 0, 7 fire at 5 and at 7; a non-zero first reading also
					// fires, since there is no last value yet.
					if (value != 0 && (last == null || last == 0)) {
						handleEvent(event);
					}
					_pollFailing = false;
				} catch (Exception e) {
					if (!_pollFailing) {
						_logger.warn("Modbus events of " + _name + " not read: " + e.getMessage());
					}
					_pollFailing = true;
				}
			}
			try {
				// Sleeping after the whole round, not after each event.
				Thread.sleep(_pollingMilliInterval);
			} catch (InterruptedException e) {
				// An interrupt during the sleep ends the thread; one that arrives during a read is
				// seen by the loop check.
				return;
			}
		}
	}

	/**
	 * Runs on the poller thread. An exception here reaches the poller's catch and is logged like a
	 * read failure; the new value is already stored, so the event fires again only after its
	 * register returns to zero.
	 */
	private void handleEvent(ModBusEvent event) throws Exception {
		Map<String, Object> bindings = new HashMap<String, Object>();
		bindings.put("ModbusEvent", event);
		bindings.put("ModbusService", this);
		// Without a dispatcher no trigger is raised, but a soft start is still passed on.
		if (_eventDispatcher != null) {
			_eventDispatcher.notifyEvent(_name, event.getEventType().getCategory(), event.getName(), bindings);
		}
		// For example an EVENT named "SoftStartChamberA" qualifies, while an ALARM with that name
		// does not.
		if (event.getEventType() == MODBUS_EVENT_TYPE.EVENT && event.getName().startsWith(SOFT_START) && _deoManager != null) {
			// The equipment is looked up by this service's own name.
			CEquipment equipment = (CEquipment) _deoManager.getEquipment(_name);
			if (equipment != null && equipment.getModelScenario() instanceof EqModelScenarioImpl) {
				((EqModelScenarioImpl) equipment.getModelScenario()).handleEqpSoftStartEvent(event, this);
			}
		}
	}

	@Override
	public String toString() {
		return "Modbus service " + _name;
	}
}

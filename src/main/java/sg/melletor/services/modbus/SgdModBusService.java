package sg.melletor.services.modbus;

import de.melletor.services.modbus.ModBusService;

/**
 * Modbus service whose PLC registers raise events, alarms and warnings.
 */
public interface SgdModBusService extends ModBusService {

	public enum MODBUS_EVENT_TYPE {
		EVENT("Event"), ALARM("Alarm"), WARNING("Warning");

		private final String _category;

		MODBUS_EVENT_TYPE(String category) {
			_category = category;
		}

		/**
		 * The DEO trigger category of events of this type.
		 */
		public String getCategory() {
			return _category;
		}
	}

	public int readHoldingRegisterIntValue(int address);
}

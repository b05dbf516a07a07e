/*
 * Converter that reads a Modbus value for an address given as the input value, through the
 * injected W02ModBusService.
 */
package sg.melletor.pac.mapping.conversion;

import de.melletor.pac.mapping.conversion.AbstractConverter;

import org.springframework.beans.factory.annotation.Autowired;

import sg.melletor.services.modbus.W02ModBusService;

public class ModbusAddressToValueConverter extends AbstractConverter {
	private byte _size = 1;

	@Autowired(required = true)
	W02ModBusService modbusService;

	@Override
	public String getName() {
		return "ModbusAddressToValue";
	}

	@Override
	public Object convert(Object value) {
		try {
			// Example: input "100" with size 1 calls getValue(100, "param_100", 1); a size below
			// 1, a non-numeric or null input, or a failing read all yield an empty int array.
			if (_size >= 1) { 
				return modbusService.getValue(Integer.parseInt(value.toString()), "param_" + value, _size);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return new int[0];
	}

	public int getSize() {
		return _size;
	}

	public void setSize(byte size) {
		_size = size;
	}
}

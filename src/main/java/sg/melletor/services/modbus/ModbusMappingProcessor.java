package sg.melletor.services.modbus;

import de.melletor.pac.mapping.MappingManager;
import de.melletor.pac.mapping.data.MappingSet;

import java.util.HashMap;

import sg.melletor.pac.mapping.MappingContainer;

/**
 * Moves the values of a mapping set's items between the PLC registers and a container. Each item
 * ("component-item") is found at its address in the given address list; items without an address
 * are skipped.
 */
public class ModbusMappingProcessor {

	private final MappingSet _mappingSet;
	private final W02ModBusService _service;

	public ModbusMappingProcessor(MappingManager mappingManager, MappingSet mappingSet, W02ModBusService service) {
		_mappingSet = mappingSet;
		_service = service;
	}

	public MappingContainer processSourceTarget(HashMap<String, Integer> addressList) {
		MappingContainer container = new MappingContainer(_mappingSet.getName());
		for (String item : _mappingSet.getItems()) {
			Integer address = addressList.get(item);
			if (address != null) {
				container.getValues().put(item, _service.getValue(address, item)[0]);
			}
		}
		return container;
	}

	public void processWriteSourceTarget(HashMap<String, Integer> addressList, MappingContainer container) {
		for (String item : _mappingSet.getItems()) {
			Integer address = addressList.get(item);
			Integer value = container.getValues().get(item);
			if (address != null && value != null) {
				_service.setValue(address, value, item);
			}
		}
	}
}

/*
 * At run level 3 this startup hook looks up the MappingManager and W02ModBusService from the
 * DeoManager's global bindings. It then gives the mapping manager to the service and asks the
 * service to create its Modbus events. Every other run level, and leaving any level, does nothing.
 */
package sg.melletor.pac.scenario.modbus.w02;

import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.mapping.MappingManager;
import de.melletor.zutil.startable.Startable;

import org.springframework.beans.factory.annotation.Autowired;

import sg.melletor.services.modbus.W02ModBusService;

public class W02ModbusEventRegistration implements Startable {

	/**
	 * Injected by Spring and required, so it is present before enterRunLevel runs.
	 */
	@Autowired(required = true) private DeoManager _deoManager;

	@Override public void enterRunLevel(short runLevel) throws Exception {

		switch (runLevel) {
		case 3:

			// wire the mapping manager into the Modbus service and register its events
			MappingManager mappingManager;
			// A missing binding surfaces here as a NullPointerException and a wrongly typed one as
			// a ClassCastException; both are caught below.
			try {

				mappingManager =
						(MappingManager) _deoManager
								.getGlobalBindingParameter(MappingManager.class);

				W02ModBusService modBusService =
						(W02ModBusService) _deoManager
								.getGlobalBindingParameter(W02ModBusService.class);

				// Done before event creation, so the service already holds the mapping manager
				// when createModBusEvent runs.
				modBusService.setMappingManager(mappingManager);

				modBusService.createModBusEvent(W02ModBusService.class);

			} catch (Exception e) {
				// Failures are printed and swallowed, so startup continues even though the events
				// may never be registered.
				e.printStackTrace();
			}

			break;
		}
	}

	/** Callback for Startable interface. */
	@Override public void leaveRunLevel(short level) throws Exception {}
}

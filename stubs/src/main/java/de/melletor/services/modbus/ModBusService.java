/* Stand-in for the host's Modbus service: reads and writes variables of a PLC. */
package de.melletor.services.modbus;

import java.util.List;

import de.melletor.modbus.base.IModbusVariable;
import de.melletor.modbus.config.VariableConfiguration;
import de.melletor.services.base.ExternalService;
import de.melletor.services.base.ServiceException;

public interface ModBusService extends ExternalService {

  List<IModbusVariable<?>> read(List<VariableConfiguration> variables) throws ServiceException;

  void write(List<IModbusVariable<?>> variables) throws ServiceException;
}

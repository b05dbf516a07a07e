/* Stand-in for the host's Modbus variable configuration: where a variable lies in the PLC. A slave id of -1 means the connection's. */
package de.melletor.modbus.config;

public class VariableConfiguration {

  private int _address;
  private short _arraySize = 1;
  private AddressType _addressType = AddressType.HOLDING_REGISTER;
  private byte _slaveID = -1;
  private DataType _modbusType = DataType.INT_16;
  private String _name;

  public int getAddress() {
    return _address;
  }

  public void setAddress(int address) {
    _address = address;
  }

  public short getArraySize() {
    return _arraySize;
  }

  public void setArraySize(short arraySize) {
    _arraySize = arraySize;
  }

  public AddressType getAddressType() {
    return _addressType;
  }

  public void setAddressType(AddressType addressType) {
    _addressType = addressType;
  }

  public byte getSlaveID() {
    return _slaveID;
  }

  public void setSlaveID(byte slaveID) {
    _slaveID = slaveID;
  }

  public DataType getModbusType() {
    return _modbusType;
  }

  public void setModbusType(DataType modbusType) {
    _modbusType = modbusType;
  }

  public String getName() {
    return _name;
  }

  public void setName(String name) {
    _name = name;
  }
}

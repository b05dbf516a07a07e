/* Stand-in for the host's domain object: an id, a type and a property container. */
package de.melletor.pac.domainobject;

import java.io.Serializable;

public class DomainObjectImpl implements Serializable {

  private static final long serialVersionUID = 1L;

  private String _id;
  private DomainObjectType _type;
  private final PropertyContainer _propertyContainer = new PropertyContainer();

  public DomainObjectImpl() {
  }

  public DomainObjectImpl(String id, DomainObjectType type) {
    _id = id;
    _type = type;
  }

  public String getId() {
    return _id;
  }

  public DomainObjectType getType() {
    return _type;
  }

  public PropertyContainer getPropertyContainer() {
    return _propertyContainer;
  }

  @Override
  public String toString() {
    return _type + ":" + _id + " " + _propertyContainer;
  }
}

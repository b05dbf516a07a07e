/* Stand-in for the host's trigger: an id in a category with the parameters bound to it. */
package de.melletor.pac.deo.trigger;

import java.util.List;

import de.melletor.pac.deo.BindingParameter;

public class TriggerImpl {

  private final String _id;
  private final List<BindingParameter> _bindingParameters;

  public TriggerImpl(TriggerProvider provider, TriggerCategoryImpl category, String id,
      List<BindingParameter> bindingParameters) {
    _id = id;
    _bindingParameters = bindingParameters;
  }

  public String getId() {
    return _id;
  }

  public List<BindingParameter> getBindingParameters() {
    return _bindingParameters;
  }

  @Override
  public String toString() {
    return _id + _bindingParameters;
  }
}

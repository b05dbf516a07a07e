/*
 * At run level 1, each configured class is loaded by name and its public methods are scanned for
 * the annotation. Each annotated method becomes a trigger whose binding parameters come from the
 * annotation, added to the category the annotation names. Leaving a run level undoes nothing.
 */
package sg.melletor.pac.deo.trigger;

import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.annotations.DeoParameter;
import de.melletor.pac.deo.annotations.DeoTrigger;
import de.melletor.pac.deo.trigger.TriggerCategoryImpl;
import de.melletor.pac.deo.trigger.TriggerImpl;
import de.melletor.pac.deo.trigger.TriggerProvider;
import de.melletor.zutil.startable.Startable;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Registers, when the host starts it, the {@code @DeoTrigger} methods of the configured classes as
 * triggers of their categories.
 */
public class ClassDeoTriggerRegistration implements Startable {

  @Autowired(required = true) private TriggerProvider _triggerProvider;

  /**
   * Fully qualified class names, kept as the very list given to the setter. While it stays empty,
   * enterRunLevel registers nothing.
   */
  private List<String> _deoClasses = new ArrayList<String>();

  public void setDeoClasses(List<String> deoClasses) {
    _deoClasses = deoClasses;
  }

  @Override
  public void enterRunLevel(short runLevel) throws Exception {
    // Only level 1 does the work; any other level returns at once.
    if (runLevel != 1) {
      return;
    }
    for (String className : _deoClasses) {
      // getMethods yields public methods, inherited ones included, so a non-public annotated
      // method is never seen. An unknown class name throws ClassNotFoundException, and the
      // remaining classes are skipped.
      for (Method method : Class.forName(className).getMethods()) {
        DeoTrigger deoTrigger = method.getAnnotation(DeoTrigger.class);
        if (deoTrigger == null) {
          continue;
        }
        // Inputs precede results in the list, each group in annotation order.
        List<BindingParameter> bindingParameters = new ArrayList<BindingParameter>();
        for (DeoParameter input : deoTrigger.input()) {
          bindingParameters.add(BindingParameter.createBindingInputParameter(input.id(), input.type()));
        }
        for (DeoParameter result : deoTrigger.result()) {
          bindingParameters.add(BindingParameter.createBindingResultParameter(result.id(), result.type()));
        }
        TriggerCategoryImpl category = _triggerProvider.getCategory(deoTrigger.category());
        // An id already in the category keeps its first trigger. A later duplicate, whether from
        // another class or a repeated run, is skipped without notice.
        if (category.getTrigger(deoTrigger.id()) == null) {
          category.addTrigger(new TriggerImpl(_triggerProvider, category, deoTrigger.id(), bindingParameters));
        }
      }
    }
  }

  @Override
  public void leaveRunLevel(short runLevel) throws Exception {
  }
}

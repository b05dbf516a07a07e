/*
 * At run level 1, each configured class is loaded and built through its public one-argument
 * DomainObjectManager constructor, with the host's manager as the argument. The instance becomes a
 * global binding parameter keyed by its class. Every DomainObjectMangerBase subclass shown here
 * has such a constructor.
 */
package sg.melletor.pac.domainobject;

import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.domainobject.DomainObjectManager;
import de.melletor.zutil.startable.Startable;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Creates the named domain object managers on the host's {@code DomainObjectManager} when the host
 * starts, and makes each available to the host by its class.
 */
public class DomainObjectRegistration implements Startable {

  private Log _logger = LogFactory.getLog(getClass());

  @Autowired(required = true) private DeoManager _deoManager;

  @Autowired(required = true) private DomainObjectManager _domainObjectManager;

  /**
   * Fully qualified class names. A class lacking the constructor makes getConstructor throw
   * NoSuchMethodException, and the rest of the list is not processed.
   */
  private List<String> _allDomainObjectManager = new ArrayList<String>();

  public void setAllDomainObjectManager(final List<String> allManagerClassName) {
    _allDomainObjectManager = allManagerClassName;
  }

  @Override
  public void enterRunLevel(short runLevel) throws Exception {
    // Only level 1 creates managers; other levels return at once.
    if (runLevel != 1) {
      return;
    }
    for (String className : _allDomainObjectManager) {
      Class<?> managerClass = Class.forName(className);
      Object manager =
          managerClass.getConstructor(DomainObjectManager.class).newInstance(_domainObjectManager);
      _deoManager.addGlobalBindingParameter(managerClass, manager);
      _logger.info("Domain object manager created: " + className);
    }
  }

  @Override
  public void leaveRunLevel(short runLevel) throws Exception {
  }
}

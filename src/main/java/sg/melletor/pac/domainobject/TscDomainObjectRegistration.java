package sg.melletor.pac.domainobject;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers all domain object managers of the application.
 */
public class TscDomainObjectRegistration extends DomainObjectRegistration {

  /**
   * Constructor.
   */
  public TscDomainObjectRegistration() {
    // Managers are registered by class name. A manager that is not added to this list is not
    // registered by this class.
    List<String> allManagerClassName = new ArrayList<String>();

    // equipment material domain object manager.
    allManagerClassName.add(EquipmentMaterialDomainObjectManager.class.getName());

    // StatisticWipData
    allManagerClassName.add(WipDataStatisticDomainObjectManager.class.getName());

    // Equipment PM
    allManagerClassName.add(EquipmentPMDomainObjectManager.class.getName());

    // WIP data domain object manager
    allManagerClassName.add(WipDataDomainObjectManager.class.getName());

    // Recipe domain object manager
    allManagerClassName.add(RecipeManager.class.getName());

    // Pm Manager
    allManagerClassName.add(PmManager.class.getName());

    // Sequence parameter
    allManagerClassName.add(SequenceParameterManager.class.getName());

    // Wafer Classification
    allManagerClassName.add(WaferClassificationDomainObjectManager.class.getName());

    // The whole list is handed over once, in the order of the additions above.
    setAllDomainObjectManager(allManagerClassName);
  }

}

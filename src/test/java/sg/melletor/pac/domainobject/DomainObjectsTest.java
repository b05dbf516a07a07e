/*
 * Covers the domain-object managers in two ways. First, a full server start must register every
 * manager, each sharing the one host DomainObjectManager. Second, two managers are built directly
 * on a fresh host to exercise their own logic. For WIP data statistics this means a fixed-capacity
 * value store with median, min and max, plus set bookkeeping. For wafer classifications it means
 * parsing "min-max" range strings.
 */
package sg.melletor.pac.domainobject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import de.melletor.pac.DuplicateItemException;
import de.melletor.pac.PacServer;
import de.melletor.pac.domainobject.DomainObjectManager;

public class DomainObjectsTest {

  @Test
  public void registrationCreatesAllManagersAtStart() throws Exception {
    PacServer server = new PacServer("example/pac.xml");
    server.start();
    try {
      // The host manager comes from the application context. Each registered manager must hold
      // this exact instance, which is checked by identity and not by equality.
      DomainObjectManager host = server.getContext().getBean(DomainObjectManager.class);
      for (Class<?> managerClass : new Class<?>[] {EquipmentMaterialDomainObjectManager.class,
          WipDataStatisticDomainObjectManager.class, EquipmentPMDomainObjectManager.class,
          WipDataDomainObjectManager.class, RecipeManager.class, PmManager.class,
          SequenceParameterManager.class, WaferClassificationDomainObjectManager.class}) {
        // Each manager is found as a global binding parameter keyed by its own class, so a missing
        // registration shows up as null here.
        DomainObjectMangerBase<?> manager =
            (DomainObjectMangerBase<?>) server.getDeoManager().getGlobalBindingParameter(managerClass);
        assertNotNull(manager, managerClass.getName());
        assertSame(host, manager.getDomainObjectManager());
      }
    } finally {
      // Stopping in finally releases the server even when an assertion about a manager fails.
      server.stop();
    }
  }

  @Test
  public void wipStatisticsForSpc() throws Exception {
    WipDataStatisticDomainObjectManager manager =
        new WipDataStatisticDomainObjectManager(new DomainObjectManager());
    WipDataStatisticDomainObjectSet set = manager.createWipDataStatisticSet("EQ1");
    set.setName("Thickness");
    WipDataStatisticDomainObject statistic = manager.createWipDataStatistic("P1");
    set.addWipDataStatisticDomainObject(statistic);
    manager.addWipDataStatisticSet(set);

    WipDataStatisticDomainObject found =
        manager.getWipDataStatisticSet("EQ1").getWipDataStatisticDomainObject("P1");
    // The second argument is the capacity. Four values fit, and the store reports full only once
    // the fourth is added.
    found.addValues(4, 4);
    found.addValues(1, 4);
    found.addValues(3, 4);
    assertFalse(found.isFull(4));
    found.addValues(2, 4);
    assertTrue(found.isFull(4));
    // A fifth value beyond the capacity of 4 throws, and the store keeps its four values.
    assertThrows(Exception.class, () -> found.addValues(9, 4));
    // The sorted values are 1, 2, 3, 4, so the median is the mean of the two middle ones: (2 + 3)
    // / 2 = 2.5. The toString below still lists 4, 1, 3, 2, so computing the median does not
    // reorder the stored values.
    assertEquals(2.5, found.calMedianValue());
    assertEquals(1.0, found.calMinValue());
    assertEquals(4.0, found.calMaxValue());
    assertEquals("[[4.0, 1.0, 3.0, 2.0]], min=1.0, max=4.0, median=2.5", found.toString());
    found.resetValues();
    assertEquals(0, found.getValueSize());
    // With no values, the median is NaN rather than an exception.
    assertTrue(Double.isNaN(found.calMedianValue()));

    assertEquals(1, manager.getAllWipDataStatisticSet().size());
    // Sets are keyed by the equipment name given at creation ("EQ1"). Adding the same set again
    // throws DuplicateItemException, and after removal the lookup gives null.
    assertThrows(DuplicateItemException.class, () -> manager.addWipDataStatisticSet(set));
    manager.removeWipDataStatisticSet(set);
    assertNull(manager.getWipDataStatisticSet("EQ1"));
  }

  @Test
  public void waferClassesParseTheirRange() throws Exception {
    WaferClassificationDomainObjectManager manager =
        new WaferClassificationDomainObjectManager(new DomainObjectManager());
    // The range string is split at the dash into min 10.5 and max 20.0. A whole number such as
    // "20" still reads as a double.
    WaferClassificationDomainObject plain = manager.createNewDomainObject("10.5-20");
    assertEquals(10.5, plain.getMin());
    assertEquals(20.0, plain.getMax());
    WaferClassificationDomainObject full =
        manager.createNewDomainObject("1-2", "NEW", "A", "CROSS", "B", "MAIN", "C");
    // Of the seven arguments, only the range, "NEW" and "MAIN" show in the text, followed by 0 and
    // true.
    assertEquals("1-2;NEW;MAIN;0;true", full.toString());
    // Created objects are not counted by the manager until they are added to its host.
    manager.getDomainObjectManager().add(plain);
    manager.getDomainObjectManager().add(full);
    assertEquals(2, manager.getAllDomainObject().size());
    manager.removeAllDomainObject();
    assertTrue(manager.getAllDomainObject().isEmpty());
    // A range without a dash has no second part, so reading the max fails with
    // ArrayIndexOutOfBoundsException.
    assertThrows(ArrayIndexOutOfBoundsException.class, () -> manager.createNewDomainObject("10"));
  }
}

/*
 * Checks that the program starts from the example configuration and stops again. It also checks
 * that configuration lookups, recipe-name parsing and message localization return the values the
 * example resources set up. The four tests share no state. Only the first one redirects standard
 * output, so it can read the progress lines the server prints.
 */
package sg.melletor.pac;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import de.melletor.pac.PacServer;
import sg.melletor.pac.mes.W02RecipeParameterParser;
import sg.melletor.pac.resources.i18n.TscI18n;

public class StartAndConfigTest {

  @Test
  public void programStartsWithTheExampleAndStops() throws Exception {
    // The server reports its run level and its stop by printing, so standard output is captured
    // before the start. The saved stream is put back in the finally block, so a failing start or
    // stop cannot leave later tests printing into the buffer.
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    PacServer server = new PacServer("example/pac.xml");
    try {
      server.start();
      server.stop();
    } finally {
      System.setOut(out);
    }
    // Passing the captured text as the failure message shows the whole start-up log when the
    // run-level line is missing.
    assertTrue(printed.toString().contains("run level 3 reached"), printed.toString());
    assertTrue(printed.toString().contains("PacServer: stopped"));
  }

  @Test
  public void configReadsTheExampleProperties() {
    assertArrayEquals(new String[] {"P1", "P2", "P3"}, TscConfig.getAdHocWipDataPoint("Etch"));
    // An unconfigured process name gives an empty array rather than null, so callers can loop over
    // the result without a null check.
    assertArrayEquals(new String[0], TscConfig.getAdHocWipDataPoint("Dry"));
    assertEquals("EtchDepth", TscConfig.getAdHocWipDataName("Etch"));
    assertTrue(TscConfig.isAutoTrackInEquipment("EQ1"));
    assertFalse(TscConfig.isAutoTrackInEquipment("EQ2"));
    assertEquals("OvenLots", TscConfig.getArchiveLotInfoRootFolderName("Oven"));
    assertEquals("DryerDataPath", TscConfig.getArchiveLotInfoRootFolderName("Dryer"));
    assertEquals("OOC", TscConfig.getYieldLimitFailureHoldReasonAOI());
    // The lowercase key "prb40" still finds a value, while an unknown equipment gives an empty
    // string rather than null.
    assertEquals("Prober1", TscConfig.getTrackInProberEqp("prb40"));
    assertEquals("", TscConfig.getTrackInProberEqp("PRB99"));
  }

  @Test
  public void recipeConditionIsTheNameAfterThePrefix() {
    W02RecipeParameterParser parser = new W02RecipeParameterParser();
    assertEquals("Main", parser.getCondition("R_Main"));
    // A name without the "R_" prefix gives an empty condition, not the whole name.
    assertEquals("", parser.getCondition("Main"));
  }

  @Test
  public void localizeFormatsTheKeyWhenTheBundleHasNoEntry() {
    // With no bundle entry, the key itself is used as the pattern, and "{0}" is replaced by "L1".
    assertEquals("Lot L1 held", TscI18n.localize("Lot {0} held", "L1"));
  }
}

/*
 * Exercises the prober and AOI Excel result writers end to end: each test writes real .xlsx files
 * under work/, reopens them with ExcelParser and checks cells by zero-based row and column through
 * the cell helper. Lot ids built from System.nanoTime give the generated tests a fresh file each
 * run, while the AOI tests start from copies of a prepared example workbook.
 */
package sg.melletor.io.excel;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;

import de.melletor.pac.machine.ProcessMachine2;
import de.melletor.services.base.ExternalService;
import sg.melletor.pac.domainobject.Recipe;
import sg.melletor.pac.machine.CEquipmentImpl;
import sg.melletor.pac.material.CLotImpl;
import sg.melletor.pac.material.CWafer;

/**
 * Writes into the example's result folders (work/ezwafer, work/aoi).
 */
public class ExcelOutputTest {

  /**
   * Row and column are zero-based as in POI, so cell(sheet, 11, 0) is the first column of the
   * twelfth row; a row absent from the sheet makes getRow return null and the call throw
   * NullPointerException.
   */
  private static String cell(Sheet sheet, int row, int column) {
    return new ExcelCell(sheet.getRow(row).getCell(column)).toString();
  }

  /**
   * Builds equipment with system id PRB40 and a recipe carrying Remark and SampleQty; with
   * SampleQty 0 the lot's GDPW is used instead, as the first test shows.
   */
  private static CEquipmentImpl<ExternalService> equipment(int sampleQty) {
    ProcessMachine2 machine = new ProcessMachine2();
    machine.setSystemId("PRB40");
    CEquipmentImpl<ExternalService> equipment = new CEquipmentImpl<ExternalService>(machine);
    Recipe recipe = new Recipe("R1");
    recipe.getPropertyContainer().setString("Remark", "probe card 7");
    recipe.getPropertyContainer().setInteger("SampleQty", sampleQty);
    equipment.setRecipeObject(recipe);
    return equipment;
  }

  @Test
  public void proberResultFileIsWrittenFromTheTemplateAndUpdated() throws Exception {
    CLotImpl lot = new CLotImpl("TLOT-" + System.nanoTime());
    lot.setProduct("W4E50600A");
    lot.getPropertyContainer().setString("Workflow", "WF1");
    lot.getPropertyContainer().setString("Owner", "ENG");
    lot.getPropertyContainer().setInteger("GDPW", 500);
    lot.getPropertyContainer().setString("tscEpiThickness", "5.2");
    ProberExcelOutputProcess first = new ProberExcelOutputProcess(lot, new CWafer("W-01", 480), equipment(0));
    File file = new File(first.generateOutputResultFileName());
    // The result file lies under work/ezwafer/ in a folder named from the lot's Workflow and Owner
    // joined by a space.
    assertTrue(file.getParent().startsWith("work" + File.separator + "ezwafer" + File.separator));
    assertTrue(file.getParent().endsWith(File.separator + "WF1 ENG"));
    first.createOutputResultFile();
    new ProberExcelOutputProcess(lot, new CWafer("W-02", 490), equipment(0)).createOutputResultFile();
    // Writing W-01 again updates its existing row: row 11 then shows 470 and 30, which is GDPW 500
    // minus 470, instead of a third row being added.
    new ProberExcelOutputProcess(lot, new CWafer("W-01", 470), equipment(0)).createOutputResultFile();

    Sheet sheet = new ExcelParser(file.getPath()).getWorkbook().getSheetAt(0);
    assertEquals(lot.getId(), cell(sheet, 3, 2));
    assertEquals("W4E50600A", cell(sheet, 4, 2));
    // The date cell holds the current date as dd/MM/yyyy, so the expected value is computed on the
    // day of the run.
    assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), cell(sheet, 4, 9));
    assertEquals("5.2", cell(sheet, 6, 3));
    assertEquals("probe card 7", cell(sheet, 8, 0));
    assertArrayEquals(new String[] {"W-01", "30", "470", "PRB40"},
        new String[] {cell(sheet, 11, 0), cell(sheet, 11, 1), cell(sheet, 11, 2), cell(sheet, 11, 3)});
    assertEquals("W-02", cell(sheet, 12, 0));
    // Row 13 is the next free wafer row and is still empty after two wafers.
    assertEquals("", cell(sheet, 13, 0));
    assertEquals("500", cell(sheet, 37, 8));

    // With SampleQty 25 the recipe value replaces GDPW: W-03 at 20 shows 5, which is 25 minus 20,
    // and the cell at row 37, column 8 changes from 500 to 25.
    new ProberExcelOutputProcess(lot, new CWafer("W-03", 20), equipment(25)).createOutputResultFile();
    sheet = new ExcelParser(file.getPath()).getWorkbook().getSheetAt(0);
    assertEquals("5", cell(sheet, 13, 1));
    assertEquals("25", cell(sheet, 37, 8));
    Files.delete(file.toPath());
  }

  @Test
  public void aWaferPastTheLastFreeRowMovesTheSummaryDownAndTakesItsAoiCount() throws Exception {
    CLotImpl lot = new CLotImpl("TLOT-" + System.nanoTime());
    lot.getPropertyContainer().setInteger("GDPW", 500);
    // A null wafer and null equipment suffice here because only the file name is computed.
    File file = new File(new ProberExcelOutputProcess(lot, null, null).generateOutputResultFileName());
    // Wafer W-n lands on row 10 + n, so W-25 and W-26 take rows 35 and 36, the Summary label ends
    // up on row 37, and the 500 seen at row 37, column 8 in the first test moves to row 38.
    for (int wafer = 1; wafer <= 26; wafer++) {
      new ProberExcelOutputProcess(lot, new CWafer("W-" + wafer, 490), equipment(0)).createOutputResultFile();
    }
    Sheet sheet = new ExcelParser(file.getPath()).getWorkbook().getSheetAt(0);
    assertArrayEquals(new String[] {"W-25", "W-26", "Summary", "500"},
        new String[] {cell(sheet, 35, 0), cell(sheet, 36, 0), cell(sheet, 37, 0), cell(sheet, 38, 8)});
    File aoiFile = new File("work/aoi/" + lot.getId() + ".xlsx");
    aoiFile.getParentFile().mkdirs();
    // The AOI update looks for work/aoi/<lot id>.xlsx, so the prober file is moved there first.
    Files.move(file.toPath(), aoiFile.toPath());
    new AOIExcelOutputProcess(lot, "W-26", 3).updateOutputResultFile();
    // The defect count 3 lands in column 5 of W-26's row 36.
    assertEquals("3", cell(new ExcelParser(aoiFile.getPath()).getWorkbook().getSheetAt(0), 36, 5));
    Files.delete(aoiFile.toPath());
  }

  @Test
  public void aoiDefectCountGoesIntoTheLotsFile() throws Exception {
    File prepared = new File("example/aoi/C60013B-I70531-B0.xlsx");
    File file = new File("work/aoi/TLOT-AOI.xlsx");
    file.getParentFile().mkdirs();
    Files.copy(prepared.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
    // An update through lot TLOT-AOI must throw, and the byte comparison after it checks that the
    // failed call left the copied file exactly as it was.
    assertThrows(Exception.class, () -> new AOIExcelOutputProcess(new CLotImpl("TLOT-AOI"), "C60013B-02", 7).updateOutputResultFile());
    assertArrayEquals(Files.readAllBytes(prepared.toPath()), Files.readAllBytes(file.toPath()));

    File lotFile = new File("work/aoi/C60013B-I70531-B0.xlsx");
    Files.copy(prepared.toPath(), lotFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
    CLotImpl lot = new CLotImpl("C60013B-I70531-B0");
    // An unknown wafer id must also throw without changing the file.
    assertThrows(Exception.class, () -> new AOIExcelOutputProcess(lot, "NOT-THERE", 7).updateOutputResultFile());
    assertArrayEquals(Files.readAllBytes(prepared.toPath()), Files.readAllBytes(lotFile.toPath()));
    // Wafer ids match ignoring case: lower-case c60013b-02 finds row 12 and writes 7 there, while
    // column 5 of row 11 stays empty.
    new AOIExcelOutputProcess(lot, "c60013b-02", 7).updateOutputResultFile();
    Sheet sheet = new ExcelParser(lotFile.getPath()).getWorkbook().getSheetAt(0);
    assertEquals("7", cell(sheet, 12, 5));
    assertEquals("", cell(sheet, 11, 5));
    Files.delete(file.toPath());
  }

  @Test
  public void mainsRunWithTheExampleSettings() throws Exception {
    // Runs the prober main with the example settings, which write the file of lot E50600A-HB0143-M
    // whose first wafer row holds E50600A-01.
    ProberExcelOutputProcess.main(new String[0]);
    CLotImpl lot = new CLotImpl("E50600A-HB0143-M");
    File file = new File(new ProberExcelOutputProcess(lot, null, null).generateOutputResultFileName());
    assertEquals("E50600A-01", cell(new ExcelParser(file.getPath()).getWorkbook().getSheetAt(0), 11, 0));
    new File("work/aoi").mkdirs();
    // The AOI main reads the prepared lot file from work/aoi, so it is copied there before the
    // call.
    Files.copy(new File("example/aoi/C60013B-I70531-B0.xlsx").toPath(), new File("work/aoi/C60013B-I70531-B0.xlsx").toPath(),
        StandardCopyOption.REPLACE_EXISTING);
    AOIExcelOutputProcess.main(new String[0]);
  }
}

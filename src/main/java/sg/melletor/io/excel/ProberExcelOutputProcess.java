/*
 * Writes one wafer's probe results into a per-lot Excel workbook, reopening the lot's file if it
 * exists and otherwise starting from the template. createOutputResultFile gets its path from
 * generateOutputResultFileName and fills the header cells from the lot and the recipe. It then
 * scans rows 11 to 114 for the wafer's own row, an empty slot or the Summary row. The wafer's
 * counts go into the chosen row and the lot size goes below the Summary row, and then the whole
 * workbook is written back over the file.
 */
package sg.melletor.io.excel;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Date;

import de.melletor.pac.machine.ProcessMachine2;
import de.melletor.services.base.ExternalService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

import sg.melletor.pac.TscConfig;
import sg.melletor.pac.domainobject.Recipe;
import sg.melletor.pac.machine.CEquipment;
import sg.melletor.pac.machine.CEquipmentImpl;
import sg.melletor.pac.material.CLot;
import sg.melletor.pac.material.CLotImpl;
import sg.melletor.pac.material.CWafer;

public class ProberExcelOutputProcess {
	
	
	private CLot _lot;
	private String _destinationRootPath = "";
	private String _templateFilePath = "";
	private Log _logger = LogFactory.getLog(this.getClass());
	private CWafer _wafer;
	private CEquipment _equipment;
	
	public ProberExcelOutputProcess(CLot lot, CWafer wafer, CEquipment equipment) {
		_lot = lot;
		_wafer = wafer;
		_equipment = equipment;
		// Both paths come from configuration; an empty root makes the output path start with the
		// separator.
		_destinationRootPath = TscConfig.getStringProperty("EzWafer.Output.Root.Path", "");
		_templateFilePath = TscConfig.getStringProperty("EzWafer.Output.Template.Path", "EzWaferTemplate.xlsx");
	}
	
	public static void main(String[] args) throws Exception {
		CLot lot = new CLotImpl("E50600A-HB0143-M");
		lot.setProduct("W4E50600A");
		CEquipmentImpl<ExternalService> equipment = new CEquipmentImpl<ExternalService>(new ProcessMachine2());
		equipment.setRecipeObject(new Recipe("EzWafer"));
		ProberExcelOutputProcess proberExcelOutputProcess = new  ProberExcelOutputProcess(lot, new CWafer("E50600A-01", 480), equipment);
		proberExcelOutputProcess.createOutputResultFile();
	}

	public String generateOutputResultFileName(){
		String rootFolder = _destinationRootPath;
		// Grouping is on unless it is configured off; for example, root R, workflow W, owner O and
		// lot L give R, then a fixed folder, then "W O", then L.xlsx.
		if(TscConfig.getBooleanProperty("Grouping.TurnOn", true)){
			rootFolder +=  File.separator + "PROBER\u00e9\u00bb\u017e\u00e6\u00b8\u00ac\u00e8\u00b3\u2021\u00e6\u2013\u2122" + File.separator +_lot.getWorkflow()+" "+_lot.getOwner() ;
		}
		return rootFolder + File.separator +_lot.getId()+ ".xlsx";
	}
	
	public  void createOutputResultFile() throws Exception {

		ExcelParser excelParser = null;
		String destinationFileName = generateOutputResultFileName();

		_logger.info("Writing file to '"+destinationFileName+"'...");

		// Reopening the existing file lets each wafer of a lot add its row to the same workbook.
		if (Files.exists(Paths.get(destinationFileName))) {
			excelParser = new ExcelParser(destinationFileName);
		}else {
			excelParser = new ExcelParser(_templateFilePath);
		}

		
		Workbook workbook = excelParser.getWorkbook();
		Sheet dataSheet = workbook.getSheetAt(0);

		String lotId = _lot.getId();
		String product = _lot.getProduct();
		String tscEpiThickness = _lot.getPropertyContainer().getString("tscEpiThickness", "");
		Recipe recipeObject = _equipment.getRecipeObject();
		String remark = recipeObject.getPropertyContainer().getString("Remark", "");
		String waferId = _wafer.getWaferScribeID();
		String machineNo = _equipment.getSystemId();
		String status = "Inked";
		int lotSize = _lot.getGDPW();
		Date currentDate = new Date();
		
		if(recipeObject.getSampleQty() > 0) {
			status = "Sample";
			lotSize = recipeObject.getSampleQty();
		}
		
		int conformity = _wafer.getGoodQty();
		// For example, a GDPW of 500 with 480 good dice gives 20 non-conforming; a sample quantity
		// of 50 with 48 good gives 2.
		int nonConformity = lotSize - conformity;
	
		
		_logger.info("Updating data: "+ lotId + "|"+ product + "|" + tscEpiThickness + "|" + remark + "|"+ waferId + "|" + nonConformity + "|" + conformity
				+ "|" + status + "|" + lotSize);

		// Indices are zero-based; getRow and getCell create any absent row or cell, so these
		// writes never meet null.
		getCell(getRow(dataSheet,3),2).setCellValue(lotId);
		getCell(getRow(dataSheet,4),2).setCellValue(product);
		getCell(getRow(dataSheet,4),9).setCellValue(currentDate);
		getCell(getRow(dataSheet,6),3).setCellValue(tscEpiThickness);
		getCell(getRow(dataSheet,8),0).setCellValue(remark);
		
		Row waferRow = null;
		
		int detailCount = 11;
		int lastDetailCount = detailCount;
		int firstEmptyRow = -1;
		int summaryRow = -1;
		
		while(detailCount < 115)
		{
			// Reads the sheet directly rather than through getRow, so the scan creates no rows for
			// the gaps it passes.
			Row row = dataSheet.getRow(detailCount);
			
			// The first absent row serves both as the empty slot and as the fallback insert
			// position.
			if(row == null && firstEmptyRow == -1) {
				firstEmptyRow = detailCount;
				lastDetailCount = detailCount;
			}

			if(row == null) {
				detailCount++;
				continue;
			}

			if(row.getCell(0).getStringCellValue().equalsIgnoreCase("Summary")) {
				summaryRow = detailCount;
				// Points at the Summary row, which is freed for the wafer when no empty slot exists;
				// otherwise it stays row 11.
				lastDetailCount = detailCount;
				break;
			}
			
			// A matching row is remembered but the scan goes on, so a later match replaces it and
			// the Summary row is still found.
			if (row.getCell(0).getStringCellValue().equalsIgnoreCase(waferId)) {
				
				waferRow = row;
				
				String lastNonConformity = new ExcelCell(row.getCell(1)).toString();
				String lastConformity = new ExcelCell(row.getCell(2)).toString();
				String lastMachineNo = new ExcelCell(row.getCell(3)).toString();
				String lastStatus = new ExcelCell(row.getCell(10)).toString();
				
				_logger.info("Wafer ID '"+waferId+"' already exist in row '"+detailCount+"', update it, "
						+ ""+ lastNonConformity + "|" + lastConformity + "|" + lastMachineNo + "|" + lastStatus);

				
			}else if (row.getCell(0).getStringCellValue().equalsIgnoreCase("") && firstEmptyRow == -1) {
				firstEmptyRow = detailCount;
			}
			
			detailCount++;
		}
		
		// The choice order is the existing wafer row first, then the first empty slot, then the
		// lastDetailCount position.
		if(waferRow == null) {
			
			if(firstEmptyRow != -1) 	{
				waferRow = dataSheet.getRow(firstEmptyRow);

				if(waferRow == null) {
					waferRow = dataSheet.createRow(firstEmptyRow);
				}
			}else {
				// Summary and the rows below it move down one row, so no wafer's row is overwritten.
				if(summaryRow != -1) {
					// For example, with rows 11 to 19 filled and Summary at 20, Summary moves to
					// 21 and row 20 is left absent, so it is created for the wafer.
					dataSheet.shiftRows(summaryRow, dataSheet.getLastRowNum(), 1);
					summaryRow++;
				}
				// If there is neither a Summary row nor an empty slot, lastDetailCount is still
				// 11, so that row is reused.
				waferRow = dataSheet.getRow(lastDetailCount);

				if(waferRow == null) {
					waferRow = dataSheet.createRow(lastDetailCount);
				}
			}	
		}
		
		getCell(waferRow,0).setCellValue(waferId);
		getCell(waferRow,1).setCellValue(nonConformity);
		getCell(waferRow,2).setCellValue(conformity);
		getCell(waferRow,3).setCellValue(machineNo);
		
		if(summaryRow != -1) {
			// The lot size goes into column 8 of the row after Summary, or into row 112 when no
			// Summary row was seen.
			getCell(getRow(dataSheet,summaryRow+1),8).setCellValue(lotSize);
		}else {
			getCell(getRow(dataSheet,112),8).setCellValue(lotSize);
		}
		
		FileOutputStream outputStream = null;
		
		try {
			File file = new File(destinationFileName);

			// Creates the grouping folders, which may not exist yet for a file made from the
			// template.
			file.getParentFile().mkdirs();

			outputStream = new FileOutputStream(destinationFileName);
			workbook.write(outputStream);
		}finally {
			workbook.close();
			if (outputStream != null) {
				outputStream.close();
			}
		}
	}

	/**
	 * Header writes use this helper, unlike the scan, so that absent rows are created.
	 */
	private Row getRow(Sheet dataSheet, int index) {
		Row row = dataSheet.getRow(index);
		if(row == null) {
			row = dataSheet.createRow(index);
		}
		return row;
	}
	
	private Cell getCell(Row waferRow, int index) {
		Cell cell = waferRow.getCell(index);
		if(cell == null) {
			cell = waferRow.createCell(index);
		}
		return cell;
	}

}

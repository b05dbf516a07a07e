package sg.melletor.io.excel;

import de.melletor.services.base.ServiceException;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

import sg.melletor.pac.TscConfig;
import sg.melletor.pac.material.CLot;
import sg.melletor.pac.material.CLotImpl;

/*
 * Updates the AOI appearance defect count of one wafer in the lot's result file.
 * 
 * If the Lot ID in the excel file matches the given lot,
 * the AOI Appearance Defect value of the matching wafer is set to the RejectCount.
 * An exception is thrown if the Lot ID does not match or the wafer is not found.
 */
public class AOIExcelOutputProcess {
	

	
	private CLot _lot;
	private String _waferId;
	private int _rejectCount;
	private String _destinationRootPath = "";
	private Log _logger = LogFactory.getLog(this.getClass());
	
	
	/**
	 * With the default empty root path, the file name starts with the separator, for example
	 * "/LOT1.xlsx" on a Unix system.
	 */
	public AOIExcelOutputProcess(CLot lot, String waferId,int rejectCount) throws ServiceException {
		_lot = lot;
		_waferId = waferId;
		_rejectCount = rejectCount;
		_destinationRootPath = TscConfig.getStringProperty("AOI.Output.Root.Path", "");
		
		_logger.info("LotId:" + _lot.getId());
		_logger.info("WaferId:" + _waferId);
		_logger.info("RejectCount:" + _rejectCount);
		
	}
	
	public static void main(String[] args) throws Exception {
		CLot lot = new CLotImpl("C60013B-I70531-B0");
		lot.setProduct("W4E50600A");
		AOIExcelOutputProcess process = new AOIExcelOutputProcess(lot, "", 0);
		process.updateOutputResultFile();
	}

	/**
	 * Only reopens the lot's existing file. The lot ID in row 3, column 2 must match, ignoring
	 * case. Then rows 11 to 114 are searched for the wafer, and column 5 of the first match gets
	 * the reject count. If either check fails, an exception is thrown before anything is written.
	 */
	public void updateOutputResultFile() throws Exception {

		ExcelParser excelParser = null;
		String destinationFileName = _destinationRootPath + File.separator +_lot.getId()+ ".xlsx";

		_logger.info("Writing file to '"+destinationFileName+"'...");

		if (Files.exists(Paths.get(destinationFileName))) {
			excelParser = new ExcelParser(destinationFileName);
		} else {
			throw new Exception("File '"+destinationFileName+"' does not exist!");
		}

		
		Workbook workbook = excelParser.getWorkbook();
		Sheet dataSheet = workbook.getSheetAt(0);
		
		int appearanceDefect = _rejectCount;
		
		int detailCount = 11;
		
		_logger.info(getCell(getRow(dataSheet,3),2).getStringCellValue());
		//check LotId is matching
		if(!getCell(getRow(dataSheet,3),2).getStringCellValue().equalsIgnoreCase(_lot.getId()))
		{
			throw new Exception("Lot ID in file '"+dataSheet.getRow(3).getCell(2).getStringCellValue()+"' is not match with current Lot ID in pac '"+_lot.getId()+"'!");
		}
		
		boolean isWaferIdExist = false;
		//Find the WaferId Position and Update Defect Count
		while(detailCount < 115)
		{
			_logger.info("Line:"+detailCount);
			Row row = getRow(dataSheet, detailCount);

			if (row == null) {
		
				detailCount++;
				continue;
			}
			//WaferId matches, update appearance defect
			if (getCell(row,0).getStringCellValue().equalsIgnoreCase(_waferId)) {

				getCell(row,5).setCellValue(appearanceDefect);
				_logger.info("Set defect:"+appearanceDefect);
				_logger.info("Updating data appearance defect count:'"+appearanceDefect+"' for wafer ID: '"+_waferId+"'");
				isWaferIdExist = true;
				break;
			}
			
			detailCount++;
		}
		
		// Nothing is written when the wafer is not found, so the file on disk keeps its old
		// content.
		if(isWaferIdExist == false)
		{
			throw new Exception("Wafer ID "+_waferId+" "
					+ "does not exist in file'!");
		}
		
		FileOutputStream outputStream = null;
		
		try {
			File file = new File(destinationFileName);
			
			file.getParentFile().mkdirs();
			
			outputStream = new FileOutputStream(destinationFileName);
			workbook.write(outputStream);
			workbook.close();
		} finally {
			workbook.close();
			if (outputStream != null) {
				outputStream.close();
			}
		}
	}
	


	/**
	 * Returns null for an absent row; the search loop relies on that to skip gaps.
	 */
	private Row getRow(Sheet dataSheet, int index) {
		return dataSheet.getRow(index);
	}


	/**
	 * Creates an absent cell, such as column 5 of a row that the prober process added.
	 */
	private Cell getCell(Row waferRow, int index) {
		Cell cell = waferRow.getCell(index);
		if(cell == null) {
			cell = waferRow.createCell(index);
		}
		return cell;
	}

}

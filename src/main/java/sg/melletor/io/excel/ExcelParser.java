package sg.melletor.io.excel;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * Opens an Excel workbook. The file is read whole, so the workbook may be written back to it.
 */
public class ExcelParser {

	private final Workbook _workbook;

	public ExcelParser(String path) throws IOException {
		try (InputStream in = new FileInputStream(path)) {
			_workbook = WorkbookFactory.create(in);
		}
	}

	public Workbook getWorkbook() {
		return _workbook;
	}
}

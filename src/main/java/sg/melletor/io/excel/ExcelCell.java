package sg.melletor.io.excel;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;

/**
 * The text of a cell, whatever its type.
 */
public class ExcelCell {

	private static final DataFormatter FORMATTER = new DataFormatter();

	private final Cell _cell;

	public ExcelCell(Cell cell) {
		_cell = cell;
	}

	/**
	 * The cell's text as the sheet shows it; "" for a missing cell.
	 */
	@Override
	public String toString() {
		return _cell == null ? "" : FORMATTER.formatCellValue(_cell);
	}
}

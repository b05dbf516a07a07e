/*
 * Reads a whole file eagerly in the constructor and turns each line into a key and value stored in
 * insertion order. The getters return "" for absent keys, so callers never see null from
 * getParamValue, and isSuccessful is true exactly when ErrorCode is missing or empty.
 */
package sg.melletor.services.equipment.file;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EquipmentFileResponse{
	
	private String _fileName = "";
	private LinkedHashMap<String, String> _content = new LinkedHashMap<String, String>();

	private Log _logger = LogFactory.getLog(this.getClass());

	
	public EquipmentFileResponse(String fileName) throws IOException {
		_fileName = fileName;
		Path path = Paths.get(fileName);
	    // Files.readAllLines decodes as UTF-8 and throws IOException if the file cannot be read.
	    List<String> readAllLines = Files.readAllLines(path);
		
	    for(String messageString : readAllLines){
			
			_logger.debug("Content received:'" + messageString + "'");

			// Examples: "Lot=A1" stores Lot to A1. "Flag" and "Flag=" both store Flag to "",
			// because split drops trailing empty parts. "a=b=c" is skipped. "=x" and an empty line
			// are skipped because their key is empty. A repeated key keeps its first position but
			// takes the later value.
			String[] parameter = messageString.split("=");
			String key = "", value = "";

			if (parameter.length == 1) {
				key = parameter[0];
			} else if (parameter.length < 3) {
				key = parameter[0];
				value = parameter[1];
			} else {
				continue;
			}

			if (key.length() > 0) { // no full empty line
				_content.put(key, value);
			}
	    
	    }
	}


	public String getFileName() {
		return _fileName;
	}
	public LinkedHashMap<String, String> getContent() {
		return _content;
	}
	public String getParamValue(String key) {
		String value = _content.get(key);
		if (value == null) return "";
		return value;
	}
	
	public boolean isSuccessful(){
		if (getErrorCode().length()==0) return true;
		return false;
	}

	public String getErrorCode(){
		return getParamValue("ErrorCode");
	}
	
	public String getCommand() {
		return getParamValue("Command");
	}
	
	public String getErrorMessage(){
		return getParamValue("ErrorMessage");
	}

	public String getRequestId(){
		return getParamValue("RequestId");
	}

	public String getTimeStamp(){
		return getParamValue("TimeStamp");
	}

}

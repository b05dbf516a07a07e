/*
 * Contract between EquipmentFileHandler and the service that drives one kind of equipment. Command
 * methods take a lot, a recipe, parameter names or extra key=value maps, and some overloads also
 * take an equipment id. The handle methods are callbacks that receive the path of the file read
 * and its parsed content. EquipmentFileHandler calls handleEvent from its event thread and
 * handleAlarm from the timer thread, so implementations of those run off the caller's thread.
 */
package sg.melletor.services.equipment.file;

import de.melletor.services.base.ExternalService;

import java.util.LinkedHashMap;

public interface EquipmentFileService extends ExternalService {

	public EquipmentFileHandler getFileHandler();
	
	
	/************************************** equipment basic commands **************************/
	
	public String requestProcessState() throws Exception;
	
	public String requestProcessState(String equipmentId) throws Exception;	
	
	public void prepareLot(LinkedHashMap<String, String> additionalParams) throws Exception;

	public void prepareLot(String lotId, String recipe) throws Exception;

	public void prepareLot(String lotId, String recipe, LinkedHashMap<String, String> additionalParams) throws Exception;

	public void prepareLot(String lotId, String recipe, LinkedHashMap<String, String> additionalParams, String equipmentId) throws Exception;

	public void startMachine(LinkedHashMap<String, String> additionalParams) throws Exception;

	public void startMachine(String lotId, String recipe) throws Exception;
	
	public void startMachine(String lotId, String recipe, LinkedHashMap<String, String> additionalParams) throws Exception;

	public void startMachine(String lotId, String recipe, LinkedHashMap<String, String> additionalParams, String equipmentId) throws Exception;
	
	/**
	 * The names are varargs, so callers may pass none, several, or an array.
	 */
	public LinkedHashMap<String, String> requestRecipeParameter(String... names) throws Exception;

	public LinkedHashMap<String, String> requestRecipeParameter(String recipeName, String... names) throws Exception;

	public void downloadRecipeParameter(LinkedHashMap<String, String> additionalParams) throws Exception;
	
	public LinkedHashMap<String, String> requestData(String... names) throws Exception;
	
	public LinkedHashMap<String, String> requestData(String equipmentId, String... names) throws Exception;
	
	public void displayErrorMessage(LinkedHashMap<String, String> errorMessageParam) throws Exception;
	
	public void displayErrorMessage(String errorCode, String errorMessage, String lotId) throws Exception;
	
	public void displayErrorMessage(String errorCode, String errorMessage, String lotId, String equipmentId) throws Exception;
	
	/**********************************Equipment Events/Alarms*****************************/
	
	public void handleAlarm(String fileName, LinkedHashMap<String, String> content);
	
	public void handleSoftStart(String fileName, LinkedHashMap<String, String> content);

	/**
	 * The handler calls this after the event file is already deleted, with the file's Command
	 * value as eventName. A thrown exception is caught by the handler and reported, and the event
	 * is not delivered again.
	 */
	public void handleEvent(String fileName, String eventName, LinkedHashMap<String, String> content) throws Exception;

	public void handleSoftEnd(String fileName, LinkedHashMap<String, String> content);

	public void handleWaferStart(String fileName, LinkedHashMap<String, String> content);
	
	public void handleWaferEnd(String fileName, LinkedHashMap<String, String> content);
	
	public void handleResetInkCount(String fileName, LinkedHashMap<String, String> content);
	
	public void handleResetProbeCount(String fileName, LinkedHashMap<String, String> content);
	
	public void handleLotHold(String fileName, LinkedHashMap<String, String> content);
	
}

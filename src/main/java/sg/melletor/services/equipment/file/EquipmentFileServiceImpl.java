/*
 * Turns equipment files into DEO triggers and DEO-side commands into equipment requests. Incoming
 * events reach handleEvent, which matches the event name against seven trigger ids. The chosen
 * handler builds an ordered map holding the file path, this service, the raw content and selected
 * fields, then hands it to the dispatcher under this service's name. Outgoing commands build an
 * ordered parameter map and send it through the one shared _fileHandler. A non-empty file suffix
 * selects sendRequestCustomFileName instead of sendRequest, and an unsuccessful response becomes
 * an Exception whose message is "errorCode:errorMessage".
 */
package sg.melletor.services.equipment.file;

import de.melletor.pac.deo.RequiresDeoEventDispatcher;
import de.melletor.pac.deo.annotations.DeoParameter;
import de.melletor.pac.deo.annotations.DeoTrigger;
import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.services.base.ExternalService;
import de.melletor.services.base.ServiceException;
import de.melletor.util.error.ErrorManager;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Bridges file-based equipment communication to DEO triggers. Event and alarm files arrive through
 * handleEvent() and are raised as DEO triggers. Commands to the equipment are written through the
 * service's own EquipmentFileHandler, and the call waits for its response.
 */
public class EquipmentFileServiceImpl 
	implements 
		ExternalService, 
		RequiresDeoEventDispatcher, 
		EquipmentFileService 
	{

	private final static String DEO_CATEGORY_EVENT     = "Event";
	private final static String DEO_CATEGORY_ALARM     = "Alarm";
	
	/**
	 * Each trigger id also serves as the event name that handleEvent compares without regard to
	 * case, so an event named "waferstart" selects WaferStart.
	 */
	private final static String DEO_TRIGGER_ID_SOFT_START     = "SoftStart";
	private final static String DEO_TRIGGER_ID_SOFT_END       = "SoftEnd";
	private final static String DEO_TRIGGER_ID_WAFER_START    = "WaferStart";
	private final static String DEO_TRIGGER_ID_WAFER_END      = "WaferEnd";
	private final static String DEO_TRIGGER_ID_RESET_INK_COUNT    = "ResetInkCount";
	private final static String DEO_TRIGGER_ID_RESET_PROBE_COUNT  = "ResetProbeCount";
	private final static String DEO_TRIGGER_ID_REQUEST_DATA       = "RequestData";
	private final static String DEO_TRIGGER_ID_LOT_HOLD           = "LotHold";
	
	
	private final static String DEO_PARAM_FILE_NAME               = "FileName";
	private final static String DEO_PARAM_CONTENT                 = "Contents";
	private final static String DEO_PARAM_EQUIPMENT_FILE_SERVICE  = "EquipmentFileService";
	

	/**
	 * One trigger id covers every alarm; alarms are told apart only by the AlarmId and
	 * AlarmMessage parameters.
	 */
	private final static String DEO_TRIGGER_ID_ALARM_ALL    = "AlarmAll";
	
	/**
	 * These strings are used twice: as the key looked up in the equipment's content map and as the
	 * DEO parameter id, so a content entry AlarmId=E17 reaches the trigger as AlarmId=E17.
	 */
	private final static String DEO_PARAM_ALARM_ID          = "AlarmId";
	private final static String DEO_PARAM_ALARM_MESSAGE     = "AlarmMessage";
	private final static String DEO_PARAM_LOT_ID            = "LotId";
	private final static String DEO_PARAM_RECIPE            = "RecipeName";
	private final static String DEO_PARAM_TIMEWORKTOTAL     = "TimeWorkTotal";
	
	/**
	 * State and Reason are copied only by the ResetInkCount, ResetProbeCount and LotHold handlers;
	 * the other event handlers leave them out.
	 */
	private final static String DEO_PARAM_STATE             = "State";
	private final static String DEO_PARAM_REASON            = "Reason";
	
	/**
	 * Like the parameters above, Command is read from the incoming file content rather than set by
	 * this class.
	 */
	private final static String DEO_PARAM_COMMAND           = "Command";
	
	/**
	 * Command names passed as the first argument to the file handler, identifying which request
	 * the equipment is asked to carry out.
	 */
	private final static String COMMAND_PREPARE_LOT       = "PrepareLot";
	private final static String COMMAND_REQUEST_PROCESS_STATE  = "ProcessState";
	private final static String COMMAND_REQUEST_START_MACHINE  = "StartMachine";
	private final static String COMMAND_REQUEST_DATA  = "RequestData";
	
	private final static String COMMAND_REQUEST_RECIPE_PARAMETER  = "RecipeParameter";
	private final static String COMMAND_DOWNLOAD_RECIPE_PARAMETER  = "DownloadRecipeParameter";
	private final static String COMMAND_DISPLAY_ERROR_MESSAGE  = "DisplayErrorMessage";
	
	/**
	 * Passed by the no-argument initialize() to initialize(String).
	 */
	private final static String Default_Initialize_Value = "All";

	public final static String Folder_Name_Input    = "Input";
	public final static String Folder_Name_Output    = "Output";
	public final static String Folder_Name_Event    = "Event";
	public final static String Folder_Name_Alarm    = "Alarm";
	
	/**
	 * Returned by getName() and passed as the source of every notifyEvent call, so triggers are
	 * attributed to this service instance.
	 */
	private String _name;
	/**
	 * Each instance has its own handler, which serves its own equipment folders.
	 */
	private EquipmentFileHandler _fileHandler;
	
	/**
	 * Filled either by Spring field injection or through setDeoEventDispatcher; whichever
	 * assignment runs last is the one the handlers use.
	 */
	@Autowired(required = true) private DeoEventDispatcher _eventDispatcher;
	
	/**
	 * The logger is keyed by the runtime class, so a subclass logs under its own name.
	 */
	private Log _logger = LogFactory.getLog(getClass());

	

	/**
	 * The handler is built once, here, from the polling interval, timeout and the four folder
	 * paths, and receives this service as its first argument; initialize() and terminate() later
	 * forward to it.
	 */
	public EquipmentFileServiceImpl( 
			String name,
			int pollingMilliInterval,
			int timeout,
			String inputPath, 
			String outputPath,
			String alarmPath,
			String eventPath )
	{
		_name = name;
		
		_fileHandler = new EquipmentFileHandler( 
								this,
								pollingMilliInterval,
								timeout,
								inputPath, 
								outputPath,
								alarmPath, 
								eventPath);
		
		
	}

	/**
	 * Setter path for the dispatcher, overwriting any value already injected into the field.
	 */
	public void setDeoEventDispatcher(DeoEventDispatcher dispatcher)
		{
			_eventDispatcher = dispatcher;
		}

	
	public String getName() {
		return _name;
	}

	/**
	 * Delegates with "All", so both initialize variants end in the same handler call.
	 */
	public void initialize() throws ServiceException {
		initialize(Default_Initialize_Value);
	}

	/**
	 * The argument is not passed on; the handler is initialized the same way whatever value
	 * arrives.
	 */
	public void initialize(String initializeValue) throws ServiceException {
		_fileHandler.initialize();
	}

	/**
	 * Always reports connected. terminate() stops the handler's polling until the next initialize(),
	 * and testConnection() does nothing, so the state of the equipment folders never shows up here.
	 */
	public boolean isConnected() {
		return true;
	}

	/**
	 * Forwards to the handler's destroy(); a later initialize() calls the handler's initialize()
	 * on the same handler object.
	 */
	public void terminate() throws ServiceException {
		_fileHandler.destroy();
	}

	/**
	 * Never throws, whatever the state of the equipment folders.
	 */
	public void testConnection() throws ServiceException {
	}
	
	
	/**
	 * Turns both an absent key and a key mapped to null into "", so every declared string
	 * parameter reaches DEO as a non-null value; for content {LotId=L1}, RecipeName becomes "".
	 * The parameters map itself must not be null, or get throws.
	 */
	private String getParamValue(LinkedHashMap<String, String> parameters, String key)
	{
		String value = parameters.get(key);
		if( value == null )
			value = "";
		
		return value;
	}

	
	
	
	
	/**
	 * Raises the AlarmAll trigger with five parameters in the annotation's order. handleEvent does
	 * not route to this method, so alarms reach it only through a direct call on the
	 * EquipmentFileService interface. Any exception from the dispatcher is passed to ErrorManager
	 * with this service as source and does not reach the caller.
	 */
	@Override
	@DeoTrigger(
			category = DEO_CATEGORY_ALARM,
			id = DEO_TRIGGER_ID_ALARM_ALL,
			input = { 
					@DeoParameter( id = DEO_PARAM_FILE_NAME		          , type = String.class ),
					@DeoParameter( id = DEO_PARAM_EQUIPMENT_FILE_SERVICE , type = EquipmentFileService.class ),
					@DeoParameter( id = DEO_PARAM_CONTENT              , type = LinkedHashMap.class ),
					@DeoParameter( id = DEO_PARAM_ALARM_ID             , type = String.class ),
					@DeoParameter( id = DEO_PARAM_ALARM_MESSAGE        , type = String.class ),
					})	
	public void handleAlarm(String fileName, LinkedHashMap<String, String> parameters)
	{
		_logger.info("handleAlarm: " + fileName);
		
		// A LinkedHashMap keeps the entries in insertion order, which here follows the order of
		// the annotation's input list.
		Map<String,Object> parametersForDeo = new LinkedHashMap<String,Object>();
		parametersForDeo.put(DEO_PARAM_FILE_NAME, fileName);
		// Passing the service itself lets trigger logic send commands back through this same
		// instance and its handler.
		parametersForDeo.put(DEO_PARAM_EQUIPMENT_FILE_SERVICE, this);
		// The whole content map goes along unchanged, so keys not copied out below are still
		// available to trigger logic.
		parametersForDeo.put(DEO_PARAM_CONTENT, parameters);
	
		parametersForDeo.put(DEO_PARAM_ALARM_ID,         getParamValue(parameters, DEO_PARAM_ALARM_ID));
		parametersForDeo.put(DEO_PARAM_ALARM_MESSAGE,    getParamValue(parameters, DEO_PARAM_ALARM_MESSAGE));
	
		// Catching every exception keeps a failing trigger from propagating back into the code
		// that delivered the event file.
		try {
			_eventDispatcher.notifyEvent(_name, DEO_CATEGORY_ALARM, DEO_TRIGGER_ID_ALARM_ALL, parametersForDeo);
			} 
		catch (Exception ex) {
			ErrorManager.handleError( ex,this);
			}
	}
	

	/**
	 * Raises SoftStart with the three common parameters plus Command, LotId and RecipeName; a
	 * missing content key becomes "".
	 */
	@Override
	@DeoTrigger(
			category = DEO_CATEGORY_EVENT,
			id = DEO_TRIGGER_ID_SOFT_START,
			input = { 
					@DeoParameter( id = DEO_PARAM_FILE_NAME		          , type = String.class ),
					@DeoParameter( id = DEO_PARAM_EQUIPMENT_FILE_SERVICE , type = EquipmentFileService.class ),
					@DeoParameter( id = DEO_PARAM_CONTENT              , type = LinkedHashMap.class ),
					
					@DeoParameter( id = DEO_PARAM_COMMAND         	  , type = String.class ),
					@DeoParameter( id = DEO_PARAM_LOT_ID              , type = String.class ),
					@DeoParameter( id = DEO_PARAM_RECIPE              , type = String.class ),
				})	
	public void handleSoftStart(String fileName, LinkedHashMap<String, String> parameters)
	{
		_logger.info("handleSoftStart: " + fileName);
		
		Map<String,Object> parametersForDeo = new LinkedHashMap<String,Object>();
		parametersForDeo.put(DEO_PARAM_FILE_NAME, fileName);
		parametersForDeo.put(DEO_PARAM_EQUIPMENT_FILE_SERVICE, this);
		parametersForDeo.put(DEO_PARAM_CONTENT, parameters);
		
		parametersForDeo.put(DEO_PARAM_COMMAND,    getParamValue(parameters, DEO_PARAM_COMMAND));
		parametersForDeo.put(DEO_PARAM_LOT_ID,     getParamValue(parameters, DEO_PARAM_LOT_ID));
		parametersForDeo.put(DEO_PARAM_RECIPE,     getParamValue(parameters, DEO_PARAM_RECIPE));
		
		try {
			_eventDispatcher.notifyEvent(_name, DEO_CATEGORY_EVENT, DEO_TRIGGER_ID_SOFT_START, parametersForDeo);
			} 
		catch (Exception ex) {
			ErrorManager.handleError( ex,this);
			}
	}

	/**
	 * Same six parameters as SoftStart, raised under SoftEnd.
	 */
	@Override
	@DeoTrigger(
			category = DEO_CATEGORY_EVENT,
			id = DEO_TRIGGER_ID_SOFT_END,
			input = { 
					@DeoParameter( id = DEO_PARAM_FILE_NAME		          , type = String.class ),
					@DeoParameter( id = DEO_PARAM_EQUIPMENT_FILE_SERVICE , type = EquipmentFileService.class ),
					@DeoParameter( id = DEO_PARAM_CONTENT              , type = LinkedHashMap.class ),
					
					@DeoParameter( id = DEO_PARAM_COMMAND         	  , type = String.class ),
					@DeoParameter( id = DEO_PARAM_LOT_ID              , type = String.class ),
					@DeoParameter( id = DEO_PARAM_RECIPE              , type = String.class ),
					})	
	public void handleSoftEnd(String fileName, LinkedHashMap<String, String> parameters)
	{
		_logger.info("handleSoftEnd: " + fileName);
		
		Map<String,Object> parametersForDeo = new LinkedHashMap<String,Object>();
		parametersForDeo.put(DEO_PARAM_FILE_NAME, fileName);
		parametersForDeo.put(DEO_PARAM_EQUIPMENT_FILE_SERVICE, this);
		parametersForDeo.put(DEO_PARAM_CONTENT, parameters);
		
		parametersForDeo.put(DEO_PARAM_COMMAND,    getParamValue(parameters, DEO_PARAM_COMMAND));
		parametersForDeo.put(DEO_PARAM_LOT_ID,     getParamValue(parameters, DEO_PARAM_LOT_ID));
		parametersForDeo.put(DEO_PARAM_RECIPE,     getParamValue(parameters, DEO_PARAM_RECIPE));
		
		try {
			_eventDispatcher.notifyEvent(_name, DEO_CATEGORY_EVENT, DEO_TRIGGER_ID_SOFT_END, parametersForDeo);
			} 
		catch (Exception ex) {
			ErrorManager.handleError( ex,this);
			}
	}

	
	/**
	 * Raises WaferStart with the common parameters plus Command, LotId and RecipeName, taken from
	 * the content and defaulted to "".
	 */
	@Override
	@DeoTrigger(
			category = DEO_CATEGORY_EVENT,
			id = DEO_TRIGGER_ID_WAFER_START,
			input = { 
					@DeoParameter( id = DEO_PARAM_FILE_NAME		          , type = String.class ),
					@DeoParameter( id = DEO_PARAM_EQUIPMENT_FILE_SERVICE , type = EquipmentFileService.class ),
					@DeoParameter( id = DEO_PARAM_CONTENT              , type = LinkedHashMap.class ),
					
					@DeoParameter( id = DEO_PARAM_COMMAND         	  , type = String.class ),
					@DeoParameter( id = DEO_PARAM_LOT_ID              , type = String.class ),
					@DeoParameter( id = DEO_PARAM_RECIPE              , type = String.class ),
				})	
	public void handleWaferStart(String fileName, LinkedHashMap<String, String> parameters)
	{
		_logger.info("handleWaferStart: " + fileName);
		
		Map<String,Object> parametersForDeo = new LinkedHashMap<String,Object>();
		parametersForDeo.put(DEO_PARAM_FILE_NAME, fileName);
		parametersForDeo.put(DEO_PARAM_EQUIPMENT_FILE_SERVICE, this);
		parametersForDeo.put(DEO_PARAM_CONTENT, parameters);
		
		parametersForDeo.put(DEO_PARAM_COMMAND,    getParamValue(parameters, DEO_PARAM_COMMAND));
		parametersForDeo.put(DEO_PARAM_LOT_ID,     getParamValue(parameters, DEO_PARAM_LOT_ID));
		parametersForDeo.put(DEO_PARAM_RECIPE,     getParamValue(parameters, DEO_PARAM_RECIPE));
		
		try {
			_eventDispatcher.notifyEvent(_name, DEO_CATEGORY_EVENT, DEO_TRIGGER_ID_WAFER_START, parametersForDeo);
			} 
		catch (Exception ex) {
			ErrorManager.handleError( ex,this);
			}
		
	}


	/**
	 * Raises WaferEnd with the same six parameters as WaferStart; dispatcher failures go to
	 * ErrorManager.
	 */
	@Override
	@DeoTrigger(
			category = DEO_CATEGORY_EVENT,
			id = DEO_TRIGGER_ID_WAFER_END,
			input = { 
					@DeoParameter( id = DEO_PARAM_FILE_NAME		          , type = String.class ),
					@DeoParameter( id = DEO_PARAM_EQUIPMENT_FILE_SERVICE , type = EquipmentFileService.class ),
					@DeoParameter( id = DEO_PARAM_CONTENT              , type = LinkedHashMap.class ),
					
					@DeoParameter( id = DEO_PARAM_COMMAND         	  , type = String.class ),
					@DeoParameter( id = DEO_PARAM_LOT_ID              , type = String.class ),
					@DeoParameter( id = DEO_PARAM_RECIPE              , type = String.class ),
				})	
	public void handleWaferEnd(String fileName, LinkedHashMap<String, String> parameters)
	{
		_logger.info("handleWaferEnd: " + fileName);
		
		Map<String,Object> parametersForDeo = new LinkedHashMap<String,Object>();
		parametersForDeo.put(DEO_PARAM_FILE_NAME, fileName);
		parametersForDeo.put(DEO_PARAM_EQUIPMENT_FILE_SERVICE, this);
		parametersForDeo.put(DEO_PARAM_CONTENT, parameters);
		
		parametersForDeo.put(DEO_PARAM_COMMAND,    getParamValue(parameters, DEO_PARAM_COMMAND));
		parametersForDeo.put(DEO_PARAM_LOT_ID,     getParamValue(parameters, DEO_PARAM_LOT_ID));
		parametersForDeo.put(DEO_PARAM_RECIPE,     getParamValue(parameters, DEO_PARAM_RECIPE));
		
		try {
			_eventDispatcher.notifyEvent(_name, DEO_CATEGORY_EVENT, DEO_TRIGGER_ID_WAFER_END, parametersForDeo);
			} 
		catch (Exception ex) {
			ErrorManager.handleError( ex,this);
			}
		
	}

	/**
	 * Raises ResetInkCount with eight parameters: the common three plus Command, LotId,
	 * RecipeName, State and Reason.
	 */
	@Override
	@DeoTrigger(
			category = DEO_CATEGORY_EVENT,
			id = DEO_TRIGGER_ID_RESET_INK_COUNT,
			input = { 
					@DeoParameter( id = DEO_PARAM_FILE_NAME		          , type = String.class ),
					@DeoParameter( id = DEO_PARAM_EQUIPMENT_FILE_SERVICE , type = EquipmentFileService.class ),
					@DeoParameter( id = DEO_PARAM_CONTENT              , type = LinkedHashMap.class ),
					
					@DeoParameter( id = DEO_PARAM_COMMAND         	  , type = String.class ),
					@DeoParameter( id = DEO_PARAM_LOT_ID              , type = String.class ),
					@DeoParameter( id = DEO_PARAM_RECIPE              , type = String.class ),
					@DeoParameter( id = DEO_PARAM_STATE                    , type = String.class ),
					@DeoParameter( id = DEO_PARAM_REASON               , type = String.class ),
				})	
	public void handleResetInkCount(String fileName, LinkedHashMap<String, String> parameters)
	{
		_logger.info("handleResetInkCount: " + fileName);
		
		Map<String,Object> parametersForDeo = new LinkedHashMap<String,Object>();
		parametersForDeo.put(DEO_PARAM_FILE_NAME, fileName);
		parametersForDeo.put(DEO_PARAM_EQUIPMENT_FILE_SERVICE, this);
		parametersForDeo.put(DEO_PARAM_CONTENT, parameters);
		
		parametersForDeo.put(DEO_PARAM_COMMAND,    getParamValue(parameters, DEO_PARAM_COMMAND));
		parametersForDeo.put(DEO_PARAM_LOT_ID,     getParamValue(parameters, DEO_PARAM_LOT_ID));
		parametersForDeo.put(DEO_PARAM_RECIPE,     getParamValue(parameters, DEO_PARAM_RECIPE));
		parametersForDeo.put(DEO_PARAM_STATE,      getParamValue(parameters, DEO_PARAM_STATE));
		parametersForDeo.put(DEO_PARAM_REASON,     getParamValue(parameters, DEO_PARAM_REASON));
		
		try {
			_eventDispatcher.notifyEvent(_name, DEO_CATEGORY_EVENT, DEO_TRIGGER_ID_RESET_INK_COUNT, parametersForDeo);
			} 
		catch (Exception ex) {
			ErrorManager.handleError( ex,this);
			}
		
	}
	

	/**
	 * Same eight parameters as ResetInkCount, raised under ResetProbeCount.
	 */
	@Override
	@DeoTrigger(
			category = DEO_CATEGORY_EVENT,
			id = DEO_TRIGGER_ID_RESET_PROBE_COUNT,
			input = { 
					@DeoParameter( id = DEO_PARAM_FILE_NAME		          , type = String.class ),
					@DeoParameter( id = DEO_PARAM_EQUIPMENT_FILE_SERVICE , type = EquipmentFileService.class ),
					@DeoParameter( id = DEO_PARAM_CONTENT              , type = LinkedHashMap.class ),
					
					@DeoParameter( id = DEO_PARAM_COMMAND         	  , type = String.class ),
					@DeoParameter( id = DEO_PARAM_LOT_ID              , type = String.class ),
					@DeoParameter( id = DEO_PARAM_RECIPE              , type = String.class ),
					@DeoParameter( id = DEO_PARAM_STATE                    , type = String.class ),
					@DeoParameter( id = DEO_PARAM_REASON               , type = String.class ),
				})	
	public void handleResetProbeCount(String fileName, LinkedHashMap<String, String> parameters)
	{
		_logger.info("handleResetProbeCount: " + fileName);
	
		Map<String,Object> parametersForDeo = new LinkedHashMap<String,Object>();
		parametersForDeo.put(DEO_PARAM_FILE_NAME, fileName);
		parametersForDeo.put(DEO_PARAM_EQUIPMENT_FILE_SERVICE, this);
		parametersForDeo.put(DEO_PARAM_CONTENT, parameters);
		
		parametersForDeo.put(DEO_PARAM_COMMAND,    getParamValue(parameters, DEO_PARAM_COMMAND));
		parametersForDeo.put(DEO_PARAM_LOT_ID,     getParamValue(parameters, DEO_PARAM_LOT_ID));
		parametersForDeo.put(DEO_PARAM_RECIPE,     getParamValue(parameters, DEO_PARAM_RECIPE));
		parametersForDeo.put(DEO_PARAM_STATE,      getParamValue(parameters, DEO_PARAM_STATE));
		parametersForDeo.put(DEO_PARAM_REASON,     getParamValue(parameters, DEO_PARAM_REASON));
		
		try {
			_eventDispatcher.notifyEvent(_name, DEO_CATEGORY_EVENT, DEO_TRIGGER_ID_RESET_PROBE_COUNT, parametersForDeo);
			} 
		catch (Exception ex) {
			ErrorManager.handleError( ex,this);
			}
		
	}
	

	/**
	 * Raises LotHold with the eight-parameter set; State and Reason come from the file content, or
	 * "" when absent.
	 */
	@Override
	@DeoTrigger(
			category = DEO_CATEGORY_EVENT,
			id = DEO_TRIGGER_ID_LOT_HOLD,
			input = { 
					@DeoParameter( id = DEO_PARAM_FILE_NAME		          , type = String.class ),
					@DeoParameter( id = DEO_PARAM_EQUIPMENT_FILE_SERVICE , type = EquipmentFileService.class ),
					@DeoParameter( id = DEO_PARAM_CONTENT              , type = LinkedHashMap.class ),
					
					@DeoParameter( id = DEO_PARAM_COMMAND         	  , type = String.class ),
					@DeoParameter( id = DEO_PARAM_LOT_ID              , type = String.class ),
					@DeoParameter( id = DEO_PARAM_RECIPE              , type = String.class ),
					@DeoParameter( id = DEO_PARAM_STATE                    , type = String.class ),
					@DeoParameter( id = DEO_PARAM_REASON               , type = String.class ),
				})	
	public void handleLotHold(String fileName, LinkedHashMap<String, String> parameters)
	{
		_logger.info("handleLotHold: " + fileName);
		
		Map<String,Object> parametersForDeo = new LinkedHashMap<String,Object>();
		parametersForDeo.put(DEO_PARAM_FILE_NAME, fileName);
		parametersForDeo.put(DEO_PARAM_EQUIPMENT_FILE_SERVICE, this);
		parametersForDeo.put(DEO_PARAM_CONTENT, parameters);
		
		parametersForDeo.put(DEO_PARAM_COMMAND,    getParamValue(parameters, DEO_PARAM_COMMAND));
		parametersForDeo.put(DEO_PARAM_LOT_ID,     getParamValue(parameters, DEO_PARAM_LOT_ID));
		parametersForDeo.put(DEO_PARAM_RECIPE,     getParamValue(parameters, DEO_PARAM_RECIPE));
		parametersForDeo.put(DEO_PARAM_STATE,      getParamValue(parameters, DEO_PARAM_STATE));
		parametersForDeo.put(DEO_PARAM_REASON,     getParamValue(parameters, DEO_PARAM_REASON));
		
		try {
			_eventDispatcher.notifyEvent(_name, DEO_CATEGORY_EVENT, DEO_TRIGGER_ID_LOT_HOLD, parametersForDeo);
			} 
		catch (Exception ex) {
			ErrorManager.handleError( ex,this);
			}
		
	}
	


	
	
	/* Request information from an machine/equipment
	 * 
	 */
	@Override
	public String requestProcessState() throws Exception{

		// The request carries no parameters; the command name alone asks for the state.
		LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
		
		EquipmentFileResponse response = _fileHandler.sendRequest(COMMAND_REQUEST_PROCESS_STATE, parameters);
		
		if( response.isSuccessful() ){
			// The state is read from the response under the key "ProcessState".
			return( response.getParamValue("ProcessState") );
		} 
		else {
			// The failure message joins code and text with a colon; error code 3 with message
			// "Busy" gives "3:Busy".
			throw new Exception(String.valueOf(response.getErrorCode()) +":"+response.getErrorMessage());
		}
	}

	/**
	 * A non-empty fileSuffix sends the request under a custom file name; an empty one behaves
	 * exactly like requestProcessState(). fileSuffix must not be null, since its length is read
	 * first.
	 */
	@Override
	public String requestProcessState(String fileSuffix) throws Exception {

		
		LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
		EquipmentFileResponse response;
	
		if ( fileSuffix.length() > 0)
		{
			response = _fileHandler.sendRequestCustomFileName(COMMAND_REQUEST_PROCESS_STATE, parameters, fileSuffix);
			
		 	if( response.isSuccessful() ){
		 		return( response.getParamValue("ProcessState") );
		 	} 
		 	else {
					throw new Exception(String.valueOf(response.getErrorCode()) +":"+response.getErrorMessage());
				}
		 }
		 else
			{
				response = _fileHandler.sendRequest(COMMAND_REQUEST_PROCESS_STATE, parameters);
			
				if( response.isSuccessful() ){
					return( response.getParamValue("ProcessState") );
			 	} 
			 	else {
					throw new Exception(String.valueOf(response.getErrorCode()) +":"+response.getErrorMessage());
				}
			}
	}
	
	
	
	
		
	
	/**
	 * The overload every other prepareLot ends on when no custom file name is used; the map is
	 * sent as given, with no keys added or removed.
	 */
	@Override
	public void prepareLot( LinkedHashMap<String, String> parameters)
			throws Exception {
	
		EquipmentFileResponse response = _fileHandler.sendRequest(COMMAND_PREPARE_LOT, parameters);
		
		if( response.isSuccessful() ){
			return;
		} 
		else {
			throw new Exception(String.valueOf(response.getErrorCode()) +":"+response.getErrorMessage());
		}
	}


	/**
	 * Empty arguments are left out of the request rather than sent blank; ("L1", "") sends only
	 * LotName=L1. The lot goes under the key "LotName", not the "LotId" used for incoming events.
	 * Neither argument may be null.
	 */
	@Override
	public void prepareLot( String lotId, String recipeName)
			throws Exception {
		LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
		
		if (lotId.length() > 0)
			parameters.put("LotName", lotId);
		
		if (recipeName.length() > 0)
			parameters.put("RecipeName", recipeName);

		prepareLot (parameters);
	}
	
	/**
	 * Custom parameters are copied after LotName and RecipeName, so a custom entry with the same
	 * key replaces them but keeps its earlier position: lotId "A" with custom {LotName=B, X=1}
	 * sends {LotName=B, X=1}.
	 */
	@Override
	public void prepareLot( String lotId, String recipeName, LinkedHashMap<String, String> customParameters)
			throws Exception {
		LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
		
		if (lotId.length() > 0)
			parameters.put("LotName", lotId);
		
		if (recipeName.length() > 0)
			parameters.put("RecipeName", recipeName);

		// customParameters must not be null; its entries are copied in that map's iteration order.
		Set<Map.Entry<String, String>> entrySet = customParameters.entrySet();
		
		for (Map.Entry<String, String> entry : entrySet)
		{
			parameters.put(entry.getKey(), entry.getValue());
		}
		
		prepareLot (parameters);
	}


	
	
	/**
	 * Builds the same map as the three-argument overload, then routes on the suffix: a non-empty
	 * suffix uses a custom file name, an empty one falls back to prepareLot(parameters).
	 */
	@Override
	public void prepareLot( String lotId, String recipeName, LinkedHashMap<String, String> customParameters, String fileSuffix)
			throws Exception {
		
		LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
		
		if (lotId.length() > 0)
			parameters.put("LotName", lotId);
		
		if (recipeName.length() > 0)
			parameters.put("RecipeName", recipeName);

		Set<Map.Entry<String, String>> entrySet = customParameters.entrySet();
		
		for (Map.Entry<String, String> entry : entrySet)
		{
			parameters.put(entry.getKey(), entry.getValue());
		}
		
		EquipmentFileResponse response;
		
	 if (fileSuffix.length() > 0)
		 {
			// Success returns without any value; failure throws the same "code:message" exception
			// as the base overload.
			response = _fileHandler.sendRequestCustomFileName(COMMAND_PREPARE_LOT, parameters, fileSuffix);
		 	if( response.isSuccessful() ){
		 		return;
		 	} 
		 	else {
					throw new Exception(String.valueOf(response.getErrorCode()) +":"+response.getErrorMessage());
				}
		 }
		 else
			{
				// The empty-suffix case reuses the base overload, so its failures are reported the
				// same way.
				prepareLot(parameters);
			}
	}
	
	
	
	
	
	
	/**
	 * The base startMachine overload: sends the map as given under StartMachine and throws
	 * "code:message" when the equipment reports failure.
	 */
	@Override
	public void startMachine(LinkedHashMap<String, String> parameters)
			throws Exception {
	
		EquipmentFileResponse response = _fileHandler.sendRequest(COMMAND_REQUEST_START_MACHINE, parameters);
		
		if( response.isSuccessful() ){
			return;
		} 
		else {
			throw new Exception(String.valueOf(response.getErrorCode()) +":"+response.getErrorMessage());
		}
	}


	/**
	 * As with prepareLot, empty arguments are omitted and the lot travels under "LotName"; both
	 * arguments must be non-null.
	 */
	@Override
	public void startMachine( String lotName, String recipeName)
			throws Exception {
		LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
		
		if (lotName.length() > 0)
			parameters.put("LotName", lotName);
		
		if (recipeName.length() > 0)
			parameters.put("RecipeName", recipeName);

		startMachine (parameters);
	}
	
	/**
	 * Custom entries are copied last and override LotName or RecipeName on a key clash while
	 * keeping the original key position.
	 */
	@Override
	public void startMachine( String lotName, String recipeName, LinkedHashMap<String, String> customParameters)
			throws Exception {
		LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
		
		if (lotName.length() > 0)
			parameters.put("LotName", lotName);
		
		if (recipeName.length() > 0)
			parameters.put("RecipeName", recipeName);

		Set<Map.Entry<String, String>> entrySet = customParameters.entrySet();
		
		for (Map.Entry<String, String> entry : entrySet)
		{
			parameters.put(entry.getKey(), entry.getValue());
		}
		
		startMachine (parameters);
	}


	
	
	/**
	 * Same map building as the three-argument overload; a non-empty suffix sends under a custom
	 * file name, and an empty one delegates to startMachine(parameters).
	 */
	@Override
	public void startMachine( String lotName, String recipeName, LinkedHashMap<String, String> customParameters, String fileSuffix)
			throws Exception {
		
		LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
		
		if (lotName.length() > 0)
			parameters.put("LotName", lotName);
		
		if (recipeName.length() > 0)
			parameters.put("RecipeName", recipeName);

		Set<Map.Entry<String, String>> entrySet = customParameters.entrySet();
		
		for (Map.Entry<String, String> entry : entrySet)
		{
			parameters.put(entry.getKey(), entry.getValue());
		}
		
		EquipmentFileResponse response;
		
	 if (fileSuffix.length() > 0)
		 {
			response = _fileHandler.sendRequestCustomFileName(COMMAND_REQUEST_START_MACHINE, parameters, fileSuffix);
		 	if( response.isSuccessful() ){
		 		return;
		 	} 
		 	else {
					throw new Exception(String.valueOf(response.getErrorCode()) +":"+response.getErrorMessage());
				}
		 }
		 else
			{
				startMachine(parameters);
			}
	}
	
	
	
	/**
	 * Each requested name becomes a key with an empty value for the equipment to fill. Duplicate
	 * names collapse into one key, and zero names send an empty map. On success the whole response
	 * content is returned, which may hold keys beyond those asked for.
	 */
	@Override
	public LinkedHashMap<String,String> requestRecipeParameter(String... paramaterName)
			throws Exception {
	
		LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
		
		for (String name : paramaterName)
		{
			parameters.put(name, "");
		}
		
		EquipmentFileResponse response = _fileHandler.sendRequest(COMMAND_REQUEST_RECIPE_PARAMETER, parameters);
		
		if( response.isSuccessful() ){
			return response.getContent();
		} 
		else {
			throw new Exception(String.valueOf(response.getErrorCode()) +":"+response.getErrorMessage());
		}
	}

	
	
	/**
	 * The first argument is always the suffix, never a parameter name; a non-empty suffix uses a
	 * custom file name, and an empty one sends a normal request with the same map.
	 */
	@Override
	public LinkedHashMap<String,String>  requestRecipeParameter(String fileSuffix, String... paramaterName)
			throws Exception {
	
		LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
		
		for (String name : paramaterName)
		{
			parameters.put(name, "");
		}
		
		EquipmentFileResponse response;
		
		 if (fileSuffix.length() > 0)
		 {
			response = _fileHandler.sendRequestCustomFileName(COMMAND_REQUEST_RECIPE_PARAMETER, parameters, fileSuffix);
		 	if( response.isSuccessful() ){
		 		return response.getContent();
		 	} 
		 	else {
					throw new Exception(String.valueOf(response.getErrorCode()) +":"+response.getErrorMessage());
				}
		 }
		 else
			{
				response = _fileHandler.sendRequest(COMMAND_REQUEST_RECIPE_PARAMETER, parameters);
			
				if( response.isSuccessful() ){
					return response.getContent();
			 	} 
			 	else {
					throw new Exception(String.valueOf(response.getErrorCode()) +":"+response.getErrorMessage());
				}
			}
	}
	
	
	
	
	
	
	
	/**
	 * The map is sent unchanged, with no filtering or defaults, so the caller decides every key
	 * and value written for the equipment.
	 */
	@Override
	public void downloadRecipeParameter(LinkedHashMap<String, String> parameters)
			throws Exception {
	
		EquipmentFileResponse response = _fileHandler.sendRequest(COMMAND_DOWNLOAD_RECIPE_PARAMETER, parameters);
		
		if( response.isSuccessful() ){
			return;
		} 
		else {
			throw new Exception(String.valueOf(response.getErrorCode()) +":"+response.getErrorMessage());
		}
	}

	
	
	
	/**
	 * Same pattern as requestRecipeParameter under the RequestData command: names become
	 * empty-valued keys, and the full response content is returned on success.
	 */
	@Override
	public LinkedHashMap<String,String> requestData(String... paramaterName)
			throws Exception {
	
		LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
		
		for (String name : paramaterName)
		{
			parameters.put(name, "");
		}
		
		EquipmentFileResponse response = _fileHandler.sendRequest(COMMAND_REQUEST_DATA, parameters);
		
		if( response.isSuccessful() ){
			return response.getContent();
		} 
		else {
			throw new Exception(String.valueOf(response.getErrorCode()) +":"+response.getErrorMessage());
		}
	}
	
	
	
	/**
	 * With a non-empty suffix the request goes under a custom file name, otherwise through
	 * sendRequest; both branches return the response content or throw "code:message".
	 */
	@Override
	public LinkedHashMap<String,String>  requestData(String fileSuffix, String... paramaterName)
			throws Exception {
	
		LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
		
		for (String name : paramaterName)
		{
			parameters.put(name, "");
		}
		
		EquipmentFileResponse response;
		
		 if (fileSuffix.length() > 0)
		 {
			response = _fileHandler.sendRequestCustomFileName(COMMAND_REQUEST_DATA, parameters, fileSuffix);
		 	if( response.isSuccessful() ){
		 		return response.getContent();
		 	} 
		 	else {
					throw new Exception(String.valueOf(response.getErrorCode()) +":"+response.getErrorMessage());
				}
		 }
		 else
			{
				response = _fileHandler.sendRequest(COMMAND_REQUEST_DATA, parameters);
			
				if( response.isSuccessful() ){
					return response.getContent();
			 	} 
			 	else {
					throw new Exception(String.valueOf(response.getErrorCode()) +":"+response.getErrorMessage());
				}
			}
	}
	
	
	
	/**
	 * The base displayErrorMessage overload sends the map unchanged and turns an unsuccessful
	 * response into a "code:message" exception.
	 */
	@Override
	public void displayErrorMessage(LinkedHashMap<String, String> parameters)
			throws Exception {

		EquipmentFileResponse response = _fileHandler.sendRequest(COMMAND_DISPLAY_ERROR_MESSAGE, parameters);
		
		if( response.isSuccessful() ){
			return;
		} 
		else {
			throw new Exception(String.valueOf(response.getErrorCode()) +":"+response.getErrorMessage());
		}
		
	}

	/**
	 * Each of the three values is added only when non-empty, so ("L1", "", "E5") sends
	 * {LotName=L1, ErrorCode=E5}. None may be null.
	 */
	@Override
	public void displayErrorMessage(String lotId, String recipeName, String errorCode)
			throws Exception {
		LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
		
		if (lotId.length() > 0)
			parameters.put("LotName", lotId);
		
		if (recipeName.length() > 0)
			parameters.put("RecipeName", recipeName);
		
		if (errorCode.length() > 0)
			parameters.put("ErrorCode", errorCode);
		
		
		displayErrorMessage(parameters);
	}
	
	/**
	 * Builds the same three optional keys, then either sends under a custom file name for a
	 * non-empty suffix or falls back to displayErrorMessage(parameters).
	 */
	@Override
	public void displayErrorMessage(String lotId, String recipeName, String errorCode, String fileSuffix)
			throws Exception {
		LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
		
		if (lotId.length() > 0)
			parameters.put("LotName", lotId);
		
		if (recipeName.length() > 0)
			parameters.put("RecipeName", recipeName);
		
		if (errorCode.length() > 0)
			parameters.put("ErrorCode", errorCode);
		
		EquipmentFileResponse response;
		
		if (fileSuffix.length() > 0)
			 {
			 response = _fileHandler.sendRequestCustomFileName(COMMAND_DISPLAY_ERROR_MESSAGE, parameters, fileSuffix);
			 	if( response.isSuccessful() ){
			 		return ;
			 	} 
			 	else {
			 		throw new Exception(String.valueOf(response.getErrorCode()) +":"+response.getErrorMessage());
					}
			 }
			 else
				{
					displayErrorMessage(parameters);
				}
	}
	

	/**
	 * Returns the handler of this instance.
	 */
	@Override
	public EquipmentFileHandler getFileHandler() {
		return _fileHandler;
	}

	/**
	 * Routes a file's event name to its handler by comparing it, without regard to case, with the
	 * seven event trigger ids in turn; absolutePath becomes the FileName parameter. Dispatcher
	 * failures are absorbed inside the handlers, but an unmatched name, including an alarm trigger
	 * id, throws to the caller with the name quoted in the message.
	 */
	@Override
	public void handleEvent(String absolutePath, String event, LinkedHashMap<String, String> content) 
			throws Exception 
	{
		if( event.equalsIgnoreCase(DEO_TRIGGER_ID_SOFT_START) )
			{
			handleSoftStart(absolutePath, content);
			}
		else if( event.equalsIgnoreCase(DEO_TRIGGER_ID_SOFT_END) )
			{
			handleSoftEnd(absolutePath, content);
			}
		else if( event.equalsIgnoreCase(DEO_TRIGGER_ID_WAFER_START) )
			{
			handleWaferStart(absolutePath, content);
			}
		else if( event.equalsIgnoreCase(DEO_TRIGGER_ID_WAFER_END) )
			{
			handleWaferEnd(absolutePath, content);
			}
		else if( event.equalsIgnoreCase(DEO_TRIGGER_ID_RESET_INK_COUNT) )
			{
			handleResetInkCount(absolutePath, content);
			}
		else if( event.equalsIgnoreCase(DEO_TRIGGER_ID_RESET_PROBE_COUNT) )
			{
			handleResetProbeCount(absolutePath, content);
			}
		else if( event.equalsIgnoreCase(DEO_TRIGGER_ID_LOT_HOLD) )
			{
			handleLotHold(absolutePath, content);
			}
		else  
			throw new Exception("Unknown event '" + event + "'");
	}
	
	
}

/*
 * Drives file-based talk with equipment: requests are written as key=value text files into the
 * input folder, and a java.util.Timer polls the output, event and alarm folders. Output files are
 * parsed and handed to the shared response handler, which wakes a sender blocked in waitForReply.
 * Event and alarm files go to the EquipmentFileService callbacks. Callers construct the handler,
 * call initialize to create the folders and start polling, then send; destroy cancels polling.
 * Each send takes its id from a static counter and registers it before writing, so the reply can
 * be matched.
 */
package sg.melletor.services.equipment.file;

import de.melletor.pac.PacConfig;
import de.melletor.services.base.ServiceException;
import de.melletor.util.error.ErrorManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.Logger;

/**
 * Handles the file communication with equipment connected over file interface.
 */
public class EquipmentFileHandler {

    /**
     * Any value matching none of the folder names, this one included, takes the default branch,
     * which polls output and event but never alarm.
     */
    private static final String Default_Initialize_Value = "All";

    /**
     * These names are also the values initialize(String) switches on to pick which folders a tick
     * polls.
     */
    public static final String Folder_Name_Input = "Input";
    public static final String Folder_Name_Output = "Output";
    public static final String Folder_Name_Event = "Event";
    public static final String Folder_Name_Alarm = "Alarm";

    /**
     * Receives the event and alarm content read from the equipment folders.
     */
    private EquipmentFileService _filePollerListener;
    private Log _logger = LogFactory.getLog(this.getClass());

    /**
     * The folders of this handler's equipment.
     */
    private String _inputPath, _outputPath, _eventPath, _alarmPath;
    /**
     * Period in milliseconds between timer ticks; the constructor overwrites this default.
     */
    private int _pollingMilliInterval = 1000;
    /**
     * Total milliseconds waitForReply may block for one request, summed across all wakeups.
     */
    private int _timeout;

    /**
     * One object serves both as the sink for output files and as the monitor that waitForReply
     * waits on; the implementation's handleReply calls notifyAll on itself to wake the waiter.
     */
    private EquipmentResponseHandler _messageClassifier = new EquipmentResponseHandlerImpl();
    /**
     * The request counter is static and shared by all handlers. Each send method increments it
     * atomically and uses the value it got.
     */
    private static final AtomicLong REQUEST_ID = new AtomicLong();
    /**
     * One timer per handler. destroy cancels only the task, so initialize can schedule a new task
     * on the same timer.
     */
    private Timer _caretaker;
    private TimerTask _action;
    private Thread _eventThread;
    /**
     * Milliseconds before the first tick; read only when initialize schedules the task.
     */
    private int _delay = 0;

    /**
     * Only stores the settings and creates the timer; folders are not created until initialize.
     */
    public EquipmentFileHandler(EquipmentFileService equipmentFileService, int pollingMilliInterval, int timeout,
            String inputPath, String outputPath, String alarmPath, String eventPath) {
        super();
        _filePollerListener = equipmentFileService;
        _pollingMilliInterval = pollingMilliInterval;
        _timeout = timeout;

        _inputPath = inputPath;
        _outputPath = outputPath;
        _alarmPath = alarmPath;
        _eventPath = eventPath;

        _caretaker = new Timer();
    }

    /**
     * Cancelling stops further runs of the current task, and purge then drops cancelled tasks from
     * the timer's queue.
     */
    public void destroy() {
        if (_action != null) {
            _action.cancel();
        }
        _caretaker.purge();
    }

    public void initialize() {
        initialize(Default_Initialize_Value);
    }

    /**
     * All four folders are created whatever value is passed. Any earlier task is cancelled first,
     * so repeated calls leave only one polling task running.
     */
    public void initialize(final String initializeValue) {
        new File(_inputPath).mkdirs();
        new File(_outputPath).mkdirs();
        new File(_eventPath).mkdirs();
        new File(_alarmPath).mkdirs();

        if (_action != null) {
            destroy();
        }

        _action = new TimerTask() {
            public void run() {
                try {
                    // For example, "Event" polls only the event folder, while "All" or any unknown
                    // value polls output and then event on each tick.
                    switch (initializeValue) {
                        case Folder_Name_Output: {
                            initializeOutput();
                            break;
                        }
                        case Folder_Name_Event: {
                            initializeEvent();
                            break;
                        }
                        case Folder_Name_Alarm: {
                            initializeAlarm();
                            break;
                        }
                        default: { // All
                            initializeOutput();
                            initializeEvent();
                        }
                    }
                } catch (Exception e) {
                    ErrorManager.handleError(e, this);
                }
            }
        };
        // With a period argument this repeats with fixed delay: each run starts one period after
        // the previous run actually began.
        _caretaker.schedule(_action, _delay, _pollingMilliInterval);
    }

    /**
     * Each file is deleted after handleReply returns, whether or not it was accepted. An
     * IOException while parsing skips the delete, so that file is tried again on the next tick.
     */
    private void initializeOutput() {

        File folder = new File(_outputPath);
        for (File file : folder.listFiles()) {
            try {
                String fileName = file.getAbsolutePath();
                _logger.info("handleReply: " + fileName);
                // In the shown implementation, false means no request is active, an earlier reply
                // is still stored, or the RequestId does not match.
                boolean isHndled = _messageClassifier.handleReply(new EquipmentFileResponse(fileName));
                _logger.info("handleReply: " + fileName + " is handled=" + isHndled);
                file.delete();
            } catch (IOException e) {
                ErrorManager.handleError(e, this);
            }
        }
    }

    /**
     * A tick starts a new thread for the event folder, so a slow listener does not hold up the
     * timer. While the previous thread still runs, the tick starts none, so no file is read twice.
     */
    private void initializeEvent() {
        Runnable r = new Runnable() {

            @Override
            public void run() {
                for (File file : new File(_eventPath).listFiles()) {
                    String fileName = file.getAbsolutePath();
                    try {
                        // The file is read into memory before it is deleted. Deleting it before
                        // the listener runs means a failing listener cannot make the same event be
                        // delivered again.
                        EquipmentFileResponse equipmentFileResponse = new EquipmentFileResponse(fileName);

                        try {
                            file.delete();
                        } catch (Exception e) {
                            ErrorManager.handleError(e, this);
                        }
                        // The file's Command value serves as the event name, and the full parsed
                        // map goes along with it.
                        _filePollerListener.handleEvent(fileName, equipmentFileResponse.getCommand(),
                                equipmentFileResponse.getContent());
                    } catch (Exception e) {
                        _logger.info(
                                "handleReply: " + fileName + " is handled=" + "sadasdsadasdasdas11111111111111111111");
                        ErrorManager.handleError(e, this);
                    }
                }
            }
        };
        if (_eventThread == null || !_eventThread.isAlive()) {
            _eventThread = new Thread(r);
            _eventThread.start();
        }

    }

    /**
     * Unlike events, an alarm file is deleted only after handleAlarm returns. Only IOException is
     * caught per file; any other exception leaves the loop and reaches the task's catch, ending
     * this tick.
     */
    private void initializeAlarm() {
        File folder = new File(_alarmPath);
        for (File file : folder.listFiles()) {
            try {
                String fileName = file.getAbsolutePath();

                EquipmentFileResponse equipmentFileResponse = new EquipmentFileResponse(fileName);

                _filePollerListener.handleAlarm(fileName, equipmentFileResponse.getContent());

                file.delete();
            } catch (IOException e) {
                ErrorManager.handleError(e, this);
            }
        }
    }

    /**
     * Content order is RequestId, then Command, then the caller's entries in insertion order. A
     * caller key named "RequestId" or "Command" replaces that value but keeps its early position.
     * For example, id 7, command Start and {LotId=L1} give the lines RequestId=7, Command=Start
     * and LotId=L1, each ending with the platform line separator.
     */
    public void send(String command, String fileName, long requestId, LinkedHashMap<String, String> parameters)
            throws Exception {

        LinkedHashMap<String, String> newParams = new LinkedHashMap<>();
        newParams.put("RequestId", "" + requestId);
        newParams.put("Command", command);

        Set<Map.Entry<String, String>> newEntrySet = parameters.entrySet();
        for (Map.Entry<String, String> entry : newEntrySet) {
            newParams.put(entry.getKey(), entry.getValue());
        }

        StringBuffer data = new StringBuffer();
        Set<Map.Entry<String, String>> entrySet = newParams.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            data.append(entry.getKey() + "=" + entry.getValue());
            data.append(System.getProperty("line.separator"));
        }

        _logger.debug("Content send:'" + data.toString() + "'");
        // The folder and file name are joined with the platform's separator.
        fileName = getInputPath() + File.separator + fileName;
        _logger.info("Dana path: " + fileName);
        Path path = Paths.get(fileName);
        // With no open options, Files.write creates the file or truncates an existing one of the
        // same name. getBytes uses the platform default charset.
        Files.write(path, data.toString().getBytes());
    }

    /**
     * send request with HashMap parameter
     */
    public synchronized EquipmentFileResponse sendRequest(String command, LinkedHashMap<String, String> parameters)
            throws Exception {

        // Synchronized on the handler, so one request-and-wait exchange runs at a time per
        // handler. The id is registered before the file is written, which also clears any stored
        // reply, so even a fast reply can be matched. The file is named command plus ".txt".
        EquipmentFileResponse filePollerResponse = null;
        // incrementAndGet makes the first id 1, unless setRequestId moved the counter.
        long requestId = REQUEST_ID.incrementAndGet();

        String strRequest = command;
        String directory = ".txt";
        String fileName = strRequest + directory;

        _messageClassifier.registerActiveRequest("" + requestId);
        send(command, fileName, requestId, parameters);
        filePollerResponse = waitForReply(command); 

        return filePollerResponse; 

    }

    /**
     * Sends without waiting. It still registers its id as the active one, which clears any reply
     * stored by the handler.
     */
    public void sendCommand(String command, LinkedHashMap<String, String> parameters) throws Exception {
        long requestId = REQUEST_ID.incrementAndGet();

        String strRequest = command;
        String directory = ".txt";
        String fileName = strRequest + directory;

        _messageClassifier.registerActiveRequest("" + requestId);
        send(command, fileName, requestId, parameters);
        _logger.info("Command " + command + " sent successful...");
    }

    /**
     * Same exchange as sendRequest, but the file is named fileSuffix plus ".txt", while the
     * Command line still carries command.
     */
    public synchronized EquipmentFileResponse sendRequestCustomFileName(String command,
            LinkedHashMap<String, String> parameters, String fileSuffix) throws Exception {

        EquipmentFileResponse filePollerResponse = null;
        long requestId = REQUEST_ID.incrementAndGet();

        String strRequest = fileSuffix;
        String directory = ".txt";
        String fileName = strRequest + directory;

        _messageClassifier.registerActiveRequest("" + requestId);
        send(command, fileName, requestId, parameters);
        filePollerResponse = waitForReply(command);

        return filePollerResponse;

    }

    /**
     * The file name gets a "_Request.txt" suffix; for example, Start becomes Start_Request.txt.
     */
    public void sendFileCommand(String command, LinkedHashMap<String, String> parameters) throws Exception {
        long requestId = REQUEST_ID.incrementAndGet();

        String strRequest = command;
        String directory = "_Request.txt";
        String fileName = strRequest + directory;

        _messageClassifier.registerActiveRequest("" + requestId);
        send(command, fileName, requestId, parameters);
        _logger.info("Command " + command + " sent successful...");
    }

    /**
     * Each pass waits under the handler's lock only while no reply is stored, then re-checks after
     * any wakeup: a notify, a timeout or a spurious wakeup. The remaining time is recomputed from
     * the start, so the total wait stays within _timeout. For example, with 5000 ms and a wakeup
     * at 1200 ms without a reply, the next wait is at most 3800 ms. A timeout of zero or less
     * skips the loop and throws at once.
     */
    protected EquipmentFileResponse waitForReply(String command) throws ServiceException {
        _logger.debug("Wait for reply: " + command);
        try {
            long startWaiting = System.currentTimeMillis();
            long remainingWaitingTime = _timeout;
            while (remainingWaitingTime > 0) {
                synchronized (_messageClassifier) {
                    // A reply that came before the wait began is not waited for.
                    if (_messageClassifier.getReplyFor(command) == null) {
                        _messageClassifier.wait(remainingWaitingTime);
                    }
                }
                EquipmentFileResponse reply = _messageClassifier.getReplyFor(command);
                if (reply != null) {

                    Logger.getLogger(this.getClass()).debug("Received reply: " + reply);
                    return reply;
                }
                // The difference is measured from the original start, not the last wakeup, so
                // repeated early wakeups cannot extend the total wait.
                remainingWaitingTime = _timeout - (System.currentTimeMillis() - startWaiting);
            }
        } catch (InterruptedException e) {
            throw new ServiceException("Thread was interrupted.", e);
        }
        throw new ServiceException("Timout occours. No reply for request: " + command);
    }

    /**
     * Joins with a literal backslash, whatever the platform; for example, "C:\eq" and "Input" give
     * "C:\eq\Input".
     */
    public String getTransactionFilePath(String filePath, String folderName) {
        return filePath + "\\" + folderName;
    }

	public String getInputPath() {
		return _inputPath;
	}

	/**
	 * Polling reads the path fields on every tick, so changing one after initialize affects the
	 * next tick, but the new folder is created only when initialize runs again.
	 */
	public void setInputPath(String _inputPath) {
		this._inputPath = _inputPath;
	}

	public String getOutputPath() {
		return _outputPath;
	}

	public void setOutputPath(String _outputPath) {
		this._outputPath = _outputPath;
	}

	public String getEventPath() {
		return _eventPath;
	}

	public void setEventPath(String _eventPath) {
		this._eventPath = _eventPath;
	}

	public String getAlarmPath() {
		return _alarmPath;
	}

	public void setAlarmPath(String _alarmPath) {
		this._alarmPath = _alarmPath;
	}

	public int getDelay() {
		return _delay;
	}

	public void setDelay(int _delay) {
		this._delay = _delay;
	}

	/**
	 * The counter is static, so this value and setRequestId act on ids for every handler; after
	 * setRequestId(n), the next id issued is n+1.
	 */
	public static long getREQUEST_ID() {
		return REQUEST_ID.get();
	}

	public static void setRequestId(long requestId) {
		REQUEST_ID.set(requestId);
	}

    /**
     * Reads a comma-separated list with an empty default. When the result has no entries, it
     * throws, so callers cannot proceed without this setting.
     */
    public String[] getProcessStatesConfig() throws Exception {
        String[] config = PacConfig.getStringArrayProperty("FileBase.ProcessState.State.Ready2Start", "", ",");

        if (config.length == 0) {
            config = PacConfig.getStringArrayProperty("FileBase.ProcessState.State.Ready2Start", "", ",");
            throw new Exception("FileBase.ProcessState.State.Ready2Start is not set!");
        }

        return config;
    }

    /**
     * Compares ignoring case; for example, the configured value "Idle,Ready" and the state "READY"
     * give true.
     */
    public boolean isReady2Start(String processState) throws Exception {
        String[] config = getProcessStatesConfig();

        for (int i = 0; i < config.length; i++) {
            if (processState.equalsIgnoreCase(config[i])) {
                return true;
            }
        }
        return false;
    }
}

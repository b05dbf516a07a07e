/*
 * Routes named events arriving over a TCP connection to a scenario object and sends an error reply
 * over the same connection when handling fails. handleEvent first rejects any event whose
 * parameters carry a non-empty ErrorCode. It then switches on the event name to call the matching
 * scenario handler, and passes unknown names to the scenario's generic handleEvent.
 * createWinApiScenario builds a TscZWinApiScenario, and getWinApiScenario casts the inherited
 * scenario to that type, so the cast succeeds only when the scenario is of that class.
 */
package sg.melletor.services.zwin;

import de.melletor.services.base.ServiceException;
import de.melletor.services.tcp.ReuseableSocketConnection;
import de.melletor.services.tcp.TcpMessage;
import de.melletor.util.error.ErrorManager;

import elemental.json.JsonObject;

import java.util.HashMap;
import java.util.Map;

import sg.melletor.pac.util.PacUtils;
import sg.melletor.services.jcifs.ArchiveFileServiceImpl;

public class TscZWinApiServiceImpl
    extends
        ZWinApiServiceImpl
{
    private static final long serialVersionUID = 1L;

    /**
     * Names matched by the switch in handleEvent; a string switch compares with equals, so
     * incoming names must match exactly, case included.
     */
    public static final String EVENT_SUBMIT_WIP_DATA = "MesSubmitWipData";
    public static final String EVENT_TRACK_IN = "MesTrackIn";
    public static final String EVENT_TRACK_OUT = "MesTrackOut";
    public static final String EVENT_GET_LOT_INFO = "MesGetLotInfo";
    public static final String EVENT_MEASUREMENT_STARTED = "MeasurementStarted";
    public static final String EVENT_MEASUREMENT_CLASS_REQUEST = "MeasurementClassRequest";
    public static final String EVENT_MEASUREMENT_COMPLETED = "MeasurementCompleted";
    public static final String EVENT_CONVERT_XLS_TO_CVS = "ConvertXlsToCvs";
    public static final String EVENT_SYNC_DATA = "SyncData";
    public static final String EVENT_DATA_FILE_CHART_COMPLETE = "DataFileChartComplete";
    public static final String EVENT_SEND_HOLD_LOT = "SendHoldLot";
    
    public static final String DEO_PARAMETER_MESSAGE_RESULT= "Result";
    
    public TscZWinApiServiceImpl(String name, ReuseableSocketConnection connection)
    {
        super(name, connection);
    }
    
    public TscZWinApiServiceImpl(String name, ReuseableSocketConnection connection,
        ArchiveFileServiceImpl equipmentFileService)
    {
        super(name, connection, equipmentFileService);
    }

    public String getEncoding()
    {
        // The encoding comes from a static call and does not depend on this instance or its
        // connection.
        return ZWinApiEncoding.getEncoding();
    }

    public void handleEvent(TcpMessage message, String eventTid, String eventName,
        Map<String, String> paramMap) throws ServiceException
    {
        try {
            // A missing or empty ErrorCode means the event is treated as successful.
            String errorCode = paramMap.get("ErrorCode");
            String errorMessage = paramMap.get("ErrorMessage");
            
            if (errorCode != null && errorCode.length() > 0) {
                // This exception bypasses the inner catch and reaches the outer one, which only
                // logs it, so a failed event gets no reply.
                throw new Exception("Received error message from event [" + eventTid + ": " + eventName + "], error = " + errorCode + ": " + errorMessage);
            }
            
            try {
                TscZWinApiScenario winApiScenario = getWinApiScenario();
                // A null eventName makes this switch throw NullPointerException, which the inner
                // catch turns into a reply with error code -1.
                switch(eventName)
                {
                case EVENT_TRACK_IN:
                    winApiScenario.handleTrackInEvent(eventTid, paramMap);
                    break;
                case EVENT_TRACK_OUT:
                    winApiScenario.handleTrackOutEvent(eventTid, paramMap);
                    break;
                case EVENT_SUBMIT_WIP_DATA:
                    winApiScenario.handleSubmitWipDataEvent(eventTid, paramMap);
                    break;
                case EVENT_GET_LOT_INFO:
                    winApiScenario.handleGetLotInfoEvent(eventTid, paramMap);
                    break;
                case EVENT_MEASUREMENT_STARTED:
                    winApiScenario.handleMeasurementStarted(eventTid, paramMap);
                    break;
                case EVENT_MEASUREMENT_CLASS_REQUEST:
                    winApiScenario.handleMeasurementClassRequest(eventTid, paramMap);
                    break;
                case EVENT_MEASUREMENT_COMPLETED:
                    winApiScenario.handleMeasurementComplete(eventTid, paramMap);
                    break;
                case EVENT_CONVERT_XLS_TO_CVS:
                    winApiScenario.handleConvertXlsToCvs(eventTid, paramMap);
                    break;
                case EVENT_SYNC_DATA:
                    winApiScenario.handleSyncDataEvent(eventTid, paramMap);
                    break;
                case EVENT_DATA_FILE_CHART_COMPLETE:
                    winApiScenario.handleDataFileChartComplete(eventTid, paramMap);
                    break;
                case EVENT_SEND_HOLD_LOT:
                    winApiScenario.handleLotToHold(eventTid, paramMap);
                    break;
                default:
                    // Names without a dedicated case, including unlisted ones, go to the
                    // scenario's generic handler along with the raw message.
                    winApiScenario.handleEvent(message, eventTid, eventName, paramMap);
                }
            }
            catch(Exception e) {
                
                ErrorManager.handleError(e, this);
                Map<String, Object> param = new HashMap<String, Object>();
                // Defaults to -1 unless the failure is a ZWinApiException carrying its own code;
                // for example, a runtime exception from a handler is reported as -1.
                errorCode = "-1";
                if (e instanceof ZWinApiException) {
                    errorCode = ((ZWinApiException)e).getErrorCode();
                }
                // The reply carries an empty parameter map, so only the error code and the message
                // derived from the exception describe the failure.
                JsonObject jsonObj = buildEventReplyMessage(eventTid, eventName, param, errorCode, PacUtils.getErrorMessage(e));
                
                // No message is sent when the builder returns null.
                if (jsonObj != null) {
                    sendTcpMessage(jsonObj);
                }
            }
        }
        catch (Exception e) {
            // Also catches failures raised while building or sending the error reply, which are
            // logged and not retried.
            ErrorManager.handleError(e, this);
        }
    }
    
    protected ZWinApiScenario createWinApiScenario()
    {
        return new TscZWinApiScenario(this);
    }
    
    @Override
    public TscZWinApiScenario getWinApiScenario()
    {
        // Throws ClassCastException if the inherited scenario is not a TscZWinApiScenario.
        return (TscZWinApiScenario) super.getWinApiScenario();
    }
}

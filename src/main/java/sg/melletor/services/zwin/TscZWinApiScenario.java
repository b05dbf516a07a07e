/*
 * Turns events pushed by the ZWin API gateway into DEO event triggers and sends the outcome back
 * over TCP. Each handler looks up the equipment by this scenario's name. It puts that equipment,
 * its external service, the raw parameter map and the event name (plus the event id for most) into
 * runtime parameters, then fires notifyDeoEventTrigger under category "Event". Handlers whose
 * trigger result is a String wrap a non-empty result with buildEventReplyMessage, and the others
 * forward the JsonObject the trigger returns. A caught exception goes to ErrorManager and is
 * answered with a reply carrying code -1 and ShowMessage true. Handlers differ only in event id,
 * reply style and, for track in and out, reply flags read from configuration.
 */
package sg.melletor.services.zwin;

import de.melletor.pac.deo.annotations.DeoParameter;
import de.melletor.pac.deo.annotations.DeoTrigger;
import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.SecsGemService;
import de.melletor.util.error.ErrorManager;

import elemental.json.JsonObject;

import java.util.HashMap;
import java.util.Map;

import sg.melletor.pac.TscConfig;
import sg.melletor.pac.machine.CEquipment;
import sg.melletor.pac.util.PacUtils;

public class TscZWinApiScenario extends ZWinApiScenario
{

  public static final String  EVENT_SUBMIT_WIP_DATA              = "MesSubmitWipData";                 //$NON-NLS-1$
  public static final String  EVENT_TRACK_IN                     = "MesTrackIn";                       //$NON-NLS-1$
  public static final String  EVENT_TRACK_OUT                    = "MesTrackOut";                      //$NON-NLS-1$
  public static final String  EVENT_GET_LOT_INFO                 = "MesGetLotInfo";                    //$NON-NLS-1$
  public static final String  EVENT_CONVERT_XLS_TO_CVS           = "ConvertXlsToCvs";                  //$NON-NLS-1$

  /**
   * The MeasurementStarted, MeasurementClassRequest, MeasurementCompleted and SyncData handlers
   * expect a JsonObject trigger result; DataFileChartComplete expects a String.
   */
  public static final String  EVENT_MEASUREMENT_STARTED          = "MeasurementStarted";               //$NON-NLS-1$
  public static final String  EVENT_MEASUREMENT_CLASS_REQUEST    = "MeasurementClassRequest";          //$NON-NLS-1$
  public static final String  EVENT_MEASUREMENT_COMPLETED        = "MeasurementCompleted";             //$NON-NLS-1$
  public static final String  EVENT_SYNC_DATA                    = "SyncData";                         //$NON-NLS-1$
  public static final String  EVENT_DATA_FILE_CHART_COMPLETE     = "DataFileChartComplete";            //$NON-NLS-1$
  public static final String  EVENT_SEND_HOLD_LOT                = "SendHoldLot";

  /**
   * The result.
   */
  public static final String  DEO_PARAMETER_MESSAGE_RESULT       = "Result";                           //$NON-NLS-1$

  /**
   * The service goes to the ZWinApiScenario base; every reply below is sent through the inherited
   * sendTcpMessage.
   */
  public TscZWinApiScenario(ZWinApiServiceImpl winApiService)
  {
    super(winApiService);
  }

  /**
   * The input ids declared here must match the keys put into runtimeParameters below; this event
   * declares no EventId and none is put.
   */
  @DeoTrigger(category = "Event", id = EVENT_SUBMIT_WIP_DATA, //
      input = {
          @DeoParameter(id = "Equipment", type = CEquipment.class), //$NON-NLS-1$
          @DeoParameter(id = "SecsGemService", type = SecsGemService.class),          //$NON-NLS-1$
          @DeoParameter(id = "Parameter", type = Map.class),
          @DeoParameter(id = "EventName", type = String.class),
      }, //
      result = @DeoParameter(id = "Result", type = String.class) //$NON-NLS-1$
  )
  public void handleSubmitWipDataEvent(String eventTid, Map<String, String> parameter) throws ServiceException
  {
    // Display flags for the reply; here ShowMessage is true on success and failure alike.
    Map<String, Object> param = new HashMap<String, Object>();
    param.put("ShowMessage", "true");

    Map<String, Object> runtimeParameters = new HashMap<String, Object>();
    // The lookup and getExternalService run before the try, so a failure here reaches the caller
    // and no -1 reply is sent.
    CEquipment equipment = getEquipmentByName(this.getName());
    runtimeParameters.put("Equipment", equipment);
    runtimeParameters.put("SecsGemService", equipment.getExternalService());
    // The caller's String map goes in unchanged under Parameter, which the annotation declares as
    // a plain Map.
    runtimeParameters.put("Parameter", parameter);
    runtimeParameters.put("EventName", EVENT_SUBMIT_WIP_DATA);

    try
    {
      // The result is cast to String; a trigger returning another type throws ClassCastException,
      // which the catch below turns into a -1 reply.
      String message = (String) this.notifyDeoEventTrigger("Event", EVENT_SUBMIT_WIP_DATA, runtimeParameters);
      // A null or empty result means no reply is sent for this event.
      if (message != null && message.length() > 0)
      {
        // An empty code marks success, in contrast to -1 in the failure reply.
        JsonObject jsonObj = buildEventReplyMessage(eventTid, EVENT_SUBMIT_WIP_DATA, param, "", message);
        sendTcpMessage(jsonObj);
      }
    }
    catch (Exception e)
    {
      // The error is handed to ErrorManager first, then PacUtils.getErrorMessage supplies the text
      // the gateway receives.
      ErrorManager.handleError(e, this);
      // send alarm
      param.put("ShowMessage", "true");

      JsonObject jsonObj = buildEventReplyMessage(eventTid, EVENT_SUBMIT_WIP_DATA, param, "-1", PacUtils.getErrorMessage(e));
      sendTcpMessage(jsonObj);
    }

  }

  /**
   * Same flow as the WIP handler, but the trigger also gets the event id under EventId.
   */
  @DeoTrigger(category = "Event", id = EVENT_DATA_FILE_CHART_COMPLETE, //
      input = {
          @DeoParameter(id = "Equipment", type = CEquipment.class), //$NON-NLS-1$
          @DeoParameter(id = "SecsGemService", type = SecsGemService.class),          //$NON-NLS-1$
          @DeoParameter(id = "Parameter", type = Map.class),
          @DeoParameter(id = "EventId", type = String.class), //$NON-NLS-1$
          @DeoParameter(id = "EventName", type = String.class),
      }, //
      result = @DeoParameter(id = "Result", type = String.class) //$NON-NLS-1$
  )
  public void handleDataFileChartComplete(String eventTid, Map<String, String> parameter) throws ServiceException
  {
    Map<String, Object> param = new HashMap<String, Object>();
    param.put("ShowMessage", "true");

    Map<String, Object> runtimeParameters = new HashMap<String, Object>();
    CEquipment equipment = getEquipmentByName(this.getName());
    runtimeParameters.put("Equipment", equipment);
    runtimeParameters.put("SecsGemService", equipment.getExternalService());
    runtimeParameters.put("Parameter", parameter);
    // eventTid goes in as EventId, matching the declared input.
    runtimeParameters.put("EventId", eventTid);
    runtimeParameters.put("EventName", EVENT_DATA_FILE_CHART_COMPLETE);

    try
    {
      // Result handling is the same as in the WIP handler: cast to String, and reply only when the
      // result is non-empty.
      String message = (String) this.notifyDeoEventTrigger("Event", EVENT_DATA_FILE_CHART_COMPLETE, runtimeParameters);
      if (message != null && message.length() > 0)
      {
        JsonObject jsonObj = buildEventReplyMessage(eventTid, EVENT_DATA_FILE_CHART_COMPLETE, param, "", message);
        sendTcpMessage(jsonObj);
      }
    }
    catch (Exception e)
    {
      ErrorManager.handleError(e, this);
      // send alarm
      param.put("ShowMessage", "true");

      // The failure reply carries the same eventTid a success reply would.
      JsonObject jsonObj = buildEventReplyMessage(eventTid, EVENT_DATA_FILE_CHART_COMPLETE, param, "-1", PacUtils.getErrorMessage(e));
      sendTcpMessage(jsonObj);
    }

  }

  /**
   * Track in declares no EventId input, and the map below puts none.
   */
  @DeoTrigger(category = "Event", id = EVENT_TRACK_IN, //
      input = {
          @DeoParameter(id = "Equipment", type = CEquipment.class), //$NON-NLS-1$
          @DeoParameter(id = "SecsGemService", type = SecsGemService.class), //$NON-NLS-1$
          @DeoParameter(id = "Parameter", type = Map.class),
          @DeoParameter(id = "EventName", type = String.class),
      }, //
      result = @DeoParameter(id = "Result", type = String.class) //$NON-NLS-1$
  )
  public void handleTrackInEvent(String eventTid, Map<String, String> parameter) throws ServiceException
  {

    // param starts empty here: the display flags come from configuration on success, and only
    // ShowMessage is set on failure.
    Map<String, Object> param = new HashMap<String, Object>();
    Map<String, Object> runtimeParameters = new HashMap<String, Object>();

    CEquipment equipment = getEquipmentByName(this.getName());
    runtimeParameters.put("Equipment", equipment);
    runtimeParameters.put("SecsGemService", equipment.getExternalService());
    runtimeParameters.put("Parameter", parameter);
    runtimeParameters.put("EventName", EVENT_TRACK_IN);

    try
    {
      // A null or empty result skips both the flag setup and the reply.
      String message = (String) this.notifyDeoEventTrigger("Event", EVENT_TRACK_IN, runtimeParameters);
      if (message != null && message.length() > 0)
      {
        // The defaults give ShowMessage false and ShowTrayTip true; the configured strings are
        // passed on without parsing.
        param.put("ShowMessage", TscConfig.getStringProperty("TrackIn.ShowMessage", "false"));
        param.put("ShowTrayTip", TscConfig.getStringProperty("TrackIn.ShowTrayTip", "true"));

        JsonObject jsonObj = buildEventReplyMessage(eventTid, EVENT_TRACK_IN, param, "", message);
        sendTcpMessage(jsonObj);
      }
    }
    catch (Exception e)
    {
      // If the failure comes after the flags were set, param still holds the configured
      // ShowTrayTip, while ShowMessage is overwritten to true.
      ErrorManager.handleError(e, this);
      // send alarm
      param.put("ShowMessage", "true");

      JsonObject jsonObj = buildEventReplyMessage(eventTid, EVENT_TRACK_IN, param, "-1", PacUtils.getErrorMessage(e));
      sendTcpMessage(jsonObj);
    }

  }

  /**
   * Mirror of the track-in handler, reading TrackOut.* keys instead.
   */
  @DeoTrigger(category = "Event", id = EVENT_TRACK_OUT, //
      input = {
          @DeoParameter(id = "Equipment", type = CEquipment.class), //$NON-NLS-1$
          @DeoParameter(id = "SecsGemService", type = SecsGemService.class), //$NON-NLS-1$
          @DeoParameter(id = "Parameter", type = Map.class),
          @DeoParameter(id = "EventName", type = String.class),
      }, //
      result = @DeoParameter(id = "Result", type = String.class) //$NON-NLS-1$
  )

  public void handleTrackOutEvent(String eventTid, Map<String, String> parameter) throws ServiceException
  {

    Map<String, Object> param = new HashMap<String, Object>();
    Map<String, Object> runtimeParameters = new HashMap<String, Object>();

    // The equipment lookup sits outside the try, as in the other handlers.
    CEquipment equipment = getEquipmentByName(this.getName());
    runtimeParameters.put("Equipment", equipment);
    runtimeParameters.put("SecsGemService", equipment.getExternalService());
    runtimeParameters.put("Parameter", parameter);
    runtimeParameters.put("EventName", EVENT_TRACK_OUT);

    try
    {
      String message = (String) this.notifyDeoEventTrigger("Event", EVENT_TRACK_OUT, runtimeParameters);
      if (message != null && message.length() > 0)
      {
        // Same defaults as track in: ShowMessage false, ShowTrayTip true.
        param.put("ShowMessage", TscConfig.getStringProperty("TrackOut.ShowMessage", "false"));
        param.put("ShowTrayTip", TscConfig.getStringProperty("TrackOut.ShowTrayTip", "true"));

        JsonObject jsonObj = buildEventReplyMessage(eventTid, EVENT_TRACK_OUT, param, "", message);
        sendTcpMessage(jsonObj);
      }
    }
    catch (Exception e)
    {
      ErrorManager.handleError(e, this);
      // send alarm
      param.put("ShowMessage", "true");

      // As in track in, only ShowMessage is forced to true; ShowTrayTip stays if it was already
      // put.
      JsonObject jsonObj = buildEventReplyMessage(eventTid, EVENT_TRACK_OUT, param, "-1", PacUtils.getErrorMessage(e));
      sendTcpMessage(jsonObj);
    }

  }

  /**
   * The trigger builds the whole reply as a JsonObject, so this handler adds no wrapping on
   * success.
   */
  @DeoTrigger(category = "Event", id = EVENT_GET_LOT_INFO, //
      input = {
          @DeoParameter(id = "Equipment", type = CEquipment.class), //$NON-NLS-1$
          @DeoParameter(id = "SecsGemService", type = SecsGemService.class),          //$NON-NLS-1$
          @DeoParameter(id = "Parameter", type = Map.class),
          @DeoParameter(id = "EventId", type = String.class),
          @DeoParameter(id = "EventName", type = String.class) }, //
      result = @DeoParameter(id = "Result", type = JsonObject.class) // object json result //$NON-NLS-1$
  )
  public void handleGetLotInfoEvent(String eventTid, Map<String, String> parameter) throws ServiceException
  {
    Map<String, Object> param = new HashMap<String, Object>();
    param.put("ShowMessage", "true");

    Map<String, Object> runtimeParameters = new HashMap<String, Object>();
    CEquipment equipment = getEquipmentByName(this.getName());
    runtimeParameters.put("Equipment", equipment);
    runtimeParameters.put("SecsGemService", equipment.getExternalService());
    runtimeParameters.put("Parameter", parameter);
    runtimeParameters.put("EventId", eventTid);
    runtimeParameters.put("EventName", EVENT_GET_LOT_INFO);

    try
    {
      // A null result sends nothing; a result that is not a JsonObject fails the cast and produces
      // a -1 reply.
      JsonObject jsonObj = (JsonObject) this.notifyDeoEventTrigger("Event", EVENT_GET_LOT_INFO, runtimeParameters);
      if (jsonObj != null)
         sendTcpMessage(jsonObj);
    }
    catch (Exception e)
    {
      ErrorManager.handleError(e, this);
      // send alarm
      param.put("ShowMessage", "true");

      // Only the failure path builds its reply here; on success the trigger's object is sent as
      // is.
      JsonObject jsonObj = buildEventReplyMessage(eventTid, EVENT_GET_LOT_INFO, param, "-1", PacUtils.getErrorMessage(e));
      sendTcpMessage(jsonObj);
    }
  }

  /**
   * Sync data follows the get-lot-info pattern: the trigger returns the reply object.
   */
  @DeoTrigger(category = "Event", id = EVENT_SYNC_DATA, //
      input = {
          @DeoParameter(id = "Equipment", type = CEquipment.class), //$NON-NLS-1$
          @DeoParameter(id = "SecsGemService", type = SecsGemService.class),          //$NON-NLS-1$
          @DeoParameter(id = "Parameter", type = Map.class),
          @DeoParameter(id = "EventId", type = String.class),
          @DeoParameter(id = "EventName", type = String.class) }, //
      result = @DeoParameter(id = "Result", type = JsonObject.class) // object json result //$NON-NLS-1$
  )
  public void handleSyncDataEvent(String eventTid, Map<String, String> parameter) throws ServiceException
  {
    Map<String, Object> param = new HashMap<String, Object>();
    param.put("ShowMessage", "true");

    Map<String, Object> runtimeParameters = new HashMap<String, Object>();
    CEquipment equipment = getEquipmentByName(this.getName());
    runtimeParameters.put("Equipment", equipment);
    runtimeParameters.put("SecsGemService", equipment.getExternalService());
    runtimeParameters.put("Parameter", parameter);
    runtimeParameters.put("EventId", eventTid);
    runtimeParameters.put("EventName", EVENT_SYNC_DATA);

    try
    {
      // Whatever the trigger returns is passed to sendTcpMessage as built.
      JsonObject message = (JsonObject) this.notifyDeoEventTrigger("Event", EVENT_SYNC_DATA, runtimeParameters);
      sendTcpMessage(message);
    }
    catch (Exception e)
    {
      // The same catch shape runs in each handler below: log through ErrorManager, then reply with
      // code -1.
      ErrorManager.handleError(e, this);
      param.put("ShowMessage", "true");
      JsonObject jsonObj = buildEventReplyMessage(eventTid, EVENT_SYNC_DATA, param, "-1", PacUtils.getErrorMessage(e));
      sendTcpMessage(jsonObj);
    }
  }

  /**
   * The annotation inputs match the five keys put into runtimeParameters below.
   */
  @DeoTrigger(category = "Event", id = EVENT_MEASUREMENT_STARTED, //
      input = {
          @DeoParameter(id = "Equipment", type = CEquipment.class), //$NON-NLS-1$
          @DeoParameter(id = "SecsGemService", type = SecsGemService.class),          //$NON-NLS-1$
          @DeoParameter(id = "Parameter", type = Map.class),
          @DeoParameter(id = "EventId", type = String.class),
          @DeoParameter(id = "EventName", type = String.class) }, //
      result = @DeoParameter(id = "Result", type = JsonObject.class) // object json result //$NON-NLS-1$
  )
  public void handleMeasurementStarted(String eventTid, Map<String, String> parameter) throws ServiceException
  {
    Map<String, Object> param = new HashMap<String, Object>();
    param.put("ShowMessage", "true");

    Map<String, Object> runtimeParameters = new HashMap<String, Object>();
    CEquipment equipment = getEquipmentByName(this.getName());
    runtimeParameters.put("Equipment", equipment);
    runtimeParameters.put("SecsGemService", equipment.getExternalService());
    runtimeParameters.put("Parameter", parameter);
    runtimeParameters.put("EventId", eventTid);
    runtimeParameters.put("EventName", EVENT_MEASUREMENT_STARTED);

    try
    {
      // The cast requires a JsonObject result; any other type ends in the -1 reply.
      JsonObject message = (JsonObject) this.notifyDeoEventTrigger("Event", EVENT_MEASUREMENT_STARTED, runtimeParameters);
      sendTcpMessage(message);
    }
    catch (Exception e)
    {
      ErrorManager.handleError(e, this);
      param.put("ShowMessage", "true");
      JsonObject jsonObj = buildEventReplyMessage(eventTid, EVENT_MEASUREMENT_STARTED, param, "-1", PacUtils.getErrorMessage(e));
      sendTcpMessage(jsonObj);
    }
  }

  /**
   * Same shape as the measurement-started handler; only the event id differs.
   */
  @DeoTrigger(category = "Event", id = EVENT_MEASUREMENT_CLASS_REQUEST, //
      input = {
          @DeoParameter(id = "Equipment", type = CEquipment.class), //$NON-NLS-1$
          @DeoParameter(id = "SecsGemService", type = SecsGemService.class),          //$NON-NLS-1$
          @DeoParameter(id = "Parameter", type = Map.class),
          @DeoParameter(id = "EventId", type = String.class),
          @DeoParameter(id = "EventName", type = String.class) }, //
      result = @DeoParameter(id = "Result", type = JsonObject.class) // object json result //$NON-NLS-1$
  )
  public void handleMeasurementClassRequest(String eventTid, Map<String, String> parameter) throws ServiceException
  {
    Map<String, Object> param = new HashMap<String, Object>();
    param.put("ShowMessage", "true");

    Map<String, Object> runtimeParameters = new HashMap<String, Object>();
    CEquipment equipment = getEquipmentByName(this.getName());
    runtimeParameters.put("Equipment", equipment);
    runtimeParameters.put("SecsGemService", equipment.getExternalService());
    runtimeParameters.put("Parameter", parameter);
    runtimeParameters.put("EventId", eventTid);
    runtimeParameters.put("EventName", EVENT_MEASUREMENT_CLASS_REQUEST);

    try
    {
      // The trigger's reply object goes out unchanged.
      JsonObject message = (JsonObject) this.notifyDeoEventTrigger("Event", EVENT_MEASUREMENT_CLASS_REQUEST, runtimeParameters);
      sendTcpMessage(message);
    }
    catch (Exception e)
    {
      ErrorManager.handleError(e, this);
      param.put("ShowMessage", "true");
      JsonObject jsonObj = buildEventReplyMessage(eventTid, EVENT_MEASUREMENT_CLASS_REQUEST, param, "-1", PacUtils.getErrorMessage(e));
      sendTcpMessage(jsonObj);
    }
  }

  /**
   * Fires MeasurementCompleted; the trigger must return the reply as a JsonObject.
   */
  @DeoTrigger(category = "Event", id = EVENT_MEASUREMENT_COMPLETED, //
      input = {
          @DeoParameter(id = "Equipment", type = CEquipment.class), //$NON-NLS-1$
          @DeoParameter(id = "SecsGemService", type = SecsGemService.class),          //$NON-NLS-1$
          @DeoParameter(id = "Parameter", type = Map.class),
          @DeoParameter(id = "EventId", type = String.class),
          @DeoParameter(id = "EventName", type = String.class) }, //
      result = @DeoParameter(id = "Result", type = JsonObject.class) // object json result //$NON-NLS-1$
  )
  public void handleMeasurementComplete(String eventTid, Map<String, String> parameter) throws ServiceException
  {
    Map<String, Object> param = new HashMap<String, Object>();
    param.put("ShowMessage", "true");

    Map<String, Object> runtimeParameters = new HashMap<String, Object>();
    CEquipment equipment = getEquipmentByName(this.getName());
    runtimeParameters.put("Equipment", equipment);
    runtimeParameters.put("SecsGemService", equipment.getExternalService());
    runtimeParameters.put("Parameter", parameter);
    runtimeParameters.put("EventId", eventTid);
    runtimeParameters.put("EventName", EVENT_MEASUREMENT_COMPLETED);

    try
    {
      JsonObject message = (JsonObject) this.notifyDeoEventTrigger("Event", EVENT_MEASUREMENT_COMPLETED, runtimeParameters);
      sendTcpMessage(message);
    }
    catch (Exception e)
    {
      ErrorManager.handleError(e, this);
      param.put("ShowMessage", "true");
      JsonObject jsonObj = buildEventReplyMessage(eventTid, EVENT_MEASUREMENT_COMPLETED, param, "-1", PacUtils.getErrorMessage(e));
      sendTcpMessage(jsonObj);
    }
  }

  /**
   * Fires ConvertXlsToCvs with the usual five inputs; the trigger's JsonObject is the reply.
   */
  @DeoTrigger(category = "Event", id = EVENT_CONVERT_XLS_TO_CVS, //
      input = {
          @DeoParameter(id = "Equipment", type = CEquipment.class), //$NON-NLS-1$
          @DeoParameter(id = "SecsGemService", type = SecsGemService.class),          //$NON-NLS-1$
          @DeoParameter(id = "Parameter", type = Map.class),
          @DeoParameter(id = "EventId", type = String.class),
          @DeoParameter(id = "EventName", type = String.class) }, //
      result = @DeoParameter(id = "Result", type = JsonObject.class) // object json result //$NON-NLS-1$
  )
  public void handleConvertXlsToCvs(String eventTid, Map<String, String> parameter) throws ServiceException
  {
    Map<String, Object> param = new HashMap<>();
    param.put("ShowMessage", "true");

    Map<String, Object> runtimeParameters = new HashMap<String, Object>();
    CEquipment equipment = getEquipmentByName(this.getName());
    runtimeParameters.put("Equipment", equipment);
    runtimeParameters.put("SecsGemService", equipment.getExternalService());
    runtimeParameters.put("Parameter", parameter);
    runtimeParameters.put("EventId", eventTid);
    runtimeParameters.put("EventName", EVENT_CONVERT_XLS_TO_CVS);

    try
    {
      JsonObject message = (JsonObject) this.notifyDeoEventTrigger("Event", EVENT_CONVERT_XLS_TO_CVS, runtimeParameters);
      sendTcpMessage(message);
    }
    catch (Exception e)
    {
      ErrorManager.handleError(e, this);
      param.put("ShowMessage", "true");
      JsonObject jsonObj = buildEventReplyMessage(eventTid, EVENT_CONVERT_XLS_TO_CVS, param, "-1", PacUtils.getErrorMessage(e));
      sendTcpMessage(jsonObj);
    }
  }

  /**
   * Fires SendHoldLot; the method name differs from the event id, so search by the constant.
   */
  @DeoTrigger(category = "Event", id = EVENT_SEND_HOLD_LOT, //
      input = {
          @DeoParameter(id = "Equipment", type = CEquipment.class), //$NON-NLS-1$
          @DeoParameter(id = "SecsGemService", type = SecsGemService.class),          //$NON-NLS-1$
          @DeoParameter(id = "Parameter", type = Map.class),
          @DeoParameter(id = "EventId", type = String.class),
          @DeoParameter(id = "EventName", type = String.class) }, //
      result = @DeoParameter(id = "Result", type = JsonObject.class) // object json result //$NON-NLS-1$
  )
  public void handleLotToHold(String eventTid, Map<String, String> parameter) throws ServiceException
  {
    Map<String, Object> param = new HashMap<String, Object>();
    param.put("ShowMessage", "true");

    Map<String, Object> runtimeParameters = new HashMap<String, Object>();
    CEquipment equipment = getEquipmentByName(this.getName());
    runtimeParameters.put("Equipment", equipment);
    runtimeParameters.put("SecsGemService", equipment.getExternalService());
    runtimeParameters.put("Parameter", parameter);
    runtimeParameters.put("EventId", eventTid);
    runtimeParameters.put("EventName", EVENT_SEND_HOLD_LOT);

    try
    {
      // A ClassCastException or a trigger failure is answered with code -1 below.
      JsonObject message = (JsonObject) this.notifyDeoEventTrigger("Event", EVENT_SEND_HOLD_LOT, runtimeParameters);
      sendTcpMessage(message);
    }
    catch (Exception e)
    {
      ErrorManager.handleError(e, this);
      param.put("ShowMessage", "true");
      // The failure reply names SendHoldLot as its event.
      JsonObject jsonObj = buildEventReplyMessage(eventTid, EVENT_SEND_HOLD_LOT, param, "-1", PacUtils.getErrorMessage(e));
      sendTcpMessage(jsonObj);
    }

  }
}

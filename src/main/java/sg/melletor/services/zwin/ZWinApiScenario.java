/*
 * Routes everything through its WinAPI service: equipment lookup through the service's DEO
 * manager, trigger notification through its event dispatcher, and message building and sending
 * through its socket. handleEvent collects the equipment, the equipment's external service and the
 * event data into trigger parameters, raises the trigger, and turns the trigger's result into the
 * message that goes back.
 */
package sg.melletor.services.zwin;

import de.melletor.services.base.ServiceException;
import de.melletor.services.tcp.TcpMessage;

import elemental.json.JsonObject;

import java.util.HashMap;
import java.util.Map;

import sg.melletor.pac.machine.CEquipment;

/**
 * Turns the events of a WinAPI service into DEO triggers for the equipment of the service's name.
 */
public class ZWinApiScenario
{
  private final ZWinApiServiceImpl _winApiService;

  public ZWinApiScenario(ZWinApiServiceImpl winApiService)
  {
    _winApiService = winApiService;
  }

  public String getName()
  {
    return _winApiService.getName();
  }

  /**
   * The host's equipment of that name.
   */
  public CEquipment getEquipmentByName(String name)
  {
    // Needs the service's DEO manager to be injected.
    return (CEquipment) _winApiService.getDeoManager().getEquipment(name);
  }

  public Object notifyDeoEventTrigger(String category, String id, Map<String, Object> parameters) throws Exception
  {
    // The service name is the source of the event.
    return _winApiService.getDeoEventDispatcher().notifyEvent(getName(), category, id, parameters);
  }

  /**
   * An event without its own handler raises trigger "Event"/its name; a String result is sent back
   * as the reply, a JsonObject result as it is.
   */
  public void handleEvent(TcpMessage message, String eventTid, String eventName, Map<String, String> parameter)
      throws ServiceException
  {
    Map<String, Object> runtimeParameters = new HashMap<String, Object>();
    // The equipment may be null; SecsGemService is then null too.
    CEquipment equipment = getEquipmentByName(getName());
    runtimeParameters.put("Equipment", equipment);
    runtimeParameters.put("SecsGemService", equipment == null ? null : equipment.getExternalService());
    runtimeParameters.put("Parameter", parameter);
    runtimeParameters.put("EventId", eventTid);
    runtimeParameters.put("EventName", eventName);
    Object result;
    try
    {
      result = notifyDeoEventTrigger("Event", eventName, runtimeParameters);
    }
    catch (Exception e)
    {
      // Any trigger failure is reported with error code "-1".
      throw new ZWinApiException("-1", e.getMessage(), e);
    }
    // A null result or an empty string sends nothing.
    if (result instanceof JsonObject)
    {
      sendTcpMessage((JsonObject) result);
    }
    else if (result instanceof String && ((String) result).length() > 0)
    {
      // For example a result "OK" sends an EventReply with the event's Tid and Name, empty
      // parameters, ErrorCode "" and Message "OK".
      sendTcpMessage(buildEventReplyMessage(eventTid, eventName, new HashMap<String, Object>(), "", (String) result));
    }
  }

  public JsonObject buildEventReplyMessage(String eventTid, String eventName, Map<String, Object> parameters,
      String errorCode, String message)
  {
    return _winApiService.buildEventReplyMessage(eventTid, eventName, parameters, errorCode, message);
  }

  public void sendTcpMessage(JsonObject message) throws ServiceException
  {
    _winApiService.sendTcpMessage(message);
  }
}

/*
 * Runs request/reply over one socket connection. Commands get increasing numeric Tids from a
 * counter, a future is stored under the Tid, and the listener set in the constructor completes it
 * when a Reply with that Tid arrives. Events are parsed on the listener and queued to a
 * single-thread executor, so handlers run one at a time in arrival order while replies keep being
 * read. initialize connects; the scenario that handles events is created on first use.
 */
package sg.melletor.services.zwin;

import de.melletor.pac.PacConfig;
import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.deo.RequiresDeoEventDispatcher;
import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.services.base.ExternalService;
import de.melletor.services.base.ServiceException;
import de.melletor.services.tcp.ReuseableSocketConnection;
import de.melletor.services.tcp.TcpMessage;
import de.melletor.util.error.ErrorManager;

import elemental.json.Json;
import elemental.json.JsonArray;
import elemental.json.JsonObject;

import java.io.IOException;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

import sg.melletor.services.jcifs.ArchiveFileServiceImpl;

/**
 * Service to the equipment's WinAPI gateway over a TCP connection. Messages are JSON objects with
 * Type ("Command", "Reply", "Event", "EventReply"), Tid, Name, ErrorCode, Message and Parameters,
 * the parameters written as {@code ["key:value;key:value"]}. Events go to {@code handleEvent};
 * commands wait for the reply of their Tid.
 */
public class ZWinApiServiceImpl implements ExternalService, RequiresDeoEventDispatcher, Serializable
{
    private static final long serialVersionUID = 1L;

    public static final String TYPE_COMMAND = "Command";
    public static final String TYPE_REPLY = "Reply";
    public static final String TYPE_EVENT = "Event";
    public static final String TYPE_EVENT_REPLY = "EventReply";

    private final String _name;
    private final transient ReuseableSocketConnection _connection;
    /**
     * Concurrent because sending threads add entries while the listener thread removes them.
     */
    private final transient Map<String, CompletableFuture<JsonObject>> _pendingReplies = new ConcurrentHashMap<String, CompletableFuture<JsonObject>>();
    /**
     * One thread, so event handlers never overlap.
     */
    private final transient ExecutorService _eventExecutor = Executors.newSingleThreadExecutor();
    /**
     * Starts at 0, so the first command Tid is "1".
     */
    private final AtomicLong _tid = new AtomicLong();
    private ZWinApiScenario _winApiScenario;
    private transient DeoEventDispatcher _deoEventDispatcher;

    @Autowired(required = false) private transient DeoManager _deoManager;

    private transient Log _logger = LogFactory.getLog(getClass());

    public ZWinApiServiceImpl(String name, ReuseableSocketConnection connection)
    {
        this(name, connection, null);
    }

    public ZWinApiServiceImpl(String name, ReuseableSocketConnection connection, ArchiveFileServiceImpl equipmentFileService)
    {
        _name = name;
        _connection = connection;
        // Registered at construction, before connect, so no message can arrive unheard.
        _connection.setMessageListener(this::receive);
    }

    public String getName()
    {
        return _name;
    }

    public String getEncoding()
    {
        return ZWinApiEncoding.getEncoding();
    }

    public void setDeoEventDispatcher(DeoEventDispatcher dispatcher)
    {
        _deoEventDispatcher = dispatcher;
    }

    public DeoEventDispatcher getDeoEventDispatcher()
    {
        return _deoEventDispatcher;
    }

    public DeoManager getDeoManager()
    {
        return _deoManager;
    }

    public void initialize() throws ServiceException
    {
        try
        {
            _connection.connect();
        }
        catch (IOException e)
        {
            throw new ZWinApiException("-1", "[" + _name + "] cannot connect to the gateway at "
                + _connection.getHost() + ":" + _connection.getPort(), e);
        }
    }

    public boolean isConnected()
    {
        return _connection.isConnected();
    }

    public void terminate() throws ServiceException
    {
        try
        {
            _connection.close();
        }
        catch (IOException e)
        {
            throw new ZWinApiException("-1", "[" + _name + "] " + e.getMessage(), e);
        }
    }

    public ZWinApiScenario getWinApiScenario()
    {
        if (_winApiScenario == null)
        {
            // Created on first use; subclasses can supply their own through createWinApiScenario.
            _winApiScenario = createWinApiScenario();
        }
        return _winApiScenario;
    }

    protected ZWinApiScenario createWinApiScenario()
    {
        return new ZWinApiScenario(this);
    }

    /**
     * A received message: a reply completes its command; an event goes to handleEvent, one at a
     * time, apart from the reading of further messages.
     */
    private void receive(TcpMessage message)
    {
        try
        {
            // Decoded with the configured encoding, the same one used for sending.
            JsonObject json = Json.parse(message.getText(getEncoding()));
            logInfo("ZWinApi Message received <<< " + json.toJson());
            // A message without a known Type matches neither branch and is ignored.
            String type = json.hasKey("Type") ? json.getString("Type") : "";
            String tid = json.hasKey("Tid") ? json.getString("Tid") : "";
            if (TYPE_REPLY.equals(type))
            {
                // Removing it means a duplicate reply finds nothing; a reply whose command already
                // timed out is dropped.
                CompletableFuture<JsonObject> reply = _pendingReplies.remove(tid);
                if (reply != null)
                {
                    reply.complete(json);
                }
            }
            else if (TYPE_EVENT.equals(type))
            {
                Map<String, String> parameters = parseParameters(json);
                if (json.hasKey("ErrorCode"))
                {
                    // Added after parsing, so these override parameters of the same name.
                    parameters.put("ErrorCode", json.getString("ErrorCode"));
                    parameters.put("ErrorMessage", json.hasKey("Message") ? json.getString("Message") : "");
                }
                String eventName = json.hasKey("Name") ? json.getString("Name") : null;
                // Queued, so the listener returns straight away and can read the reply a handler
                // may be waiting for.
                _eventExecutor.execute(() -> {
                    try
                    {
                        handleEvent(message, tid, eventName, parameters);
                    }
                    catch (Exception e)
                    {
                        ErrorManager.handleError(e, this);
                    }
                });
            }
        }
        catch (Exception e)
        {
            ErrorManager.handleError(e, this);
        }
    }

    /**
     * Handles a gateway event; this service hands it to its scenario.
     */
    public void handleEvent(TcpMessage message, String eventTid, String eventName, Map<String, String> paramMap)
        throws ServiceException
    {
        getWinApiScenario().handleEvent(message, eventTid, eventName, paramMap);
    }

    /**
     * The parameters of a message, from {@code ["key:value;key:value"]}.
     */
    public static Map<String, String> parseParameters(JsonObject json)
    {
        Map<String, String> parameters = new LinkedHashMap<String, String>();
        if (json.hasKey("Parameters"))
        {
            String text = json.getString("Parameters").trim();
            // The bracketed form is parsed as a JSON array and its first element used; for example
            // ["Lot:A1;Qty:25"] gives Lot=A1 and Qty=25, and plain text without brackets is split
            // directly.
            if (text.startsWith("["))
            {
                JsonArray array = Json.instance().parse(text);
                text = array.length() > 0 ? array.getString(0) : "";
            }
            for (String entry : text.split(";"))
            {
                // Empty entries, such as after a trailing ";", are skipped.
                if (entry.length() > 0)
                {
                    int colon = entry.indexOf(':');
                    // Split at the first colon, so "Time:12:30" gives Time=12:30 and an entry
                    // without a colon gets "". A repeated key keeps its first position with the
                    // last value.
                    parameters.put(colon < 0 ? entry : entry.substring(0, colon), colon < 0 ? "" : entry.substring(colon + 1));
                }
            }
        }
        return parameters;
    }

    private static String formatParameters(Map<String, ?> parameters)
    {
        StringBuilder text = new StringBuilder();
        if (parameters != null)
        {
            for (Map.Entry<String, ?> entry : parameters.entrySet())
            {
                // Null values become empty; for example {Lot=A1, Qty=null} gives ["Lot:A1;Qty:"],
                // and a null or empty map gives [""].
                text.append(text.length() == 0 ? "" : ";").append(entry.getKey()).append(':')
                    .append(entry.getValue() == null ? "" : entry.getValue());
            }
        }
        JsonArray array = Json.createArray();
        array.set(0, text.toString());
        // Parameters carries the array as JSON text inside a string, the form parseParameters
        // reads back.
        return array.toJson();
    }

    private JsonObject buildMessage(String type, String tid, String name, Map<String, ?> parameters)
    {
        JsonObject json = Json.createObject();
        json.put("Type", type);
        // A null Tid or Name becomes JSON null rather than a missing key.
        json.put("Tid", tid == null ? Json.createNull() : Json.create(tid));
        json.put("Name", name == null ? Json.createNull() : Json.create(name));
        json.put("Parameters", formatParameters(parameters));
        return json;
    }

    public JsonObject buildCommandMessage(String command, Map<String, Object> parameters)
    {
        // The atomic counter gives a unique Tid per command even when sending threads run at once.
        return buildMessage(TYPE_COMMAND, Long.toString(_tid.incrementAndGet()), command, parameters);
    }

    public JsonObject buildEventReplyMessage(String eventTid, String eventName, Map<String, Object> parameters,
        String errorCode, String message)
    {
        JsonObject json = buildMessage(TYPE_EVENT_REPLY, eventTid, eventName, parameters);
        json.put("ErrorCode", errorCode);
        json.put("Message", message);
        return json;
    }

    public void sendTcpMessage(JsonObject message) throws ServiceException
    {
        if (message == null)
        {
            throw new ZWinApiException("-1", "[" + _name + "] no message to send", null);
        }
        try
        {
            logInfo("ZWinApi Message sending >>> " + message.toJson());
            _connection.send(message.toJson().getBytes(getEncoding()));
        }
        catch (IOException e)
        {
            throw new ZWinApiException("-1", "[" + _name + "] " + e.getMessage(), e);
        }
    }

    /**
     * Sends the command and returns the gateway's reply; no reply within the timeout
     * (ZWinApi.ReplyTimeout milliseconds) throws.
     */
    public JsonObject sendTcpMessage(String command, Map<String, Object> parameters) throws ServiceException
    {
        JsonObject message = buildCommandMessage(command, parameters);
        CompletableFuture<JsonObject> reply = new CompletableFuture<JsonObject>();
        // Registered before sending so that a fast reply already finds its future.
        _pendingReplies.put(message.getString("Tid"), reply);
        try
        {
            sendTcpMessage(message);
            // The timeout is read on every call; a non-numeric setting fails and is reported as no
            // reply.
            return reply.get(Long.parseLong(PacConfig.getStringProperty("ZWinApi.ReplyTimeout", "10000")),
                TimeUnit.MILLISECONDS);
        }
        catch (ServiceException e)
        {
            // Send failures keep their own message.
            throw e;
        }
        catch (Exception e)
        {
            // Covers the timeout and an interrupted wait.
            throw new ZWinApiException("-1", "[" + _name + "] no reply to " + command, e);
        }
        finally
        {
            // Always removed, so Tids of failed or timed-out commands do not accumulate.
            _pendingReplies.remove(message.getString("Tid"));
        }
    }

    public void logInfo(String message)
    {
        _logger.info(_name + "|" + message);
    }

    @Override
    public String toString()
    {
        return "WinAPI service " + _name;
    }
}

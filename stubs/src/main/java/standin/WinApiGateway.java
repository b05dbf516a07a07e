/*
 * Stand-in for the equipment's WinAPI gateway (a program on the equipment's PC that drives its
 * Windows program): a TCP server on localhost that takes the service's connection, prints every
 * message it receives and answers each command with a reply carrying the command's parameters.
 * Messages are JSON ended by the bytes 10, 13. A typed command sends an event with a fresh tid:
 *   event <Name> [key=value ...] | quit
 * Setting: ZWinApi.Gateway.Port.
 */
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import de.melletor.pac.PacConfig;
import de.melletor.services.tcp.DefaultMessageParser;
import de.melletor.services.tcp.TcpMessage;
import elemental.json.Json;
import elemental.json.JsonArray;
import elemental.json.JsonObject;

public class WinApiGateway {

  private final int _port;
  private final List<JsonObject> _received = new CopyOnWriteArrayList<JsonObject>();
  private final AtomicLong _tid = new AtomicLong(1000);
  private final DefaultMessageParser _parser = new DefaultMessageParser(new byte[] {10, 13});
  private ServerSocket _serverSocket;
  private volatile Socket _client;

  public WinApiGateway(int port) {
    _port = port;
  }

  public void start() throws IOException {
    _serverSocket = new ServerSocket(_port, 5, InetAddress.getLoopbackAddress());
    Thread acceptor = new Thread(this::accept, "WinApiGateway");
    acceptor.setDaemon(true);
    acceptor.start();
    System.out.println("Gateway: listening on localhost:" + _port);
  }

  public void stop() throws IOException {
    _serverSocket.close();
    if (_client != null) {
      _client.close();
    }
  }

  private void accept() {
    while (!_serverSocket.isClosed()) {
      try (Socket client = _serverSocket.accept()) {
        _client = client;
        System.out.println("Gateway: service connected");
        InputStream in = client.getInputStream();
        byte[] buffer = new byte[8192];
        for (int length = in.read(buffer); length >= 0; length = in.read(buffer)) {
          for (TcpMessage message : _parser.parse(buffer, length)) {
            receive(Json.parse(new String(message.getData(), StandardCharsets.UTF_8)));
          }
        }
      } catch (IOException e) {
        // the service disconnected or the gateway stopped
      }
    }
  }

  private void receive(JsonObject message) throws IOException {
    System.out.println("Gateway: received " + message.toJson());
    _received.add(message);
    if ("Command".equals(message.getString("Type"))) {
      JsonObject reply = Json.createObject();
      reply.put("Type", "Reply");
      reply.put("Tid", message.getString("Tid"));
      reply.put("Name", message.getString("Name"));
      reply.put("ErrorCode", "");
      reply.put("Message", "");
      reply.put("Parameters", message.getString("Parameters"));
      send(reply);
    }
  }

  private synchronized void send(JsonObject message) throws IOException {
    if (_client == null) {
      throw new IOException("no service connected");
    }
    _client.getOutputStream().write(_parser.frame(message.toJson().getBytes(StandardCharsets.UTF_8)));
    _client.getOutputStream().flush();
  }

  /** Sends an event with a fresh tid and returns the tid. */
  public String sendEvent(String name, Map<String, String> parameters) throws IOException {
    StringBuilder text = new StringBuilder();
    for (Map.Entry<String, String> entry : parameters.entrySet()) {
      text.append(text.length() == 0 ? "" : ";").append(entry.getKey()).append(':').append(entry.getValue());
    }
    JsonArray array = Json.createArray();
    array.set(0, text.toString());
    JsonObject event = Json.createObject();
    event.put("Type", "Event");
    event.put("Tid", Long.toString(_tid.incrementAndGet()));
    event.put("Name", name);
    event.put("Parameters", array.toJson());
    send(event);
    System.out.println("Gateway: sent " + event.toJson());
    return event.getString("Tid");
  }

  /** The messages received so far. */
  public List<JsonObject> getReceived() {
    return _received;
  }

  public boolean isConnected() {
    return _client != null && !_client.isClosed();
  }

  public static void main(String[] args) throws Exception {
    WinApiGateway gateway = new WinApiGateway(Integer.parseInt(PacConfig.getStringProperty("ZWinApi.Gateway.Port", "5040")));
    gateway.start();
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
      String[] words = line.trim().split("\\s+");
      try {
        if (words[0].equals("event") && words.length >= 2) {
          Map<String, String> parameters = new LinkedHashMap<String, String>();
          for (int i = 2; i < words.length; i++) {
            String[] pair = words[i].split("=", 2);
            parameters.put(pair[0], pair.length > 1 ? pair[1] : "");
          }
          gateway.sendEvent(words[1], parameters);
        } else if (!words[0].isEmpty()) {
          System.out.println("Gateway: event <Name> [key=value ...] | quit");
        }
      } catch (IOException e) {
        System.out.println("Gateway: " + e.getMessage());
      }
    }
    gateway.stop();
    System.exit(0);
  }
}

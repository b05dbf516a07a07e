/*
 * Stand-in for the Camstar MES (a server that commands other machines). On its TCP port it takes
 * one request document per connection and answers it: an online query from the CSV file of its
 * query setup (<setup>.csv in the query folder; first line the columns), with the rows whose
 * columns match the request's parameters ("%" matches anything; a parameter without a column is
 * not used); an unknown setup gets exception data; any other request an empty reply. It also runs
 * an embedded ActiveMQ broker on which a typed command publishes an outbound request document:
 *   publish <subject> <file> | quit
 * Settings: Camstar.Mes.Port, Camstar.Mes.BrokerUrl, Camstar.Mes.QueryFolder.
 */
package standin;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.jms.Connection;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import de.melletor.camstar.dto.CamstarDoc;
import de.melletor.camstar.dto.base.CsDocuments;
import de.melletor.camstar.semisuite.service.dto.OnlineQueryResponseDto;
import de.melletor.pac.PacConfig;

public class MesServer {

  private final int _port;
  private final String _brokerUrl;
  private final File _queryFolder;
  private ServerSocket _serverSocket;
  private BrokerService _broker;

  public MesServer(int port, String brokerUrl, File queryFolder) {
    _port = port;
    _brokerUrl = brokerUrl;
    _queryFolder = queryFolder;
  }

  public void start() throws Exception {
    _broker = new BrokerService();
    _broker.setBrokerName("mes-" + _port);
    _broker.setPersistent(false);
    _broker.setUseJmx(false);
    _broker.addConnector(_brokerUrl);
    _broker.start();
    _broker.waitUntilStarted();
    _serverSocket = new ServerSocket(_port, 50, InetAddress.getLoopbackAddress());
    Thread acceptor = new Thread(this::accept, "MesServer");
    acceptor.setDaemon(true);
    acceptor.start();
    System.out.println("MES: requests on localhost:" + _port + ", broker " + _brokerUrl);
  }

  public void stop() throws Exception {
    _serverSocket.close();
    _broker.stop();
    _broker.waitUntilStopped();
  }

  private void accept() {
    while (!_serverSocket.isClosed()) {
      try (Socket socket = _serverSocket.accept()) {
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        socket.getInputStream().transferTo(request);
        String reply = answer(request.toString(StandardCharsets.UTF_8));
        OutputStream out = socket.getOutputStream();
        out.write(reply.getBytes(StandardCharsets.UTF_8));
        out.flush();
      } catch (Exception e) {
        if (!_serverSocket.isClosed()) {
          System.out.println("MES: " + e);
        }
      }
    }
  }

  /** The reply document to a request document. */
  public String answer(String requestXml) throws Exception {
    if (requestXml.trim().isEmpty()) {
      return "";
    }
    Document request = CsDocuments.parse(requestXml);
    Element service = (Element) request.getElementsByTagName("__service").item(0);
    String serviceType = service == null ? "" : service.getAttribute("__serviceType");
    System.out.println("MES: request " + serviceType + ": " + requestXml);
    if (!"OnlineQuery".equals(serviceType)) {
      return "";
    }
    String setup = text(request.getElementsByTagName("OnlineQuerySetup"));
    OnlineQueryResponseDto response = new OnlineQueryResponseDto();
    File csv = new File(_queryFolder, setup + ".csv");
    if (!csv.isFile()) {
      response.getResponseData().addCsNode(response.setException("-1", "Unknown query setup '" + setup + "'"));
    } else {
      List<String> lines = Files.readAllLines(csv.toPath(), StandardCharsets.UTF_8);
      String[] columns = lines.get(0).split(",", -1);
      NodeList parameters = ((Element) request.getElementsByTagName("Parameters").item(0)).getElementsByTagName("__listItem");
      for (String line : lines.subList(1, lines.size())) {
        String[] cells = line.split(",", -1);
        if (!line.trim().isEmpty() && matches(columns, cells, parameters)) {
          OnlineQueryResponseDto.OnlineQueryRow row = response.getRecordSet().addRecordSetRow();
          for (int i = 0; i < columns.length; i++) {
            row.initChildParameter(columns[i].trim()).setValue(i < cells.length ? cells[i].trim() : "");
          }
        }
      }
    }
    CamstarDoc document = new CamstarDoc();
    document.setService(response);
    return document.toXmlString();
  }

  private static boolean matches(String[] columns, String[] cells, NodeList parameters) {
    for (int p = 0; p < parameters.getLength(); p++) {
      Element parameter = (Element) parameters.item(p);
      String name = text(parameter.getElementsByTagName("Name"));
      String pattern = text(parameter.getElementsByTagName("DefaultValue"));
      for (int i = 0; i < columns.length; i++) {
        String cell = i < cells.length ? cells[i].trim() : "";
        if (columns[i].trim().equalsIgnoreCase(name) && !cell.matches(like(pattern))) {
          return false;
        }
      }
    }
    return true;
  }

  /** A regular expression for a pattern in which "%" matches anything. */
  private static String like(String pattern) {
    StringBuilder regex = new StringBuilder();
    for (String part : pattern.split("%", -1)) {
      regex.append(java.util.regex.Pattern.quote(part)).append(".*");
    }
    return regex.substring(0, regex.length() - 2);
  }

  private static String text(NodeList elements) {
    return elements.getLength() == 0 ? "" : elements.item(0).getTextContent().trim();
  }

  /** Publishes the outbound request document of the file to the subject. */
  public void publish(String subject, File file) throws Exception {
    Connection connection = new ActiveMQConnectionFactory(_brokerUrl).createConnection();
    try {
      Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
      String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
      session.createProducer(session.createTopic(subject)).send(session.createTextMessage(xml));
      System.out.println("MES: published " + file + " to " + subject);
    } finally {
      connection.close();
    }
  }

  public static void main(String[] args) throws Exception {
    MesServer mes = new MesServer(Integer.parseInt(PacConfig.getStringProperty("Camstar.Mes.Port", "5030")),
        PacConfig.getStringProperty("Camstar.Mes.BrokerUrl", "tcp://localhost:61616"),
        new File(PacConfig.getStringProperty("Camstar.Mes.QueryFolder", "stubs/mes")));
    mes.start();
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
      String[] command = line.trim().split("\\s+", 3);
      try {
        if (command[0].equals("publish") && command.length == 3) {
          mes.publish(command[1], new File(command[2]));
        } else if (!command[0].isEmpty()) {
          System.out.println("MES: publish <subject> <file> | quit");
        }
      } catch (IOException e) {
        System.out.println("MES: " + e);
      }
    }
    mes.stop();
    System.exit(0);
  }
}

/*
 * When the configuration flag MockWinApiService.TestMode is on, the ZWin API service swaps its
 * connection for a mock socket connection and answers each command from a simulation file instead
 * of the network. The flag is read again at every check, so the constructor swap and each send
 * decide independently. Replies come from an equipment-specific file if one exists, otherwise from
 * a shared one. For RequestVariable, values from a sibling .properties file are spliced into the
 * reply's Parameters placeholder.
 */
package sg.melletor.services.zwin;

import de.melletor.pac.PacConfig;
import de.melletor.services.base.ServiceException;
import de.melletor.services.tcp.DefaultMessageParser;
import de.melletor.services.tcp.ReuseableSocketConnection;

import elemental.json.Json;
import elemental.json.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.logging.LogFactory;

import sg.melletor.services.jcifs.ArchiveFileServiceImpl;
import sg.melletor.services.tcp.MockZWinApiSocketConnection;

public class MockTscWinApiService extends TscZWinApiServiceImpl
{
  private static final long serialVersionUID = 1L;

  /**
   * Runs inside the super(...) argument, so the superclass receives the swapped connection. A
   * connection that is already a mock is returned as is. The new mock keeps the old host and port,
   * with the port passed as text.
   */
  private static ReuseableSocketConnection getConnection(String name, ReuseableSocketConnection connection)
  {
    if (PacConfig.getBooleanProperty("MockWinApiService.TestMode", false) && !(connection instanceof MockZWinApiSocketConnection))
    {
      LogFactory.getLog(MockTscWinApiService.class).info(name + "|Test mode is turned on, auto mock the connection..");
      return new MockZWinApiSocketConnection(name, new DefaultMessageParser(new byte[] { 10, 13 }), connection.getHost(), connection.getPort() + "");
    }
    return connection;
  }

  public MockTscWinApiService(String name, ReuseableSocketConnection connection, ArchiveFileServiceImpl equipmentFileService)
  {
    super(name, getConnection(name, connection), equipmentFileService);
  }

  public MockTscWinApiService(String name, ReuseableSocketConnection connection)
  {
    this(name, connection, null);
  }

  public boolean isTestMode()
  {
    return PacConfig.getBooleanProperty("MockWinApiService.TestMode", false);
  }

  @Override
  public JsonObject sendTcpMessage(String command, Map<String, Object> parameter) throws ServiceException
  {
    if (!this.isTestMode()) // not in test mode
    {
      return super.sendTcpMessage(command, parameter);
    }

    // test mode: the reply is read from a simulation file, equipment specific file first
    String pathName = PacConfig.getStringProperty("Simulation.WinApiService.Path", "simulator\\win-api-gateway") + File.separator + command;
    // Example on Windows with the default path, equipment EQ1 and command GetStatus:
    // simulator\win-api-gateway\EQ1\GetStatus is tried first, otherwise
    // simulator\win-api-gateway\GetStatus is used.
    String equipmentPath = PacConfig.getStringProperty("Simulation.WinApiService.Path", "simulator\\win-api-gateway") + File.separator + this.getName() + File.separator + command;

    File file = new File(equipmentPath);
    String fullFileName = pathName;
    if (file.exists())
    {
      fullFileName = equipmentPath;
    }

    try
    {
      // The message is built and logged only; in test mode nothing is sent.
      JsonObject jsonObj = buildCommandMessage(command, parameter);
      logInfo("ZWinApi Message sending >>> " + jsonObj.toString());

      Path path = Paths.get(fullFileName);
      this.logInfo("Simulate reply from " + path.toAbsolutePath().toString());

      String replyString = new String(Files.readAllBytes(path));
      if (command.equalsIgnoreCase("RequestVariable"))
      {
        String parameterData = "\"Parameters\":\"[\\\"\\\"]\"";

        Properties prop = new Properties();
        // For RequestVariable, the .properties file beside the reply file must exist; if it does
        // not, the IOException becomes a ZWinApiException.
        try (FileInputStream input = new FileInputStream(fullFileName + ".properties"))
        {
          prop.load(input);
        }

        Set<Map.Entry<String, Object>> entrySet = parameter.entrySet();
        String dataToInsert = "";
        // Only the parameter keys are used, in map iteration order. Keys A and B with A=1 in the
        // properties give A:1;B:NotSupport, and an empty map leaves the placeholder as it was.
        for (Map.Entry<String, Object> entry : entrySet)
        {
          if (dataToInsert.length() > 0)
          {
            dataToInsert += ";";
          }

          String data = prop.getProperty(entry.getKey());
          if (data == null)
          {
            data = "NotSupport";
          }

          dataToInsert += entry.getKey() + ":" + data;
        }
        // The text is replaced as it stands, so a $ or \ in the data is read as no group reference
        // or escape, and the result keeps the placeholder's \" form.
        replyString = replyString.replace(parameterData, "\"Parameters\":\"[\\\"" + dataToInsert + "\\\"]\"");
      }

      logInfo("ZWinApi Message received <<< " + replyString);
      return Json.parse(replyString);
    }
    catch (IOException e)
    {
      // Any read failure, including a missing reply file, is reported with code -1 and the service
      // name in brackets before the message.
      throw new ZWinApiException("-1", "[" + this.getName() + "]" + e.getMessage(), e);
    }

  }

}

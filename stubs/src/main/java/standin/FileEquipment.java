/*
 * Stand-in for file-interface equipment (a device). It watches its Input folder, reads each request
 * file (RequestId, Command, parameters as key=value lines) and writes the reply into Output under
 * the same RequestId: ProcessState answers its state; PrepareLot and StartMachine set its lot,
 * recipe and state (StartMachine only after PrepareLot); RecipeParameter and RequestData answer the requested names from its values;
 * DownloadRecipeParameter stores them; DisplayErrorMessage prints; an unknown command gets
 * ErrorCode and ErrorMessage. Typed commands drop event and alarm files:
 *   event <Command> [key=value ...] | alarm <AlarmId> <AlarmMessage...> | quit
 * Setting: FileEquipment.Folder (with Input, Output, Event and Alarm beneath it).
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import de.melletor.pac.PacConfig;

public class FileEquipment {

  private final File _input;
  private final File _output;
  private final File _event;
  private final File _alarm;
  private final AtomicLong _fileNumber = new AtomicLong();
  private final Map<String, String> _recipeParameters = new LinkedHashMap<String, String>();
  private final Map<String, String> _data = new LinkedHashMap<String, String>();
  private volatile String _state = "Idle";
  private volatile String _lot = "";
  private volatile String _recipe = "";
  private volatile String _lastRequestFile = "";
  private Thread _watcher;

  public FileEquipment(File folder) {
    _input = new File(folder, "Input");
    _output = new File(folder, "Output");
    _event = new File(folder, "Event");
    _alarm = new File(folder, "Alarm");
    _recipeParameters.put("Temp", "90");
    _recipeParameters.put("Time", "60");
    _data.put("InkCount", "12");
    _data.put("ProbeCount", "3400");
  }

  public void start() {
    for (File folder : new File[] {_input, _output, _event, _alarm}) {
      folder.mkdirs();
    }
    _watcher = new Thread(this::watch, "FileEquipment");
    _watcher.setDaemon(true);
    _watcher.start();
    System.out.println("Equipment: watching " + _input);
  }

  public void stop() {
    _watcher.interrupt();
  }

  public String getState() {
    return _state;
  }

  public String getLot() {
    return _lot;
  }

  public String getRecipe() {
    return _recipe;
  }

  /** The name of the last request file answered. */
  public String getLastRequestFile() {
    return _lastRequestFile;
  }

  private void watch() {
    while (!Thread.currentThread().isInterrupted()) {
      File[] requests = _input.listFiles();
      for (File request : requests == null ? new File[0] : requests) {
        try {
          Map<String, String> content = read(request);
          if (content.containsKey("RequestId") && content.containsKey("Command")) {
            request.delete();
            _lastRequestFile = request.getName();
            write(_output, answer(content));
          }
        } catch (IOException e) {
          System.out.println("Equipment: " + e);
        }
      }
      try {
        Thread.sleep(100);
      } catch (InterruptedException e) {
        return;
      }
    }
  }

  private static Map<String, String> read(File file) throws IOException {
    Map<String, String> content = new LinkedHashMap<String, String>();
    for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
      int equals = line.indexOf('=');
      if (equals > 0) {
        content.put(line.substring(0, equals), line.substring(equals + 1));
      }
    }
    return content;
  }

  /** Writes the lines into a new file of the folder; the file appears whole. */
  private void write(File folder, Map<String, String> content) throws IOException {
    StringBuilder text = new StringBuilder();
    for (Map.Entry<String, String> entry : content.entrySet()) {
      text.append(entry.getKey()).append('=').append(entry.getValue()).append(System.lineSeparator());
    }
    File temp = File.createTempFile("equipment", ".tmp", folder.getParentFile());
    Files.write(temp.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
    File target = new File(folder, folder.getName() + "_" + System.currentTimeMillis() + "_" + _fileNumber.incrementAndGet() + ".txt");
    Files.move(temp.toPath(), target.toPath(), StandardCopyOption.ATOMIC_MOVE);
  }

  private Map<String, String> answer(Map<String, String> request) {
    String command = request.get("Command");
    System.out.println("Equipment: request " + request);
    Map<String, String> reply = new LinkedHashMap<String, String>();
    reply.put("RequestId", request.get("RequestId"));
    reply.put("Command", command);
    request.remove("RequestId");
    request.remove("Command");
    switch (command) {
      case "ProcessState":
        reply.put("ProcessState", _state);
        break;
      case "StartMachine":
        if (!_state.equals("Ready")) {
          reply.put("ErrorCode", "1");
          reply.put("ErrorMessage", "Not ready to start (" + _state + ")");
          break;
        }
      case "PrepareLot":
        _lot = request.getOrDefault("LotName", _lot);
        _recipe = request.getOrDefault("RecipeName", _recipe);
        _state = command.equals("PrepareLot") ? "Ready" : "Running";
        break;
      case "RecipeParameter":
      case "RequestData":
        Map<String, String> values = command.equals("RecipeParameter") ? _recipeParameters : _data;
        for (String name : request.keySet()) {
          reply.put(name, values.getOrDefault(name, ""));
        }
        break;
      case "DownloadRecipeParameter":
        _recipeParameters.putAll(request);
        break;
      case "DisplayErrorMessage":
        System.out.println("Equipment: display error " + request);
        break;
      default:
        reply.put("ErrorCode", "99");
        reply.put("ErrorMessage", "Unknown command " + command);
    }
    System.out.println("Equipment: reply " + reply);
    return reply;
  }

  /** Drops an event file with the command, the current lot and recipe, and the given values. */
  public void sendEvent(String command, Map<String, String> values) throws IOException {
    Map<String, String> content = new LinkedHashMap<String, String>();
    content.put("Command", command);
    content.put("LotId", _lot);
    content.put("RecipeName", _recipe);
    content.putAll(values);
    write(_event, content);
  }

  public void sendAlarm(String alarmId, String alarmMessage) throws IOException {
    Map<String, String> content = new LinkedHashMap<String, String>();
    content.put("AlarmId", alarmId);
    content.put("AlarmMessage", alarmMessage);
    write(_alarm, content);
  }

  public static void main(String[] args) throws Exception {
    FileEquipment equipment = new FileEquipment(new File(PacConfig.getStringProperty("FileEquipment.Folder", "work/equipment")));
    equipment.start();
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
      List<String> words = List.of(line.trim().split("\\s+"));
      if (words.get(0).equals("event") && words.size() >= 2) {
        Map<String, String> values = new LinkedHashMap<String, String>();
        for (String word : words.subList(2, words.size())) {
          String[] pair = word.split("=", 2);
          values.put(pair[0], pair.length > 1 ? pair[1] : "");
        }
        equipment.sendEvent(words.get(1), values);
      } else if (words.get(0).equals("alarm") && words.size() >= 3) {
        equipment.sendAlarm(words.get(1), String.join(" ", words.subList(2, words.size())));
      } else if (!words.get(0).isEmpty()) {
        System.out.println("Equipment: event <Command> [key=value ...] | alarm <AlarmId> <AlarmMessage> | quit");
      }
    }
    equipment.stop();
    System.exit(0);
  }
}

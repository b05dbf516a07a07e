/*
 * Stand-in for the host's DEO event dispatcher: prints each event with its bindings and returns the
 * result of the handler that the host's user attached to the event's category and trigger, or null
 * when none is attached.
 */
package de.melletor.pac.deo.trigger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class DeoEventDispatcher {

  private final Map<String, Function<Map<String, Object>, Object>> _handlers =
      new ConcurrentHashMap<String, Function<Map<String, Object>, Object>>();

  /** Attaches the handler that computes the result of the given trigger. */
  public void attach(String category, String triggerId, Function<Map<String, Object>, Object> handler) {
    _handlers.put(category + "/" + triggerId, handler);
  }

  public Object notifyEvent(String source, String category, String triggerId,
      Map<String, Object> bindings) throws Exception {
    StringBuilder text = new StringBuilder("DEO event: source=" + source + " category=" + category
        + " trigger=" + triggerId);
    for (Map.Entry<String, Object> entry : bindings.entrySet()) {
      Object value = entry.getValue();
      text.append("\n  ").append(entry.getKey()).append(" = ")
          .append(value instanceof Object[] ? java.util.Arrays.deepToString((Object[]) value) : value);
    }
    System.out.println(text);
    Function<Map<String, Object>, Object> handler = _handlers.get(category + "/" + triggerId);
    return handler == null ? null : handler.apply(bindings);
  }
}

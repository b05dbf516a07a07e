/* Stand-in for the host's message parser: messages on a byte stream, each ended by a delimiter. */
package de.melletor.services.tcp;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DefaultMessageParser {

  private final byte[] _delimiter;
  private final ByteArrayOutputStream _pending = new ByteArrayOutputStream();

  public DefaultMessageParser(byte[] delimiter) {
    _delimiter = delimiter;
  }

  /** The message bytes followed by the delimiter. */
  public byte[] frame(byte[] message) {
    byte[] framed = Arrays.copyOf(message, message.length + _delimiter.length);
    System.arraycopy(_delimiter, 0, framed, message.length, _delimiter.length);
    return framed;
  }

  /** The messages that the received bytes complete; a partial message waits for the rest. */
  public synchronized List<TcpMessage> parse(byte[] data, int length) {
    _pending.write(data, 0, length);
    List<TcpMessage> messages = new ArrayList<TcpMessage>();
    byte[] bytes = _pending.toByteArray();
    int start = 0;
    for (int i = 0; i + _delimiter.length <= bytes.length; i++) {
      if (Arrays.equals(bytes, i, i + _delimiter.length, _delimiter, 0, _delimiter.length)) {
        if (i > start) {
          messages.add(new TcpMessage(Arrays.copyOfRange(bytes, start, i)));
        }
        start = i + _delimiter.length;
        i = start - 1;
      }
    }
    _pending.reset();
    _pending.write(bytes, start, bytes.length - start);
    return messages;
  }
}

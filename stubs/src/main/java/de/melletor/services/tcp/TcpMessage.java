/* Stand-in for the host's TCP message: the bytes of one framed message. */
package de.melletor.services.tcp;

import java.io.UnsupportedEncodingException;

public class TcpMessage {

  private final byte[] _data;

  public TcpMessage(byte[] data) {
    _data = data;
  }

  public byte[] getData() {
    return _data;
  }

  public String getText(String encoding) throws UnsupportedEncodingException {
    return new String(_data, encoding);
  }
}

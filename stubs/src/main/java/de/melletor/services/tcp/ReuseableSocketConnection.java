/*
 * Stand-in for the host's reusable TCP client connection: connects to host and port, sends framed
 * messages and hands each received message to its listener; a send after the peer closed connects
 * again.
 */
package de.melletor.services.tcp;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.function.Consumer;

public class ReuseableSocketConnection {

  private final String _name;
  private final DefaultMessageParser _parser;
  private final String _host;
  private final int _port;
  private Consumer<TcpMessage> _listener = message -> { };
  private Socket _socket;

  public ReuseableSocketConnection(String name, DefaultMessageParser parser, String host, String port) {
    _name = name;
    _parser = parser;
    _host = host;
    _port = Integer.parseInt(port.trim());
  }

  public String getName() {
    return _name;
  }

  public String getHost() {
    return _host;
  }

  public int getPort() {
    return _port;
  }

  public void setMessageListener(Consumer<TcpMessage> listener) {
    _listener = listener;
  }

  public synchronized void connect() throws IOException {
    if (isConnected()) {
      return;
    }
    Socket socket = new Socket(_host, _port);
    _socket = socket;
    Thread reader = new Thread(() -> read(socket), "TcpReader-" + _name);
    reader.setDaemon(true);
    reader.start();
  }

  private void read(Socket socket) {
    byte[] buffer = new byte[8192];
    try {
      InputStream in = socket.getInputStream();
      for (int length = in.read(buffer); length >= 0; length = in.read(buffer)) {
        for (TcpMessage message : _parser.parse(buffer, length)) {
          _listener.accept(message);
        }
      }
    } catch (IOException e) {
      // the connection is closed
    }
    synchronized (this) {
      if (_socket == socket) {
        _socket = null;
      }
    }
  }

  public synchronized boolean isConnected() {
    return _socket != null && !_socket.isClosed();
  }

  public synchronized void send(byte[] message) throws IOException {
    connect();
    _socket.getOutputStream().write(_parser.frame(message));
    _socket.getOutputStream().flush();
  }

  public synchronized void close() throws IOException {
    if (_socket != null) {
      _socket.close();
      _socket = null;
    }
  }
}

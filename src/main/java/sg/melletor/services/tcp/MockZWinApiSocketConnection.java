package sg.melletor.services.tcp;

import de.melletor.services.tcp.DefaultMessageParser;
import de.melletor.services.tcp.ReuseableSocketConnection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The gateway connection of the test mode: it opens no socket and only logs what is sent.
 */
public class MockZWinApiSocketConnection extends ReuseableSocketConnection {

  private Log _logger = LogFactory.getLog(getClass());

  public MockZWinApiSocketConnection(String name, DefaultMessageParser parser, String host, String port) {
    super(name, parser, host, port);
  }

  @Override
  public void connect() {
  }

  @Override
  public boolean isConnected() {
    return true;
  }

  @Override
  public void send(byte[] message) {
    _logger.info(getName() + "|not sent in test mode: " + new String(message));
  }

  @Override
  public void close() {
  }
}

package OutboundRequest;

import de.melletor.services.camstar.inbound.CamstarInboundResponse;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import sg.mes.outbound.OutboundRequest;

/**
 * Any outbound request of the MES, read from its XML at construction; malformed XML throws here.
 */
public class CommonOutboundRequest extends OutboundRequest<CamstarInboundResponse> {

  public CommonOutboundRequest(String xml) throws SAXException, IOException, ParserConfigurationException {
    parseRequest(xml);
  }

  public String getContainerName() {
    return getInputData().getOutboundRequestInfo().getContainerName();
  }

  public String getResourceName() {
    return getInputData().getOutboundRequestInfo().getResourceName();
  }
}

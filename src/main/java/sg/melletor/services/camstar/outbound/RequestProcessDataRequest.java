/*
 * Wraps a RequestProcessData request: the constructor parses the given XML at once, and
 * getContainerName reads the container name from its outbound request info.
 */
package sg.melletor.services.camstar.outbound;

import de.melletor.services.camstar.outbound.RequestProcessDataRequestDto;
import de.melletor.services.camstar.outbound.StandardOutboundResponseDto;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class RequestProcessDataRequest extends RequestProcessDataRequestDto<StandardOutboundResponseDto>
{
   public RequestProcessDataRequest(String xml) throws SAXException, IOException, ParserConfigurationException
   {
      parseRequest( xml );
   }
   
   public String getContainerName()
   {
      return this.getInputData().getOutboundRequestInfo().getContainerName();
   }

}

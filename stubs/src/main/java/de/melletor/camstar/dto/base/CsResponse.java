/*
 * Stand-in for the maker's document library: a response document ("__service" with its service
 * type) that may carry exception data.
 */
package de.melletor.camstar.dto.base;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public abstract class CsResponse extends CsNode {

  private CsExceptionData _exceptionData;

  public CsResponse(String name) {
    super(name);
  }

  public void setServiceType(String serviceType) {
    setAttribute(CsRequest.SERVICE_TYPE, serviceType);
  }

  protected abstract void buildDom(Document xmlDoc);

  protected abstract void parseDom(Document xmlDoc);

  /** Reads the response from its XML text, with its exception data if it has any. */
  public void parseResponse(String xml) throws SAXException, IOException, ParserConfigurationException {
    Document document = CsDocuments.parse(xml);
    parseDom(document);
    NodeList exceptions = document.getElementsByTagName(CsExceptionData.ELEMENT);
    if (exceptions.getLength() > 0) {
      _exceptionData = new CsExceptionData();
      _exceptionData.parseDom((Element) exceptions.item(0));
    }
  }

  /** Sets the exception data, created on the first call; the caller attaches it to the document. */
  public CsExceptionData setException(String errorCode, String description) {
    if (_exceptionData == null) {
      _exceptionData = new CsExceptionData();
    }
    _exceptionData.set(errorCode, description);
    return _exceptionData;
  }

  public CsExceptionData getExceptionData() {
    return _exceptionData;
  }
}

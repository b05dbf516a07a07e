/* Stand-in for the maker's document library: a Camstar document holding one service, as XML text. */
package de.melletor.camstar.dto;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;

import de.melletor.camstar.dto.base.CsDocuments;
import de.melletor.camstar.dto.base.CsNode;

public class CamstarDoc {

  private CsNode _service;

  public void setService(CsNode service) {
    _service = service;
  }

  public String toXmlString() throws ParserConfigurationException, TransformerException {
    Document document = CsDocuments.newDocument();
    _service.buildDom(document, document.getDocumentElement());
    return CsDocuments.toXmlString(document);
  }
}

/* Stand-in for the maker's document library: the plain response to a request sent to the MES. */
package de.melletor.services.camstar.inbound;

import org.w3c.dom.Document;

import de.melletor.camstar.dto.base.CsResponse;

public class CamstarInboundResponse extends CsResponse {

  public CamstarInboundResponse() {
    super("__service");
  }

  @Override
  protected void buildDom(Document xmlDoc) {
    buildDom(xmlDoc, xmlDoc.getDocumentElement());
  }

  @Override
  protected void parseDom(Document xmlDoc) {
    parseDom(xmlDoc.getDocumentElement());
  }
}

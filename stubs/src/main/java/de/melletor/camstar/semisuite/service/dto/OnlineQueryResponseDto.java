/*
 * Stand-in for the maker's document library: the response to an online query, a record set of
 * rows whose cells are read by column name.
 */
package de.melletor.camstar.semisuite.service.dto;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsResponse;
import de.melletor.camstar.dto.base.CsSerializeable;

public class OnlineQueryResponseDto extends CsResponse {

  private final CsNode _responseData = addCsNode(new CsNode("__responseData"));
  private final RecordSet _recordSet = (RecordSet) _responseData.addCsNodeList(new RecordSet());

  public OnlineQueryResponseDto() {
    super("__service");
    setServiceType(OnlineQueryRequestDto.SERVICE_TYPE);
  }

  public CsNode getResponseData() {
    return _responseData;
  }

  public RecordSet getRecordSet() {
    return _recordSet;
  }

  /** One row; each cell is a child parameter named by its column. */
  public static class OnlineQueryRow extends CsNode {

    public OnlineQueryRow() {
      super("__row");
    }
  }

  public static class RecordSet implements CsSerializeable {

    private final java.util.List<OnlineQueryRow> _rows = new java.util.ArrayList<OnlineQueryRow>();

    public java.util.Iterator<OnlineQueryRow> getRecordSetRows() {
      return _rows.iterator();
    }

    public OnlineQueryRow addRecordSetRow() {
      OnlineQueryRow row = new OnlineQueryRow();
      _rows.add(row);
      return row;
    }

    public String getElementId() {
      return "RecordSet";
    }

    public Element buildDom(Document xmlDoc, Element parentNode) {
      Element thisNode = xmlDoc.createElement(getElementId());
      parentNode.appendChild(thisNode);
      for (OnlineQueryRow row : _rows) {
        row.buildDom(xmlDoc, thisNode);
      }
      return thisNode;
    }

    public void parseDom(Element node) {
      for (Node item = node.getFirstChild(); item != null; item = item.getNextSibling()) {
        if (item instanceof Element) {
          addRecordSetRow().parseDom((Element) item);
        }
      }
    }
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

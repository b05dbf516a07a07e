/*
 * Stand-in for the maker's document library: the response to an online query, a record set of
 * rows whose cells are read by column name.
 */
package de.melletor.camstar.semisuite.service.dto;

import org.w3c.dom.Document;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsNodeList;
import de.melletor.camstar.dto.base.CsResponse;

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

  public static class RecordSet extends CsNodeList<OnlineQueryRow> {

    public RecordSet() {
      super("RecordSet", OnlineQueryRow::new);
    }

    public java.util.Iterator<OnlineQueryRow> getRecordSetRows() {
      return items();
    }

    public OnlineQueryRow addRecordSetRow() {
      return addItem();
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

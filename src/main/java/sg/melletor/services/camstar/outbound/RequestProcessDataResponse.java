/*
 * Builds the RequestProcessData reply: the boolean constructor prepares a result set with String
 * columns Name and Value, and setTrackOutQty appends one TrackOutQty row to it.
 */
package sg.melletor.services.camstar.outbound;

import de.melletor.services.camstar.outbound.StandardOutboundResponseDto;

public class RequestProcessDataResponse extends StandardOutboundResponseDto
{
   ResponseData.ReplyResultSet _resultSet;

   public RequestProcessDataResponse()
   {
      super( "RequestProcessData" );
   }

   /**
    * The flag's value is not read; any call to this constructor builds the result set, which
    * setTrackOutQty needs since only this path assigns _resultSet.
    */
   public RequestProcessDataResponse( boolean withResponseData )
   {
      this();

      _resultSet = getResponseData().initReplyResultSet();

      ResponseData.ReplyResultSet.RecordSetHeader recordSetHeader = _resultSet.getRecordSetHeader();

      ResponseData.ReplyResultSet.RecordSetHeader.RecordSetHeaderItem recordSetHeaderItem = recordSetHeader.addRecordSetHeaderItem();
      recordSetHeaderItem.setName( "Name" );
      recordSetHeaderItem.setDataType( "String" );

      ResponseData.ReplyResultSet.RecordSetHeader.RecordSetHeaderItem recordSetHeaderItem2 = recordSetHeader.addRecordSetHeaderItem();
      recordSetHeaderItem2.setName( "Value" );
      recordSetHeaderItem2.setDataType( "String" );

   }

   public void setTrackOutQty( String trackOutQty )
   {
      // Each call adds a new row rather than replacing an earlier one.
      ResponseData.ReplyResultSet.RecordSet.RecordSetItem recordSetItem = _resultSet.getRecordSet().addRecordSetItem();
      recordSetItem.setName( "TrackOutQty" );
      recordSetItem.setValue( trackOutQty );
   }

}

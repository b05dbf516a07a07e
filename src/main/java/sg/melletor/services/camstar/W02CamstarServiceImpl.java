/*
 * Implements the three W02 queries by passing each request to sendRequest with a Camstar operation
 * name. The constructor registers both operations right after the superclass is set up, so they
 * exist before any query runs.
 */
package sg.melletor.services.camstar;

import de.melletor.services.base.ServiceException;
import de.melletor.services.camstar.CamstarConfig;
import de.melletor.services.camstar.CamstarOperation;

import sg.melletor.camstar.semisuite.service.dto.FppReclassQueryRequest;
import sg.melletor.camstar.semisuite.service.dto.FppReclassQueryResponse;
import sg.melletor.camstar.semisuite.service.dto.WaferWorkOrderCreationQueryRequest;
import sg.melletor.camstar.semisuite.service.dto.WaferWorkOrderCreationQueryResponse;

public class W02CamstarServiceImpl extends CCamstarServiceImpl implements W02CamstarService
{
   /**
    * Operation names are passed verbatim to both CamstarOperation and sendRequest, so the
    * registration and the send must use the same constant.
    */
   private static final String OPERATION_WAFER_WORKORDER_CREATION_QUERY = "WaferWorkOrderCreation";
   private static final String OPERATION_FPP_RECLASS_QUERY = "FPP RECLASS";
 
   private static final long serialVersionUID = 1L;

   public W02CamstarServiceImpl( String name, CamstarConfig camstarConfig )
   {
      super( name, camstarConfig );

      addOperation( new CamstarOperation( OPERATION_WAFER_WORKORDER_CREATION_QUERY ) );
      addOperation( new CamstarOperation( OPERATION_FPP_RECLASS_QUERY ) );
   }

   // W02 Camstar services
   public WaferWorkOrderCreationQueryResponse getMaterialNoList( WaferWorkOrderCreationQueryRequest request ) throws ServiceException
   {
      return sendRequest( request, OPERATION_WAFER_WORKORDER_CREATION_QUERY );
   }
   
   public FppReclassQueryResponse getTscWaferResistance( FppReclassQueryRequest request ) throws ServiceException
   {
      // Both FPP methods send under the same FPP RECLASS operation; only the request object passed
      // in differs between them.
      return sendRequest( request, OPERATION_FPP_RECLASS_QUERY );
   }
   
   public FppReclassQueryResponse getTscMaterialLotIdLargestSamplingQty( FppReclassQueryRequest request ) throws ServiceException
   {
      return sendRequest( request, OPERATION_FPP_RECLASS_QUERY );
   }
  
}

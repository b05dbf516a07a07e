/*
 * Declares three W02 Camstar queries, each taking a request object and returning a typed response
 * or throwing ServiceException. Two of them share the FPP reclass request and response types.
 */
package sg.melletor.services.camstar;

import de.melletor.services.base.ServiceException;

import sg.melletor.camstar.semisuite.service.dto.FppReclassQueryRequest;
import sg.melletor.camstar.semisuite.service.dto.FppReclassQueryResponse;
import sg.melletor.camstar.semisuite.service.dto.WaferWorkOrderCreationQueryRequest;
import sg.melletor.camstar.semisuite.service.dto.WaferWorkOrderCreationQueryResponse;

public abstract interface W02CamstarService extends CCamstarService
{
   WaferWorkOrderCreationQueryResponse getMaterialNoList( WaferWorkOrderCreationQueryRequest request ) throws ServiceException;
   FppReclassQueryResponse getTscWaferResistance( FppReclassQueryRequest request ) throws ServiceException;
   FppReclassQueryResponse getTscMaterialLotIdLargestSamplingQty( FppReclassQueryRequest request ) throws ServiceException;
}

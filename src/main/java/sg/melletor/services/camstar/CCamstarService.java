package sg.melletor.services.camstar;

import de.melletor.services.base.ExternalService;

/**
 * The service that talks to the Camstar MES.
 */
public interface CCamstarService extends ExternalService {
}

/* Stand-in for the host's SECS/GEM service type; only the type is used. */
package de.melletor.services.secs;

import de.melletor.services.base.ExternalService;

public interface SecsGemService extends ExternalService {
}

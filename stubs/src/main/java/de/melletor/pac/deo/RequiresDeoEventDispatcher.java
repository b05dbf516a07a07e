/* Stand-in for the host's interface of beans that are handed the DEO event dispatcher. */
package de.melletor.pac.deo;

import de.melletor.pac.deo.trigger.DeoEventDispatcher;

public interface RequiresDeoEventDispatcher {

  void setDeoEventDispatcher(DeoEventDispatcher dispatcher);
}

/* Stand-in for the host's Vaadin UI base class; getCurrent() is the current Vaadin UI, null outside a UI. */
package de.melletor.uiVaadin;

import com.vaadin.ui.UI;

public abstract class VaadinUI extends UI {

  private static final long serialVersionUID = 1L;
}

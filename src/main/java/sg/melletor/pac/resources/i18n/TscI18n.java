/*
 * Looks up localized strings from the CustomI18n bundle, first syncing the session locale with the
 * current Vaadin UI.
 */
package sg.melletor.pac.resources.i18n;

import com.vaadin.ui.UI;

import de.melletor.uiManager.SessionHelper;
import de.melletor.uiVaadin.VaadinUI;

public class TscI18n {

	public static String localize(String key, Object ... arguments) {
		UI currentUI = VaadinUI.getCurrent();
		// With no current UI the session locale is left unchanged before the lookup.
		if (currentUI != null) {
			SessionHelper.overwriteSessionLocale(currentUI.getLocale());
		}
		return SessionHelper.getLocalizedString(CustomI18n.class, key, arguments);
	}

}

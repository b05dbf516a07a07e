/*
 * Backs each CLot attribute with a named entry in the inherited property container, and getId
 * comes from DomainObjectImpl. A missing string reads as "", and a missing GDPW reads as 0.
 */
package sg.melletor.pac.material;

import de.melletor.pac.domainobject.DomainObjectImpl;
import de.melletor.pac.domainobject.DomainObjectType;

/**
 * A lot, its attributes kept in its property container.
 */
public class CLotImpl extends DomainObjectImpl implements CLot {
	private static final long serialVersionUID = 1L;

	public final static DomainObjectType TYPE = new DomainObjectType("Lot");

	public CLotImpl(String id) {
		super(id, TYPE);
	}

	public String getProduct() {
		return getPropertyContainer().getString("Product", "");
	}

	/**
	 * Only the product has a setter; other attributes must be written to the property container
	 * directly.
	 */
	public void setProduct(String product) {
		getPropertyContainer().setString("Product", product);
	}

	public String getWorkflow() {
		return getPropertyContainer().getString("Workflow", "");
	}

	public String getOwner() {
		return getPropertyContainer().getString("Owner", "");
	}

	public int getGDPW() {
		return getPropertyContainer().getInteger("GDPW", 0);
	}
}

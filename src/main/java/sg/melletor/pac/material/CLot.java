package sg.melletor.pac.material;

import de.melletor.pac.domainobject.PropertyContainer;

/**
 * A lot of wafers.
 */
public interface CLot {

	public String getId();

	public String getProduct();

	public void setProduct(String product);

	public String getWorkflow();

	public String getOwner();

	/**
	 * Gross dies per wafer.
	 */
	public int getGDPW();

	public PropertyContainer getPropertyContainer();
}

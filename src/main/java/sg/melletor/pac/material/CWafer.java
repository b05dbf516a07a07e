package sg.melletor.pac.material;

import de.melletor.pac.domainobject.DomainObjectImpl;
import de.melletor.pac.domainobject.DomainObjectType;

/**
 * A wafer, known by its scribe id, with its count of good dies.
 */
public class CWafer extends DomainObjectImpl {
	private static final long serialVersionUID = 1L;

	public final static DomainObjectType TYPE = new DomainObjectType("Wafer");

	public CWafer(String waferScribeId, int goodQty) {
		super(waferScribeId, TYPE);
		getPropertyContainer().setInteger("GoodQty", goodQty);
	}

	public String getWaferScribeID() {
		return getId();
	}

	public int getGoodQty() {
		return getPropertyContainer().getInteger("GoodQty", 0);
	}
}

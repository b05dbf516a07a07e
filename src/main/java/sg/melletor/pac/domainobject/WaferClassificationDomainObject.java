/*
 * Holds one wafer classification entry as a WaferClassification domain object whose values all
 * live in the inherited property container. The id serves as the resistance class, a "min-max"
 * string that setResistanceClass splits into numeric Min and Max bounds. Separate attributes carry
 * the new, cross and main products with their revisions, plus a quantity. Getters fall back to ""
 * or zero when an attribute is absent, and toString packs the main fields into one
 * semicolon-separated line.
 */
package sg.melletor.pac.domainobject;

import de.melletor.pac.domainobject.DomainObjectImpl;
import de.melletor.pac.domainobject.DomainObjectType;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WaferClassificationDomainObject extends DomainObjectImpl {
  private static final long serialVersionUID = 1L;

  public final static DomainObjectType TYPE = new DomainObjectType("WaferClassification");

  private final static String ATTR_WC_MAINPRODUCT = "MainProduct";

  private final static String ATTR_WC_MAINPRODUCTREV= "MainProductRev";

  private final static String ATTR_WC_CROSSPRODUCT = "CrossProduct";

  private final static String ATTR_WC_CROSSPRODUCTREV= "CrossProductRev";

  private final static String ATTR_WC_NEWPRODUCT= "NewProduct";

  private final static String ATTR_WC_NEWPRODUCTREV= "NewProductRev";

  private final static String ATTR_WC_RESISTANCECLASS = "ResistanceClass";

  private final static String ATTR_WC_MIN = "Min";

  private final static String ATTR_WC_MAX = "Max";

  private final static String ATTR_WC_QTY = "Quantity";

  /**
   * The logger is keyed to the runtime class, so subclasses log under their own name.
   */
  Log _logger = LogFactory.getLog(this.getClass());

  /**
   * Default Constructor.
   */
  public WaferClassificationDomainObject() {
  }

  /**
   * The id must parse as "min-max": "1.5-3.0" stores Min 1.5 and Max 3.0, and any other form makes
   * construction throw.
   */
  public WaferClassificationDomainObject(final String id) {
    super(id, TYPE);
    setResistanceClass(id);
  }

  public WaferClassificationDomainObject(final String id, final String newProduct, final String newProductRev, final String crossProduct,
      final String crossProductRev, final String mainProduct, final String mainProductRev) {
    super(id, TYPE);
    setResistanceClass(id);
    setNewProduct(newProduct);
    setNewProductRev(newProductRev);
    setCrossProduct(crossProduct);
    setCrossProductRev(crossProductRev);
    setMainProduct(mainProduct);
    setMainProductRev(mainProductRev);
    // Only this constructor stores an explicit zero quantity; after the one-argument constructor,
    // getQuantity still reads 0 through its default.
    setQuantity(0);
  }

  public String getResistanceClass() {
    return getPropertyContainer().getString(ATTR_WC_RESISTANCECLASS, "");
  }

  public void setResistanceClass(final String value) {
    getPropertyContainer().setString(ATTR_WC_RESISTANCECLASS, value);

    // the resistance class has the form "min-max"
    String[] arr = value.split("-");
    // The raw string is stored above before this parse, so a value that fails here stays saved.
    // Without a dash, arr[1] does not exist and an exception is thrown. With extra dashes, as in
    // "1-2-3", only the first two parts count, so neither bound may carry a minus sign. trim
    // allows spaces around the dash, as in "1.5 - 3.0".
    setMin(Double.parseDouble(arr[0].trim()));
    setMax(Double.parseDouble(arr[1].trim()));

  }

  /**
   * Reads 0.0 until a resistance class has been parsed, as after the default constructor.
   */
  public double getMin() {
    return getPropertyContainer().getDouble(ATTR_WC_MIN, 0.0);
  }

  public void setMin(final double value) {
    getPropertyContainer().setDouble(ATTR_WC_MIN, value);
  }

  public double getMax() {
    return getPropertyContainer().getDouble(ATTR_WC_MAX, 0.0);
  }

  public void setMax(final double value) {
    getPropertyContainer().setDouble(ATTR_WC_MAX, value);
  }

  public int getQuantity() {
    return getPropertyContainer().getInteger(ATTR_WC_QTY, 0);
  }

  public void setQuantity(final int value) {
    getPropertyContainer().setInteger(ATTR_WC_QTY, value);
  }

  public String getNewProduct() {
    return getPropertyContainer().getString(ATTR_WC_NEWPRODUCT, "");
  }

  public void setNewProduct(final String value) {
    getPropertyContainer().setString(ATTR_WC_NEWPRODUCT, value);
  }

  public String getNewProductRev() {
    return getPropertyContainer().getString(ATTR_WC_NEWPRODUCTREV, "");
  }

  public void setNewProductRev(final String value) {
    getPropertyContainer().setString(ATTR_WC_NEWPRODUCTREV, value);
  }

  public String getCrossProduct() {
    return getPropertyContainer().getString(ATTR_WC_CROSSPRODUCT, "");
  }

  public void setCrossProduct(final String value) {
    getPropertyContainer().setString(ATTR_WC_CROSSPRODUCT, value);
  }

  public String getCrossProductRev() {
    return getPropertyContainer().getString(ATTR_WC_CROSSPRODUCTREV, "");
  }

  public void setCrossProductRev(final String value) {
    getPropertyContainer().setString(ATTR_WC_CROSSPRODUCTREV, value);
  }

  public String getMainProduct() {
    return getPropertyContainer().getString(ATTR_WC_MAINPRODUCT, "");
  }

  public void setMainProduct(final String value) {
    getPropertyContainer().setString(ATTR_WC_MAINPRODUCT, value);
  }

  public String getMainProductRev() {
    return getPropertyContainer().getString(ATTR_WC_MAINPRODUCTREV, "");
  }

  public void setMainProductRev(final String value) {
    getPropertyContainer().setString(ATTR_WC_MAINPRODUCTREV, value);
  }

  /**
   * The output shows only whether a cross product is set, not its name, and it includes no
   * revision or bound.
   */
  @Override
  public String toString() {
    // format:
    // resistanceClass;newProduct;mainProduct;quantity;hasCrossProduct
    String msg =
        getResistanceClass() + ";" + getNewProduct() + ";" + getMainProduct() + ";" + getQuantity() + ";"
            + (getCrossProduct().length() != 0 ? "true" : "false");
    return msg;
  }

}

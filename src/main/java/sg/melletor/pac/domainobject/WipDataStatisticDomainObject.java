package sg.melletor.pac.domainobject;

import de.melletor.pac.domainobject.DomainObjectImpl;
import de.melletor.pac.domainobject.DomainObjectType;

import java.util.Arrays;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A {@code WipDataStatisticDomainObject} can keep last sample values for SPC chart or pre/post
 * values.
 * 
 */
public class WipDataStatisticDomainObject extends DomainObjectImpl {
  private static final String CS_KEY_NAME = "Name";
  private static final String CS_KEY_VALUES = "Values";

  private static final long serialVersionUID = 1L;

  public static DomainObjectType TYPE = new DomainObjectType("WipDataStatisticObject");

  private Log _logger = LogFactory.getLog(WipDataStatisticDomainObject.class);

  /**
   * Default Constructor.
   */
  public WipDataStatisticDomainObject() {

  }

  /**
   * Constructor.
   */
  public WipDataStatisticDomainObject(final String id) {
    super(id, TYPE);
  }

  /**
   * Set the name of the object.
   * 
   * @param name
   */
  public void setName(final String name) {
    this.getPropertyContainer().setString(CS_KEY_NAME, name);
  }

  /**
   * Get the name of the object.
   */
  public String getName() {
    return this.getPropertyContainer().getString(CS_KEY_NAME, "");
  }

  /**
   * Adds a new value for SPC chart. If more than maximum sample size, exception will be thrown.
   * 
   * @param value New chart value.
   * @param sampleSize Maximum sample value size.
   * @throws Exception
   */
  public void addValues(final double value, final double sampleSize) throws Exception {
    // Each call copies the stored array into one that is a single element longer, then stores the
    // copy.
    double[] currValues = getValues();

    _logger.info("addValues: '" + value + "' with size '" + currValues.length + "'");

    // The check runs before appending, so a full object throws and stays unchanged. With a
    // sampleSize of 5.5, a sixth value is still accepted because 5 >= 5.5 is false.
    if (currValues.length >= sampleSize) {
      throw new Exception("More than maximum sample size '" + sampleSize + "'");
    }
    double[] values = Arrays.copyOf(currValues, currValues.length + 1);
    values[values.length - 1] = value;
    setValues(values);
  }

  /**
   * If current sample size is full.
   * 
   * @param sampleSize Maximum sample value size.
   * @return true -Number of sample values has equal or surpass maximum sample size.
   */
  public boolean isFull(final double sampleSize) {
    // Uses the same threshold as addValues, so this returns true exactly when addValues would
    // throw.
    if (getValues().length >= sampleSize) {
      return true;
    }
    return false;
  }

  /**
   * Get size of values.
   */
  public int getValueSize() {
    return getValues().length;
  }

  /**
   * Gets the current values for SPC chart.
   * 
   * @return all SPC chart values.
   */
  public double[] getValues() {
    // Returns an empty array when no values are stored.
    return getPropertyContainer().getDoubleArray(CS_KEY_VALUES, new double[] {});
  }

  /**
   * Sets the current values for SPC chart.
   * 
   * @param values SPC chart values to set.
   */
  public void setValues(final double[] values) {
    this.getPropertyContainer().setDoubleArray(CS_KEY_VALUES, values);
  }

  /**
   * Reset the sample values.
   */
  public void resetValues() {
    // Logged before clearing, so the old values and their statistics appear in the log.
    _logger.info("resetValues: '" + this.toString() + "'");

    this.getPropertyContainer().setDoubleArray(CS_KEY_VALUES, new double[] {});
  }

  /**
   * Calculates the median value in the current values for SPC chart.
   * 
   * @return the median value, or NaN if there are no values.
   */
  public double calMedianValue() {
    double[] values = getValues();
    if (values.length == 0) {
      return Double.NaN;
    }
    // Example: [3,1,2] gives 2. [4,1,3,2] sorts to [1,2,3,4], so the median is (2+3)/2 = 2.5.
    Arrays.sort(values);
    int middle = values.length / 2;
    if (values.length % 2 == 1) {
      return values[middle];
    }
    return (values[middle - 1] + values[middle]) / 2.0;
  }

  /**
   * Calculates the min value in the current values for SPC chart.
   * 
   * @return the min value.
   */
  public double calMinValue() {
    double[] values = getValues();
    double min = Double.NaN;
    for (int i = 0; i < values.length; i++) {
      // NaN marks "no value yet", and the first element seeds min. An empty array gives NaN.
      if (Double.isNaN(min)) {
        min = values[i];
      }
      if (values[i] < min) {
        min = values[i];
      }
    }
    return min;
  }

  /**
   * Calculates the max value in the current values for SPC chart.
   * 
   * @return the max value.
   */
  public double calMaxValue() {
    double[] values = getValues();
    double max = Double.NaN;
    for (int i = 0; i < values.length; i++) {
      // NaN marks "no value yet", and the first element seeds max. An empty array gives NaN.
      if (Double.isNaN(max)) {
        max = values[i];
      }
      if (values[i] > max) {
        max = values[i];
      }
    }
    return max;
  }

  @Override
  public String toString() {
    // Min, max and median each read the values again.
    return "[" + Arrays.toString(getValues()) + "]" + ", min=" + this.calMinValue() + ", max="
        + this.calMaxValue() + ", median=" + this.calMedianValue();
  }

}

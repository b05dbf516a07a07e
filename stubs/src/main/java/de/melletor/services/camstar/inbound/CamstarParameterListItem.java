/* Stand-in for the maker's document library: the item types of the value and object lists of a parameter. */
package de.melletor.services.camstar.inbound;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;

public class CamstarParameterListItem {

  public static class ListValue {

    /** One value of a value list. */
    public static class ListValueItem extends CsNode {

      private CsParameter _value = initChildParameter("__value", false);

      public ListValueItem() {
        super("__listItem");
      }

      public String getValue() {
        return _value.getValue();
      }
    }
  }

  public static class ListObject {

    /** One object of an object list; its parts are read by name. */
    public static class ListObjectItem extends CsNode {

      public ListObjectItem() {
        super("__listItem");
      }
    }
  }
}

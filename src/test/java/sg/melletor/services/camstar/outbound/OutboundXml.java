package sg.melletor.services.camstar.outbound;

/**
 * Writes outbound request XML in the shape the request classes read.
 */
public final class OutboundXml {

  private OutboundXml() {
  }

  public static String request(String serviceType, String resource, String... items) {
    return "<__InSite><__service __serviceType=\"" + serviceType + "\"><__inputData><OutboundRequestInfo>"
        + "<ContainerName>LOT1</ContainerName><EmployeeName>OP7</EmployeeName><ResourceName>" + resource
        + "</ResourceName><RequestParams>" + String.join("", items)
        + "</RequestParams></OutboundRequestInfo></__inputData></__service></__InSite>";
  }

  /** A request item with a plain value. */
  public static String value(String name, String value) {
    return "<__listItem><Name>" + name + "</Name><Value>" + value + "</Value><DataType>STRING</DataType></__listItem>";
  }

  /** A request item whose list holds the given entries. */
  public static String listParam(String name, String... entries) {
    return "<__listItem><Name>" + name + "</Name><DataType>LISTPARAM</DataType><ListParam>"
        + String.join("", entries) + "</ListParam></__listItem>";
  }

  /** A list entry (or a deeper one) with a name, a value and its own inner list. */
  public static String entry(String name, String value, String... inner) {
    return "<__listItem><Name>" + name + "</Name><Value>" + value + "</Value>"
        + (inner.length == 0 ? "" : "<ListParam>" + String.join("", inner) + "</ListParam>") + "</__listItem>";
  }
}

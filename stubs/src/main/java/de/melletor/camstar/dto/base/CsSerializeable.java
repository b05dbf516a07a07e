/* Stand-in for the maker's document library: a part of a Camstar document that writes itself into XML and reads itself back. */
package de.melletor.camstar.dto.base;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface CsSerializeable {

  String getElementId();

  /** Appends this part's element to the parent and returns it. */
  Element buildDom(Document xmlDoc, Element parentNode);

  /** Reads this part from its own element. */
  void parseDom(Element node);
}

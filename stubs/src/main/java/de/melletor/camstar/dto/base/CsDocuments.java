/* Stand-in for the maker's document library: reads and writes Camstar documents as XML text. */
package de.melletor.camstar.dto.base;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public final class CsDocuments {

  /** The root element of a document; the service is written beneath it. */
  public static final String ROOT = "__InSite";

  private CsDocuments() {
  }

  public static Document newDocument() throws ParserConfigurationException {
    Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    document.appendChild(document.createElement(ROOT));
    return document;
  }

  public static Document parse(String xml) throws SAXException, IOException, ParserConfigurationException {
    javax.xml.parsers.DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
    builder.setErrorHandler(new org.xml.sax.helpers.DefaultHandler());
    return builder.parse(new InputSource(new StringReader(xml)));
  }

  public static String toXmlString(Document document) throws TransformerException {
    StringWriter text = new StringWriter();
    javax.xml.transform.Transformer transformer = TransformerFactory.newInstance().newTransformer();
    transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
    transformer.transform(new DOMSource(document), new StreamResult(text));
    return text.toString();
  }
}

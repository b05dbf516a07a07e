/*
 * Stand-in for the maker's document library: a request document ("__service" with its service
 * type) that expects a response of type T.
 */
package de.melletor.camstar.dto.base;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

import de.melletor.camstar.dto.CamstarDoc;

public abstract class CsRequest<T extends CsResponse> extends CsNode {

  static final String SERVICE_TYPE = "__serviceType";

  public CsRequest(String name) {
    super(name);
  }

  public void setServiceType(String serviceType) {
    setAttribute(SERVICE_TYPE, serviceType);
  }

  public String getServiceType() {
    return getAttribute(SERVICE_TYPE);
  }

  protected abstract void buildDom(Document xmlDoc);

  protected abstract void parseDom(Document xmlDoc);

  public void parseRequest(String xml) throws SAXException, IOException, ParserConfigurationException {
    parseDom(CsDocuments.parse(xml));
  }

  /** The XML text of this request. */
  public String toXmlString() throws ParserConfigurationException, TransformerException {
    CamstarDoc document = new CamstarDoc();
    document.setService(this);
    return document.toXmlString();
  }

  /** The response type T that this request's class names. */
  @SuppressWarnings("unchecked")
  public Class<T> getResponseType() {
    Map<TypeVariable<?>, Type> arguments = new HashMap<TypeVariable<?>, Type>();
    for (Class<?> type = getClass(); type != CsRequest.class; type = type.getSuperclass()) {
      if (type.getGenericSuperclass() instanceof ParameterizedType) {
        ParameterizedType superType = (ParameterizedType) type.getGenericSuperclass();
        TypeVariable<?>[] variables = ((Class<?>) superType.getRawType()).getTypeParameters();
        for (int i = 0; i < variables.length; i++) {
          Type argument = superType.getActualTypeArguments()[i];
          arguments.put(variables[i], arguments.getOrDefault(argument, argument));
        }
      }
    }
    Type responseType = arguments.get(CsRequest.class.getTypeParameters()[0]);
    if (responseType instanceof ParameterizedType) {
      responseType = ((ParameterizedType) responseType).getRawType();
    }
    return (Class<T>) responseType;
  }
}

/*
 * Stand-in for the maker's document library: a request that runs a named online query setup of
 * the MES with its parameters; the rows come back in a response of type T.
 */
package de.melletor.camstar.semisuite.service.dto;

import org.w3c.dom.Document;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsNodeList;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsRequest;

public abstract class OnlineQueryRequestDto<T extends OnlineQueryResponseDto> extends CsRequest<T> {

  public static final String SERVICE_TYPE = "OnlineQuery";

  private InputData _inputData = (InputData) addCsNode(new InputData());

  public OnlineQueryRequestDto() {
    super("__service");
    setServiceType(SERVICE_TYPE);
  }

  public InputData getInputData() {
    return _inputData;
  }

  public static class InputData extends CsNode {

    private CsParameter _onlineQuerySetup = initNameChildParameter("OnlineQuerySetup", true);
    private Parameters _parameters = (Parameters) addCsNodeList(new Parameters());

    public InputData() {
      super("__inputData");
    }

    public String getOnlineQuerySetup() {
      return _onlineQuerySetup.getValue();
    }

    public void setOnlineQuerySetup(String value) {
      _onlineQuerySetup.setValue(value);
    }

    public Parameters getParameters() {
      return _parameters;
    }

    /** The query parameters, each a name with its value. */
    public static class Parameters extends CsNodeList<Parameters.ParametersItem> {

      public Parameters() {
        super("Parameters", ParametersItem::new);
      }

      public java.util.Iterator<ParametersItem> getParametersItems() {
        return items();
      }

      public ParametersItem addParametersItem() {
        return addItem();
      }

      public static class ParametersItem extends CsNode {

        private CsParameter _name = initChildParameter("Name", true);
        private CsParameter _defaultValue = initChildParameter("DefaultValue", true);

        public ParametersItem() {
          super("__listItem");
        }

        public String getName() {
          return _name.getValue();
        }

        public void setName(String value) {
          _name.setValue(value);
        }

        public String getDefaultValue() {
          return _defaultValue.getValue();
        }

        public void setDefaultValue(String value) {
          _defaultValue.setValue(value);
        }
      }
    }
  }

  @Override
  protected void buildDom(Document xmlDoc) {
    buildDom(xmlDoc, xmlDoc.getDocumentElement());
  }

  @Override
  protected void parseDom(Document xmlDoc) {
    parseDom(xmlDoc.getDocumentElement());
  }
}

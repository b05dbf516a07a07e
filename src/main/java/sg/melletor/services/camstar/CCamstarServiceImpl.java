/*
 * Connects to the MES in two directions: request/reply exchanges over a new TCP socket for each
 * call, and outbound requests that arrive as JMS topic messages. initialize must run first: it
 * probes the MES port, sets the connection object that isConnected reads, and then subscribes the
 * subjects; terminate clears both. sendRequest accepts only operation names registered through
 * addOperation, hands the XML to send, and builds the response by reflection from the request's
 * response type. Incoming messages are handled on the JMS listener thread and go to the scenario
 * of the equipment found through the DEO manager; failures there go to the error manager instead
 * of being thrown.
 */
package sg.melletor.services.camstar;

import OutboundRequest.CommonOutboundRequest;

import de.melletor.camstar.dto.base.CsExceptionData;
import de.melletor.camstar.dto.base.CsRequest;
import de.melletor.camstar.dto.base.CsResponse;
import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.deo.error.DeoConfigException;
import de.melletor.services.base.ServiceConnection;
import de.melletor.services.base.ServiceException;
import de.melletor.services.camstar.CamstarConfig;
import de.melletor.services.camstar.CamstarOperation;
import de.melletor.util.error.ErrorManager;
import de.melletor.util.exception.DuplicateItemException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

import sg.melletor.pac.machine.CEquipment;
import sg.melletor.pac.scenario.TscEqModelScenario;
import sg.melletor.services.DefaultServiceConnection;

/**
 * Camstar service: each request document goes to the MES over a TCP socket (the request written,
 * the reply read to the end) and the reply is read into the response type the request names. The
 * MES's outbound requests arrive on the configured JMS subjects and go to the scenario of the
 * equipment they name.
 */
public class CCamstarServiceImpl implements CCamstarService, Serializable {

   private static final long serialVersionUID = 1L;

   private final String _name;
   private final CamstarConfig _camstarConfig;
   /**
    * Keyed by operation name in insertion order; sendRequest checks only the keys.
    */
   private final Map<String, CamstarOperation> _operations = new LinkedHashMap<String, CamstarOperation>();
   /**
    * Null until the port probe succeeds and again after terminate, so isConnected is false in both
    * states.
    */
   private ServiceConnection _connection;
   /**
    * Stays null when no subjects are configured; it is not serialized.
    */
   private transient Connection _jmsConnection;

   /**
    * Optional injection; without it every outbound request fails with "No equipment".
    */
   @Autowired(required = false) private transient DeoManager _deoManager;

   private transient Log _logger = LogFactory.getLog(getClass());

   public CCamstarServiceImpl( String name, CamstarConfig camstarConfig )
   {
      _name = name;
      _camstarConfig = camstarConfig;
   }

   public String getName()
   {
      return _name;
   }

   public void addOperation( CamstarOperation operation )
   {
      // A second operation with the same name replaces the first.
      _operations.put( operation.getName(), operation );
   }

   public void initialize() throws ServiceException
   {
      initializeConnection();
   }

   /**
    * Checks that the MES answers on its port, then subscribes the configured subjects.
    */
   protected void initializeConnection() throws ServiceException
   {
      // The socket serves only as a reachability probe and is closed again by try-with-resources;
      // later exchanges each open their own.
      try (Socket socket = new Socket( _camstarConfig.getHost(), _camstarConfig.getPort() ))
      {
         setConnection( new DefaultServiceConnection( _name ) );
      }
      catch (IOException e)
      {
         throw new ServiceException( "Camstar service " + _name + " cannot reach the MES at "
               + _camstarConfig.getHost() + ":" + _camstarConfig.getPort(), e );
      }
      try
      {
         // Subscribing runs only after the probe succeeded, so the connection object is already
         // set when this step starts.
         createConfiguredSubjects();
      }
      catch (JMSException | DuplicateItemException | DeoConfigException e)
      {
         throw new ServiceException( "Camstar service " + _name + " cannot subscribe its subjects", e );
      }
   }

   public void setConnection( ServiceConnection connection )
   {
      _connection = connection;
   }

   public ServiceConnection getConnection()
   {
      return _connection;
   }

   public boolean isConnected()
   {
      return getConnection() != null && getConnection().isConnected();
   }

   public void terminate() throws ServiceException
   {
      // Cleared first, so isConnected turns false even when closing the JMS connection throws.
      _connection = null;
      if (_jmsConnection != null)
      {
         try
         {
            // Closing a JMS connection also closes its sessions and consumers, which stops
            // delivery to handleOutboundRequest.
            _jmsConnection.close();
         }
         catch (JMSException e)
         {
            throw new ServiceException( "Camstar service " + _name + " cannot close its subjects", e );
         }
         _jmsConnection = null;
      }
   }

   /**
    * Sends the request for the named operation and reads the reply into the request's response
    * type; an empty reply gives an empty response. A reply with exception data throws.
    */
   public <T extends CsResponse> T sendRequest( CsRequest<T> request, String operationName ) throws ServiceException
   {
      // An unknown name throws before any socket is opened.
      if (!_operations.containsKey( operationName ))
      {
         throw new ServiceException( "Camstar service " + _name + " has no operation '" + operationName + "'" );
      }
      try
      {
         String reply = send( request.toXmlString() );
         // The response type needs a public no-argument constructor; reflection failures are
         // wrapped by the generic catch as "failed".
         T response = request.getResponseType().getConstructor().newInstance();
         // A null or whitespace-only reply skips parsing, so the caller gets a fresh empty
         // response; it still passes through the exception-data check.
         if (reply != null && reply.trim().length() > 0)
         {
            response.parseResponse( reply );
         }
         CsExceptionData exceptionData = response.getExceptionData();
         if (exceptionData != null)
         {
            throw new ServiceException( operationName + ": " + exceptionData.getErrorCode() + ":"
                  + exceptionData.getErrorDescription() );
         }
         return response;
      }
      catch (ServiceException e)
      {
         // Rethrown unchanged so the MES error text is not wrapped a second time with "failed".
         throw e;
      }
      catch (Exception e)
      {
         throw new ServiceException( operationName + " failed: " + e.getMessage(), e );
      }
   }

   /**
    * Sends the request document to the MES and returns its reply document.
    */
   public String send( String xmlDocument ) throws ServiceException
   {
      // Each call uses its own socket, so concurrent calls do not share a stream.
      try (Socket socket = new Socket( _camstarConfig.getHost(), _camstarConfig.getPort() ))
      {
         OutputStream out = socket.getOutputStream();
         out.write( xmlDocument.getBytes( StandardCharsets.UTF_8 ) );
         out.flush();
         // Half-closing the output tells the MES the request is complete; the reply is then read
         // until the MES closes its side.
         socket.shutdownOutput();
         InputStream in = socket.getInputStream();
         ByteArrayOutputStream reply = new ByteArrayOutputStream();
         // Blocks until the MES ends the stream.
         in.transferTo( reply );
         // Both request and reply are UTF-8.
         return reply.toString( StandardCharsets.UTF_8 );
      }
      catch (IOException e)
      {
         throw new ServiceException( "Camstar service " + _name + " cannot exchange with the MES", e );
      }
   }

   /**
    * Subscribes the configured subjects on the configured broker. Each message is an outbound
    * request that goes to the scenario of the equipment named by its ResourceName.
    */
   public void createConfiguredSubjects() throws JMSException, DuplicateItemException, DeoConfigException
   {
      // This first pass rejects duplicates before any JMS resource is created; for example
      // ["A","B","A"] throws on the second "A".
      Set<String> subjects = new HashSet<String>();
      for (String subject : _camstarConfig.getSubjects())
      {
         if (!subjects.add( subject ))
         {
            throw new DuplicateItemException( "Subject '" + subject + "' is configured twice" );
         }
      }
      // With no subjects no broker is needed, and the JMS connection stays null.
      if (subjects.isEmpty())
      {
         return;
      }
      if (_camstarConfig.getBrokerUrl() == null || _camstarConfig.getBrokerUrl().isEmpty())
      {
         throw new DeoConfigException( "Camstar service " + _name + " has subjects but no broker" );
      }
      // One broker connection carries every subject.
      _jmsConnection = new ActiveMQConnectionFactory( _camstarConfig.getBrokerUrl() ).createConnection();
      // Non-transacted with auto-acknowledge: a message counts as consumed once the listener
      // returns, and the listener catches its own errors.
      Session session = _jmsConnection.createSession( false, Session.AUTO_ACKNOWLEDGE );
      for (String subject : _camstarConfig.getSubjects())
      {
         MessageConsumer consumer = session.createConsumer( session.createTopic( subject ) );
         // Every subject shares the same handler; the message body, not the subject, decides what
         // happens.
         consumer.setMessageListener( this::handleOutboundRequest );
         _logger.info( "Camstar service " + _name + " subscribed to " + subject );
      }
      // Delivery begins only after all listeners are attached, so no message arrives before its
      // consumer has a handler.
      _jmsConnection.start();
   }

   private void handleOutboundRequest( Message message )
   {
      try
      {
         // A non-text message fails this cast; the catch below passes it to the error manager.
         String xml = ((TextMessage) message).getText();
         CommonOutboundRequest request = new CommonOutboundRequest( xml );
         // The ResourceName must match an equipment name known to the DEO manager.
         CEquipment equipment = _deoManager == null ? null : (CEquipment) _deoManager.getEquipment( request.getResourceName() );
         if (equipment == null)
         {
            throw new ServiceException( "No equipment '" + request.getResourceName() + "' for " + request.getServiceType() );
         }
         TscEqModelScenario scenario = (TscEqModelScenario) equipment.getModelScenario();
         // Service types are matched exactly and case-sensitively.
         if ("TrackInLot".equals( request.getServiceType() ))
         {
            scenario.eqpMesTrackInLot( this, xml );
         }
         else if ("TrackOutLot".equals( request.getServiceType() ))
         {
            scenario.eqpMesTrackOutLot( this, xml );
         }
         else if ("RequestProcessData".equals( request.getServiceType() ))
         {
            scenario.eqpMesRequestProcessData( this, xml );
         }
         else
         {
            throw new ServiceException( "Outbound request " + request.getServiceType() + " is not handled" );
         }
      }
      catch (Exception e)
      {
         // Errors are not thrown back to JMS, so a failed message is not redelivered.
         ErrorManager.handleError( e, this );
      }
   }

   @Override
   public String toString()
   {
      return "Camstar service " + _name;
   }
}

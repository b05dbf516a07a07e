/*
 * Replaces the Camstar connection with a local DefaultServiceConnection named after the service,
 * and answers every send with an empty string, so callers run without a real backend. isConnected
 * always reports true.
 */
package sg.melletor.services.camstar;

import de.melletor.pac.deo.error.DeoConfigException;
import de.melletor.services.base.ServiceConnection;
import de.melletor.services.base.ServiceException;
import de.melletor.services.camstar.CamstarConfig;
import de.melletor.util.exception.DuplicateItemException;

import javax.jms.JMSException;

import sg.melletor.services.DefaultServiceConnection;

public class W02MockCamstarServiceImpl extends W02CamstarServiceImpl implements W02CamstarService
{
    private static final long serialVersionUID = 1L;
   
   /**
    * Kept here because getName and initializeConnection read the name from this class rather than
    * from the superclass.
    */
   private String _name;

   private DefaultServiceConnection _connection;


/**
 * Construct a mock Camstar service
 * 
 * @param name
 *          the <b>SERVICE</b> name
 * @param camstarConfig 
 */
   public W02MockCamstarServiceImpl( String name, CamstarConfig camstarConfig )
   {
      super( name, camstarConfig );

      _name = name;
   }

   /**
    * The connection is set before createConfiguredSubjects runs; failures there are printed and
    * not rethrown, so initialization returns normally.
    */
   protected void initializeConnection() throws ServiceException
   {
      System.out.println( "Mock Camstar Service Connection" );
      _connection = new DefaultServiceConnection( _name );
      setConnection( _connection );

      try
      {
         createConfiguredSubjects();
      }
      catch (JMSException | DuplicateItemException | DeoConfigException e)
      {
         e.printStackTrace();
      }
   }
   @Override
   public String send( String xmlDocument ) throws ServiceException
   {
      return "";
   }

   @Override
   public ServiceConnection getConnection()
   {
      return _connection;
   }
   
   @Override
   public String getName()
   {
      return _name;
   }

   @Override
   public boolean isConnected()
   {
      return true;
   }
   
}

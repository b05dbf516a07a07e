/*
 * Stand-in for the host program that loads this plug-in: it loads the Spring XML context named by
 * its argument, hands the DEO event dispatcher and DEO manager to the beans, runs the Startable
 * beans through run levels 1 to 3, initializes the external services and runs until "quit" or the
 * end of its input; then it leaves the run levels and terminates the services.
 */
package de.melletor.pac;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.context.annotation.AnnotationConfigUtils;
import org.springframework.context.support.GenericXmlApplicationContext;

import de.melletor.pac.deo.DeoManager;
import de.melletor.pac.deo.RequiresDeoEventDispatcher;
import de.melletor.pac.deo.trigger.DeoEventDispatcher;
import de.melletor.pac.deo.trigger.TriggerCategoryImpl;
import de.melletor.pac.deo.trigger.TriggerImpl;
import de.melletor.pac.deo.trigger.TriggerProvider;
import de.melletor.pac.domainobject.DomainObjectManager;
import de.melletor.services.base.ExternalService;
import de.melletor.zutil.startable.Startable;

public class PacServer {

  private final GenericXmlApplicationContext _context = new GenericXmlApplicationContext();
  private final DeoEventDispatcher _dispatcher = new DeoEventDispatcher();
  private final DeoManager _deoManager = new DeoManager(_context);
  private final TriggerProvider _triggerProvider = new TriggerProvider();
  private final String _contextFile;

  public PacServer(String contextFile) {
    _contextFile = contextFile;
  }

  public static void main(String[] args) throws Exception {
    PacServer server = new PacServer(args.length > 0 ? args[0] : "pac.xml");
    server.start();
    Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    String line;
    while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
      // the host runs until it is stopped
    }
    System.exit(0);
  }

  public void start() throws Exception {
    AnnotationConfigUtils.registerAnnotationConfigProcessors(_context);
    _context.getBeanFactory().registerSingleton("deoEventDispatcher", _dispatcher);
    _context.getBeanFactory().registerSingleton("deoManager", _deoManager);
    _context.getBeanFactory().registerSingleton("domainObjectManager", new DomainObjectManager());
    _context.getBeanFactory().registerSingleton("triggerProvider", _triggerProvider);
    _context.load("file:" + _contextFile);
    _context.refresh();
    for (RequiresDeoEventDispatcher bean : _context.getBeansOfType(RequiresDeoEventDispatcher.class).values()) {
      bean.setDeoEventDispatcher(_dispatcher);
    }
    for (short level = 1; level <= 3; level++) {
      for (Startable bean : _context.getBeansOfType(Startable.class).values()) {
        bean.enterRunLevel(level);
      }
      System.out.println("PacServer: run level " + level + " reached");
    }
    for (TriggerCategoryImpl category : _triggerProvider.getCategories()) {
      StringBuilder triggers = new StringBuilder();
      for (TriggerImpl trigger : category.getTriggers()) {
        triggers.append(triggers.length() == 0 ? "" : ", ").append(trigger.getId());
      }
      System.out.println("PacServer: trigger category " + category.getName() + ": " + triggers);
    }
    for (ExternalService service : _context.getBeansOfType(ExternalService.class).values()) {
      try {
        service.initialize();
        System.out.println("PacServer: service " + service.getName() + " initialized");
      } catch (Exception e) {
        System.out.println("PacServer: service " + service.getName() + " failed: " + e);
      }
    }
  }

  public synchronized void stop() {
    if (!_context.isActive()) {
      return;
    }
    for (ExternalService service : _context.getBeansOfType(ExternalService.class).values()) {
      try {
        service.terminate();
      } catch (Exception e) {
        System.out.println("PacServer: service " + service.getName() + " failed to stop: " + e);
      }
    }
    List<Startable> beans = new ArrayList<Startable>(_context.getBeansOfType(Startable.class).values());
    Collections.reverse(beans);
    for (short level = 3; level >= 1; level--) {
      for (Startable bean : beans) {
        try {
          bean.leaveRunLevel(level);
        } catch (Exception e) {
          System.out.println("PacServer: leaving run level " + level + " failed: " + e);
        }
      }
    }
    _context.close();
    System.out.println("PacServer: stopped");
  }

  public GenericXmlApplicationContext getContext() {
    return _context;
  }

  public DeoEventDispatcher getDeoEventDispatcher() {
    return _dispatcher;
  }

  public TriggerProvider getTriggerProvider() {
    return _triggerProvider;
  }

  public DeoManager getDeoManager() {
    return _deoManager;
  }
}

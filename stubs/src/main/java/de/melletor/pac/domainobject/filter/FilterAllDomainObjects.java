/* Stand-in for the host's domain object filter that lets every object pass. */
package de.melletor.pac.domainobject.filter;

import java.util.function.Predicate;

public class FilterAllDomainObjects implements Predicate<Object> {

  @Override
  public boolean test(Object domainObject) {
    return true;
  }
}

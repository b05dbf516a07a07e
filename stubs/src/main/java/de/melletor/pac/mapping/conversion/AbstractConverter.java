/* Stand-in for the host's mapping value converter. */
package de.melletor.pac.mapping.conversion;

public abstract class AbstractConverter {

  public abstract String getName();

  public abstract Object convert(Object value);
}

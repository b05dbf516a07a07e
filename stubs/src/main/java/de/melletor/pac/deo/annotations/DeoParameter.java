/* Stand-in for the host's annotation of one binding parameter of a DEO trigger. */
package de.melletor.pac.deo.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface DeoParameter {

  String id();

  Class<?> type();
}

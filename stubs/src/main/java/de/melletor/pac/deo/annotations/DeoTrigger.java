/* Stand-in for the host's annotation that declares a method as a DEO trigger. */
package de.melletor.pac.deo.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DeoTrigger {

  String category();

  String id();

  DeoParameter[] input() default {};

  DeoParameter[] result() default {};
}

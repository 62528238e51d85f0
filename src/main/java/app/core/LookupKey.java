/*
 * Marks an element with a lookup key that can be read at runtime, with an optional encoded flag.
 */
package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface LookupKey {
    boolean encoded() default false;

    String value();
}

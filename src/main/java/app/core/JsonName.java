/*
 * Kept at runtime so reflection can read the required name and the flag.
 */
package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonName {
    boolean allowUnsafeNonAsciiValues() default false;

    String value();
}

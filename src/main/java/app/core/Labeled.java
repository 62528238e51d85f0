/*
 * An annotation kept at runtime, so it can be read by reflection, carrying one optional string.
 */
package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Labeled {
   String value() default "";
}

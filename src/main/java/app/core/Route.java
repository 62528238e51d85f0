/*
 * Runtime-visible annotation declaring a method name, an optional path that defaults to empty, and
 * a body flag that defaults to false.
 */
package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Route {
    String method();

    String path() default "";

    boolean hasBody() default false;
}

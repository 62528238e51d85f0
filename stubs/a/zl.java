package a;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in: a Firebase executor qualifier annotation under its shrunk name. */
@Retention(RetentionPolicy.RUNTIME)
public @interface zl {
}

package androidx.compose.runtime;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in: Compose's @Composable marker. There is no Compose compiler here: a Kotlin composable written in source
 * form runs with the composer its host gives it (app.core.ImplicitComposer).
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.TYPE_USE, ElementType.PARAMETER, ElementType.TYPE})
public @interface Composable {
}

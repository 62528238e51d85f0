/*
 * Implements the EmptyAnnotationType annotation interface by hand, with one shared INSTANCE. It
 * supplies its own type, equality, hash code and string form.
 */
package app.core;

import java.lang.annotation.Annotation;

public final class EmptyAnnotation implements EmptyAnnotationType {
  @Override
  public Class<? extends Annotation> annotationType() {
    return EmptyAnnotationType.class;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof EmptyAnnotationType;
  }

  /**
   * The constant 0 keeps hash codes consistent with equals, which treats every EmptyAnnotationType
   * as equal.
   */
  @Override
  public int hashCode() {
    return 0;
  }

  @Override
  public String toString() {
    return "@" + EmptyAnnotationType.class.getName() + "()";
  }

  public static final EmptyAnnotation INSTANCE = new EmptyAnnotation();
}

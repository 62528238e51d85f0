package app.core;

import kotlin.reflect.KProperty1;

/**
 * Stand-in: kotlin.reflect.KProperty1 under the name the first commit's ReflectiveProperty implements, with its
 * getter's lookup (KProperty1.getGetter(), its answer dropped) as resolve().
 */
public interface ReadableProperty extends KProperty1 {
    void resolve();
}

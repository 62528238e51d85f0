/*
 * Wraps one thread-safe map, exposed directly through the public entries field.
 */
package app.core;

import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentRegistry {
	public final ConcurrentHashMap entries = new ConcurrentHashMap<>();
}

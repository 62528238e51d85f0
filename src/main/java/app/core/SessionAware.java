/*
 * Empty marker interface; it only adds the KMappedMarker type.
 */
package app.core;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface SessionAware extends KMappedMarker {
}

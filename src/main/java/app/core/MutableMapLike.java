package app.core;

import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.jvm.internal.markers.KMutableMap;
import java.util.Map;

/**
 * Combines Map with KMappedMarker and KMutableMap; declares no members of its own.
 */
public interface MutableMapLike extends Map, KMappedMarker, KMutableMap {
}

package app.core;

import java.util.Map;

/**
 * Combines Map with Marker3 and MapMarker; declares no members of its own.
 */
public interface MutableMapLike extends Map, Marker3, MapMarker {
}

package app.core;

import kotlin.jvm.internal.markers.KMappedMarker;
import java.util.List;

/**
 * A List that also carries the KMappedMarker type.
 */
public interface MutableItemList extends List, KMappedMarker {
}

package app.core;

import java.util.List;

/**
 * A List that also carries the Marker3 type.
 */
public interface MutableItemList extends List, Marker3 {
}

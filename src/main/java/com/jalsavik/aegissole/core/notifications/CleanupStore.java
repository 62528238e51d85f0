/*
 * An interface of four store operations, each returning an untyped result: cleanup of one key, a
 * filtered update of an owner's entries, removal of a key set, and deletion of one key.
 */
package com.jalsavik.aegissole.core.notifications;

/**
 * A store's cleanup by key, as the withCleanupStore blocks call it (TrafficStoreAction kinds 14 to 20);
 * declared for those blocks: no store in the build is one yet.
 */
public interface CleanupStore {
    Object cleanup(String key);

    /** LambdaAdapter kinds 17 to 19: the owner's entries updated by a filter, some keys removed, one key deleted. */
    Object update(String ownerHash, app.core.SetFilter filter);

    Object remove(String ownerHash, java.util.Set keys);

    Object delete(String ownerHash, String key, Object extra);
}

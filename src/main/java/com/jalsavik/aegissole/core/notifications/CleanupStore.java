package com.jalsavik.aegissole.core.notifications;

/**
 * A store's cleanup by key, as the withCleanupStore blocks call it (TrafficStoreAction kinds 14 to 20);
 * declared for those blocks: no store in the build is one yet.
 */
public interface CleanupStore {
    Object cleanup(String key);
}

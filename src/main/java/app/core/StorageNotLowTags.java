/*
 * Holds the log tag built by WorkManager's Logger for StorageNotLowTracker.
 */
package app.core;

public abstract class StorageNotLowTags {
   public static final String TAG = androidx.work.Logger.tagWithPrefix("StorageNotLowTracker");
}

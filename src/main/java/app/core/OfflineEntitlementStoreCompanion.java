/*
 * An empty final class: a public no-argument constructor and no members.
 */
package app.core;

/**
 * The companion of OfflineEntitlementStore (the offline store of ServiceFactory id 44); it has no members.
 */
public final class OfflineEntitlementStoreCompanion {
    public OfflineEntitlementStoreCompanion() {
    }
}

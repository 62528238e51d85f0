/*
 * Creates, at class load, a reflective property descriptor and the data store made under the name
 * "pending_invite".
 */
package app.core;

import kotlin.reflect.KProperty;

public abstract class PendingInviteStores {

    public static final KProperty[] properties;

    public static final PendingInviteDataStore pendingInviteStore;

    static {
        ReflectiveProperty property = new ReflectiveProperty(PendingInviteStores.class, "pendingInviteDataStore", "getPendingInviteDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1);
        ReflectionFactoryHolder.factory.getClass();
        // The single-element array holds the descriptor built just above.
        properties = new KProperty[]{property};
        pendingInviteStore = DataStores.create("pending_invite", null, null, 14);
    }
}

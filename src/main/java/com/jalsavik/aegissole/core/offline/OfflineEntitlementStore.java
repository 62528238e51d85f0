/*
 * Opens the app-private SharedPreferences file "aegis_offline_entitlement" (mode 0 is
 * Context.MODE_PRIVATE) and keeps it, with the caller's Json instance, as public fields; the class
 * itself reads and writes nothing.
 */
package com.jalsavik.aegissole.core.offline;

import kotlinx.serialization.json.Json;
import app.core.OfflineEntitlementStoreCompanion;

import android.content.Context;
import android.content.SharedPreferences;

public final class OfflineEntitlementStore {
   public static final OfflineEntitlementStoreCompanion Companion = new OfflineEntitlementStoreCompanion();
   public final SharedPreferences prefs;
   public final Json json;

   public OfflineEntitlementStore(Context context, Json json) {
      super();
      this.json = json;
      SharedPreferences sharedPreferences = context.getSharedPreferences("aegis_offline_entitlement", 0);
      this.prefs = sharedPreferences;
   }
}

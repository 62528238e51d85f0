/*
 * Deletes a named SharedPreferences file through the Context and returns whether the platform
 * reported success.
 */
package app.core;

import android.content.Context;

public abstract class PreferencesUtil {
   public static final boolean deletePreferences(Context context, String name) {
      return context.deleteSharedPreferences(name);
   }
}

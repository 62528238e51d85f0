/*
 * Plain holder bundling a Context with a primary and a secondary ServiceHandle, each set once in
 * the constructor.
 */
package app.core;

import android.content.Context;

public final class ServiceHolder2 {
   public final Context context;
   public final ServiceHandle primary;
   public final ServiceHandle secondary;

   public ServiceHolder2(Context context, ServiceHandle primary, ServiceHandle secondary) {
      this.context = context;
      this.primary = primary;
      this.secondary = secondary;
   }
}

/*
 * Navigation callback contract that exposes a wrapped navigator, navigates by Uri or index, and
 * restores from a Bundle.
 */
package app.core;

import android.net.Uri;
import android.os.Bundle;

public interface NavigationCallbacks {
   WrappedNavigator getNavigator();

   void navigateTo(Uri uri);

   void navigateToIndex(int index);

   void restoreState(Bundle state);
}

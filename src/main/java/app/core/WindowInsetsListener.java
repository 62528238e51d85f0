/*
 * A callback that receives a view's window insets and returns the insets to pass on.
 */
package app.core;

import android.view.View;
import androidx.core.view.WindowInsetsCompat;

public interface WindowInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets);
}

/*
 * Interface for a popup list that reports whether it is showing and can be dismissed. It can also
 * be given a ListAdapter, a background, a hint, a selection, bounds and horizontal and vertical
 * offsets.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

public interface ListPopup {
   void dismiss();
   Drawable getBackground();
   CharSequence getHint();
   int getHorizontalOffset();
   int getVerticalOffset();
   boolean isShowing();
   void setAdapter(ListAdapter adapter);
   void setBackground(Drawable background);
   void setBounds(int first, int second);
   void setHint(CharSequence hint);
   void setHorizontalOffset(int offset);
   void setSelection(int position);
   void setVerticalOffset(int offset);
}

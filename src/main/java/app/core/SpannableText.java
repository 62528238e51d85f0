/*
 * Abstract base that implements Spannable without adding members, leaving every Spannable method
 * to subclasses.
 */
package app.core;

import android.text.Spannable;

public abstract class SpannableText implements Spannable {
}

/*
 * Keeps one statically shared list of the value classes a Bundle can hold: primitives and their
 * arrays, String, CharSequence and their arrays, and platform types such as Binder, Parcelable,
 * Serializable, SparseArray, Size and SizeF.
 */
package app.core;

import kotlin.collections.CollectionsKt;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Size;
import android.util.SizeF;
import android.util.SparseArray;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class BundleTypes {
    /**
     * Primitive entries use the TYPE constants, so the list holds int.class rather than
     * Integer.class. The list is a mutable ArrayList that everyone shares.
     */
    public static final ArrayList bundleTypes = CollectionsKt.arrayListOf(Boolean.TYPE, boolean[].class, Double.TYPE, double[].class, Integer.TYPE, int[].class, Long.TYPE, long[].class, String.class, String[].class, Binder.class, Bundle.class, Byte.TYPE, byte[].class, Character.TYPE, char[].class, CharSequence.class, CharSequence[].class, ArrayList.class, Float.TYPE, float[].class, Parcelable.class, Parcelable[].class, Serializable.class, Short.TYPE, short[].class, SparseArray.class, Size.class, SizeF.class);
}

/*
 * Looks up three non-public list view methods by reflection once at class load, makes them
 * accessible and publishes them with a flag telling whether every lookup succeeded.
 */
package app.core;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.lang.reflect.Method;

/** Reflective access to hidden list view selection methods. */
public abstract class ListViewReflection {
    public static final Method positionSelectorMethod;
    public static final Method setSelectedPositionIntMethod;
    public static final Method setNextSelectedPositionIntMethod;
    public static final boolean reflectionAvailable;

    static {
        Method method = null;
        Method setSelectedPosition = null;
        Method setNext = null;
        boolean z = false;
        try {
            // Parameter types are int, View, boolean, float and float, and must match exactly for
            // getDeclaredMethod to find the method.
            method = AbsListView.class.getDeclaredMethod("positionSelector", int.class, View.class, Boolean.TYPE, Float.TYPE, Float.TYPE);
            method.setAccessible(true);
            setSelectedPosition = AdapterView.class.getDeclaredMethod("setSelectedPositionInt", int.class);
            setSelectedPosition.setAccessible(true);
            setNext = AdapterView.class.getDeclaredMethod("setNextSelectedPositionInt", int.class);
            setNext.setAccessible(true);
            // Set only after all three lookups succeed. On NoSuchMethodException the flag stays
            // false, but methods found before the failing lookup remain set, so one non-null field
            // does not mean the others are usable.
            z = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        positionSelectorMethod = method;
        setSelectedPositionIntMethod = setSelectedPosition;
        setNextSelectedPositionIntMethod = setNext;
        reflectionAvailable = z;
    }
}

/* Stand-in (stubs/): Hilt's SavedStateHandleHolder under its shrunk name (s10): f holds the activity's CreationExtras. No part of the app. */
package app.core;

public final class s10 {
    public Object f;
}

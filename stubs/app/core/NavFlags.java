package app.core;

/** Stand-in: androidx.navigation's PopUpToBuilder (the popUpTo { inclusive / saveState } block). */
public final class NavFlags {
    public boolean inclusive;
    public boolean saveState;
}

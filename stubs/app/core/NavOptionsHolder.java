package app.core;

/** Stand-in: androidx.navigation's PopUpToBuilder (whether the target itself pops, and whether its state is saved). */
public final class NavOptionsHolder {
    public boolean inclusive;
    public boolean saveState;
}

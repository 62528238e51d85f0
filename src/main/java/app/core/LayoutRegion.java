/*
 * The five regions of a screen layout, in declaration order.
 */
package app.core;

public enum LayoutRegion {
    TopBar,
    MainContent,
    Snackbar,
    Fab,
    BottomBar
}

/*
 * Destinations are plain route strings, and back() takes no argument.
 */
package app.core;

/** What a screen's rows and top bar navigate with: go to a destination, or back. */
public interface Navigator {
    void navigate(String route);

    void back();
}

/*
 * A navigation destination built on a dialog wrapper that holds the default panel contents and a
 * content flag set created with 7.
 */
package app.core;

public final class PanelHolder extends NavDestination implements Listener2 {
    public final ContentFlags callbacks;
    public final SpringConfig content;

    public PanelHolder(DialogHost dialogWrapper) {
        super(dialogWrapper);
        this.content = PanelContents.DEFAULT;
        this.callbacks = new ContentFlags(7);
    }
}

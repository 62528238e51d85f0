/*
 * An immutable tag whose kind number decides which of the two callbacks it acts as.
 */
package app.core;

/**
 * One of the event broadcaster's two callbacks (ServiceFactory id 16), told apart by kind.
 */
public final class ConnectionCallback {
    public final int kind;

    public ConnectionCallback(int kind) {
        this.kind = kind;
    }
}

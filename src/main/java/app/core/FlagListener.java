/*
 * Listener contract that receives one boolean through onFlag.
 */
package app.core;

public interface FlagListener {
    void onFlag(boolean accumulated);
}

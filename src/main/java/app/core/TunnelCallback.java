/*
 * Listener contract that extends TunnelBase and receives a TunnelEvent when a tunnel changes.
 */
package app.core;

public interface TunnelCallback extends TunnelBase {
   void onTunnelChanged(TunnelEvent event);
}

/*
 * Keeps the suspended state of ConnectionState.autoConnect (the saved L$0 and L$1, the last
 * resumed result and a label) and, when resumed, passes itself back into autoConnect.
 */
package app.core;

public final class AutoConnectContinuation extends ContinuationFrame {
   public ConnectionState L$0;
   public ConnectionTarget L$1;
   public Object result;
   public int label;
   public final ConnectionState connectionState;

   public AutoConnectContinuation(ConnectionState state, ContinuationFrame completion) {
      super(completion);
      this.connectionState = state;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the top bit of label and keeps its lower bits before re-entering autoConnect with
      // this same frame.
      this.label |= 0x80000000;
      return ConnectionState.autoConnect(this.connectionState, this);
   }
}

/*
 * Callback contract with start, stop and cancel notifications that take no arguments and return
 * nothing.
 */
package app.core;

public interface ThreeStepCallback {
   void onStart();

   void onStop();

   void onCancel();
}

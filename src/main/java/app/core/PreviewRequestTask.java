/*
 * Two-step preview request. Kind 0 checks that the session is open and enqueues a kind-1 copy on
 * the session's camera thread. Any other kind installs the callback on the handle's preview
 * callback and arms a one-shot preview callback, but only when a camera exists and is previewing.
 */
package app.core;

import android.hardware.Camera;
import android.util.Log;

public final class PreviewRequestTask implements Runnable {
   public final int kind;
   public final SessionState2 session;
   public final Counter callback;

   public PreviewRequestTask(SessionState2 session, Counter callback, int kind) {
      this.kind = kind;
      this.session = session;
      this.callback = callback;
   }

   @Override
   public final void run() {
      Counter callback = this.callback;
      SessionState2 session = this.session;
      switch(this.kind) {
      case 0:
         // A closed session stops the chain here, so nothing is queued.
         if(!session.open) {
            Log.d("Zn", "Camera is closed, not requesting preview");
            return;
         } else {
            PreviewRequestTask task = new PreviewRequestTask(session, callback, 1);
            session.cameraThread.enqueue(task);
            return;
         }
      default:
         CameraHandle handle = session.cameraHandle;
         Camera camera = handle.camera;
         // Without a camera or an active preview the task does nothing, and the callback is not
         // registered.
         if(camera != null && handle.previewing) {
            PreviewFrameCallback previewCallback = handle.previewCallback;
            previewCallback.callback = callback;
            camera.setOneShotPreviewCallback(previewCallback);
         }
      }
   }
}

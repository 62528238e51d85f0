/*
 * Handles a launch that asks the user to confirm an update install. onCreate reads a session id
 * and nonce from the extras and keeps them only when the launch URI repeats them under this
 * package and the key passes MediaTypes.isValid. It then takes the forwarded Intent from the
 * EXTRA_INTENT extra. With both a key and an intent it starts an UpdateConfirmationContinuation
 * coroutine; otherwise it finishes at once.
 */
package com.jalsavik.aegissole.core.update;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.jvm.internal.Intrinsics;
import app.core.At0;
import app.core.Ht;
import app.core.Hw0;
import app.core.RR;
import app.core.a2;
import app.core.r41;
import app.core.s10;
import kotlin.collections.ArraysKt;
import app.core.x0;
import app.core.ActivityCompanion;
import app.core.ContextAvailableListener;
import app.core.InstallSessionKey;
import app.core.MediaTypes;
import app.core.UpdateConfirmationBridge;
import app.core.UpdateConfirmationContinuation;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

public final class UpdateConfirmationActivity extends Ht implements RR {
   public static final int $stable;
   private static final ActivityCompanion Companion;
   public UpdateConfirmationBridge callbackHolder;
   public s10 savedStateHandleHolder;
   public volatile a2 componentManager;
   public final Object componentManagerLock = new Object();
   public boolean injected = false;

   static {
      $stable = 0;
      Companion = new ActivityCompanion();
   }

   public UpdateConfirmationActivity() {
      l(new ContextAvailableListener(this, 0));
   }

   @Override
   public final Object d() {
      return componentManager().d();
   }

   @Override
   public final r41 i() {
      return Hw0.H(this, (r41) v.getValue());
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      createWithSavedStateHolder(savedInstanceState);
      Intent launchIntent = this.getIntent();
      // Missing extras fall back to -1 and an empty nonce, and the URI check below compares
      // against those fallbacks.
      int sessionId = launchIntent.getIntExtra("com.jalsavik.aegissole.extra.UPDATE_INSTALL_SESSION_ID", -1);
      String nonce = launchIntent.getStringExtra("com.jalsavik.aegissole.extra.UPDATE_INSTALL_NONCE");
      if (nonce == null) {
         nonce = "";
      }

      Uri data = launchIntent.getData();
      // The launch URI must echo this package and the session id and nonce from the extras.
      boolean validTarget = data != null && Intrinsics.areEqual(data.getScheme(), "aegis-update-launch") && Intrinsics.areEqual(data.getAuthority(), this.getPackageName()) && Intrinsics.areEqual(data.getPathSegments(), ArraysKt.asList(new String[]{String.valueOf(sessionId), nonce}));

      // The key is built either way and dropped when the URI or MediaTypes.isValid check fails.
      InstallSessionKey sessionKey = new InstallSessionKey(nonce, sessionId);
      if (!validTarget || !MediaTypes.isValid(sessionKey)) {
         sessionKey = null;
      }

      Intent currentIntent = this.getIntent();
      Intent forwardedIntent;
      if (Build.VERSION.SDK_INT >= 33) {
         forwardedIntent = (Intent) x0.q(currentIntent);
      } else {
         forwardedIntent = (Intent) currentIntent.getParcelableExtra("android.intent.extra.INTENT");
      }

      if (sessionKey != null && forwardedIntent != null) {
         // onCreate returns here without finishing; the continuation gets this activity, the
         // checked key and the forwarded intent.
         BuildersKt.launch(At0.t(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateConfirmationContinuation(this, sessionKey, forwardedIntent, null));
         return;
      }
      // Any failed check or a missing forwarded intent ends the activity without further work.
      this.finish();
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      // Clears the holder field that createWithSavedStateHolder may have set; the holder is only
      // assigned there, when the application implements RR.
      s10 holder = this.savedStateHandleHolder;
      if (holder != null) {
         holder.f = null;
      }
   }

   /**
    * Double-checked locking: the volatile field makes the unlocked first read see a fully built
    * instance, and the lock lets only one a2 be created under concurrent calls.
    */
   public final a2 componentManager() {
      if (componentManager == null) {
         synchronized (componentManagerLock) {
            if (componentManager == null) {
               componentManager = new a2(this, 0);
            }
         }
      }
      return componentManager;
   }

   public final void createWithSavedStateHolder(Bundle savedInstanceState) {
      // super.onCreate runs first. The holder's field is set only while still null, so an existing
      // value is kept.
      super.onCreate(savedInstanceState);
      if (getApplication() instanceof RR) {
         s10 holder = componentManager().b();
         savedStateHandleHolder = holder;
         if (holder.f == null) {
            holder.f = a();
         }
      }
   }
}

/*
 * Runs a token claim as a suspending block. The stored owner, claim, response, token and step are
 * packed into a SessionTask, which runs only while the claim is still current. create builds a
 * fresh copy bound to a new continuation, and invoke uses that copy to start the body at once.
 */
package app.core;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import com.jalsavik.aegissole.core.network.SupabaseAuthResponse;

public final class ClaimCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final AuthManager owner;
   public final TokenClaim claim;
   public final SupabaseAuthResponse response;
   public final String token;
   public final ConfigHolder2 step;

   public ClaimCoroutine(AuthManager owner, TokenClaim claim, SupabaseAuthResponse response, String token, ConfigHolder2 step, Continuation continuation) {
      super(2, continuation);
      this.owner = owner;
      this.claim = claim;
      this.response = response;
      this.token = token;
      this.step = step;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      String token = this.token;
      ConfigHolder2 step = this.step;
      return new ClaimCoroutine(this.owner, this.claim, this.response, token, step, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      return ((ClaimCoroutine) this.create(scope, (Continuation) continuation)).invokeSuspend(UnitMarker.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows if the block was resumed with a failure.
      ResultKt.throwOnFailure(result);
      AuthManager owner = this.owner;
      AccessTokenStore store = owner.authOperations;
      TokenClaim claim = this.claim;
      SessionStore3 storage = owner.secureStorage;
      SupabaseAuthResponse response = this.response;
      String token = this.token;
      ConfigHolder2 step = this.step;
      SessionTask task = new SessionTask(owner, response, token, step, claim, 1);
      Object value;
      // Under the store's lock, the task runs only if the claim's version equals the store's
      // version and its request still matches the secure storage state; otherwise the block
      // returns null without running it.
      synchronized (store.lock) {
         value = claim.version == store.version && AccessTokenStore.sameRequest(claim.request, storage.currentState()) ? task.run() : null;
      }
      return value;
   }
}

/*
 * Suspend lambda that restarts an account view model's research: it resets owner.research and then
 * launches a StartResearchBlock. Each invocation builds a fresh copy through create and runs it to
 * completion without suspending.
 */
package app.core;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.core.DR;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import androidx.lifecycle.ViewModelKt;

public final class ViewModelStarter extends SuspendLambda implements DR {
   public final AccountViewModel owner;

   public ViewModelStarter(AccountViewModel owner, Continuation completion) {
      super(2, completion);
      this.owner = owner;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new ViewModelStarter(this.owner, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      ViewModelStarter starter = (ViewModelStarter) this.create((CoroutineScope) scope, (Continuation) completion);
      Unit unit = Unit.INSTANCE;
      starter.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.ResultKt.throwOnFailure(result);
      AccountViewModel owner = this.owner;
      // The reset happens first, so the launched block starts from the reset research state.
      owner.research.reset();
      // The block is launched in the view model's own scope, not the scope handed to invoke, so it
      // is tied to the view model's lifetime and cancelled when the view model is cleared.
      BuildersKt.launch(ViewModelKt.getViewModelScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartResearchBlock(owner, null));
      return Unit.INSTANCE;
   }
}

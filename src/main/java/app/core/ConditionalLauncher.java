/*
 * Dismisses the soft keyboard and clears focus when run as a no-argument action. Then, only when
 * enabled and not dismissed, it launches one coroutine on the given scope against the search
 * channel. The current value of condition picks the task: an active task, or an idle task that
 * also receives onAction.
 */
package app.core;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ConditionalLauncher implements Clock3 {
  public final KeyboardController disposable;
  public final FocusOwner owner;
  public final boolean enabled;
  public final boolean dismissed;
  public final CoroutineScope scope;
  public final MutableValue condition;
  public final SearchController channel;
  public final Clock3 onAction;

  public ConditionalLauncher(
      KeyboardController disposable, FocusOwner owner, boolean enabled, boolean dismissed,
      CoroutineScope scope, MutableValue condition, SearchController channel,
      Clock3 onAction) {
    this.disposable = disposable;
    this.owner = owner;
    this.enabled = enabled;
    this.dismissed = dismissed;
    this.scope = scope;
    this.condition = condition;
    this.channel = channel;
    this.onAction = onAction;
  }

  @Override
  public final Object now() {
    // The keyboard controller may be null, and is then skipped. Otherwise it is cast to
    // SoftKeyboard before hide is called.
    KeyboardController handle = this.disposable;
    if (handle != null) {
      ((SoftKeyboard) handle).hide();
    }
    FocusOwner.clear(this.owner);
    // Both flags are fixed at construction. A launcher built disabled or dismissed therefore only
    // hides the keyboard and clears focus.
    if (this.enabled && !this.dismissed) {
      MutableValue condition = this.condition;
      // The condition must hold a non-null Boolean because it is unboxed. It is read once per
      // call, so a later change affects only the next call.
      boolean isTrue = (Boolean) condition.getValue();
      SearchController channel = this.channel;
      CoroutineScope scope = this.scope;
      if (isTrue) {
        // launch returns at once and the task runs later on the scope, so now can return before
        // the channel work finishes.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ActiveChannelTask(channel, null));
      } else {
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new IdleChannelTask(channel, onAction, null));
      }
    }
    return UnitMarker.INSTANCE;
  }
}

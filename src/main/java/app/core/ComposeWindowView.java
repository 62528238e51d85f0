/*
 * Android view that hosts composed content. renderContent reads the current composable from
 * contentState, which starts as EmptyContent, and invokes it inside a restartable group. When
 * disposeOnDetach is set and the API level is 33 or higher, attaching builds one callback object
 * and registers it, using the wrapped Api34Helper callback on 34+ and the Api33Helper one on 33.
 * Detaching unregisters that object and drops it, so the next attach builds a fresh one.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import android.content.Context;
import android.os.Build;

public final class ComposeWindowView extends ComposeViewBase {
    public Object composition;
    public boolean shouldCreateComposition;
    public final boolean disposeOnDetach;
    public final Clock3 parentRef;
    public final AnimatableHandle owner;
    public final ScopeRef content;
    public final StateHolder contentState;

    public ComposeWindowView(Context context, boolean disposeOnDetach, Clock3 parentRef, AnimatableHandle owner, ScopeRef content) {
        super(context);
        this.disposeOnDetach = disposeOnDetach;
        this.parentRef = parentRef;
        this.owner = owner;
        this.content = content;
        // Content starts empty; whatever composable is later placed in this state is what
        // renderContent draws.
        this.contentState = Flows.stateOf(EmptyContent.INSTANCE);
    }

    @Override
    public final boolean getShouldCreateCompositionOnAttachedToWindow() {
        return this.shouldCreateComposition;
    }

    @Override
    public final void renderContent(int $changed, CoroutineScope3 $composer) {
        $composer.startRestartGroup(576708319);
        // Skips only when the combined flags' low two bits equal 2 and the composer allows
        // skipping. For example, with $changed 0 and this instance unchanged, (2|0)&3 is 2, so the
        // group is skipped. A changed instance yields 4, which leaves only $changed's own low
        // bits.
        if(((($composer.changedInstance(this) ? 4 : 2) | $changed) & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        }
        else {
            ((Function2)this.contentState.getValue()).invoke($composer, 0);
        }
        TaskHandle restartScope = $composer.endRestartGroup();
        if(restartScope != null) {
            // Stores a restart lambda holding $changed and this view so the composer can re-run
            // this group later.
            restartScope.callback = new RestartLambda($changed, 12, this);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(this.disposeOnDetach) {
            int sdkInt = Build.VERSION.SDK_INT;
            if(sdkInt >= 33) {
                // The callback is built at most once per attach cycle and is reused if it already
                // exists.
                if(this.composition == null) {
                    Clock3 parent = this.parentRef;
                    this.composition = sdkInt >= 34
                            ? CallbackCompat.wrap(Api34Helper.createCallback(parent, this.owner, this.content))
                            : Api33Helper.createCallback(parent);
                }
                Api33Helper.register(this, this.composition);
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(Build.VERSION.SDK_INT >= 33) {
            // Unregistration runs on every detach at API 33+, whether or not disposeOnDetach was
            // set.
            Api33Helper.unregister(this, this.composition);
        }
        this.composition = null;
    }
}

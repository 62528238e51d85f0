/*
 * Executor that defers a task to the next draw of the activity's decor view, then detaches itself
 * from the view tree. Detaching happens after a task runs and the activity's draw reporter says it
 * has reported drawn, or once 10 seconds pass with no task waiting. Removal of the listener is
 * always posted, never done inside onDraw.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.Executor;

public final class DrawDeferredExecutor implements ViewTreeObserver.OnDrawListener, Runnable, Executor {
    public final HostActivity activity;
    public boolean drawScheduled;
    /**
     * Fixed 10 seconds after construction. Once it passes, a draw with no pending task detaches
     * the listener.
     */
    public final long deadline = SystemClock.uptimeMillis() + 10000;
    /**
     * Holds one task only, so a second execute before the next draw replaces the first and the
     * first never runs.
     */
    public Runnable pendingTask = null;

    public DrawDeferredExecutor(HostActivity activity) {
        this.activity = activity;
    }

    public final void registerDrawListener(View view) {
        // The flag stops the same listener being added twice. onDraw clears it when it schedules
        // removal.
        if (this.drawScheduled) {
            return;
        }
        this.drawScheduled = true;
        view.getViewTreeObserver().addOnDrawListener(this);
    }

    @Override
    public final void execute(Runnable runnable) {
        Intrinsics.checkNotNullParameter(runnable, "runnable");
        this.pendingTask = runnable;
        View decorView = this.activity.getWindow().getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
        // invalidate is only allowed on the main thread, so other threads use postInvalidate to
        // request the draw that runs the task.
        if (this.drawScheduled) {
            if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                decorView.invalidate();
                return;
            } else {
                decorView.postInvalidate();
                return;
            }
        }
        // Without a registered draw listener, the work is handed to a RefreshRunnable on the next
        // animation frame instead of forcing a redraw.
        decorView.postOnAnimation(new RefreshRunnable(9, this));
    }

    @Override
    public final void onDraw() {
        Runnable runnable = this.pendingTask;
        if (runnable != null) {
            // The task runs before the field is cleared, so a task that calls execute again during
            // run has its new task overwritten with null.
            runnable.run();
            this.pendingTask = null;
            DrawReporter reporter = (DrawReporter) this.activity.fullyDrawnReporter.getValue();
            boolean reported;
            synchronized (reporter.lock) {
                reported = reporter.reportedDrawn;
            }
            if (reported) {
                this.drawScheduled = false;
                // The view tree forbids removing an draw listener while draws are being
                // dispatched, so removal is posted to run after this draw.
                this.activity.getWindow().getDecorView().post(this);
                return;
            }
            return;
        }
        // With nothing pending, the listener stays attached until the deadline. After that, the
        // next draw posts its removal.
        if (SystemClock.uptimeMillis() > this.deadline) {
            this.drawScheduled = false;
            this.activity.getWindow().getDecorView().post(this);
        }
    }

    @Override
    public final void run() {
        this.activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this);
    }
}

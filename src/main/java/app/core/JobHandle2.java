/*
 * Task that can be cancelled with a cause and that exposes its parent Job.
 */
package app.core;

import kotlinx.coroutines.Job;

public interface JobHandle2 extends Task {
    boolean cancelWith(Throwable cause);

    Job getParent();
}

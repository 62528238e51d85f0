/*
 * Captures a controller and a path handle so the path switch can run later as a Runnable; run
 * passes the handle unchanged to followPath.
 */
package app.core;

/** Runs on the carrier lane's scheduler: the lane follows the underlying network's new path. */
public final class FollowPathTask implements Runnable {
    public final CarrierController controller;
    public final long pathHandle;
    public final int kind;

    public FollowPathTask(CarrierController controller, long pathHandle, int kind) {
        this.controller = controller;
        this.pathHandle = pathHandle;
        this.kind = kind;
    }

    @Override
    public void run() {
        controller.followPath(pathHandle);
    }
}

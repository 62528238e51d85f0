package app.core;

/**
 * Checks a pending carrier install: installs it once its tunnel slot is ready,
 * drops it when its token is about to expire or the ready deadline has passed,
 * and otherwise checks again after 0.25 s.
 */
public final class CarrierCheckTask implements Clock3 {
    public final CarrierController carrier;
    public final long expectedSeq;
    public final long expectedGen;
    public final double readyThreshold;

    public CarrierCheckTask(CarrierController carrier, long expectedSeq, long expectedGen, double readyThreshold) {
        this.carrier = carrier;
        this.expectedSeq = expectedSeq;
        this.expectedGen = expectedGen;
        this.readyThreshold = readyThreshold;
    }

    /**
     * Each stale check stops here: a changed epoch, a replaced or cleared pending install, or a
     * missing token ends the polling loop without rescheduling.
     */
    @Override
    public final Object now() {
        CarrierController c = carrier;
        if (c.epoch != expectedSeq) return UnitMarker.INSTANCE;
        Install w = c.pendingInstall;
        if (w == null || w.generation != expectedGen) return UnitMarker.INSTANCE;
        if (c.token == null) return UnitMarker.INSTANCE;

        Mapper tunnel = c.tunnel;
        long id = w.id;
        int s = tunnel.stateOf(id);

        if (s == 1) {
            // Slot is ready; with less than a minute of token validity left the
            // candidate is dropped and a new attempt is started instead.
            if (w.expiresAt - ((Number) c.clock.read()).doubleValue() < 60.0) {
                c.pendingInstall = null;
                tunnel.release(id);
                if (c.activeInstall == null) {
                    // The state is set only when no uplink is active, so a working uplink keeps
                    // its state.
                    c.state = "token_expired";
                }
                c.start();
                return UnitMarker.INSTANCE;
            }
            Install old = c.activeInstall;
            c.pendingInstall = null;
            // On success the previous install is retired and the failure count is reset. On
            // failure the tunnel slot is freed and a retry is scheduled.
            if (c.install(w)) {
                if (old != null) c.retire(old, null);
                c.failureCount = 0;
                Logger2 log = Logs.logger;
                log.setTag("Aegis.Carrier");
                log.debug("[carrier] installed gen=%d", w.generation);
                c.start();
            } else {
                tunnel.release(id);
                c.scheduleRetry();
            }
            return UnitMarker.INSTANCE;
        }

        // The ready deadline has passed; the current uplink, if any, is kept.
        if (((Number) c.clock.read()).doubleValue() >= readyThreshold) {
            c.pendingInstall = null;
            tunnel.release(id);
            if (c.activeInstall == null) {
                c.state = "ready_timeout";
            }
            Logger2 log = Logs.logger;
            log.setTag("Aegis.Carrier");
            log.info("[carrier] candidate never ready; keeping current uplink");
            c.scheduleRetry();
            return UnitMarker.INSTANCE;
        }
        // Not ready yet, so a fresh task with the same seq, generation and deadline polls again
        // after 0.25.
        CarrierCheckTask lp1 = new CarrierCheckTask(carrier, expectedSeq, expectedGen, readyThreshold);
        c.scheduler.schedule(0.25, lp1);
        return UnitMarker.INSTANCE;
    }
}

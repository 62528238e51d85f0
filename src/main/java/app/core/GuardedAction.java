package app.core;

public final class GuardedAction implements Action0 {
    public final CarrierController owner;
    public final long expectedEpoch;
    public final long expectedGeneration;

    public GuardedAction(CarrierController packetHandler, long expectedEpoch, long expectedGeneration) {
        this.owner = packetHandler;
        this.expectedEpoch = expectedEpoch;
        this.expectedGeneration = expectedGeneration;
    }

    // Starts the owner only if it has not moved on since this action was created
    @Override
    public final Object invoke() {
        CarrierController owner = this.owner;
        if (owner.epoch == this.expectedEpoch && owner.retryGeneration == this.expectedGeneration) {
            owner.start();
        }
        return UnitMarker.INSTANCE;
    }
}

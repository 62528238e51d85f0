/*
 * Callback that calls handleChange(null) on its target provisioner and returns false, whatever
 * kind holds, since both switch branches do the same thing.
 */
package app.core;

public final class PreparationAttempt implements Fn0 {
    public final int kind;
    public final DeviceProvisioner target;

    public PreparationAttempt(DeviceProvisioner target, ProvisionerScope scope, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                target.handleChange(null);
                return Boolean.FALSE;
            default:
                target.handleChange(null);
                return Boolean.FALSE;
        }
    }
}

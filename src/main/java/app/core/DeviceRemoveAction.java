package app.core;

import com.jalsavik.aegissole.core.network.Device;

/**
 * ---- settcomp: a device row's remove button (ActionTask case 1): the device is removed through its view model
 * (DeviceViewModel.remove: Revoking at once, then the revoke) and the row's held choice is cleared.
 */
public final class DeviceRemoveAction implements Clock3, zR {
    private final DeviceViewModel viewModel;
    private final Device device;
    private final ValueSetter choice;

    public DeviceRemoveAction(DeviceViewModel viewModel, Device device, ValueSetter choice, int kind) {
        this.viewModel = viewModel;
        this.device = device;
        this.choice = choice;
    }

    @Override
    public Object now() {
        viewModel.remove(device.deviceId);
        choice.setValue(null);
        return UnitMarker.INSTANCE;
    }

    @Override
    public Object invoke() {
        return now();
    }
}

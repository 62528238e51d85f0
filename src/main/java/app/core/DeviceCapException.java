/*
 * IOException raised when the device cap is exceeded. It optionally carries the server's cap
 * response, which is null when the message-only constructor is used.
 */
package app.core;

import com.jalsavik.aegissole.core.network.DeviceCapExceededResponse;

import java.io.IOException;

public final class DeviceCapException extends IOException {
    public final DeviceCapExceededResponse capResponse;

    public DeviceCapException(String message, DeviceCapExceededResponse capResponse) {
        super(message);
        this.capResponse = capResponse;
    }

    public DeviceCapException(String message) {
        super(message);
        this.capResponse = null;
    }
}

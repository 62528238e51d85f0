/*
 * Success case of a device-list request: it wraps one non-null response as a DeviceListOutcome,
 * with equality and hashing taken entirely from that response.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import com.jalsavik.aegissole.core.network.DeviceListResponse;

public final class DeviceListResult implements DeviceListOutcome {
    public final DeviceListResponse response;

    public DeviceListResult(DeviceListResponse deviceListResponse) {
        Intrinsics.checkNotNullParameter(deviceListResponse, "response");
        this.response = deviceListResponse;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceListResult)) {
            return false;
        }
        // Two results are equal exactly when their responses are equal, which matches the hashCode
        // that returns the response's own hash.
        if (!Intrinsics.areEqual(this.response, ((DeviceListResult) obj).response)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.response.hashCode();
    }

    @Override
    public final String toString() {
        // Prints as Ok(...) rather than the class name, so logs show this outcome under that
        // label.
        return "Ok(response=" + this.response + ")";
    }
}

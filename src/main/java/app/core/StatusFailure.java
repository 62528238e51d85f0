/*
 * StatusException subtype built from a Google Play services Status.
 */
package app.core;

import com.google.android.gms.common.api.Status;

public final class StatusFailure extends StatusException {
    public StatusFailure(Status status) {
        super(status);
    }
}

/*
 * Exception that keeps the Status it was built from and uses as its message the status's int code,
 * a colon and the status's message text.
 */
package app.core;

import com.google.android.gms.common.api.Status;

public class ApiException extends Exception {
    public final Status status;

    public ApiException(Status status) {
        super(messageOf(status));
        this.status = status;
    }

    private static String messageOf(Status status) {
        int code = status.e;
        String message = status.f;
        // A null message becomes empty, so code 7 with no text gives "7: ".
        if (message == null) message = "";
        StringBuilder sb = new StringBuilder(String.valueOf(code).length() + 2 + String.valueOf(message).length());
        sb.append(code);
        sb.append(": ");
        sb.append(message);
        return sb.toString();
    }
}

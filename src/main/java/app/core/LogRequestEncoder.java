/*
 * Encodes a log request as one field named logRequest that holds its list of log requests. The
 * singleton casts the request to LogRequestData, so any other LogRequest type fails with
 * ClassCastException.
 */
package app.core;

import java.io.IOException;
import java.util.ArrayList;

public final class LogRequestEncoder implements ObjectEncoder {
    public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();
    public static final FieldDescriptor LOG_REQUEST_DESCRIPTOR = FieldDescriptor.of("logRequest");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        LogRequest logRequest = (LogRequest) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) obj2;
        ArrayList logRequests = ((LogRequestData) logRequest).logRequests;
        context.add(LOG_REQUEST_DESCRIPTOR, logRequests);
    }
}

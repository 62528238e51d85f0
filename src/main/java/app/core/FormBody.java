/*
 * Request body in application/x-www-form-urlencoded form, built from names and values that are
 * already encoded. writeOrCount does both jobs: with countBytes it writes into a scratch Buffer
 * and returns that buffer's size for contentLength; otherwise it writes into the sink's buffer and
 * returns 0.
 */
package app.core;

import okhttp3.internal.Util;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class FormBody extends RouteMeta {
    public static final MediaType FORM_MEDIA_TYPE;
    public final List encodedNames;
    public final List encodedValues;

    static {
        Pattern pattern = MediaType.PATTERN;
        FORM_MEDIA_TYPE = MediaTypes.parse("application/x-www-form-urlencoded");
    }

    public FormBody(ArrayList encodedNames, ArrayList encodedValues) {
        super();
        Intrinsics.checkNotNullParameter(encodedNames, "encodedNames");
        Intrinsics.checkNotNullParameter(encodedValues, "encodedValues");
        // Both lists are kept as immutable lists that writeOrCount reads by index.
        this.encodedNames = Util.toImmutableList(encodedNames);
        this.encodedValues = Util.toImmutableList(encodedValues);
    }

    @Override
    public final long contentLength() {
        return writeOrCount(null, true);
    }

    @Override
    public final MediaType contentType() {
        return FORM_MEDIA_TYPE;
    }

    @Override
    public final void writeTo(BufferedSink sink) {
        writeOrCount(sink, false);
    }

    public final long writeOrCount(BufferedSink sink, boolean countBytes) {
        Buffer buffer;
        if (countBytes) {
            buffer = new Buffer();
        } else {
            Intrinsics.checkNotNull(sink);
            buffer = sink.buffer();
        }
        List encodedNames = this.encodedNames;
        int size = encodedNames.size();
        // Pairs are matched by index and written as name=value, with & between pairs (bytes 38 and
        // 61 are '&' and '='), so there must be at least as many values as names. Example: names
        // [a, bc] and values [1, 2] give a=1&bc=2, which is 8 bytes; empty lists give 0.
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                buffer.writeByte(38);
            }
            buffer.writeUtf8((String) encodedNames.get(i));
            buffer.writeByte(61);
            buffer.writeUtf8((String) encodedValues.get(i));
        }
        if (countBytes) {
            long byteCount = buffer.size;
            buffer.clear();
            return byteCount;
        }
        return 0L;
    }
}

/*
 * HTTP request body whose behaviour follows a kind code. Kind 0 holds the media type as a String
 * that is parsed when asked for, plus a BufferedBodySource. Any other kind holds an already parsed
 * MediaTypeValue, plus a BodyBuffer. Both kinds report the stored length as the content length.
 */
package app.core;

import java.util.regex.Pattern;

public final class RequestBodyImpl extends HttpBody {
    public final int kind;
    public final Object value;
    public final long length;
    public final BodySource buffer;

    public RequestBodyImpl(Object value, long length, BodySource buffer, int kind) {
        super();
        this.kind = kind;
        this.value = value;
        this.length = length;
        this.buffer = buffer;
    }

    @Override
    public final long contentLength() {
        // Both branches return the same stored length, whatever the kind.
        switch (kind) {
            case 0:
                return length;
            default:
                return length;
        }
    }

    @Override
    public final MediaTypeValue contentType() {
        Object value = this.value;
        switch (this.kind) {
            case 0:
                {
                    MediaTypeValue result = null;
                    // A null or unparseable string gives a null content type instead of an
                    // exception.
                    String str = (String) value;
                    if (str != null) {
                        Pattern pattern = MediaTypeValue.pattern;
                        try {
                            result = MediaTypes.parse(str);
                        } catch (IllegalArgumentException unused) {
                            // not a valid media type, the result stays null
                        }
                    }
                    return result;
                }
            default:
                return (MediaTypeValue) value;
        }
    }

    @Override
    public final BodySource source() {
        switch (kind) {
            case 0:
                // The cast checks that buffer has the source type for this kind, so a mismatched
                // buffer throws ClassCastException here.
                return (BufferedBodySource) buffer;
            default:
                return (BodyBuffer) buffer;
        }
    }
}

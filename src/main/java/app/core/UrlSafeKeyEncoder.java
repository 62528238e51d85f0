/*
 * Builds lookup keys from two strings and lazily creates a context-backed helper. encodeKey
 * base64-encodes the first string's UTF-8 bytes with the URL-safe alphabet and no padding, then
 * appends "|" and the second string lowercased with Locale.ROOT.
 */
package app.core;

import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import android.content.Context;

import java.nio.charset.Charset;
import java.util.Base64;
import java.util.Locale;

public final class UrlSafeKeyEncoder {
    private static final EmptyHolder4 Companion = new EmptyHolder4();
    public final LazyHolder lazyHelper;

    public UrlSafeKeyEncoder(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The helper is created on the first getValue, not here.
        this.lazyHelper = LazyKt.lazy(new TokenSource(context, 2));
    }

    public static String encodeKey(String str, String str2) {
        Base64.Encoder encoder = Base64.getUrlEncoder();
        Charset charset = Charsets.UTF_8;
        byte[] bytes = str.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        // For "ab" the bytes 0x61 0x62 encode to "YWI" once padding is removed, so "ab" with "EN"
        // gives "YWI|en".
        String strEncodeToString = encoder.withoutPadding().encodeToString(bytes);
        // Locale.ROOT keeps the lowercasing the same whatever the device locale is.
        String strLowercase = str2.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(strLowercase, "toLowerCase(...)");
        return strEncodeToString + "|" + strLowercase;
    }
}

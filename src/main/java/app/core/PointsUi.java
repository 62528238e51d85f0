/*
 * Gathers static helpers for a points and redeem-code screen built on a Compose-style composer,
 * for turning a dial response into a residential server config or relay session, and for small
 * shared tasks: coroutine start and yield, packed text ranges, barcode width values, preference
 * keys and hit tests on shape outlines. PointsScreen obtains its view model and hands state to
 * content that uses PointsList and the cards, while RedeemCodeSheet drives the dialog state that
 * RedeemResultMessage displays. Each composable opens a restart group, skips when its change bits
 * allow, and stores a restart object built from its own arguments. The dial-response helpers check
 * every field before building anything, and return null at the first failed check. Apart from the
 * static cachedIcon field, nothing is kept between calls.
 */
package app.core;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.compose.foundation.ScrollingLayoutElement;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.datastore.preferences.core.Preferences;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.jalsavik.aegissole.R;
import com.jalsavik.aegissole.core.points.ClientPoints;
import com.jalsavik.aegissole.core.points.PointsLedgerEntry;
import com.jalsavik.aegissole.core.points.PointsRules;
import com.jalsavik.aegissole.core.residential.net.DialResponse;
import com.jalsavik.aegissole.core.server.ProtocolType$Companion;
import com.jalsavik.aegissole.core.server.ServerConfig;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

import kotlinx.serialization.KSerializer;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.YieldContext;
import kotlinx.coroutines.internal.DispatchedContinuation;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

public abstract class PointsUi {
    public static final int LOCAL = 0;
    /**
     * Static and mutable, so one value is shared by every caller in the process; no method in this
     * class reads or writes it.
     */
    public static VectorIcon cachedIcon;

    /**
     * Decodes a JSON tree element with the given serializer through a JsonTreeReader that is given
     * the discriminator key name and the serializer's descriptor. A new reader is built for each
     * call. Only the receiver json and discriminator are checked for null; element and serializer
     * are passed on as they are.
     */
    public static final Object readPolymorphic(kotlinx.serialization.json.Json json, String discriminator, kotlinx.serialization.json.JsonObject element, KSerializer serializer) {
        Intrinsics.checkNotNullParameter(json, "<this>");
        Intrinsics.checkNotNullParameter(discriminator, "discriminator");
        return new JsonTreeReader(json, element, discriminator, serializer.getDescriptor()).decode(serializer);
    }

    /**
     * Returns a ScrollPosition saved and restored through ScrollPosition.SAVER, with no extra
     * inputs. The initial-value factory, an IndexedLambda, is kept in the composer's remembered
     * slot and rebuilt only when composer.changed(0) reports a change or the slot holds the EMPTY
     * marker. Because the compared value is the constant 0, a stored factory is reused from one
     * pass to the next.
     */
    public static final ScrollPosition rememberScrollPosition(UiComposer composer) {
        Object[] inputs = new Object[0];
        StateSaver saver = ScrollPosition.SAVER;
        boolean changed = composer.changed(0);
        Object remembered = composer.rememberedValue();
        if (changed || remembered == ComposeInternals.EMPTY) {
            remembered = new IndexedLambda(0, 20);
            composer.updateRememberedValue(remembered);
        }
        return (ScrollPosition) Saveables.rememberSaveable(inputs, saver, (Clock3) remembered, composer, 0, 4);
    }

    /**
     * Runs block directly on the calling thread, passing receiver and scope as its two arguments,
     * and then settles scope with the result instead of dispatching. Any throwable from block
     * becomes a CompletedFailure, so a failure completes the scope the same way as a normal
     * result. The caller gets either the suspension marker or the unboxed final state. A failed
     * final state is rethrown only after afterCompletionUndispatched has run.
     */
    public static final Object startUndispatched(ScopedJob scope, ScopedJob receiver, Function2 block) {
        try {
            Object result;
            try {
                // block is checked to be a two-argument function before invoke, so a function of
                // another arity fails here with a cast error rather than later inside the call.
                TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2);
                result = block.invoke(receiver, scope);
            } catch (Throwable e) {
                result = new CompletedFailure(e, false);
            }
            Object outcome = CoroutineSingletons.COROUTINE_SUSPENDED;
            // A block that suspended leaves the scope untouched here; only a direct result is
            // offered to makeCompletingOnce.
            if (result != outcome) {
                Object state = scope.makeCompletingOnce(result);
                // For the waiting-for-children state, outcome keeps the suspension marker, so the
                // caller is told to suspend instead of receiving a value that does not exist yet.
                if (state != JobStates.COMPLETING_WAITING_CHILDREN) {
                    scope.afterCompletionUndispatched();
                    if (state instanceof CompletedFailure) {
                        throw ((CompletedFailure) state).cause;
                    }
                    outcome = JobStates.unbox(state);
                }
            }
            return outcome;
        } catch (Throwable undeclared) {
            // Rethrows any throwable unchanged, checked ones included. The throw keyword is there
            // only so the compiler sees this path end.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Builds a datastore preference key from name. keyNamed and keyFor do the same thing, and
     * Preferences.Key compares by name, so keys built by any of the three from an equal name
     * address the same stored entry.
     */
    public static final Preferences.Key namedKey(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        return new Preferences.Key(name);
    }

    /**
     * Same construction as namedKey; for an equal name the two results are interchangeable.
     */
    public static final Preferences.Key keyNamed(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        return new Preferences.Key(name);
    }

    /**
     * Builds a residential relay session from a dial response, or returns null when any
     * precondition fails. The response must use the residential_carrier_v1 transport with no
     * redirect, and config must report a carrier kind. keyHex must decode, the relay port must be
     * a numeric JSON value, the ticket must decode from Base64, and the configured short id must
     * match the ticket. localKey is passed to SessionFactory.create untouched.
     */
    public static final ResidentialSession buildSession(DialResponse response, ServerConfig config, byte[] localKey) {
        Intrinsics.checkNotNullParameter(response, "<this>");
        int residential;
        // The residential flag is kept as an int. It is 1 only when the transport matches exactly
        // and redirect is null or whitespace-only, so a redirect of "  " still counts. Any
        // non-blank redirect turns the flag off, and the method then returns null.
        if (Intrinsics.areEqual(response.transport, "residential_carrier_v1")) {
            String redirect = response.redirect;
            if (redirect == null || StringsKt.isBlank(redirect)) {
                residential = 1;
            } else {
                residential = 0;
            }
        } else {
            residential = 0;
        }
        if (residential != 0 && config.isCarrierKind()) {
            char[] digits = HexCodec.DIGITS;
            String shortId = "";
            String keyHex = response.keyHex;
            // keyHex is lower-cased with Locale.ROOT before decoding, so "AB" becomes "ab"
            // whatever the device locale. A missing keyHex is replaced by an empty string before
            // it is decoded.
            String lowerKey = (keyHex == null ? "" : keyHex).toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerKey, "toLowerCase(...)");
            byte[] key = HexCodec.decode(lowerKey);
            if (key != null) {
                SessionFactory factory = ResidentialSession.Companion;
                kotlinx.serialization.json.JsonElement portElement = response.relayPort;
                kotlinx.serialization.json.JsonPrimitive primitive;
                // Only a JSON primitive that is not a string is read as the port. 8443 is accepted
                // through JsonValues.intOrNull, while "8443" in quotes, an object, an array or a
                // missing element leaves relayPort null, and the method ends with null.
                if (portElement instanceof kotlinx.serialization.json.JsonPrimitive) {
                    primitive = (kotlinx.serialization.json.JsonPrimitive) portElement;
                } else {
                    primitive = null;
                }
                Integer relayPort;
                if (primitive != null) {
                    if (primitive.isString()) {
                        primitive = null;
                    }
                    if (primitive != null) {
                        relayPort = JsonValues.intOrNull(primitive);
                    } else {
                        relayPort = null;
                    }
                } else {
                    relayPort = null;
                }
                // A missing configured short id falls back to an empty string. That string has
                // length 0, so it later fails the 16-character check and the method returns null.
                String ticket = ValueUtils.contentOrNull(response.ticket);
                String configuredId = config.shortId;
                if (configuredId != null) {
                    shortId = configuredId;
                }
                // The session time is seconds since the epoch as a double, keeping milliseconds as
                // the fraction: 1500 ms after the epoch becomes 1.5.
                double now = System.currentTimeMillis() / 1000.0;
                factory.getClass();
                String relayHost = config.carrierHost;
                Intrinsics.checkNotNullParameter(relayHost, "relayHost");
                if (relayPort != null) {
                    int port = relayPort;
                    if (ticket != null) {
                        TicketFormat.Companion.getClass();
                        // A null result from the Base64 decode skips the id check and returns
                        // null. Once the ticket is decoded, its byte array is wiped in the finally
                        // block on every exit path.
                        byte[] ticketBytes = Base64Codec.decode(ticket);
                        if (ticketBytes != null) {
                            try {
                                // The configured id is 16 hex characters; it must match ticket bytes 1..8.
                                byte[] idBytes;
                                parsed: {
                                    invalid: {
                                        // Each pair of hex characters becomes one byte, high
                                        // nibble first: "0a" gives high 0 and low 10, so the byte
                                        // is 0x0a, and "ff" gives 0xff. Character.digit returns -1
                                        // for a non-hex character, which leaves the loop and sets
                                        // idBytes to null. Any length other than 16 takes the same
                                        // path.
                                        if (shortId.length() == 16) {
                                            idBytes = new byte[8];
                                            for (int i = 0; i < 8; i++) {
                                                int offset = i * 2;
                                                int high = Character.digit(shortId.charAt(offset), 16);
                                                int low = Character.digit(shortId.charAt(offset + 1), 16);
                                                if (high < 0 || low < 0) {
                                                    break invalid;
                                                }
                                                idBytes[i] = (byte) (low | high << 4);
                                            }
                                            break parsed;
                                        }
                                    }
                                    idBytes = null;
                                }
                                if (idBytes == null) {
                                    return null;
                                }
                                // The ticket needs at least nine bytes: a leading byte plus the
                                // eight id bytes. Byte 0 is never compared. Each id byte i is
                                // matched against ticket byte i + 1, and the first mismatch breaks
                                // out to the null return.
                                if (ticketBytes.length >= 9) {
                                    int length = idBytes.length;
                                    int i = 0;
                                    while (true) {
                                        if (i >= length) {
                                            // Reached only after all eight bytes match. create
                                            // then receives the port, relay host, validated
                                            // ticket, localKey, decoded key and fractional
                                            // timestamp.
                                            return SessionFactory.create(port, relayHost, ticketBytes, localKey, key, now);
                                        }
                                        int next = i + 1;
                                        if (ticketBytes[next] != idBytes[i]) {
                                            break;
                                        }
                                        i = next;
                                    }
                                }
                                return null;
                            } finally {
                                // Zeroing happens after create has returned. Anything that keeps a
                                // reference to ticketBytes afterwards sees only zeros, so the
                                // ticket bytes can be used only during the create call.
                                Arrays.fill(ticketBytes, (byte) 0);
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Checks a residential dial response and builds a ServerConfig from it, or returns null at the
     * first failed check. The response must use residential_carrier_v1 without a redirect. It must
     * carry a valid host, a port from 1 to 65535, a valid server name, an even-length hex key, a
     * PEM certificate with a 64-character hex SHA-256, and a hex token of 8 to 64 characters. A
     * protocol version, when present, must be at least 3.
     */
    public static final ServerConfig toServerConfig(DialResponse response, String countryCode) {
        try {
            ProtocolType protocol = ProtocolType.STANDARD;
            Intrinsics.checkNotNullParameter(response, "<this>");
            Intrinsics.checkNotNullParameter(countryCode, "countryCode");
            int residential;
            if (Intrinsics.areEqual(response.transport, "residential_carrier_v1")) {
                String redirect = response.redirect;
                if (redirect == null || StringsKt.isBlank(redirect)) {
                    residential = 1;
                } else {
                    residential = 0;
                }
            } else {
                residential = 0;
            }
            // A missing host, server name, key, certificate or token is replaced by an empty
            // string, so the checks below work on non-null values. A missing port alone ends the
            // method with null.
            if (residential != 0) {
                String ipv6Text = "";
                Object ipv6Result = ipv6Text;
                String host = response.host;
                if (host == null) {
                    host = "";
                }
                Integer portValue = response.port;
                if (portValue != null) {
                    int port = portValue;
                    String serverName = response.serverName;
                    if (serverName == null) {
                        serverName = "";
                    }
                    String keyHex = response.keyHex;
                    if (keyHex == null) {
                        keyHex = "";
                    }
                    String certificatePem = response.certificatePem;
                    if (certificatePem == null) {
                        certificatePem = "";
                    }
                    String certificateSha256 = response.certificateSha256;
                    if (certificateSha256 == null) {
                        certificateSha256 = "";
                    }
                    String token = response.token;
                    if (token == null) {
                        token = "";
                    }
                    // isValidHost is applied to both host and serverName. The key must be
                    // non-blank and of even length, and the loop below rejects the first non-hex
                    // character, so "0a1b" passes and "0a1g" returns null.
                    if (ValueUtils.isValidHost(host) && 1 <= port && port < 65536 && ValueUtils.isValidHost(serverName) && !StringsKt.isBlank(keyHex) && keyHex.length() % 2 == 0) {
                        for (int i = 0; i < keyHex.length(); i++) {
                            if (!isHexDigit(keyHex.charAt(i))) {
                                return null;
                            }
                        }
                        // A blank PEM fails here and falls through to the null return after this
                        // block. Leading whitespace is skipped by hand, so the header test starts
                        // at the first visible character.
                        if (!StringsKt.isBlank(certificatePem)) {
                            int length = certificatePem.length();
                            int i = 0;
                            CharSequence trimmed;
                            while (true) {
                                if (i >= length) {
                                    trimmed = "";
                                    break;
                                }
                                if (!ComposeLambdaFactory.isWhitespace(certificatePem.charAt(i))) {
                                    trimmed = certificatePem.subSequence(i, certificatePem.length());
                                    break;
                                }
                                i++;
                            }
                            // The header match is case-sensitive and needs the text to begin with
                            // the exact BEGIN CERTIFICATE marker. The fingerprint must have
                            // exactly 64 characters, the hex length of a 32-byte SHA-256, and
                            // every character must be a hex digit.
                            if (!StringsKt.startsWith(trimmed.toString(), "-----BEGIN CERTIFICATE-----", false) || certificateSha256.length() != 64) {
                                return null;
                            }
                            for (int j = 0; j < certificateSha256.length(); j++) {
                                if (!isHexDigit(certificateSha256.charAt(j))) {
                                    return null;
                                }
                            }
                            // The token must be non-blank, from 8 to 64 characters inclusive, and
                            // all hex. Tokens of 8 and 64 characters pass; 7 or 65 return null. A
                            // blank token skips to the null return at the end of this block.
                            if (!StringsKt.isBlank(token)) {
                                int tokenLength = token.length();
                                if (8 <= tokenLength && tokenLength < 65) {
                                    for (int j = 0; j < token.length(); j++) {
                                        if (!isHexDigit(token.charAt(j))) {
                                            return null;
                                        }
                                    }
                                    Integer version = response.protocolVersion;
                                    // A missing protocol version is accepted; a present one below
                                    // 3, such as 2, rejects the response.
                                    if (version != null && version.intValue() < 3) {
                                        return null;
                                    }
                                    // UUID built from the first 16 bytes of a salted SHA-256 of the key.
                                    String uuid;
                                    derive: {
                                        invalid: {
                                            // The key has already passed the even-length hex
                                            // check, so this second parse fills keyBytes. size is
                                            // half the character count: 64 hex characters give 32
                                            // bytes. The invalid label catches only a non-hex
                                            // pair, which leaves uuid null so the method returns
                                            // null.
                                            if (keyHex.length() != 0 && keyHex.length() % 2 == 0) {
                                                int size = keyHex.length() / 2;
                                                byte[] keyBytes = new byte[size];
                                                for (int j = 0; j < size; j++) {
                                                    int offset = j * 2;
                                                    int high = Character.digit(keyHex.charAt(offset), 16);
                                                    int low = Character.digit(keyHex.charAt(offset + 1), 16);
                                                    if (high < 0 || low < 0) {
                                                        break invalid;
                                                    }
                                                    keyBytes[j] = (byte) (high << 4 | low);
                                                }
                                                // The digest covers the UTF-8 bytes of the fixed
                                                // salt string followed by the raw key bytes, in that
                                                // order; swapping the two updates would change every
                                                // derived uuid. Only the first 16 of the 32 hash
                                                // bytes are used.
                                                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                                                byte[] bytes = "aegis-residential-standard-v1".getBytes(Charsets.UTF_8);
                                                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                                                digest.update(bytes);
                                                digest.update(keyBytes);
                                                byte[] hash = digest.digest();
                                                Intrinsics.checkNotNull(hash);
                                                // The substrings up to index 32 assume the join
                                                // yields two characters per byte, so that 16 bytes
                                                // make 32 characters. They are cut as 8-4-4-4-12 and
                                                // rejoined with hyphens, giving the usual
                                                // 36-character UUID layout.
                                                String hex = CollectionsKt.joinToString(ArraysKt.take(hash, 16), "", "", "", -1, "...", new FormatLambda(25));
                                                String part1 = hex.substring(0, 8);
                                                Intrinsics.checkNotNullExpressionValue(part1, "substring(...)");
                                                String part2 = hex.substring(8, 12);
                                                Intrinsics.checkNotNullExpressionValue(part2, "substring(...)");
                                                String part3 = hex.substring(12, 16);
                                                Intrinsics.checkNotNullExpressionValue(part3, "substring(...)");
                                                String part4 = hex.substring(16, 20);
                                                Intrinsics.checkNotNullExpressionValue(part4, "substring(...)");
                                                String part5 = hex.substring(20, 32);
                                                Intrinsics.checkNotNullExpressionValue(part5, "substring(...)");
                                                StringBuilder builder = new StringBuilder();
                                                builder.append(part1);
                                                builder.append("-");
                                                builder.append(part2);
                                                HashUtils.appendAll(builder, "-", part3, "-", part4);
                                                uuid = MiscUtils.appendLast(builder, "-", part5);
                                                break derive;
                                            }
                                        }
                                        uuid = null;
                                    }
                                    if (uuid == null) {
                                        return null;
                                    }
                                    // Version-4 style id folded from the token.
                                    byte[] bytes = "aegis-residential-servercfg-v1".concat(token).getBytes(Charsets.UTF_8);
                                    Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                                    byte[] idBytes = new byte[16];
                                    int index = 0;
                                    // Prefix and token bytes are folded into 16 bytes by XOR, byte
                                    // i going to position i mod 16. The 30-byte prefix plus an
                                    // 8-character token gives 38 bytes, so bytes 16 to 31 fold
                                    // onto positions 0 to 15 again and bytes 32 to 37 onto
                                    // positions 0 to 5. The same token always yields the same id.
                                    for (byte value : bytes) {
                                        idBytes[index % 16] ^= value;
                                        index++;
                                    }
                                    // These masks force the high nibble of byte 6 to 4 and the top
                                    // two bits of byte 8 to binary 10. So 0xd3 becomes 0x43 and
                                    // 0xff becomes 0xbf, and the hex text shows 4 at position 12
                                    // and one of 8, 9, a or b at position 16.
                                    idBytes[6] = (byte) (idBytes[6] & 0xf | 0x40);
                                    idBytes[8] = (byte) (idBytes[8] & 0x3f | 0x80);
                                    String hex = ArraysKt.joinToString(idBytes, "", "", "", -1, "...", new FormatLambda(26));
                                    String part1 = hex.substring(0, 8);
                                    Intrinsics.checkNotNullExpressionValue(part1, "substring(...)");
                                    String part2 = hex.substring(8, 12);
                                    Intrinsics.checkNotNullExpressionValue(part2, "substring(...)");
                                    String part3 = hex.substring(12, 16);
                                    Intrinsics.checkNotNullExpressionValue(part3, "substring(...)");
                                    String part4 = hex.substring(16, 20);
                                    Intrinsics.checkNotNullExpressionValue(part4, "substring(...)");
                                    String part5 = hex.substring(20, 32);
                                    Intrinsics.checkNotNullExpressionValue(part5, "substring(...)");
                                    StringBuilder builder = new StringBuilder();
                                    builder.append(part1);
                                    builder.append("-");
                                    builder.append(part2);
                                    HashUtils.appendAll(builder, "-", part3, "-", part4);
                                    String id = MiscUtils.appendLast(builder, "-", part5);
                                    // The display name uses the first eight token characters. The
                                    // token has at least eight, so the take always gets a full
                                    // eight: token 0123456789ab gives residential-01234567.
                                    String name = "residential-".concat(StringsKt.take(token, 8));
                                    ProtocolType$Companion companion = ProtocolType.Companion;
                                    String path = response.path;
                                    // A null or blank path falls back to /cnrelay; any other path
                                    // is kept exactly as sent, without trimming.
                                    if (path != null) {
                                        if (StringsKt.isBlank(path)) {
                                            path = null;
                                        }
                                        if (path == null) {
                                            path = "/cnrelay";
                                        }
                                    } else {
                                        path = "/cnrelay";
                                    }
                                    // Country text is upper-cased with Locale.ROOT so the result
                                    // does not depend on the device language. Under a Turkish
                                    // locale, for example, a lowercase i would otherwise
                                    // upper-case differently.
                                    Locale locale = Locale.ROOT;
                                    String upperCountry = countryCode.toUpperCase(locale);
                                    Intrinsics.checkNotNullExpressionValue(upperCountry, "toUpperCase(...)");
                                    String upperCountryCode = countryCode.toUpperCase(locale);
                                    Intrinsics.checkNotNullExpressionValue(upperCountryCode, "toUpperCase(...)");
                                    String ipv6Raw = response.ipv6Address;
                                    String ipv6Trimmed;
                                    if (ipv6Raw != null) {
                                        ipv6Trimmed = StringsKt.trim(ipv6Raw).toString();
                                    } else {
                                        ipv6Trimmed = null;
                                    }
                                    if (ipv6Trimmed != null) {
                                        ipv6Text = ipv6Trimmed;
                                        ipv6Result = ipv6Text;
                                    }
                                    String ipv6;
                                    // The IPv6 value is trimmed first. Empty text, or text longer
                                    // than 45 characters (the longest textual IPv6 form), gives
                                    // null without any parsing.
                                    if (ipv6Text.length() == 0 || ipv6Text.length() > 45) {
                                        ipv6 = null;
                                    } else {
                                        try {
                                            if (!(InetAddress.getByName(ipv6Text) instanceof Inet6Address)) {
                                                ipv6Result = null;
                                            }
                                        } catch (Throwable e) {
                                            ipv6Result = ResultKt.createFailure(e);
                                        }
                                        ipv6 = (String) (ipv6Result instanceof Result.Failure ? null : ipv6Result);
                                    }
                                    Integer ipv6Port = response.ipv6Port;
                                    // ipv6Port is kept only when it lies from 1 to 65535; 0, 70000
                                    // or a missing value become null.
                                    if (ipv6Port != null) {
                                        int value = ipv6Port.intValue();
                                        if (1 > value || value >= 65536) {
                                            ipv6Port = null;
                                        }
                                    } else {
                                        ipv6Port = null;
                                    }
                                    kotlinx.serialization.json.JsonElement altElement = response.altPort;
                                    kotlinx.serialization.json.JsonPrimitive altPrimitive;
                                    if (altElement instanceof kotlinx.serialization.json.JsonPrimitive) {
                                        altPrimitive = (kotlinx.serialization.json.JsonPrimitive) altElement;
                                    } else {
                                        altPrimitive = null;
                                    }
                                    Integer altPort;
                                    if (altPrimitive != null) {
                                        // altPort follows the relay-port rule: only a non-string
                                        // JSON number counts. It is then dropped when it lies
                                        // outside 1 to 65535 or equals the main port. A response
                                        // with port 443 and altPort 443 therefore ends up with no
                                        // alternate port.
                                        if (altPrimitive.isString()) {
                                            altPrimitive = null;
                                        }
                                        if (altPrimitive != null) {
                                            altPort = JsonValues.intOrNull(altPrimitive);
                                        } else {
                                            altPort = null;
                                        }
                                    } else {
                                        altPort = null;
                                    }
                                    if (altPort != null) {
                                        int value = altPort.intValue();
                                        if (1 > value || value >= 65536 || value == port) {
                                            altPort = null;
                                        }
                                    } else {
                                        altPort = null;
                                    }
                                    // The config is built with the standard protocol, the string
                                    // ws, the residential_carrier_v1 transport and the derived id,
                                    // name and uuid. serverName is passed twice, and the
                                    // upper-cased country fills two slots. Argument positions are
                                    // fixed by the ServerConfig constructor, so any reordering
                                    // there must be mirrored here.
                                    return new ServerConfig(id, name, host, port, uuid, null, 0, protocol, "ws", true, path, serverName,
                                            upperCountry, "Residential", upperCountryCode, true, null, false, null, null, token, serverName, null, 0.0,
                                            "residential_carrier_v1", null, certificatePem, certificateSha256, null, null, null, null, null, ipv6, ipv6Port,
                                            altPort, false);
                                }
                            }
                            return null;
                        }
                        return null;
                    }
                }
            }
            return null;
        } catch (Throwable undeclared) {
            // MessageDigest.getInstance declares a checked exception. This catch rethrows it, and
            // anything else, unchanged, so callers see the original throwable type.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Builds a vertically scrolling modifier from state. The first call receives the modifier,
     * state, Axis.Vertical and state.interactions. The chained ScrollingLayoutElement reads the
     * same state, so scrolling and layout share one ScrollPosition.
     */
    public static ContextChain verticalScroll(ContextChain modifier, ScrollPosition state) {
        return androidx.compose.foundation.a_2.j(modifier, state, Axis.Vertical, true, null, state.interactions, true, null)
                .then(new ScrollingLayoutElement(state));
    }

    // The TV settings remember their scroll position under this name.
    public static ScrollPosition rememberScrollState(UiComposer composer) {
        return rememberScrollPosition(composer);
    }

    /**
     * Yields the coroutine by handing its continuation back to its own dispatcher. A continuation
     * that is not a DispatchedContinuation has no dispatcher to return to, so Unit is returned and
     * execution continues without suspending. Otherwise the continuation's state is set to Unit
     * with resume mode 1 before dispatchYield, and the caller normally receives the suspension
     * marker.
     */
    public static final Object yieldNow(Continuation continuation) {
        CoroutineContext context = continuation.getContext();
        Checks.ensureActive(context);
        Continuation intercepted = IntrinsicsKt.intercepted(continuation);
        DispatchedContinuation queued;
        if (intercepted instanceof DispatchedContinuation) {
            queued = (DispatchedContinuation) intercepted;
        } else {
            queued = null;
        }
        UnitMarker unit = UnitMarker.INSTANCE;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Object result;
        if (queued == null) {
            result = unit;
        } else {
            CoroutineDispatcher dispatcher = queued.dispatcher;
            // Both branches hand the continuation to dispatchYield with Unit. When no dispatch is
            // needed, the context also carries a YieldMarker.
            if (DispatchedContinuationKt.safeIsDispatchNeeded(dispatcher, context)) {
                queued._state = unit;
                queued.resumeMode = 1;
                dispatcher.dispatchYield(context, queued);
            } else {
                YieldContext yieldMarker = new YieldContext();
                CoroutineContext yieldContext = context.plus(yieldMarker);
                queued._state = unit;
                queued.resumeMode = 1;
                dispatcher.dispatchYield(yieldContext, queued);
                // An unconfined dispatcher only records the yield; resume through the event loop.
                if (yieldMarker.dispatcherWasUnconfined && !DispatchedContinuationKt.yieldUndispatched(queued)) {
                    return unit;
                }
            }
            // result becomes the suspension marker whenever the continuation was handed to the
            // dispatcher. The only exception is the unconfined case above, which returns Unit
            // itself.
            result = suspended;
        }
        if (result == suspended) {
            return result;
        }
        return unit;
    }

    /**
     * Renders the balance summary in a Surface whose content is SummaryContent variant 0 for
     * points, cached under a fixed group key. Skipping needs an unchanged points instance. With no
     * caller bits in the low two positions, changedInstance false gives 2, masked to 2, so the
     * card can skip. A changed instance gives 4, masked to 0, so the card recomposes.
     */
    public static final void BalanceCard(ClientPoints points, UiComposer composer, int changed) {
        composer.startRestartGroup(93109522);
        if ((((composer.changedInstance(points) ? 4 : 2) | changed) & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            KeyCodeMapper.Surface(androidx.compose.foundation.layout.c.b(ModifierFactory.INSTANCE, 1.0F), null, 0L, false, 0.0F,
                    ComposeLambdaFactory.rememberCachedState(2072324006, new SummaryContent(points, 0), composer), composer, 1572870, 62);
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart object holds points, the original changed bits and variant 0, the same
            // inputs this call received.
            endRestartGroup.scope = new SummaryUpdater(points, changed, 0);
        }
    }

    /**
     * Shows one ledger entry. kind and state are mapped to localized labels, and points to signed
     * text, then all three go to LedgerKindLabel inside a Surface. Both switches are on Strings,
     * so a null kind or state throws NullPointerException. Unknown values are shown exactly as
     * received.
     */
    public static final void LedgerEntryRow(PointsLedgerEntry entry, UiComposer composer, int changed) {
        composer.startRestartGroup(-968571060);
        if ((((composer.changed(entry) ? 4 : 2) | changed) & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            String kind = entry.kind;
            String kindLabel;
            switch (kind) {
                case "adjust":
                    kindLabel = HashUtils.groupString(composer, 1637954960, R.string.points_kind_adjust, composer, false);
                    break;
                case "expire":
                    kindLabel = HashUtils.groupString(composer, 1637950992, R.string.points_kind_expire, composer, false);
                    break;
                case "invite":
                    kindLabel = HashUtils.groupString(composer, 1637946896, R.string.points_kind_invite, composer, false);
                    break;
                case "redeem":
                    kindLabel = HashUtils.groupString(composer, 1637948944, R.string.points_kind_redeem, composer, false);
                    break;
                case "void":
                    kindLabel = HashUtils.groupString(composer, 1637952974, R.string.points_kind_void, composer, false);
                    break;
                case "hosting":
                    kindLabel = HashUtils.groupString(composer, 1637944817, R.string.points_kind_hosting, composer, false);
                    break;
                // An unknown kind is shown as its raw string. The empty replaceable group still
                // gives this branch a group key of its own.
                default:
                    composer.startReplaceableGroup(1637957033);
                    composer.endGroup(false);
                    kindLabel = entry.kind;
                    break;
            }
            String stateText = entry.state;
            switch (stateText) {
                case "expired":
                    stateText = HashUtils.groupString(composer, 1637965810, R.string.points_state_expired, composer, false);
                    break;
                case "available":
                    stateText = HashUtils.groupString(composer, 1637961652, R.string.points_state_available, composer, false);
                    break;
                case "pending":
                    stateText = HashUtils.groupString(composer, 1637959442, R.string.points_state_pending, composer, false);
                    break;
                case "done":
                    stateText = HashUtils.groupString(composer, 1637969807, R.string.points_state_done, composer, false);
                    break;
                case "used":
                    stateText = HashUtils.groupString(composer, 1637963759, R.string.points_state_used, composer, false);
                    break;
                case "void":
                    stateText = HashUtils.groupString(composer, 1637967855, R.string.points_state_void, composer, false);
                    break;
                // An unknown state keeps the raw entry.state text, again inside an empty group of
                // its own.
                default:
                    composer.startReplaceableGroup(1637971850);
                    composer.endGroup(false);
                    break;
            }
            int points = entry.points;
            // Positive points get a leading plus: 5 gives +5. Negative points use the U+2212 minus
            // sign with the magnitude, taken after widening to long so that Integer.MIN_VALUE
            // keeps its full size of 2147483648. Zero is shown as 0 with no sign.
            String pointsStr = points > 0 ? HashUtils.concatInt("+", points) : points < 0 ? MiscUtils.concatLong(Math.abs((long) points), "\u2212") : "0";
            KeyCodeMapper.Surface(androidx.compose.foundation.layout.c.b(ModifierFactory.INSTANCE, 1.0F), null, 0L, false, 0.0F,
                    ComposeLambdaFactory.rememberCachedState(1579010016, new LedgerKindLabel(1, pointsStr, kindLabel, stateText), composer), composer, 1572870, 62);
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.scope = new FunctionAdapter(changed, 7, entry);
        }
    }

    /**
     * Lays out padded content in a row node that starts at the start edge and is centred
     * vertically, then calls CompileKt.renderCompose with zero and null arguments. The node is
     * created on first insertion and reused on later passes. The measure policy, composition
     * locals, key hash and modifier are written to it in that order.
     */
    public static final void LoadingContent(ContentPadding padding, UiComposer composer, int changed) {
        composer.startRestartGroup(1528523912);
        // When the caller already supplies the change state for padding in the bits under mask 6,
        // those bits are used as they are. Only otherwise is padding compared here, adding 4 for a
        // change or 2 for none.
        if ((((changed & 6) == 0 ? (composer.changed(padding) ? 4 : 2) | changed : changed) & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ContextChain modifier = androidx.compose.foundation.layout.b.f(androidx.compose.foundation.layout.c.c, padding);
            SizeConverter policy = RowPolicy.measure(Arrangements.Start, CompilerOps.CENTER_VERTICALLY, composer, 54);
            int keyHash = composer.compoundKeyHash;
            CompositionScope locals = composer.currentCompositionLocalScope();
            ContextChain materialized = Builders.materialize(composer, modifier);
            ComposeNodes.Companion.getClass();
            NodeFactory factory = NodeOps.CONSTRUCTOR;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            ComposeUtils.set(composer, NodeOps.SET_MEASURE_POLICY, policy);
            ComposeUtils.set(composer, NodeOps.SET_DENSITY, locals);
            NodeFactoryMethod setKeyHash = NodeOps.SET_COMPOSITE_KEY;
            // The compound key hash is written only on insertion or when the stored value differs,
            // so an unchanged hash causes no write on recomposition.
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                MiscUtils.writeIntPair(keyHash, composer, keyHash, setKeyHash);
            }
            ComposeUtils.set(composer, NodeOps.SET_MODIFIER, materialized);
            // This call emits the row's content. The following endGroup(true) closes the node
            // opened by startReusableNode, so the two calls must stay paired.
            CompileKt.renderCompose(null, 0L, 0.0F, 0L, 0, composer, 0, 31);
            composer.endGroup(true);
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.scope = new ScopeUpdater(padding, changed);
        }
    }

    /**
     * Same layout and skip rule as BalanceCard, but SummaryContent and SummaryUpdater receive
     * variant 1. Both cards therefore share one content class and differ only in that index.
     */
    public static final void StatsCard(ClientPoints points, UiComposer composer, int changed) {
        composer.startRestartGroup(1144036718);
        if ((((composer.changedInstance(points) ? 4 : 2) | changed) & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            KeyCodeMapper.Surface(androidx.compose.foundation.layout.c.b(ModifierFactory.INSTANCE, 1.0F), null, 0L, false, 0.0F,
                    ComposeLambdaFactory.rememberCachedState(-257254142, new SummaryContent(points, 1), composer), composer, 1572870, 62);
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.scope = new SummaryUpdater(points, changed, 1);
        }
    }

    /**
     * Shows the number of days and a localized expiry date. In the change bits, days adds 4 or 2
     * and expiresAt adds 32 or 16. Masking with 0x13 keeps bits 0, 1 and 4, and the card skips
     * only at 18: both parameters unchanged and bit 0 clear. If days changed and expiresAt did
     * not, the bits are 4 | 16 = 20, masked to 16, so the card recomposes.
     */
    public static final void ExpiryCard(int days, String expiresAt, UiComposer composer, int changed) {
        composer.startRestartGroup(1757471244);
        int dirty = (composer.changed(days) ? 4 : 2) | changed | (composer.changed(expiresAt) ? 32 : 16);
        if ((dirty & 0x13) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startReplaceableGroup(2023056992);
            // The formatted date is recomputed only when the expiresAt bits read 32 or nothing is
            // stored yet. A change in days alone reuses the stored text.
            int expiresChanged = (dirty & 0x70) == 32 ? 1 : 0;
            Object remembered = composer.rememberedValue();
            if (expiresChanged != 0 || remembered == ComposeInternals.EMPTY) {
                try {
                    // OffsetDateTime.parse needs an ISO-8601 date-time with an offset, and the
                    // result is formatted as a medium localized date in the default locale. Text
                    // that fails to parse, such as a bare date with no time, is kept and shown as
                    // given.
                    String format = OffsetDateTime.parse(expiresAt).format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM));
                    Intrinsics.checkNotNull(format);
                    remembered = format;
                } catch (DateTimeParseException ex) {
                    remembered = expiresAt;
                }
                composer.updateRememberedValue(remembered);
            }
            String text = (String) remembered;
            composer.endGroup(false);
            KeyCodeMapper.Surface(androidx.compose.foundation.layout.c.b(ModifierFactory.INSTANCE, 1.0F), null, 0L, false, 0.0F,
                    ComposeLambdaFactory.rememberCachedState(-1311389192, new DateContent(text, days), composer), composer, 1572870, 62);
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.scope = new ScopeUpdater(days, changed, 1, expiresAt);
        }
    }

    /**
     * Lays out the points content as a lazy column. The column is padded by columnScope and then
     * by the spacing of 16, with 12 between items and content padding built from 16. Its items
     * come from a remembered PointsContentRenderer that holds points, isRedeeming, redeemCode and
     * expanded.
     */
    public static final void PointsList(ContentPadding columnScope, ClientPoints points, boolean expanded, MessageHost redeemCode, Clock3 isRedeeming, UiComposer composer, int changed) {
        composer.startRestartGroup(1238444609);
        int dirty;
        // Each parameter has a three-bit slot in changed: masks 0x6, 0x30, 0x180, 0xc00 and 0x6000
        // cover columnScope, points, expanded, redeemCode and isRedeeming. A slot the caller left
        // at zero is filled here with the changed or unchanged code for that slot; for points that
        // is 32 or 16.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(columnScope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(points) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(expanded) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(redeemCode) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.changedInstance(isRedeeming) ? 16384 : 8192;
        }
        // 0x2493 keeps bit 0 and the first bit of each slot (bits 1, 4, 7, 10 and 13). The value
        // 9362 (0x2492) means every slot reports unchanged and bit 0 is clear, which is the only
        // case in which the list skips.
        if ((dirty & 0x2493) == 9362 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ContextChain modifier = androidx.compose.foundation.layout.b.f(androidx.compose.foundation.layout.c.c, columnScope);
            float spacing = 16;
            ContextChain padded = androidx.compose.foundation.layout.b.i(modifier, spacing, 0.0F, 2);
            VerticalArrangement top = Arrangements.Top;
            SpacedArrangement spacedArrangement = new SpacedArrangement(12);
            ContentPadding contentPadding = androidx.compose.foundation.layout.b.a(1, spacing);
            composer.startReplaceableGroup(1320615815);
            // The renderer is rebuilt when isRedeeming's slot reads 16384, points is a new
            // instance, expanded's slot reads 256, redeemCode's slot reads 2048, or nothing is
            // stored yet. Otherwise the stored renderer keeps its earlier arguments. The
            // non-short-circuit | makes composer.changedInstance(points) run on every pass.
            boolean invalid = (dirty & 0xe000) == 16384 | composer.changedInstance(points) | (dirty & 0x380) == 256 | (dirty & 0x1c00) == 2048;
            Object remembered = composer.rememberedValue();
            if (invalid || remembered == ComposeInternals.EMPTY) {
                PointsContentRenderer renderer = new PointsContentRenderer(0, points, isRedeeming, redeemCode, expanded);
                composer.updateRememberedValue(renderer);
                remembered = renderer;
            }
            SuspendFunction1 content = (SuspendFunction1) remembered;
            composer.endGroup(false);
            LazyLists.column(24960, 490, null, spacedArrangement, null, composer, null, content, null, padded, contentPadding, false);
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.scope = new RedeemFormUpdater(columnScope, points, expanded, redeemCode, isRedeeming, changed);
        }
    }

    /**
     * Hosts the points screen. It resolves the view model, collects its ui state and events, and
     * remembers a MessageHost for redeem codes. It then launches a RedeemAction with the six
     * localized messages before drawing the top bar and PointsScreenContent. The fo argument is
     * used only when skipping, or when bit 0 of changed says the defaults are still valid;
     * otherwise a PointsViewModel is obtained from the current ViewModelStoreOwner.
     */
    public static final void PointsScreen(Clock3 onNavigateBack, PointsViewModel fo, UiComposer composer, int changed) {
        Intrinsics.checkNotNullParameter(onNavigateBack, "onNavigateBack");
        composer.startRestartGroup(-1381450532);
        PointsViewModel watcherSource;
        // Bit 0x10 is forced on for the view-model slot, so skipping depends on onNavigateBack
        // alone. An unchanged onNavigateBack gives 2 | 16 = 18 after masking with 0x13, and the
        // screen then skips if the composer allows it.
        if ((((composer.changedInstance(onNavigateBack) ? 4 : 2) | changed | 0x10) & 0x13) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            watcherSource = fo;
        } else {
            composer.startDefaults();
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                watcherSource = fo;
            } else {
                composer.startReplaceGroup(1890788296);
                ViewModelStoreOwner owner = OwnerLookup.current(composer);
                // With no owner the screen has no source for a view model and throws
                // IllegalStateException. The creation extras come from the owner's defaults when
                // it provides them, and are CreationExtras.Empty otherwise.
                if (owner == null) {
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                ViewModelProvider.Factory factory = OwnerKt.r(owner, composer);
                composer.startReplaceGroup(1729797275);
                CreationExtras extras = owner instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
                ViewModel viewModel = ComposeUtils.t(PointsViewModel.class, owner, null, factory, extras, composer);
                composer.endGroup(false);
                composer.endGroup(false);
                watcherSource = (PointsViewModel) viewModel;
            }
            composer.endDefaults();
            // uiState and events are both collected into composer state here and passed on as
            // holders, so their values are read inside PointsScreenContent.
            MutableValue uiState = FlowCollectKt.rememberCollectedState(watcherSource.uiState, composer);
            MutableValue events = FlowCollectKt.rememberCollectedState(watcherSource.events, composer);
            composer.startReplaceableGroup(-1187070194);
            Object remembered = composer.rememberedValue();
            EmptyMarker empty = ComposeInternals.EMPTY;
            // The MessageHost is created only when its slot holds the EMPTY marker and is reused
            // afterwards. The redeem action and the screen content get the same host.
            if (remembered == empty) {
                remembered = new MessageHost();
                composer.updateRememberedValue(remembered);
            }
            MessageHost redeemCode = (MessageHost) remembered;
            composer.endGroup(false);
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.LocalContext);
            // The six strings are resolved on every pass. Each one is part of the invalidation
            // check below, so a locale change that alters any message rebuilds RedeemAction with
            // the new texts.
            String str = Flows.localizedString(R.string.points_redeem_success_fmt, composer);
            String str2 = Flows.localizedString(R.string.points_error_insufficient, composer);
            String str3 = Flows.localizedString(R.string.points_error_rate_limited, composer);
            String str4 = Flows.localizedString(R.string.points_error_disabled, composer);
            String str5 = Flows.localizedString(R.string.points_error_internal, composer);
            String str6 = Flows.localizedString(R.string.points_error_invalid, composer);
            UnitMarker unit = UnitMarker.INSTANCE;
            composer.startReplaceableGroup(-1187052355);
            boolean invalid = composer.changedInstance(watcherSource) | composer.changed(str) | composer.changed(str6) | composer.changed(str2)
                    | composer.changed(str3) | composer.changed(str4) | composer.changed(str5);
            Object action = composer.rememberedValue();
            if (invalid || action == empty) {
                action = new RedeemAction(watcherSource, redeemCode, str, str6, str2, str3, str4, str5, null);
                composer.updateRememberedValue(action);
            }
            Function2 effect = (Function2) action;
            composer.endGroup(false);
            // The effect is keyed on the Unit constant, a key that never differs between passes;
            // rebuilding the RedeemAction object does not change that key.
            ContextFactory.launchedEffect(composer, effect, unit);
            TopBarScreen.RulesInfoAction(Flows.localizedString(R.string.points_title, composer), null,
                    ComposeLambdaFactory.rememberCachedState(-846884282, new BackButton(6, onNavigateBack), composer), null, false,
                    ComposeLambdaFactory.rememberCachedState(493980300, new PointsScreenContent(onNavigateBack, redeemCode, watcherSource, uiState, events), composer),
                    composer, 196992, 26);
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.scope = new SuspendInvoker(changed, 9, onNavigateBack, watcherSource);
        }
    }

    /**
     * Shows a sheet for entering a redeem code. It keeps the typed code in remembered state that
     * starts as an empty string. canSubmit is derived from the view model and the code, and
     * isLoading from canSubmit and the dialog state. onDismiss is reached both through an effect
     * and through the sheet's own dismiss callback.
     */
    public static final void RedeemCodeSheet(Clock3 onDismiss, RedeemViewModel vm, UiComposer composer, int changed) {
        Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");
        composer.startRestartGroup(748324987);
        RedeemViewModel redeemViewModel;
        // Skipping depends only on the caller's bits. After 0x10 is forced on, the masked value is
        // 18 only when changed has bit 1 set and bit 0 clear, because onDismiss is not compared by
        // the composer here.
        if (((changed | 0x10) & 0x13) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            redeemViewModel = vm;
        } else {
            composer.startDefaults();
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                redeemViewModel = vm;
            } else {
                composer.startReplaceGroup(1890788296);
                ViewModelStoreOwner owner = OwnerLookup.current(composer);
                if (owner == null) {
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                ViewModelProvider.Factory factory = OwnerKt.r(owner, composer);
                composer.startReplaceGroup(1729797275);
                CreationExtras extras = owner instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
                ViewModel viewModel = ComposeUtils.t(RedeemViewModel.class, owner, null, factory, extras, composer);
                composer.endGroup(false);
                composer.endGroup(false);
                redeemViewModel = (RedeemViewModel) viewModel;
            }
            composer.endDefaults();
            SheetHandle sheet = DialogDefaults.rememberSheet(6, 2, composer);
            MutableValue dialogState = FlowCollectKt.rememberCollectedState(redeemViewModel.state, composer);
            composer.startReplaceableGroup(-779393848);
            Object remembered = composer.rememberedValue();
            EmptyMarker empty = ComposeInternals.EMPTY;
            if (remembered == empty) {
                remembered = Flows.mutableStateOf("");
                composer.updateRememberedValue(remembered);
            }
            MutableValue code = (MutableValue) remembered;
            composer.endGroup(false);
            String codeValue = (String) code.getValue();
            composer.startReplaceableGroup(-779392068);
            boolean codeChanged = composer.changed(codeValue);
            Object canSubmitValue = composer.rememberedValue();
            // canSubmit is rebuilt whenever the code text changes, so the derived state captures
            // redeemViewModel and code as they are on that pass.
            if (codeChanged || canSubmitValue == empty) {
                canSubmitValue = Flows.derivedStateOf(new DispatchTask(23, redeemViewModel, code));
                composer.updateRememberedValue(canSubmitValue);
            }
            StateHolder canSubmit = (StateHolder) canSubmitValue;
            // isLoading is built only when the returned slot value is the EMPTY marker. After that
            // it follows canSubmit and dialogState through the derived state, without being
            // rebuilt.
            Object loadingValue = HashUtils.nextRemembered(-779388570, composer, false);
            if (loadingValue == empty) {
                loadingValue = Flows.derivedStateOf(new LoadingCheck(canSubmit, dialogState, 1));
                composer.updateRememberedValue(loadingValue);
            }
            StateHolder isLoading = (StateHolder) loadingValue;
            composer.endGroup(false);
            RedeemState currentState = (RedeemState) dialogState.getValue();
            composer.startReplaceableGroup(-779374853);
            boolean stateChanged = composer.changed(dialogState);
            Object dismissEffect = composer.rememberedValue();
            // The dismiss effect is keyed on the current RedeemState value, so a new state
            // restarts it. The lambda itself is rebuilt only when the dialogState holder changes.
            if (stateChanged || dismissEffect == empty) {
                dismissEffect = new DismissAction(onDismiss, dialogState, null);
                composer.updateRememberedValue(dismissEffect);
            }
            Function2 effect = (Function2) dismissEffect;
            composer.endGroup(false);
            ContextFactory.launchedEffect(composer, effect, currentState);
            composer.startReplaceableGroup(-779369609);
            boolean stateChangedAgain = composer.changed(dialogState);
            Object dismissValue = composer.rememberedValue();
            // The sheet's dismiss callback is a separate DismissHandler built from the same
            // onDismiss and dialogState.
            if (stateChangedAgain || dismissValue == empty) {
                dismissValue = new DismissHandler(onDismiss, dialogState, 6);
                composer.updateRememberedValue(dismissValue);
            }
            Clock3 dismiss = (Clock3) dismissValue;
            composer.endGroup(false);
            DialogDefaults.sheet(dismiss, null, sheet, 0.0F, null, 0L, 0L, 0.0F, 0L, null, null, null,
                    ComposeLambdaFactory.rememberCachedState(-365437736, new ScreenContent(redeemViewModel, canSubmit, dialogState, code, isLoading, 4), composer),
                    composer, 0, 4090);
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.scope = new SuspendInvoker(changed, 11, onDismiss, redeemViewModel);
        }
    }

    /**
     * Renders the points rules in a Surface through RulesContent variant 0. The card skips when
     * composer.changed(rules) is false and the caller set no low bits. It stores rules and the
     * changed bits for restart.
     */
    public static final void RulesCard(PointsRules rules, UiComposer composer, int changed) {
        composer.startRestartGroup(-2064012321);
        if ((((composer.changed(rules) ? 4 : 2) | changed) & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            KeyCodeMapper.Surface(androidx.compose.foundation.layout.c.b(ModifierFactory.INSTANCE, 1.0F), null, 0L, false, 0.0F,
                    ComposeLambdaFactory.rememberCachedState(1077373387, new RulesContent(0, rules), composer), composer, 1572870, 62);
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.scope = new FunctionAdapter(changed, 8, rules);
        }
    }

    /**
     * Shows the outcome of a redeem attempt inside a box. ErrorResult gets an error icon and
     * message, SuccessResult a check icon and formatted text, and any other state nothing. Each
     * visible branch builds a column node inside the box, using the same create-or-reuse sequence
     * as the box itself.
     */
    public static final void RedeemResultMessage(RedeemState dialogState, UiComposer composer, int changed) {
        composer.startRestartGroup(-450327);
        if (((changed | (composer.changed(dialogState) ? 4 : 2)) & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ModifierFactory a = ModifierFactory.INSTANCE;
            ContextChain modifier = androidx.compose.foundation.layout.c.c(a, 20);
            BoxPolicy boxPolicy = DelayUtils.boxPolicy(CompilerOps.TOP_START, false);
            int keyHash = composer.compoundKeyHash;
            CompositionScope locals = composer.currentCompositionLocalScope();
            ContextChain materialized = Builders.materialize(composer, modifier);
            ComposeNodes.Companion.getClass();
            NodeFactory factory = NodeOps.CONSTRUCTOR;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = NodeOps.SET_MEASURE_POLICY;
            ComposeUtils.set(composer, setMeasurePolicy, boxPolicy);
            NodeSetter setDensity = NodeOps.SET_DENSITY;
            ComposeUtils.set(composer, setDensity, locals);
            NodeFactoryMethod setKeyHash = NodeOps.SET_COMPOSITE_KEY;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                MiscUtils.writeIntPair(keyHash, composer, keyHash, setKeyHash);
            }
            NodeSetter setModifier = NodeOps.SET_MODIFIER;
            ComposeUtils.set(composer, setModifier, materialized);
            boolean isError = dialogState instanceof ErrorResult;
            HorizontalAlign start = CompilerOps.START;
            if (isError) {
                composer.startReplaceableGroup(1704481872);
                ColumnPolicy rowPolicy = RowMeasure.policy(Arrangements.Top, start, composer, 48);
                int rowKeyHash = composer.compoundKeyHash;
                CompositionScope rowLocals = composer.currentCompositionLocalScope();
                ContextChain rowModifier = Builders.materialize(composer, a);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                ComposeUtils.set(composer, setMeasurePolicy, rowPolicy);
                ComposeUtils.set(composer, setDensity, rowLocals);
                if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash)) {
                    MiscUtils.writeIntPair(rowKeyHash, composer, rowKeyHash, setKeyHash);
                }
                ComposeUtils.set(composer, setModifier, rowModifier);
                VectorIcon icon = UiElements.errorIcon();
                LocalKey colorsKey = LocalContentStyle.TextStyle;
                // The icon and the message both use the error colour read from the current text
                // style holder.
                long errorColor = ((TextStyleHolder) composer.consume(colorsKey)).error;
                Icon.draw(icon, null, androidx.compose.foundation.layout.c.i(a, 14), errorColor, composer, 432, 0);
                CustomTabs.spacer(composer, androidx.compose.foundation.layout.c.m(a, 6));
                RedeemErrorKind error = ((ErrorResult) dialogState).error;
                composer.startReplaceableGroup(2147178578);
                // The message follows the error kind's ordinal. 0 maps to
                // account_redeem_error_code_invalid, 1 to code_used, 2 to code_revoked, 3 to
                // rate_limited and 4 to internal. Any other ordinal closes its empty group and
                // throws ParcelReadException.
                int ordinal = error.ordinal();
                String message;
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal != 3) {
                                if (ordinal != 4) {
                                    composer.startReplaceableGroup(-851716123);
                                    composer.endGroup(false);
                                    throw new ParcelReadException(0);
                                }
                                message = HashUtils.groupString(composer, -851703074, R.string.account_redeem_error_internal, composer, false);
                            } else {
                                message = HashUtils.groupString(composer, -851706142, R.string.account_redeem_error_rate_limited, composer, false);
                            }
                        } else {
                            message = HashUtils.groupString(composer, -851709150, R.string.account_redeem_error_code_revoked, composer, false);
                        }
                    } else {
                        message = HashUtils.groupString(composer, -851712065, R.string.account_redeem_error_code_used, composer, false);
                    }
                } else {
                    message = HashUtils.groupString(composer, -851714974, R.string.account_redeem_error_code_invalid, composer, false);
                }
                composer.endGroup(false);
                TextComposable2.Text(message, null, ((TextStyleHolder) composer.consume(colorsKey)).error, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        ((TextStyles) composer.consume(LocalTypography.LOCAL)).bodySmall, composer, 0, 0, 65530);
                // endGroup(true) closes the column node and endGroup(false) closes the replaceable
                // group. The box node is closed after the whole if chain.
                composer.endGroup(true);
                composer.endGroup(false);
            } else if (dialogState instanceof SuccessResult) {
                composer.startReplaceableGroup(1705192826);
                ColumnPolicy rowPolicy = RowMeasure.policy(Arrangements.Top, start, composer, 48);
                int rowKeyHash = composer.compoundKeyHash;
                CompositionScope rowLocals = composer.currentCompositionLocalScope();
                ContextChain rowModifier = Builders.materialize(composer, a);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                ComposeUtils.set(composer, setMeasurePolicy, rowPolicy);
                ComposeUtils.set(composer, setDensity, rowLocals);
                if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash)) {
                    MiscUtils.writeIntPair(rowKeyHash, composer, rowKeyHash, setKeyHash);
                }
                ComposeUtils.set(composer, setModifier, rowModifier);
                VectorIcon icon = FlowCollectKt.checkIcon();
                long primaryColor = ((TextStyleHolder) composer.consume(LocalContentStyle.TextStyle)).primary;
                Icon.draw(icon, null, androidx.compose.foundation.layout.c.i(a, 14), primaryColor, composer, 432, 0);
                CustomTabs.spacer(composer, androidx.compose.foundation.layout.c.m(a, 6));
                SuccessResult success = (SuccessResult) dialogState;
                int days = success.days;
                String expiresAt = success.expiresAt;
                composer.startReplaceableGroup(-370629298);
                String str = Flows.localizedString(R.string.account_redeem_success, composer);
                Object parsed;
                try {
                    // The expiry text is parsed as an ISO instant, such as one ending in Z. Each
                    // step keeps a Result failure instead of throwing, so an unparseable value
                    // leaves the date part empty rather than failing the composition.
                    parsed = Instant.parse(expiresAt);
                } catch (Throwable e) {
                    parsed = ResultKt.createFailure(e);
                }
                if (!(parsed instanceof Result.Failure)) {
                    parsed = Date.from((Instant) parsed);
                }
                if (!(parsed instanceof Result.Failure)) {
                    Date date = (Date) parsed;
                    // Style 2 is DateFormat.MEDIUM, formatted in the default locale and time zone.
                    parsed = DateFormat.getDateInstance(2).format(date);
                }
                Object dateText = parsed instanceof Result.Failure ? "" : parsed;
                Object[] args = new Object[2];
                String formattedDate = (String) dateText;
                args[0] = days;
                args[1] = formattedDate;
                // The success format string takes days as its first argument and the formatted
                // date as its second; a format string that expects other types or another count
                // throws here.
                String message = String.format(str, Arrays.copyOf(args, 2));
                composer.endGroup(false);
                TextComposable2.Text(message, null, ((TextStyleHolder) composer.consume(LocalContentStyle.TextStyle)).primary, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        ((TextStyles) composer.consume(LocalTypography.LOCAL)).bodySmall, composer, 0, 0, 65530);
                composer.endGroup(true);
                composer.endGroup(false);
            } else {
                // Any other state adds only an empty group, so the box stays empty.
                composer.startReplaceableGroup(-83518922);
                composer.endGroup(false);
            }
            // Closes the box node opened at the top, after whichever branch ran.
            composer.endGroup(true);
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.scope = new FunctionAdapter(changed, 9, dialogState);
        }
    }

    // Packs start into the high 32 bits and end into the low 32 bits.
    public static final long packRange(int start, int end) {
        // A negative start or end is reported through Errors.illegalArgument. The end is masked
        // with 0xffffffffL, so widening it from int adds no high bits: packRange(3, 7) gives
        // 0x0000000300000007.
        if (start < 0 || end < 0) {
            Errors.illegalArgument("start and end cannot be negative. [start: " + start + ", end: " + end + "]");
        }
        long packed = end & 0xffffffffL | (long) start << 32;
        int marker = TextRanges.MARKER;
        return packed;
    }

    public static final String toHex(byte[] bytes) {
        int capacity = bytes.length * 2;
        StringBuilder builder = new StringBuilder(capacity);
        int length = bytes.length;
        for (int i = 0; i < length; i++) {
            builder.append(String.format("%02x", Arrays.copyOf(new Object[]{Integer.valueOf(bytes[i] & 0xff)}, 1)));
        }
        return builder.toString();
    }

    /**
     * Clamps a packed range into 0..max, with start in the high half and end in the low half. For
     * max 5 and range (2, 9), start stays 2 and end 9 becomes 5, so packRange(2, 5) is returned. A
     * range already inside, such as (1, 3), comes back as the same long without repacking.
     */
    public static final long coerceRange(int max, long range) {
        int marker = TextRanges.MARKER;
        int start = (int) (range >> 32);
        int newEnd = 0;
        int newStart;
        if (start < 0) {
            newStart = 0;
        } else {
            newStart = start;
        }
        if (newStart > max) {
            newStart = max;
        }
        // The low half is read as a signed int, so an end whose top bit is set counts as negative
        // and is clamped to 0. From here on, the parameter max holds the new end value.
        int end = (int) (0xffffffffL & range);
        if (end >= 0) {
            newEnd = end;
        }
        if (newEnd <= max) {
            max = newEnd;
        }
        if (newStart == start && max == end) {
            return range;
        }
        return packRange(newStart, max);
    }

    // Number of combinations of r items out of n.
    public static int combinations(int n, int r) {
        // The larger of r and n - r bounds the multiplied factors and the smaller supplies the
        // divisors. For n 5 and r 2, the divisor bound becomes 2 and r becomes 3. The loop
        // multiplies 5 and divides by 1, then multiplies 4 to get 20 and divides by 2 to get 10,
        // then stops at n 3 and returns 10.
        int minDenominator = n - r;
        if (minDenominator > r) {
            int swap = minDenominator;
            minDenominator = r;
            r = swap;
        }
        int value = 1;
        int divisor = 1;
        for (; n > r; n--) {
            value *= n;
            // Each division is exact, because a product of j consecutive integers is divisible by
            // j factorial.
            if (divisor <= minDenominator) {
                value /= divisor;
                divisor++;
            }
        }
        for (; divisor <= minDenominator; divisor++) {
            value /= divisor;
        }
        return value;
    }

    // Value of a set of element widths, counted among all width sets with the same total.
    public static int rssValue(int[] widths, int maxWidth, boolean noNarrow) {
        // Each element except the last adds the number of valid width sets that match all earlier
        // widths but have a smaller width at this position; the sum is the set's rank. noNarrow
        // drops sets with no width-1 element. maxWidth drops sets with any element wider than it.
        int total = 0;
        for (int width : widths) {
            total += width;
        }
        int elements = widths.length;
        int bar = 0;
        int value = 0;
        int narrowMask = 0;
        while (true) {
            int lastBar = elements - 1;
            if (bar >= lastBar) {
                return value;
            }
            // narrowMask gains this element's bit before its widths are tried, and the bit is
            // cleared after trial width 1. So the bit stays set only when this element really is
            // width 1, and a zero mask means no element so far, the trial one included, is narrow.
            int barMask = 1 << bar;
            narrowMask |= barMask;
            int elementWidth = 1;
            while (elementWidth < widths[bar]) {
                int remaining = total - elementWidth;
                int left = elements - bar;
                int leftMinusTwo = left - 2;
                // subValue starts as the number of ways to split the remaining total among the
                // later elements, each at least 1. With noNarrow set and no narrow element yet,
                // the sets in which every later element is at least 2 are removed too.
                int subValue = combinations(remaining - 1, leftMinusTwo);
                if (noNarrow && narrowMask == 0) {
                    int leftMinusOne = left - 1;
                    if (remaining - leftMinusOne >= leftMinusOne) {
                        subValue -= combinations(remaining - left, leftMinusTwo);
                    }
                }
                // Sets in which one later element exceeds maxWidth are subtracted. For each
                // too-wide value, the sets for the rest are counted and multiplied by the number
                // of later elements that could hold it. With a single later element, that element
                // takes the whole remainder, so one set is removed when the remainder is above
                // maxWidth.
                if (left - 1 > 1) {
                    int lessValue = 0;
                    for (int width = remaining - leftMinusTwo; width > maxWidth; width--) {
                        lessValue += combinations(remaining - width - 1, left - 3);
                    }
                    subValue -= (lastBar - bar) * lessValue;
                } else if (remaining > maxWidth) {
                    subValue--;
                }
                // With maxWidth 8 and noNarrow false, widths {2, 1} have total 3. Trying width 1
                // for the first element leaves 2 for the second, and combinations(1, 0) is 1, so
                // the value is 1. {1, 2} has no smaller width to try and gets 0.
                value += subValue;
                elementWidth++;
                narrowMask &= ~barMask;
            }
            total -= elementWidth;
            bar++;
        }
    }

    /**
     * Returns the child's parent data only when it is a LayoutWeight; any other object, including
     * null, gives null.
     */
    public static final LayoutWeight parentDataOf(MeasuredChild child) {
        Object data = child.parentData();
        if (data instanceof LayoutWeight) {
            return (LayoutWeight) data;
        }
        return null;
    }

    /**
     * Looks up the string through the Context from LocalContext. LocalConfiguration is read and
     * its value thrown away, so the call also depends on the configuration and is resolved again
     * when it changes, for example after a locale switch.
     */
    public static final String stringResource(int id, UiComposer composer) {
        composer.consume(AndroidCompositionLocals_androidKt.LocalConfiguration);
        return ((Context) composer.consume(AndroidCompositionLocals_androidKt.LocalContext)).getResources().getString(id);
    }

    /**
     * A missing weight record counts as weight 0.
     */
    public static final float weightOf(LayoutWeight data) {
        if (data != null) {
            return data.weight;
        }
        return 0.0F;
    }

    /**
     * Extracts a 5-bit chunk of index, 0 to 31, starting at bit shift: index 100 with shift 5
     * gives 3, and with shift 0 gives 4.
     */
    public static final int indexSegment(int index, int shift) {
        return index >> shift & 0x1f;
    }

    // Keeps only the allowed values; falls back to all values when none match.
    public static final List filterAllowed(List values, List allowed) {
        // A null list stays null, and a null allowed list keeps every value. Elements are cast to
        // String for the lookup, so values must hold Strings. For values [a, b, c], allowed [b, z]
        // gives [b], while allowed [z] matches nothing and the original list is returned as the
        // same object.
        if (values == null) {
            return null;
        }
        if (allowed != null) {
            HashSet allowedSet = CollectionsKt.toHashSet(allowed);
            ArrayList kept = new ArrayList<>();
            Iterator iterator = values.iterator();
            while (iterator.hasNext()) {
                Object value;
                Object item = value = iterator.next();
                if (allowedSet.contains((String) value)) {
                    kept.add(item);
                }
            }
            if (!kept.isEmpty()) {
                return kept;
            }
        }
        return values;
    }

    /**
     * Accepts only ASCII 0-9, a-f and A-F. The upper bounds ':', 'g' and 'G' are the characters
     * just after '9', 'f' and 'F', so each range is half-open. Non-ASCII digits that
     * Character.digit would accept are rejected.
     */
    public static final boolean isHexDigit(char c) {
        return '0' <= c && c < ':' || 'a' <= c && c < 'g' || 'A' <= c && c < 'G';
    }

    /**
     * Tests whether point (x, y) lies in an outline. Rectangles use half-open bounds: a point on
     * the left or top edge is inside, one on the right or bottom edge is not. Rounded rectangles
     * are checked against their bounds and then against the corner ellipses. A path outline goes
     * straight to pathContains, and any other outline type throws ParcelReadException.
     */
    public static final boolean outlineContains(ShapeOutline outline, float x, float y) {
        if (!(outline instanceof RectOutline)) {
            if (outline instanceof RoundOutline) {
                RoundBounds bounds = ((RoundOutline) outline).roundBounds;
                float left = bounds.left;
                if (!(x < left)) {
                    float right = bounds.right;
                    if (!(x >= right)) {
                        float top = bounds.top;
                        if (!(y < top)) {
                            float bottom = bounds.bottom;
                            if (y >= bottom) {
                                return false;
                            }
                            // Each corner radius is a long holding two float bit patterns: the x
                            // radius in the high 32 bits and the y radius in the low 32 bits. The
                            // ellipse test is used only when the radii on each side fit: both x
                            // pairs at most the width, and both y pairs at most the height.
                            long topLeft = bounds.topLeftRadius;
                            int topLeftX = (int) (topLeft >> 32);
                            float topLeftWidth = Float.intBitsToFloat(topLeftX);
                            long topRight = bounds.topRightRadius;
                            int topRightX = (int) (topRight >> 32);
                            if (Float.intBitsToFloat(topRightX) + topLeftWidth <= bounds.width()) {
                                long bottomLeft = bounds.bottomLeftRadius;
                                int bottomLeftX = (int) (bottomLeft >> 32);
                                float bottomLeftWidth = Float.intBitsToFloat(bottomLeftX);
                                long bottomRight = bounds.bottomRightRadius;
                                int bottomRightX = (int) (bottomRight >> 32);
                                if (Float.intBitsToFloat(bottomRightX) + bottomLeftWidth <= bounds.width()) {
                                    int topLeftY = (int) (topLeft & 0xffffffffL);
                                    float topLeftHeight = Float.intBitsToFloat(topLeftY);
                                    int bottomLeftY = (int) (bottomLeft & 0xffffffffL);
                                    if (Float.intBitsToFloat(bottomLeftY) + topLeftHeight <= bounds.height()) {
                                        int topRightY = (int) (topRight & 0xffffffffL);
                                        float topRightHeight = Float.intBitsToFloat(topRightY);
                                        int bottomRightY = (int) (bottomRight & 0xffffffffL);
                                        if (Float.intBitsToFloat(bottomRightY) + topRightHeight <= bounds.height()) {
                                            // Corner ellipse centres sit one radius in from each
                                            // edge. A point is tested against a corner's ellipse
                                            // only when it lies beyond both coordinates of that
                                            // centre; any other point inside the bounds is inside
                                            // the shape. With left 0, top 0 and a top-left radius
                                            // of 10 by 10, point (3, 3) lies beyond centre (10,
                                            // 10) and goes to insideEllipse.
                                            float topLeftCenterX = Float.intBitsToFloat(topLeftX) + left;
                                            float topLeftCenterY = Float.intBitsToFloat(topLeftY) + top;
                                            float topRightCenterX = right - Float.intBitsToFloat(topRightX);
                                            float topRightCenterY = top + Float.intBitsToFloat(topRightY);
                                            float bottomRightCenterX = right - Float.intBitsToFloat(bottomRightX);
                                            float bottomRightCenterY = bottom - Float.intBitsToFloat(bottomRightY);
                                            float bottomLeftCenterY = bottom - Float.intBitsToFloat(bottomLeftY);
                                            float bottomLeftCenterX = Float.intBitsToFloat(bottomLeftX) + left;
                                            if (x < topLeftCenterX && y < topLeftCenterY) {
                                                return insideEllipse(x, y, topLeftCenterX, topLeftCenterY, bounds.topLeftRadius);
                                            }
                                            if (x < bottomLeftCenterX && y > bottomLeftCenterY) {
                                                return insideEllipse(x, y, bottomLeftCenterX, bottomLeftCenterY, bounds.bottomLeftRadius);
                                            }
                                            if (x > topRightCenterX && y < topRightCenterY) {
                                                return insideEllipse(x, y, topRightCenterX, topRightCenterY, bounds.topRightRadius);
                                            }
                                            if (x > bottomRightCenterX && y > bottomRightCenterY) {
                                                return insideEllipse(x, y, bottomRightCenterX, bottomRightCenterY, bounds.bottomRightRadius);
                                            }
                                            return true;
                                        }
                                    }
                                }
                            }
                            // Radii overlap: fall back to a path hit test.
                            PlatformPath path = PathFactory.create();
                            ShapePath.addRoundRect(path, bounds);
                            return pathContains(path, x, y);
                        }
                        return false;
                    }
                }
                return false;
            }
            if (!(outline instanceof PathOutline)) {
                throw new ParcelReadException(0);
            }
            return pathContains(((PathOutline) outline).path, x, y);
        }
        Bounds rect = ((RectOutline) outline).bounds;
        return rect.left <= x && x < rect.right && rect.top <= y && y < rect.bottom;
    }

    // Intersects the path with a tiny square around the point.
    public static final boolean pathContains(ShapePath path, float x, float y) {
        // The probe square is 0.01 units wide and centred on the point, so a point lying exactly
        // on a path edge still overlaps it. A NaN coordinate is reported through PathFactory.fail
        // before the rectangle is built.
        float left = x - 0.005F;
        float top = y - 0.005F;
        float right = x + 0.005F;
        float bottom = y + 0.005F;
        PlatformPath probe = PathFactory.create();
        if (Float.isNaN(left) || Float.isNaN(top) || Float.isNaN(right) || Float.isNaN(bottom)) {
            PathFactory.fail("Invalid rectangle, make sure no value is NaN");
        }
        // The probe's RectF is created on first use and then filled and added to the probe path in
        // counter-clockwise direction.
        if (probe.rect == null) {
            probe.rect = new RectF();
        }
        RectF rect = probe.rect;
        Intrinsics.checkNotNull(rect);
        rect.set(left, top, right, bottom);
        RectF probeRect = probe.rect;
        Intrinsics.checkNotNull(probeRect);
        Path.Direction direction = Path.Direction.CCW;
        probe.path.addRect(probeRect, direction);
        PlatformPath intersection = PathFactory.create();
        intersection.op(path, probe, 1);
        // The answer is whether the combined path has any content. Both temporary paths are reset
        // before returning, whatever the result.
        boolean empty = intersection.path.isEmpty();
        intersection.reset();
        probe.reset();
        return !empty;
    }

    /**
     * Divides the offset from the centre by each radius and tests the ellipse equation, with the x
     * radius taken from the high 32 bits and the y radius from the low. For centre (10, 10) and
     * radius 10 by 10, point (3, 3) gives 0.49 + 0.49 = 0.98 and is inside, while point (2, 2)
     * gives 1.28 and is outside. A zero radius produces infinity or NaN, so the test is false.
     */
    public static final boolean insideEllipse(float x, float y, float centerX, float centerY, long radius) {
        float dx = x - centerX;
        float dy = y - centerY;
        float radiusX = Float.intBitsToFloat((int) (radius >> 32));
        float radiusY = Float.intBitsToFloat((int) (radius & 0xffffffffL));
        return dy * dy / (radiusY * radiusY) + dx * dx / (radiusX * radiusX) <= 1.0F;
    }

    /**
     * Starts a TracedTask through Launcher with the executor, tracer, label, block and a fresh
     * PendingResult, then returns a new CompilerOps(14). The PendingResult goes only to the task
     * and is not returned.
     */
    public static final CompilerOps launchTraced(TraceSink tracer, String label, Executor executor, Clock3 block) {
        Intrinsics.checkNotNullParameter(tracer, "tracer");
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(executor, "executor");
        PendingResult result = new PendingResult(0);
        Launcher.start(new TracedTask(executor, tracer, label, block, result));
        return new CompilerOps(14);
    }

    public static final Preferences.Key keyFor(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        return new Preferences.Key(name);
    }

    /**
     * Throws the given throwable as it is. The cast to T is erased at runtime, so checked
     * exceptions pass through without being declared or wrapped. The RuntimeException return type
     * lets callers write throw sneakyThrow(e), so the compiler treats the call as ending the
     * method.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

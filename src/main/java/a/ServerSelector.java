/*
 * Collects static helpers and interface implementations on one class, and the int kind field
 * selects what some overrides do. The main flow is server choice: chooseServer calls pickServer,
 * which walks the ranked list from filterAndSortServers. That ranking comes from the native core
 * when it returns one; otherwise servers are filtered by lock, capability and suppression state
 * and sorted with ServerComparator. scoreServer builds a weighted score and uses countryToRegion
 * for a cross-region penalty. isGoogleSigned checks package signing and falls back to
 * findMatchingCertificate when certificate lookup throws. Other helpers build okio ByteStrings,
 * URL-encode text, filter header names, strip response bodies and create WorkManager workers by
 * reflection.
 */
package a;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.Logger;
import androidx.work.WorkerParameters;

import app.core.Insets;

import com.google.firebase.components.ComponentRegistrar;
import com.jalsavik.aegissole.core.intent.RoutingIntent;
import com.jalsavik.aegissole.core.server.ServerConfig;
import com.jalsavik.aegissole.core.shared.SharedCoreNative;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Executor;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlinx.coroutines.ExecutorsKt;
import okhttp3.Response;
import okio.ByteString;

/**
 * One class serves many interfaces, and kind decides which branch m and toString take for a given
 * instance.
 */
public class ServerSelector implements iy, Um, Mt, kJ0, Hy, am, Gf {
    public static ServerSelector sharedInstance;
    /**
     * Prebuilt instances, one per kind value; the number in each field name equals the kind passed
     * to the constructor.
     */
    public static final ServerSelector variant2 = new ServerSelector(2);
    public static final ServerSelector variant7 = new ServerSelector(7);
    public static final ServerSelector variant14 = new ServerSelector(14);
    public static final ServerSelector variant1 = new ServerSelector(1);
    public static final ServerSelector variant5 = new ServerSelector(5);
    public static final ServerSelector variant6 = new ServerSelector(6);
    public static final ServerSelector variant8 = new ServerSelector(8);
    public static final ServerSelector variant4 =
        new ServerSelector(4);
    public static final ServerSelector variant15 =
        new ServerSelector(15);
    public static final ServerSelector variant16 =
        new ServerSelector(16);
    public static final ServerSelector variant10 =
        new ServerSelector(10);
    public static final ServerSelector variant9 =
        new ServerSelector(9);
    public static final ServerSelector variant11 =
        new ServerSelector(11);
    public static final ServerSelector variant19 =
        new ServerSelector(19);
    public static final ServerSelector variant13 =
        new ServerSelector(13);
    public static final P51 emptyState = new P51();
    /**
     * Fixed at construction; m and toString switch on it, with 23 and 24 as the only values they
     * single out.
     */
    public final int kind;
    public static final q7 helper = new q7();
    /**
     * getLayoutDirection always returns this left-to-right value, whatever the instance's kind.
     */
    public static final M20 defaultLayoutDirection = M20.Ltr;
    /**
     * Shared value returned by b(); both of its components are 1.0.
     */
    public static final kE unitScale = new kE(1.0f, 1.0f);
    /**
     * Prefixed log tag that createWorker uses for both of its failure messages.
     */
    static final String WORKER_FACTORY_TAG = Logger.tagWithPrefix("WorkerFactory");

    public ServerSelector(int i) {
        this.kind = i;
    }

    /**
     * Returns the first candidate equal to a c91 built from the package's only signature, or null
     * when signatures is null, when no candidate matches, or when the signature count is not
     * exactly one.
     */
    public static Z81 findMatchingCertificate(PackageInfo packageInfo, Z81... candidates) {
        Signature[] signatures = packageInfo.signatures;
        if (signatures == null) {
            return null;
        }
        // Any count other than one, including zero, logs a warning and returns null.
        if (signatures.length != 1) {
            Log.w("GoogleSignatureVerifier", "Package has more than one signature.");
            return null;
        }
        // Only the first and only signature's raw bytes are wrapped for comparison against each
        // candidate in turn.
        c91 certificate = new c91(packageInfo.signatures[0].toByteArray());
        for (final Z81 candidate : candidates) {
            if (candidate.equals(certificate)) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * Reads the boolean system property debug.layout through reflection and returns its value,
     * defaulting to false.
     */
    public static final boolean isLayoutDebugEnabled() {
        try {
            // The class and its getBoolean method are looked up once and cached in M6.H0 and
            // M6.I0, so later calls skip the reflective lookup.
            if (M6.H0 == null) {
                Class<?> cls = Class.forName("android.os.SystemProperties");
                M6.H0 = cls;
                M6.I0 = cls.getDeclaredMethod("getBoolean", String.class, Boolean.TYPE);
            }
            Method method = M6.I0;
            // Static method, so the receiver is null; if the method was not found, obj stays null
            // and the result is false.
            Object obj = method != null ? method.invoke(null, "debug.layout", Boolean.FALSE) : null;
            if (obj instanceof Boolean) {
                return (Boolean) obj;
            }
            return false;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Clears the body of a copy built from response, but only when response has a body. Null or a
     * response without a body is returned unchanged.
     */
    public static final Response clearOverride(Response response) {
        if ((response != null ? response.body() : null) != null) {
            Response.Builder builder = response.newBuilder();
            builder.body(null);
            return builder.build();
        }
        return response;
    }

    /**
     * Maps an ISO country code to a coarse region tag: AM, EU, AS, OC or AF; null input or an
     * unlisted code gives null.
     */
    public static String countryToRegion(String str) {
        String upperCase;
        if (str != null) {
            // Upper-casing with Locale.ROOT makes the match case-insensitive and independent of
            // device locale, so "de" matches "DE" and gives "EU".
            upperCase = str.toUpperCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
        } else {
            upperCase = null;
        }
        if (upperCase == null) {
            return null;
        }
        switch (upperCase) {
            case "US":
            case "CA":
            case "MX":
            case "BR":
            case "AR":
            case "CO":
            case "CL":
            case "PE":
                return "AM";
            case "GB":
            case "FR":
            case "DE":
            case "IT":
            case "ES":
            case "NL":
            case "BE":
            case "AT":
            case "CH":
            case "PT":
            case "SE":
            case "NO":
            case "DK":
            case "FI":
            case "IE":
            case "PL":
            case "CZ":
            case "GR":
            case "HU":
            case "RO":
            case "TR":
            case "RU":
            case "UA":
            case "SA":
            case "AE":
            case "IL":
            case "QA":
            case "KW":
            case "IQ":
            case "IR":
                return "EU";
            case "CN":
            case "JP":
            case "KR":
            case "TW":
            case "HK":
            case "MO":
            case "IN":
            case "PK":
            case "BD":
            case "LK":
            case "NP":
            case "SG":
            case "MY":
            case "ID":
            case "PH":
            case "TH":
            case "VN":
            case "KH":
            case "LA":
            case "MM":
            case "MN":
                return "AS";
            case "AU":
            case "NZ":
                return "OC";
            case "EG":
            case "ZA":
            case "NG":
            case "KE":
                return "AF";
            // Unlisted codes give null, and scoreServer then applies no region penalty for that
            // server.
            default:
                return null;
        }
    }

    /**
     * Decodes a hex string two characters per byte; odd-length input throws before any decoding,
     * and any non-hex character throws from hexDigit.
     */
    public static ByteString hexToByteString(String str) {
        if (str.length() % 2 != 0) {
            throw new IllegalArgumentException("Unexpected hex string: ".concat(str).toString());
        }
        byte[] bytes = new byte[str.length() / 2];
        int length = bytes.length;
        for (int i = 0; i < length; i++) {
            // The high digit is shifted four bits and added to the low one, so "3f" gives 3*16+15
            // = 63, and "ff" gives 255, which the byte cast stores as -1.
            bytes[i] = (byte) ((hexDigit(str.charAt(i * 2)) << 4) + hexDigit(str.charAt((i * 2) + 1)));
        }
        return new ByteString(bytes);
    }

    /** The value of one hex digit, either case; any other character throws. */
    private static int hexDigit(char c) {
        int digit = Character.digit(c, 16);
        if (digit < 0) {
            throw new IllegalArgumentException("Unexpected hex digit: " + c);
        }
        return digit;
    }

    /**
     * Percent-encodes every character outside Uri's unreserved set, because the allowed-characters
     * argument is null; a space becomes %20.
     */
    public static String urlEncode(String str) {
        Intrinsics.checkNotNullParameter(str, "s");
        String encode = Uri.encode(str, null);
        Intrinsics.checkNotNullExpressionValue(encode, "encode(...)");
        return encode;
    }

    /**
     * Encodes the string as UTF-8 bytes and wraps them in a ByteString.
     */
    public static ByteString utf8ToByteString(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        byte[] bytes = str.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        ByteString byteString = new ByteString(bytes);
        // Stores the source string on the ByteString as its UTF-8 form, so reading it back as
        // UTF-8 returns this string instead of decoding the bytes again.
        byteString.setUtf8$okio(str);
        return byteString;
    }

    /**
     * Returns the highest-ranked server, in filterAndSortServers order, whose id is not in
     * skipServerIds; it returns null when the ranked list is empty or every entry is skipped.
     */
    public static ServerConfig pickServer(List servers, RoutingIntent intent, ServerMetrics perf, Set skipServerIds, SelectionRandom rnd) {
        Object obj;
        Intrinsics.checkNotNullParameter(servers, "servers");
        Intrinsics.checkNotNullParameter(skipServerIds, "excluding");
        Iterator it = filterAndSortServers(servers, intent, perf, rnd).iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            // The first id not in the skip set ends the scan, so lower-ranked servers are never
            // examined.
            if (!skipServerIds.contains(((ServerConfig) obj).id)) {
                break;
            }
        }
        return (ServerConfig) obj;
    }

    /**
     * Returns false for the eight listed connection-level header names and true for every other
     * name; case is ignored, so "keep-alive" also gives false, and a null name gives true.
     */
    public static boolean isNotHopByHopHeader(String str) {
        return !"Connection".equalsIgnoreCase(str) && !"Keep-Alive".equalsIgnoreCase(str)
                && !"Proxy-Authenticate".equalsIgnoreCase(str) && !"Proxy-Authorization".equalsIgnoreCase(str)
                && !"TE".equalsIgnoreCase(str) && !"Trailers".equalsIgnoreCase(str)
                && !"Transfer-Encoding".equalsIgnoreCase(str) && !"Upgrade".equalsIgnoreCase(str);
    }

    /**
     * Copies the whole array into a new ByteString, so later writes to bytes do not change the
     * result.
     */
    public static ByteString toByteString(byte[] bytes) {
        ByteString.Companion.getClass();
        int length = bytes.length;
        // With offset 0 and size equal to the length this bounds check always passes.
        java.util.Objects.checkFromIndexSize(0, length, length);
        return new ByteString(ArraysKt.copyOfRange(bytes, 0, length));
    }

    /**
     * Fallback order: preferred intent skipping the excluded ids, then any preferred server other
     * than the one whose id equals str, then the first server of the preferred list (or null), and the
     * same three steps for the general intent. The last step can return null.
     */
    public static ServerConfig chooseServer(List list, ServerMetrics perf, Set set, String str) {
        // One SelectionRandom is shared by every ranking and scoring call below, so all steps draw
        // from the same source.
        SelectionRandom rnd = new SelectionRandom();
        // Both intents are built only from literals; the trailing 248 and 252 are passed to the
        // constructor as given.
        RoutingIntent preferredIntent = new RoutingIntent("preferred", "intent_preferred", null, 0, 248);
        ServerConfig pickServer = pickServer(list, preferredIntent, perf, set, rnd);
        if (pickServer != null) {
            return pickServer;
        }
        // The preferred list is ranked again here so the fallback steps can look at servers that
        // pickServer skipped because their ids were excluded.
        ArrayList preferredServers = filterAndSortServers(list, preferredIntent, perf, rnd);
        Object obj;
        Object obj2 = null;
        Iterator it = preferredServers.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            // Returns the first preferred server whose id differs from str, even if its id is in
            // the excluded set.
            if (!Intrinsics.areEqual(((ServerConfig) obj).id, str)) {
                break;
            }
        }
        if (obj != null) {
            return (ServerConfig) obj;
        }
        // Reached only when every preferred server has id str or the list is empty, so this
        // returns the server with id str if it exists, and null otherwise.
        ServerConfig serverConfig = (ServerConfig) CollectionsKt.firstOrNull(preferredServers);
        if (serverConfig != null) {
            return serverConfig;
        }
        // The general intent is tried only after the preferred intent produced nothing at all.
        RoutingIntent generalIntent = new RoutingIntent("general", "intent_general", null, 0, 252);
        ServerConfig pickServer2 = pickServer(list, generalIntent, perf, set, rnd);
        if (pickServer2 != null) {
            return pickServer2;
        }
        ArrayList generalServers = filterAndSortServers(list, generalIntent, perf, rnd);
        Iterator it2 = generalServers.iterator();
        while (true) {
            if (!it2.hasNext()) {
                break;
            }
            Object next = it2.next();
            if (!Intrinsics.areEqual(((ServerConfig) next).id, str)) {
                obj2 = next;
                break;
            }
        }
        // As on the preferred side, firstOrNull can only return a server whose id is str, and it
        // returns null when the general list is empty.
        return obj2 != null ? (ServerConfig) obj2 : (ServerConfig) CollectionsKt.firstOrNull(generalServers);
    }

    /**
     * Produces the candidate order for an intent: the native core's ranking when it returns one,
     * otherwise local filtering and a stable sort by ServerComparator.
     */
    public static ArrayList filterAndSortServers(List servers, RoutingIntent intent, ServerMetrics perf, SelectionRandom rnd) {
        Intrinsics.checkNotNullParameter(servers, "servers");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // A non-null result is a sequence of server ids in ranked order and decides the entire
        // output.
        Iterable rankedIds = SharedCoreNative.INSTANCE.rankServers(servers, intent, perf, rnd);
        if (rankedIds != null) {
            int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(servers, 10));
            // The map is sized from the server count with a floor of 16 buckets, so short lists
            // still get the default capacity.
            LinkedHashMap byId = new LinkedHashMap(capacity < 16 ? 16 : capacity);
            Iterator it = servers.iterator();
            while (it.hasNext()) {
                ServerConfig serverConfig = (ServerConfig) it.next();
                // When two configs share an id, the later one replaces the earlier in the map, so
                // the native ranking resolves to the last of them.
                byId.put(serverConfig.id, serverConfig);
            }
            ArrayList arrayList = new ArrayList();
            for (Object rankedId : rankedIds) {
                ServerConfig serverConfig = (ServerConfig) byId.get((String) rankedId);
                // Ranked ids with no matching config are dropped, and servers the native core did
                // not rank are left out.
                if (serverConfig != null) {
                    arrayList.add(serverConfig);
                }
            }
            return arrayList;
        }
        // Keeps the original position of each server alongside it for the comparator.
        ArrayList arrayList2 = new ArrayList();
        Iterator it2 = servers.iterator();
        Intrinsics.checkNotNullParameter(it2, "iterator");
        int i = 0;
        while (it2.hasNext()) {
            int i2 = i + 1;
            // The index wraps negative only after Integer.MAX_VALUE elements, and then the Kotlin
            // helper throws.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            IndexedValue indexed = new IndexedValue(i, it2.next());
            ServerConfig serverConfig2 = (ServerConfig) indexed.getValue();
            Intrinsics.checkNotNullParameter(serverConfig2, "server");
            boolean eligible = true;
            // Locked servers are never eligible. An unlocked server is eligible unless the intent
            // names a non-empty capability it lacks.
            if (serverConfig2.locked) {
                eligible = false;
            } else {
                String requiredCapability = intent.requiredCapability;
                if (requiredCapability != null && requiredCapability.length() != 0) {
                    eligible = serverConfig2.capabilities.contains(requiredCapability);
                }
            }
            if (eligible) {
                arrayList2.add(indexed);
            }
            i = i2;
        }
        ArrayList unsuppressed = new ArrayList();
        Iterator it3 = arrayList2.iterator();
        while (it3.hasNext()) {
            Object next = it3.next();
            if (!((ServerConfig) ((IndexedValue) next).getValue()).suppressed) {
                unsuppressed.add(next);
            }
        }
        // Suppressed servers are dropped only when at least one unsuppressed server remains; if
        // all are suppressed, all are kept.
        if (!unsuppressed.isEmpty()) {
            arrayList2 = unsuppressed;
        }
        String region = null;
        String fixedRegion = intent.fixedRegion;
        if (fixedRegion != null) {
            region = fixedRegion.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(region, "toLowerCase(...)");
        }
        // Region-fixed sorting needs both the fixed_region policy and a fixedRegion value, and the
        // region is lower-cased before it reaches the comparator.
        boolean useFixedRegion = Intrinsics.areEqual(intent.rankingPolicy, "fixed_region") && region != null;
        // sortedWith is stable, so servers that compare equal keep their input order, and the
        // comparator also gets each server's original index.
        Iterable sorted = CollectionsKt.sortedWith(arrayList2, new ServerComparator(useFixedRegion, region, perf, rnd));
        ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(sorted, 10));
        for (Object item : sorted) {
            arrayList3.add((ServerConfig) ((IndexedValue) item).getValue());
        }
        return arrayList3;
    }

    /**
     * Uses the native score when one is returned; otherwise it computes 600*failureRate +
     * 40*recentErrors + 0.5*jitter + latency + regionPenalty.
     */
    public static double scoreServer(ServerConfig serverConfig, ServerMetrics perf, SelectionRandom rnd) {
        Intrinsics.checkNotNullParameter(serverConfig, "server");
        Number nativeScore = SharedCoreNative.INSTANCE.scoreServer(serverConfig, perf, rnd);
        if (nativeScore != null) {
            return nativeScore.doubleValue();
        }
        // Weighted local score used when the native core gives none.
        String id = serverConfig.id;
        Double d = (Double) perf.measuredLatencies.get(id);
        // A measured latency counts only if it is finite and not negative; otherwise the known
        // latency, or 9999 when none exists, is used.
        if (d == null || !Double.isFinite(d.doubleValue()) || d.doubleValue() < 0.0d) {
            d = null;
        }
        String countryCode = serverConfig.countryCode;
        String clientCountryCode = perf.clientCountryCode;
        double doubleValue3;
        if (d != null) {
            doubleValue3 = d.doubleValue();
        } else {
            Double knownLatency = (Double) perf.knownLatencies.get(id);
            Intrinsics.checkNotNullParameter(countryCode, "nodeCountryCode");
            if (knownLatency != null) {
                doubleValue3 = knownLatency.doubleValue();
                // A known latency under 10 for a server outside the client's country is raised to
                // 250, so a value of 4 becomes 250 when the country codes differ, ignoring case.
                if (clientCountryCode != null && !StringsKt.isBlank(clientCountryCode)
                        && !clientCountryCode.equalsIgnoreCase(countryCode) && doubleValue3 < 10.0d) {
                    doubleValue3 = 250.0d;
                }
            } else {
                // A server with no latency data at all gets 9999.
                doubleValue3 = 9999.0d;
            }
        }
        Double d2 = (Double) perf.failureRates.get(id);
        // A finite failure rate is clamped to 0..1, so 1.7 counts as 1.0; a missing, NaN or
        // infinite rate counts as 0.
        double j = (d2 != null && Math.abs(d2.doubleValue()) <= Double.MAX_VALUE) ? RangesKt.coerceIn(d2.doubleValue(), 0.0d, 1.0d) : 0.0d;
        Double d3 = (Double) perf.jitters.get(id);
        double doubleValue4 = d3 != null ? d3.doubleValue() : 0.0d;
        Double d4 = (Double) perf.recentErrors.get(id);
        double doubleValue;
        if (d4 != null) {
            doubleValue = d4.doubleValue();
        } else {
            doubleValue = 0.0d;
        }
        Intrinsics.checkNotNullParameter(countryCode, "nodeCountryCode");
        double regionPenalty = 0.0d;
        String clientRegion = countryToRegion(clientCountryCode);
        if (clientRegion != null) {
            String serverRegion = countryToRegion(countryCode);
            // The 3000 penalty applies only when both countries map to known regions and those
            // regions differ; an unmapped country on either side adds nothing.
            if (serverRegion != null && !clientRegion.equals(serverRegion)) {
                regionPenalty = 3000.0d;
            }
        }
        // Example with no native score: measured 80, failure 0.1, jitter 20, errors 2, client US
        // and server DE gives 60 + 80 + 10 + 80 + 3000 = 3230.
        return 600.0d * j + (40.0d * doubleValue + (0.5d * doubleValue4 + 1.0d * doubleValue3)) + regionPenalty;
    }

    /**
     * Passes wS0.b as the first and third arguments, wS0.d as the second and 0 as the fourth.
     */
    public static Insets paddingWithoutBottom() {
        float horizontal = wS0.b;
        float top = wS0.d;
        return new Insets(horizontal, top, horizontal, 0);
    }

    /**
     * Returns true when any signing certificate of the package equals an entry of the chosen key
     * list; a null package gives false.
     */
    public static final boolean isGoogleSigned(PackageInfo packageInfo) {
        if (packageInfo == null) {
            return false;
        }
        boolean useExtendedKeys;
        // For the two listed package names, d91.c is used only when applicationInfo.flags has a
        // bit of 0x81 set, and d91.b otherwise; every other package uses d91.c.
        if ("com.android.vending".equals(packageInfo.packageName)
                || "com.google.android.gms".equals(packageInfo.packageName)) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            useExtendedKeys = applicationInfo != null && (applicationInfo.flags & 0x81) != 0;
        } else {
            useExtendedKeys = true;
        }
        try {
            B81 trustedCertificates = useExtendedKeys ? d91.c : d91.b;
            int sdkInt = Build.VERSION.SDK_INT;
            D81 certificates;
            // Below API 28 only the legacy signatures array is read, and only a single signature
            // is accepted; any other count leaves the set empty.
            if (sdkInt < 28) {
                Signature[] signatures = packageInfo.signatures;
                byte[] signature = null;
                if (signatures != null && signatures.length == 1) {
                    signature = signatures[0].toByteArray();
                }
                if (signature != null) {
                    Object[] elements = {signature};
                    ci0.y(1, elements);
                    certificates = new D81(1, elements);
                } else {
                    certificates = D81.i;
                }
            } else {
                if (sdkInt < 28) {
                    throw new IllegalStateException();
                }
                SigningInfo signingInfo = packageInfo.signingInfo;
                // From API 28 the signing certificate history is read, but only for a single
                // signer; multiple signers or no history leave the set empty.
                if (signingInfo != null && !signingInfo.hasMultipleSigners()
                        && signingInfo.getSigningCertificateHistory() != null) {
                    Object[] elements = new Object[4];
                    Signature[] history = signingInfo.getSigningCertificateHistory();
                    int count = 0;
                    for (Signature entry : history) {
                        byte[] bytes = entry.toByteArray();
                        int capacity = elements.length;
                        int newCount = count + 1;
                        if (newCount < 0) {
                            throw new IllegalArgumentException("cannot store more than Integer.MAX_VALUE elements");
                        }
                        // Grows the backing array by about half when it is full.
                        int newCapacity;
                        if (newCount <= capacity) {
                            newCapacity = capacity;
                        } else {
                            // Capacity grows to capacity*1.5+1 when full, so the initial 4 slots
                            // become 7 and then 11.
                            newCapacity = (capacity >> 1) + capacity + 1;
                            if (newCapacity < newCount) {
                                int highestOneBit = Integer.highestOneBit(count);
                                newCapacity = highestOneBit + highestOneBit;
                            }
                            if (newCapacity < 0) {
                                newCapacity = Integer.MAX_VALUE;
                            }
                        }
                        if (newCapacity > capacity) {
                            elements = Arrays.copyOf(elements, newCapacity);
                        }
                        elements[count] = bytes;
                        count = newCount;
                    }
                    // The D81 holds only the first count slots, so the extra capacity from growth
                    // is not compared.
                    certificates = count == 0 ? D81.i : new D81(count, elements);
                } else {
                    certificates = D81.i;
                }
            }
            // An empty certificate set throws an exception that the catch below handles, which
            // routes that case to the single-signature fallback.
            if (certificates.isEmpty()) {
                throw new IllegalArgumentException("Unable to obtain package certificate history.");
            }
            List list = certificates.g();
            int size = list.size();
            // Compares every certificate against every listed key by byte content and returns on
            // the first match.
            for (int i = 0; i < size; i++) {
                byte[] candidate = (byte[]) list.get(i);
                x81 iterator = trustedCertificates.listIterator(0);
                while (iterator.hasNext()) {
                    if (Arrays.equals(candidate, (byte[]) iterator.next())) {
                        return true;
                    }
                }
            }
            return false;
        } catch (IllegalArgumentException e) {
            Log.i("GoogleSignatureVerifier", "package info is not set correctly");
            // With d91.c chosen, any entry of d91.a_3 may match; with d91.b chosen, only its first
            // entry may match; a match falls through to return true.
            if ((useExtendedKeys ? findMatchingCertificate(packageInfo, d91.a_3)
                    : findMatchingCertificate(packageInfo, d91.a_3[0])) == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the shared unitScale whatever the kind.
     */
    @Override
    public jE b() {
        return unitScale;
    }

    // Two packed NaN floats.
    @Override
    public long d() {
        return 9205357640488583168L;
    }

    /**
     * size packs width in its high 32 bits and height in its low 32 bits; the rectangle spans 0 to
     * width across and -f to height+f down, where f is density's conversion of Sr.a.
     */
    @Override
    public ti0 e(long size, M20 layoutDirection, jE density) {
        float f = density.h(Sr.a);
        return new ri0(new Hu0(0.0f, -f, Float.intBitsToFloat((int) (size >> 32)), Float.intBitsToFloat((int) (size & 4294967295L)) + f));
    }

    /**
     * Looks up the Executor registered under the zl qualifier and wraps it as a coroutine
     * dispatcher that runs its work on that executor.
     */
    @Override
    public Object f(GS gs) {
        Executor executor = (Executor) gs.i(new ct0(zl.class, Executor.class));
        Intrinsics.checkNotNullExpressionValue(executor, "get(...)");
        return ExecutorsKt.from(executor);
    }

    @Override
    public M20 getLayoutDirection() {
        return defaultLayoutDirection;
    }

    /**
     * Reads the string at source.e's nested a_3.a_3.f and combines the Ik0.n and Ik0.m results for
     * offset i into one long through bi0.k.
     */
    @Override
    public long i(vr source, int i) {
        String str = ((rT0) source.e).a_3.a_3.f;
        return bi0.k(Ik0.n(str, i), Ik0.m(str, i));
    }

    /**
     * Returns an immutable one-element list holding an OC built around telemetryModule.
     */
    public List wrapInList(i8 telemetryModule) {
        return Collections.singletonList(new OC(telemetryModule));
    }

    /**
     * Returns the shared immutable empty list, so callers cannot add to it.
     */
    public List emptyList() {
        return Collections.EMPTY_LIST;
    }

    /**
     * Only casts; an argument that is not a BB0 throws ClassCastException.
     */
    @Override
    public Object l(Object obj) {
        return (BB0) obj;
    }

    /**
     * Kind 23 always calls Jf.c with false, whatever the direction. Every other kind calls Jf.b
     * for left-to-right, and Jf.c with true for any other direction.
     */
    @Override
    public void m(jE density, int i, int[] sizes, M20 layoutDirection, int[] positions) {
        switch (this.kind) {
            case 23:
                Jf.c(i, sizes, positions, false);
                return;
            default:
                if (layoutDirection == M20.Ltr) {
                    Jf.b(sizes, positions, false);
                    return;
                } else {
                    Jf.c(i, sizes, positions, true);
                    return;
                }
        }
    }

    /**
     * Creates a worker by reflection, so the named class must extend ListenableWorker and declare
     * a (Context, WorkerParameters) constructor.
     */
    public ListenableWorker createWorker(Context appContext, String workerClassName, WorkerParameters workerParameters)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(workerClassName, "workerClassName");
        Intrinsics.checkNotNullParameter(workerParameters, "workerParameters");
        Class asSubclass;
        try {
            // A missing class, or one that is not a ListenableWorker subclass, is logged under
            // WORKER_FACTORY_TAG and rethrown unchanged.
            asSubclass = Class.forName(workerClassName).asSubclass(ListenableWorker.class);
            Intrinsics.checkNotNullExpressionValue(asSubclass, "{\n                Class.…class.java)\n            }");
        } catch (Throwable th) {
            Logger.get().error(WORKER_FACTORY_TAG, "Invalid class: ".concat(workerClassName), th);
            throw th;
        }
        ListenableWorker worker;
        try {
            // A missing constructor or a constructor that throws is logged and rethrown; no
            // fallback constructor is tried.
            Object newInstance = asSubclass.getDeclaredConstructor(Context.class, WorkerParameters.class)
                    .newInstance(appContext, workerParameters);
            Intrinsics.checkNotNullExpressionValue(newInstance, "{\n                val co…Parameters)\n            }");
            worker = (ListenableWorker) newInstance;
        } catch (Throwable th) {
            Logger.get().error(WORKER_FACTORY_TAG, "Could not instantiate ".concat(workerClassName), th);
            throw th;
        }
        // The factory must return a fresh worker each time. One already marked used is rejected.
        if (worker.isUsed()) {
            throw new IllegalStateException("WorkerFactory (" + getClass().getName() + ") returned an instance of a ListenableWorker (" + workerClassName + ") which has already been invoked. createWorker() must always return a new instance of a ListenableWorker.");
        }
        return worker;
    }

    /**
     * Only kinds 23 and 24 have custom names; all other kinds use Object's default string.
     */
    public String toString() {
        switch (this.kind) {
            case 23:
                return "AbsoluteArrangement#Right";
            case 24:
                return "Arrangement#Start";
            default:
                return super.toString();
        }
    }

    /**
     * Keeps the registrar's components in order and replaces each one that has a non-null a_3 with
     * a copy whose factory is an Nt wrapping the original.
     */
    public List wrapComponents(ComponentRegistrar componentRegistrar) {
        ArrayList arrayList = new ArrayList();
        for (vt component : (List<vt>) componentRegistrar.getComponents()) {
            String str = component.a_3;
            // Components with a null a_3 are added as they are.
            if (str != null) {
                Nt factory = new Nt(0, str, component);
                int i = component.e;
                Set set = component.g;
                Set set2 = component.b;
                Set set3 = component.c;
                int i2 = component.d;
                // The copy keeps the original's sets and int fields and swaps in only the new
                // factory.
                component = new vt(str, set2, set3, i2, i, factory, set);
            }
            arrayList.add(component);
        }
        return arrayList;
    }
}

package app.core;

import kotlin.collections.ArraysKt;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;
import com.jalsavik.aegissole.Closer;
import kotlin.Result.Failure;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class FleetDgramParser {
    // Reads the timestamp at byte offset 65 and compares it with the given time plus a 30-second margin.
    public static boolean isTimestampInvalid(byte[] bArr, double d) {
        long j = ByteBuffer.wrap(bArr, 65, 8).getLong();
        // The upper limit keeps j + 30 from overflowing a long.
        return j < 0 || j > 9223372036854775777L || !(d > j + 30L);
    }

    public static FleetLease fromBundle(FleetDgramParser fleetDgramParser, Bundle bundle) {
        double dCurrentTimeMillis = System.currentTimeMillis() / 1000.0d;
        fleetDgramParser.getClass();
        String string = bundle.getString("fleet_dgram_server_id");
        int i = bundle.getInt("fleet_dgram_port", 0);
        byte[] byteArray = bundle.getByteArray("fleet_dgram_auth");
        byte[] byteArray2 = bundle.getByteArray("fleet_dgram_priv");
        byte[] byteArray3 = bundle.getByteArray("fleet_dgram_node_pub");
        String string2 = bundle.getString("fleet_dgram_via_host");
        int i2 = bundle.getInt("fleet_dgram_via_port", 0);
        byte[] byteArray4 = bundle.getByteArray("fleet_dgram_via_auth");
        byte[] byteArray5 = bundle.getByteArray("fleet_dgram_via_sid");
        // The auth, private and via auth arrays are removed from the bundle and zeroed on every
        // path, so they are not kept after parsing.
        bundle.remove("fleet_dgram_auth");
        bundle.remove("fleet_dgram_priv");
        bundle.remove("fleet_dgram_via_auth");
        if (string != null && byteArray != null && byteArray2 != null && byteArray3 != null) {
            try {
                return create(string, i, byteArray, byteArray2, byteArray3, dCurrentTimeMillis, string2, i2, byteArray4, byteArray5);
            } finally {
                Arrays.fill(byteArray, (byte) 0);
                Arrays.fill(byteArray2, (byte) 0);
                if (byteArray4 != null) {
                    Arrays.fill(byteArray4, (byte) 0);
                }
            }
        }
        if (byteArray != null) {
            Arrays.fill(byteArray, (byte) 0);
        }
        if (byteArray2 != null) {
            Arrays.fill(byteArray2, (byte) 0);
        }
        if (byteArray4 != null) {
            Arrays.fill(byteArray4, (byte) 0);
        }
        return null;
    }

    public static FleetLease create(String str, int i, byte[] bArr, byte[] bArr2, byte[] bArr3, double d, String str2, int i2, byte[] bArr4, byte[] bArr5) {
        SecondaryPath paintHolder;
        SecondaryPath paintHolder2;
        Intrinsics.checkNotNullParameter(str, "serverId");
        ApiClient.Companion.getClass();
        String strParseServerId = ApiClientCompanion.parseId(str);
        // The auth block must be 139 bytes, start with 1 and be followed by eight 0xFF bytes.
        if (strParseServerId == null || i < 1 || i >= 65536 || bArr.length != 139 || bArr[0] != 1) {
            return null;
        }
        for (int i3 = 1; i3 < 9; i3++) {
            if (bArr[i3] != -1) {
                return null;
            }
        }
        if (bArr2.length != 32 || bArr3.length != 32) {
            return null;
        }
        ApiClient.Companion.getClass();
        // Flag bit 1 must be set and the time check must pass, otherwise the packet is rejected.
        if ((1 & Closer.readFlags(bArr)) == 0 || !isTimestampInvalid(bArr, d)) {
            return null;
        }
        Object objDerive = null;
        try {
            objDerive = SecretMaterialFactory.derive(bArr2);
        } catch (Throwable th) {
            objDerive = ResultKt.createFailure(th);
        }
        byte[] bArr6 = (byte[]) (objDerive instanceof Failure ? null : objDerive);
        // The key derived from the private key must match bytes 17 to 48 of the auth block.
        if (bArr6 == null || !Arrays.equals(bArr6, ArraysKt.copyOfRange(bArr, 17, 49))) {
            return null;
        }
        // A via route is optional; when any of its parts is missing or fails verification, the
        // packet is still built without it.
        if (str2 == null || bArr4 == null || bArr5 == null || !SecondaryPath.verifyAuthToken(str2, i2, bArr5, bArr4, bArr6, bArr)) {
            paintHolder2 = null;
        } else {
            if (isTimestampInvalid(bArr4, d)) {
                byte[] bArrCopyOf = Arrays.copyOf(bArr4, bArr4.length);
                Intrinsics.checkNotNullExpressionValue(bArrCopyOf, "copyOf(...)");
                byte[] bArrCopyOf2 = Arrays.copyOf(bArr5, bArr5.length);
                Intrinsics.checkNotNullExpressionValue(bArrCopyOf2, "copyOf(...)");
                paintHolder = new SecondaryPath(str2, i2, bArrCopyOf, bArrCopyOf2);
            } else {
                paintHolder = null;
            }
            paintHolder2 = paintHolder;
        }
        // The arrays are copied because the caller zeroes its own copies after this returns.
        byte[] bArrCopyOf3 = Arrays.copyOf(bArr, bArr.length);
        Intrinsics.checkNotNullExpressionValue(bArrCopyOf3, "copyOf(...)");
        byte[] bArrCopyOf4 = Arrays.copyOf(bArr2, bArr2.length);
        Intrinsics.checkNotNullExpressionValue(bArrCopyOf4, "copyOf(...)");
        byte[] bArrCopyOf5 = Arrays.copyOf(bArr3, bArr3.length);
        Intrinsics.checkNotNullExpressionValue(bArrCopyOf5, "copyOf(...)");
        return new FleetLease(strParseServerId, i, bArrCopyOf3, bArrCopyOf4, bArrCopyOf5, paintHolder2);
    }
}

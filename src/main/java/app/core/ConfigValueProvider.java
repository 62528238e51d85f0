/*
 * Supplies values on demand through one now() method whose result is chosen by the integer kind
 * fixed at construction. The branches cover unrelated needs: serializers for navigation routes and
 * enums, initial state holders, wall-clock and monotonic timestamps in milliseconds or fractional
 * seconds, a configured HTTP client, a random long, reflective lookups of SQLiteDatabase
 * internals, and singleton markers. Instances share no state, and callers must cast the returned
 * Object to the type their kind produces.
 */
package app.core;

import kotlinx.serialization.internal.EnumSerializer;
import kotlinx.serialization.internal.ObjectSerializer;
import okhttp3.OkHttpClient;
import kotlin.jvm.internal.Intrinsics;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.os.SystemClock;

import com.jalsavik.aegissole.ui.navigation.AccountRoute;
import com.jalsavik.aegissole.ui.navigation.DashboardRoute;
import com.jalsavik.aegissole.ui.navigation.DevicesRoute;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

/**
 * Holds no state but the kind chosen at construction, so two instances with equal kind give
 * equivalent results from now().
 */
public final class ConfigValueProvider implements Clock3 {
    /**
     * Selects the branch of now(): values 0 to 28 each have their own case, and any other value,
     * negatives included, falls to the default that returns DefaultValue.INSTANCE.
     */
    public final int kind;

    public ConfigValueProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object now() {
        switch (this.kind) {
            // Cases 0, 12 and 20 build a serializer for a singleton route object from the route's
            // fully qualified name, its INSTANCE and an empty annotation array.
            case 0: {
                Object object = AccountRoute.INSTANCE;
                Annotation[] annotationArr = new Annotation[0];
                return new ObjectSerializer("com.jalsavik.aegissole.ui.navigation.AccountRoute", object, annotationArr);
            }
            case 1: {
                return InitialState.INSTANCE;
            }
            case 2: {
                // Cases 2, 13, 15, 17, 18 and 19 each return a new state holder that starts at
                // null; case 14 starts at Boolean.FALSE instead.
                return Flows.stateOf(null);
            }
            case 3: {
                return 83L;
            }
            case 4: {
                // Each call builds a separate client with a 15-second connect timeout, 60-second
                // read and write timeouts, and retry on connection failure turned on.
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.connectTimeout(15L, TimeUnit.SECONDS);
                builder.readTimeout(60L, TimeUnit.SECONDS);
                builder.writeTimeout(60L, TimeUnit.SECONDS);
                builder.retryOnConnectionFailure(true);
                return new OkHttpClient(builder);
            }
            case 5: {
                // Cases 5, 10 and 27 return wall-clock milliseconds as a boxed long.
                return System.currentTimeMillis();
            }
            case 6: {
                long elapsedRealtime;
                // Falls back to System.nanoTime() when the platform call throws a
                // RuntimeException. Dividing by 1,000,000 keeps the unit in milliseconds, so
                // 7,250,000,000 ns becomes 7250. The two clocks start from different origins, so
                // values from the two branches cannot be compared.
                try {
                    elapsedRealtime = SystemClock.elapsedRealtime();
                } catch (RuntimeException unused) {
                    elapsedRealtime = System.nanoTime() / 1000000L;
                }
                return elapsedRealtime;
            }
            case 7: {
                // Cases 7, 8, 9, 21 and 22 return wall-clock time in seconds as a double and keep
                // the millisecond fraction, so 12,345 ms gives 12.345.
                return System.currentTimeMillis() / 1000.0;
            }
            case 8: {
                return System.currentTimeMillis() / 1000.0;
            }
            case 9: {
                return System.currentTimeMillis() / 1000.0;
            }
            case 10: {
                return System.currentTimeMillis();
            }
            case 11: {
                // Takes a new draw from the shared default source on each call, with the bounds
                // 24000 and 36001 fixed here.
                RandomSource random = RandomSource.DEFAULT;
                return random.nextLong(24000L, 36001L);
            }
            case 12: {
                Object object = DashboardRoute.INSTANCE;
                Annotation[] annotationArr = new Annotation[0];
                return new ObjectSerializer("com.jalsavik.aegissole.ui.navigation.DashboardRoute", object, annotationArr);
            }
            case 13: {
                return Flows.stateOf(null);
            }
            case 14: {
                return Flows.stateOf(Boolean.FALSE);
            }
            case 15: {
                return Flows.stateOf(null);
            }
            case 16: {
                float f = SwitchDimens.WIDTH;
                return UnitMarker.INSTANCE;
            }
            case 17: {
                return Flows.stateOf(null);
            }
            case 18: {
                return Flows.stateOf(null);
            }
            case 19: {
                return Flows.stateOf(null);
            }
            case 20: {
                Object object = DevicesRoute.INSTANCE;
                Annotation[] annotationArr = new Annotation[0];
                return new ObjectSerializer("com.jalsavik.aegissole.ui.navigation.DevicesRoute", object, annotationArr);
            }
            case 21: {
                return System.currentTimeMillis() / 1000.0;
            }
            case 22: {
                return System.currentTimeMillis() / 1000.0;
            }
            case 23: {
                // Cases 23 and 26 build an enum serializer from a serial name and the enum's
                // values() array; checkNotNull throws if that array comes back null.
                AuthorityStatus[] values = AuthorityStatus.values();
                Intrinsics.checkNotNull(values, "values");
                return new EnumSerializer("com.jalsavik.aegissole.core.update.ForcedArtifactPhase", values);
            }
            case 24: {
                // Reflective lookup; yields null when the platform does not expose the method.
                Method method = null;
                try {
                    // setAccessible(true) is needed because getDeclaredMethod can return a method
                    // that is not public. Any Throwable along the way, including an access or
                    // security error, leaves method null.
                    Method declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession");
                    declaredMethod.setAccessible(true);
                    method = declaredMethod;
                } catch (Throwable ignored) {
                }
                return method;
            }
            case 25: {
                Method method = null;
                try {
                    // Depends on the lazily resolved threadSessionMethod. When that value or its
                    // return type is null, no lookup is made and null is returned.
                    Method value = (Method) ((LazyValue) DatabaseReflection.threadSessionMethod).getValue();
                    if (value != null) {
                        Class returnType = value.getReturnType();
                        if (returnType != null) {
                            // Looks up beginTransaction(int, SQLiteTransactionListener, int,
                            // CancellationSignal) on the class that method returns; a missing
                            // overload or any other Throwable also yields null.
                            method = returnType.getDeclaredMethod("beginTransaction", new Class[]{int.class, SQLiteTransactionListener.class, int.class, CancellationSignal.class});
                        }
                    }
                } catch (Throwable ignored) {
                }
                return method;
            }
            case 26: {
                InstallPhase[] values = InstallPhase.values();
                Intrinsics.checkNotNull(values, "values");
                return new EnumSerializer("com.jalsavik.aegissole.core.update.InstallAttemptPhase", values);
            }
            case 27: {
                return System.currentTimeMillis();
            }
            case 28: {
                // Returns AlternateValue.INSTANCE, which differs from the DefaultValue.INSTANCE of
                // the default branch.
                return AlternateValue.INSTANCE;
            }
            default: {
                return DefaultValue.INSTANCE;
            }
        }
    }
}

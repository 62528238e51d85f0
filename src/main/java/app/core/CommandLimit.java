/*
 * Supplies a zero-argument value picked by an integer kind fixed at construction. Each invoke call
 * switches on that kind and returns a singleton, a state holder, a clock reading, a logged flag,
 * or a serializer for a navigation route, path-picker type or enum; two kinds throw instead. One
 * class thus serves as many small factories, and the class itself keeps no result between calls.
 */
package app.core;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlinx.serialization.SealedClassSerializer;
import kotlinx.serialization.internal.EnumSerializer;
import kotlinx.serialization.internal.EnumsKt;
import kotlinx.serialization.internal.ObjectSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import timber.log.Timber;
import android.os.Process;
import android.os.SystemClock;

import com.jalsavik.aegissole.core.intent.pathquality.PathPickerState;
import com.jalsavik.aegissole.core.intent.pathquality.PathPickerState$Backoff;
import com.jalsavik.aegissole.core.intent.pathquality.PathPickerState$Baseline;
import com.jalsavik.aegissole.core.intent.pathquality.PathPickerState$Challenger;
import com.jalsavik.aegissole.core.intent.pathquality.PathPickerState$Trial;
import com.jalsavik.aegissole.ui.navigation.LoginRoute;
import com.jalsavik.aegissole.ui.navigation.OTPRoute;
import com.jalsavik.aegissole.ui.navigation.OemGuideRoute;
import com.jalsavik.aegissole.ui.navigation.OnboardingRoute;
import com.jalsavik.aegissole.ui.navigation.PaywallRoute;
import com.jalsavik.aegissole.ui.navigation.PointsRoute;
import com.jalsavik.aegissole.ui.navigation.RegisterRoute;
import com.jalsavik.aegissole.ui.navigation.ServerListRoute;
import com.jalsavik.aegissole.ui.navigation.SettingsRoute;

import java.lang.annotation.Annotation;
import java.util.List;

import kotlinx.serialization.KSerializer;

public final class CommandLimit implements Function0, Action {
    /**
     * Selects the branch of invoke for the life of the instance; 0 to 28 map to explicit cases,
     * and any other value, negative ones included, takes the settings-route default.
     */
    public final int kind;

    public CommandLimit(int i) {
        this.kind = i;
    }

    /**
     * Each call runs its branch again, so serializer and state kinds construct a new object every
     * time rather than returning an earlier one.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return DefaultLocalValue.INSTANCE;
            case 1:
                return FallbackLocalValue.INSTANCE;
            case 2:
                return BaseLocalValue.INSTANCE;
            case 3:
                // Kinds 3 and 4 never return a value; each throws IllegalStateException naming the
                // composition local it reports as absent.
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 4:
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            case 5:
                ApiService httpApi = ApiRegistry.HttpApi;
                return null;
            case 6:
                LoginRoute loginRoute = LoginRoute.INSTANCE;
                Annotation[] loginAnnotations = new Annotation[0];
                // Each route object gets an ObjectSerializer with its serial name, the singleton
                // instance that decoding yields, and an empty annotation array.
                return new ObjectSerializer("com.jalsavik.aegissole.ui.navigation.LoginRoute", loginRoute, loginAnnotations);
            case 7:
                return Flows.stateOf(Boolean.FALSE);
            case 8:
                return new DefaultState();
            case 9:
                // Registers one creator, a MultiLambda of kind 24, keyed by the Kotlin class of
                // DelegateHolder, then returns what the builder builds.
                FactoryBuilder builder = new FactoryBuilder(1);
                MultiLambda multiLambda = new MultiLambda(24);
                builder.register(JvmClassMappingKt.getKotlinClass(DelegateHolder.class), multiLambda);
                return builder.build();
            case 10:
                OTPRoute otpRoute = OTPRoute.INSTANCE;
                Annotation[] otpAnnotations = new Annotation[0];
                return new ObjectSerializer("com.jalsavik.aegissole.ui.navigation.OTPRoute", otpRoute, otpAnnotations);
            case 11:
                OemGuideRoute oemGuideRoute = OemGuideRoute.INSTANCE;
                Annotation[] oemGuideAnnotations = new Annotation[0];
                return new ObjectSerializer("com.jalsavik.aegissole.ui.navigation.OemGuideRoute", oemGuideRoute, oemGuideAnnotations);
            case 12:
                OnboardingRoute onboardingRoute = OnboardingRoute.INSTANCE;
                Annotation[] onboardingAnnotations = new Annotation[0];
                return new ObjectSerializer("com.jalsavik.aegissole.ui.navigation.OnboardingRoute", onboardingRoute, onboardingAnnotations);
            case 13:
                return new ParcelableIntState(0);
            case 14:
                // The subclass array and the serializer array are paired by position, so Backoff,
                // Baseline, Challenger and Trial must stay in the same order in both for
                // polymorphic encoding to pick the right serializer.
                KClass baseClass = Reflection.getOrCreateKotlinClass(PathPickerState.class);
                KClass[] subclasses = {Reflection.getOrCreateKotlinClass(PathPickerState$Backoff.class), Reflection.getOrCreateKotlinClass(PathPickerState$Baseline.class), Reflection.getOrCreateKotlinClass(PathPickerState$Challenger.class), Reflection.getOrCreateKotlinClass(PathPickerState$Trial.class)};
                PathPickerState$Baseline baseline = PathPickerState$Baseline.INSTANCE;
                Annotation[] baselineAnnotations = new Annotation[0];
                // Baseline is a singleton, so it gets an object serializer built here, while the
                // other three subclasses use their generated serializer instances.
                ObjectSerializer baselineSerializer = new ObjectSerializer("com.jalsavik.aegissole.core.intent.pathquality.PathPickerState.Baseline", baseline, baselineAnnotations);
                KSerializer[] serializers = {PathPickerState$Backoff.$serializer.INSTANCE, baselineSerializer, PathPickerState$Challenger.$serializer.INSTANCE, PathPickerState$Trial.$serializer.INSTANCE};
                Annotation[] sealedAnnotations = new Annotation[0];
                return new SealedClassSerializer("com.jalsavik.aegissole.core.intent.pathquality.PathPickerState", baseClass, subclasses, serializers, sealedAnnotations);
            case 15:
                // Kind 15 builds a separate instance of the same Baseline object serializer that
                // kind 14 places inside the sealed serializer.
                PathPickerState$Baseline baselineInstance = PathPickerState$Baseline.INSTANCE;
                Annotation[] baselineObjectAnnotations = new Annotation[0];
                return new ObjectSerializer("com.jalsavik.aegissole.core.intent.pathquality.PathPickerState.Baseline", baselineInstance, baselineObjectAnnotations);
            case 16:
                // The order of DialRole.values() fixes the index each constant takes in the enum
                // descriptor.
                DialRole[] roles = DialRole.values();
                Intrinsics.checkNotNullParameter(roles, "values");
                return new EnumSerializer("com.jalsavik.aegissole.core.intent.pathquality.PathRole", roles);
            case 17:
                PaywallRoute paywallRoute = PaywallRoute.INSTANCE;
                Annotation[] paywallAnnotations = new Annotation[0];
                return new ObjectSerializer("com.jalsavik.aegissole.ui.navigation.PaywallRoute", paywallRoute, paywallAnnotations);
            case 18:
                PointsRoute pointsRoute = PointsRoute.INSTANCE;
                Annotation[] pointsAnnotations = new Annotation[0];
                return new ObjectSerializer("com.jalsavik.aegissole.ui.navigation.PointsRoute", pointsRoute, pointsAnnotations);
            case 19:
                // Serial names pair with ProtocolType.values() by position: the first constant is
                // written as "standard", the second as "extended", the third as "legacy"; the null
                // entries mean no per-constant annotations.
                return EnumsKt.createMarkedEnumSerializer("com.jalsavik.aegissole.core.server.ProtocolType", ProtocolType.values(), new String[]{"standard", "extended", "legacy"}, new Annotation[][]{null, null, null});
            case 20:
                // Same positional pairing for PushCleanupDebtState, so reordering its constants
                // changes which name each one is written as.
                return EnumsKt.createMarkedEnumSerializer("com.jalsavik.aegissole.core.notifications.PushCleanupDebtState", PushCleanupDebtState.values(), new String[]{"provisional", "current", "cleanup_required"}, new Annotation[][]{null, null, null});
            case 21:
                // Kind 21 gives wall-clock epoch milliseconds, which move if the device clock is
                // changed.
                return Long.valueOf(System.currentTimeMillis());
            case 22:
                List entries = ReconnectConfig.entries;
                return 0L;
            case 23:
                RegisterRoute registerRoute = RegisterRoute.INSTANCE;
                Annotation[] registerAnnotations = new Annotation[0];
                return new ObjectSerializer("com.jalsavik.aegissole.ui.navigation.RegisterRoute", registerRoute, registerAnnotations);
            case 24:
                return UnitMarker.INSTANCE;
            case 25:
                // Kind 25 gives milliseconds since boot, including deep sleep, which never go
                // backwards and so suit measuring intervals.
                return Long.valueOf(SystemClock.elapsedRealtime());
            case 26:
                // Kind 26 logs the flag, a fixed source label and the process id at debug level,
                // then returns true; the three array slots fill the %s, %s and %d placeholders in
                // order.
                Object[] logArgs = new Object[3];
                Boolean enabled = Boolean.TRUE;
                logArgs[0] = enabled;
                logArgs[1] = "production";
                Timber.Forest log = Timber.Forest;
                // A Timber tag applies only to the next log call on this thread, so it has to come
                // right before d.
                log.tag("Residential");
                logArgs[2] = Integer.valueOf(Process.myPid());
                log.d("[gate] enabled=%s source=%s pid=%d", logArgs);
                return enabled;
            case 27:
                ServerListRoute serverListRoute = ServerListRoute.INSTANCE;
                Annotation[] serverListAnnotations = new Annotation[0];
                return new ObjectSerializer("com.jalsavik.aegissole.ui.navigation.ServerListRoute", serverListRoute, serverListAnnotations);
            case 28:
                return Flows.stateOf(Boolean.FALSE);
            default:
                // Kind 29 and every unlisted value land here and get the settings-route serializer
                // instead of an error.
                SettingsRoute settingsRoute = SettingsRoute.INSTANCE;
                Annotation[] settingsAnnotations = new Annotation[0];
                return new ObjectSerializer("com.jalsavik.aegissole.ui.navigation.SettingsRoute", settingsRoute, settingsAnnotations);
        }
    }
}

/*
 * Supplies, as a lazily called Function0, the kotlinx ObjectSerializer for the ForgotPasswordRoute
 * object.
 */
package common;

import com.jalsavik.aegissole.ui.navigation.ForgotPasswordRoute;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ObjectSerializer;

/**
 * Builds a route object's serializer when it is first asked for; kind 7 is ForgotPasswordRoute's.
 */
public final class SerializerInitializer implements Function0 {
    public final int kind;

    public SerializerInitializer(int kind) {
        this.kind = kind;
    }

    /**
     * Each call builds a new ObjectSerializer whose serial name is the route's fully qualified
     * class name and which yields the shared INSTANCE when decoding.
     */
    @Override
    public final Object invoke() {
        return new ObjectSerializer("com.jalsavik.aegissole.ui.navigation.ForgotPasswordRoute", ForgotPasswordRoute.INSTANCE);
    }
}

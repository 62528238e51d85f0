/*
 * Serializable singleton with no state; serializer() hands out a serializer that is built on first
 * request and then reused.
 */
package com.jalsavik.aegissole.ui.navigation;

import common.SerializerInitializer;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class ForgotPasswordRoute {

    public static final ForgotPasswordRoute INSTANCE = new ForgotPasswordRoute();

    public final KSerializer<ForgotPasswordRoute> serializer() {
        // The field is typed Object, so it is cast back to Lazy before reading the value.
        return (KSerializer<ForgotPasswordRoute>) ((Lazy) serializerLazy).getValue();
    }

    /**
     * PUBLICATION mode lets racing first calls each run the initializer, but only one result is
     * stored.
     */
    public static final Object serializerLazy =
            LazyKt.lazy(
                    LazyThreadSafetyMode.PUBLICATION,
                    new SerializerInitializer(7));

}

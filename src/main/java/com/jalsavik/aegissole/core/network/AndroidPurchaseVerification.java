/*
 * Carries a store purchase to be checked, made of a purchase token, a product id and a platform
 * name, and converts it to and from kotlinx.serialization formats through the nested $serializer
 * singleton. Unlike the optional fields elsewhere in this package, the token and product id are
 * required: the mask constructor throws when either is missing from the input. Platform is
 * optional and defaults to "android" both when decoding and when deciding whether to encode it.
 * Encoding always writes the two required strings and writes platform only when it differs from
 * "android" or defaults are requested.
 */
package com.jalsavik.aegissole.core.network;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import app.core.HashUtils;
import kotlin.jvm.internal.Intrinsics;
import app.core.MiscUtils;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class AndroidPurchaseVerification {
    public static final Companion Companion = new Companion();
    public final String platform;
    public final String productId;
    public final String purchaseToken;

    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE;
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        private $serializer() {
        }

        static {
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            $stable = 8;
            PluginGeneratedSerialDescriptor generatedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.AndroidPurchaseVerification", serializer, 3);
            // The false flag makes purchase_token and product_id required, while platform is
            // marked optional. The order gives the indices token 0, product id 1 and platform 2.
            generatedSerialDescriptor.addElement("purchase_token", false);
            generatedSerialDescriptor.addElement("product_id", false);
            generatedSerialDescriptor.addElement("platform", true);
            descriptor = generatedSerialDescriptor;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public final KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // All three elements are non-nullable strings, so an explicit null for any of them is
            // not accepted as a string value.
            return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer};
        }

        @Override
        public final AndroidPurchaseVerification deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
            String str = null;
            int i = 0;
            String str2 = null;
            String str3 = null;
            boolean z = true;
            // Loops until decodeElementIndex returns -1; an unexpected index throws
            // UnknownFieldException.
            while (z) {
                int decodeElementIndex = beginStructure.decodeElementIndex(descriptor2);
                if (decodeElementIndex != -1) {
                    if (decodeElementIndex != 0) {
                        if (decodeElementIndex != 1) {
                            if (decodeElementIndex != 2) {
                                throw new UnknownFieldException(decodeElementIndex);
                            }
                            str3 = beginStructure.decodeStringElement(descriptor2, 2);
                            i |= 4;
                        } else {
                            str2 = beginStructure.decodeStringElement(descriptor2, 1);
                            i |= 2;
                        }
                    } else {
                        str = beginStructure.decodeStringElement(descriptor2, 0);
                        i |= 1;
                    }
                } else {
                    z = false;
                }
            }
            beginStructure.endStructure(descriptor2);
            // Validation of required fields happens in the constructor, not in this loop, so a
            // missing token surfaces when the object is built.
            return new AndroidPurchaseVerification(i, str, str2, str3);
        }

        public final void serialize(Encoder encoder, AndroidPurchaseVerification value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
            CompositeEncoder encoderImpl = beginStructure;
            // The required fields are written with no default check, because they have no default
            // to skip.
            encoderImpl.encodeStringElement(descriptor2, 0, value.purchaseToken);
            encoderImpl.encodeStringElement(descriptor2, 1, value.productId);
            boolean zShouldEncodeElementDefault = encoderImpl.shouldEncodeElementDefault(descriptor2, 2);
            String str = value.platform;
            // Example: platform "android" is dropped from the output unless defaults are
            // requested, while "ios" is always written.
            if (zShouldEncodeElementDefault || !Intrinsics.areEqual(str, "android")) {
                encoderImpl.encodeStringElement(descriptor2, 2, str);
            }
            beginStructure.endStructure(descriptor2);
        }

        @Override
        public void serialize(Encoder encoder, Object obj) {
            serialize(encoder, (AndroidPurchaseVerification) obj);
        }
    }

    // Each bit of the mask marks a field that was present in the input; the first two are required.
    public AndroidPurchaseVerification(int i, String str, String str2, String str3) {
        // Both low bits must be set. Example: input with token and platform but no product id
        // gives mask 5, and 5 & 3 is 1, not 3, so a MissingFieldException is raised naming the
        // absent element.
        if (3 != (i & 3)) {
            PluginExceptionsKt.throwMissingFieldException(i, 3, $serializer.INSTANCE.getDescriptor());
            // Not reached, since the call above always throws; it ends the branch so the final
            // fields below count as assigned on every path.
            throw null;
        }
        this.purchaseToken = str;
        this.productId = str2;
        if ((i & 4) == 0) {
            // An absent platform becomes "android", the same value the encoder treats as the
            // default.
            this.platform = "android";
        } else {
            this.platform = str3;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AndroidPurchaseVerification)) {
            return false;
        }
        AndroidPurchaseVerification androidPurchaseVerification = (AndroidPurchaseVerification) obj;
        return Intrinsics.areEqual(this.purchaseToken, androidPurchaseVerification.purchaseToken) && Intrinsics.areEqual(this.productId, androidPurchaseVerification.productId) && Intrinsics.areEqual(this.platform, androidPurchaseVerification.platform);
    }

    @Override
    public final int hashCode() {
        // Each field is hashed without a null check, because decoding leaves none of them null.
        return this.platform.hashCode() + HashUtils.hashCombine(this.purchaseToken.hashCode() * 31, 31, this.productId);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AndroidPurchaseVerification(purchaseToken=");
        sb.append(this.purchaseToken);
        sb.append(", productId=");
        sb.append(this.productId);
        sb.append(", platform=");
        return MiscUtils.appendTwoStrings(sb, this.platform, ")");
    }
}

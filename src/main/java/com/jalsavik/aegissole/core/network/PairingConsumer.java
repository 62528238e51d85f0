/*
 * Describes a device in a pairing session through five strings and converts them with
 * kotlinx.serialization, treating each one as optional. Decoding records in a bit mask which of
 * the five elements were read, and the six-argument constructor fills every unmarked field with
 * "". Encoding skips any field equal to "" unless the encoder asks for defaults. The no-argument
 * constructor builds the all-empty value. PairingInfoResponse uses that value both as its default
 * consumer and as the comparison when deciding whether to omit the consumer.
 */
package com.jalsavik.aegissole.core.network;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import app.core.HashUtils;
import kotlin.jvm.internal.Intrinsics;
import app.core.MiscUtils;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Metadata about the device taking part in a pairing session.
 *
 * Every field defaults to an empty string when it is absent.
 */
@Serializable
public final class PairingConsumer {
    public static final Companion Companion = new Companion();
    public final String platform;
    public final String label;
    public final String appVersion;
    public final String ip;
    public final String requestedAt;

    /**
     * The bits follow descriptor order: 1 platform, 2 label, 4 appVersion, 8 ip, 16 requestedAt.
     * For example, seen = 5 (0b00101) keeps platform and appVersion from the arguments and sets
     * label, ip and requestedAt to "".
     */
    public PairingConsumer(int seen, String platform, String label, String appVersion, String ip, String requestedAt) {
        if ((seen & 1) == 0)
            this.platform = "";
        else
            this.platform = platform;
        if ((seen & 2) == 0)
            this.label = "";
        else
            this.label = label;
        if ((seen & 4) == 0)
            this.appVersion = "";
        else
            this.appVersion = appVersion;
        if ((seen & 8) == 0)
            this.ip = "";
        else
            this.ip = ip;
        if ((seen & 16) == 0)
            this.requestedAt = "";
        else
            this.requestedAt = requestedAt;
    }

    /**
     * Equal under equals to any decoded instance whose five elements were all absent or empty,
     * which the consumer check in PairingInfoResponse.serialize relies on.
     */
    public PairingConsumer() {
        super();
        this.platform = "";
        this.label = "";
        this.appVersion = "";
        this.ip = "";
        this.requestedAt = "";
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof PairingConsumer))
            return false;
        if (!Intrinsics.areEqual(this.platform, ((PairingConsumer) o).platform))
            return false;
        if (!Intrinsics.areEqual(this.label, ((PairingConsumer) o).label))
            return false;
        if (!Intrinsics.areEqual(this.appVersion, ((PairingConsumer) o).appVersion))
            return false;
        if (!Intrinsics.areEqual(this.ip, ((PairingConsumer) o).ip))
            return false;
        if (!Intrinsics.areEqual(this.requestedAt, ((PairingConsumer) o).requestedAt))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds platform, label, appVersion and ip in declaration order with the multiplier 31,
        // then adds requestedAt's hash, covering the same five fields that equals compares.
        int result = HashUtils.mixString(HashUtils.mixString(HashUtils.mixString(this.platform.hashCode() * 31, 31, this.label), 31, this.appVersion), 31, this.ip);
        return this.requestedAt.hashCode() + result;
    }

    @Override
    public String toString() {
        // Lists the fields in declaration order; requestedAt and the closing parenthesis are
        // appended by the helper.
        return MiscUtils.appendTwoStrings(new StringBuilder("PairingConsumer(platform=").append(this.platform).append(", label=").append(this.label)
                .append(", appVersion=").append(this.appVersion).append(", ip=").append(this.ip).append(", requestedAt="), this.requestedAt, ")");
    }

    public static final class $serializer implements GeneratedSerializer {
        private static final SerialDescriptor descriptor;
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;

        private $serializer() {
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final PairingConsumer deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            // The mask starts empty, and each case below sets bit 1 << index for the element it
            // read.
            int seen = 0;
            String platform = null;
            String label = null;
            String appVersion = null;
            String ip = null;
            String requestedAt = null;
            int reading = 1;
            // Loops until decodeElementIndex returns -1. Elements can come in any order, and a
            // repeated one overwrites the earlier value while its bit stays set.
            while (reading != 0) {
                int index = composite.decodeElementIndex(descriptor);
                if (index != -1) {
                    if (index != 0) {
                        if (index != 1) {
                            if (index != 2) {
                                if (index != 3) {
                                    if (index != 4) {
                                        // Indices beyond 4 are rejected rather than skipped.
                                        throw new UnknownFieldException(index);
                                    }
                                    requestedAt = composite.decodeStringElement(descriptor, 4);
                                    seen |= 0x10;
                                    continue;
                                }
                                ip = composite.decodeStringElement(descriptor, 3);
                                seen |= 8;
                                continue;
                            }
                            appVersion = composite.decodeStringElement(descriptor, 2);
                            seen |= 4;
                            continue;
                        }
                        label = composite.decodeStringElement(descriptor, 1);
                        seen |= 2;
                        continue;
                    }
                    platform = composite.decodeStringElement(descriptor, 0);
                    seen |= 1;
                    continue;
                }
                reading = 0;
            }
            composite.endStructure(descriptor);
            // The null locals of absent elements never reach the fields, because the constructor
            // checks each bit and stores "" instead.
            return new PairingConsumer(seen, platform, label, appVersion, ip, requestedAt);
        }

        public final void serialize(Encoder encoder, PairingConsumer value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            // Empty strings are the defaults and are skipped unless defaults are encoded.
            boolean encodePlatform = composite.shouldEncodeElementDefault(descriptor, 0);
            String platform = value.platform;
            if (encodePlatform || !Intrinsics.areEqual(platform, "")) {
                composite.encodeStringElement(descriptor, 0, platform);
            }
            // Each field is omitted on its own when it equals "".
            boolean encodeLabel = composite.shouldEncodeElementDefault(descriptor, 1);
            String label = value.label;
            if (encodeLabel || !Intrinsics.areEqual(label, "")) {
                composite.encodeStringElement(descriptor, 1, label);
            }
            boolean encodeAppVersion = composite.shouldEncodeElementDefault(descriptor, 2);
            String appVersion = value.appVersion;
            if (encodeAppVersion || !Intrinsics.areEqual(appVersion, "")) {
                composite.encodeStringElement(descriptor, 2, appVersion);
            }
            boolean encodeIp = composite.shouldEncodeElementDefault(descriptor, 3);
            String ip = value.ip;
            if (encodeIp || !Intrinsics.areEqual(ip, "")) {
                composite.encodeStringElement(descriptor, 3, ip);
            }
            // The fifth field follows the same rule. With defaults off, a consumer whose five
            // fields are all empty encodes as an empty structure and decodes back to an equal,
            // all-empty instance.
            boolean encodeRequestedAt = composite.shouldEncodeElementDefault(descriptor, 4);
            String requestedAt = value.requestedAt;
            if (encodeRequestedAt || !Intrinsics.areEqual(requestedAt, "")) {
                composite.encodeStringElement(descriptor, 4, requestedAt);
            }
            composite.endStructure(descriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (PairingConsumer) o);
        }

        @Override
        public final KSerializer[] childSerializers() {
            // Entries line up with element indices 0 to 4, and all five share one string
            // serializer.
            KSerializer[] serializers = new KSerializer[5];
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            serializers[0] = stringSerializer;
            serializers[1] = stringSerializer;
            serializers[2] = stringSerializer;
            serializers[3] = stringSerializer;
            serializers[4] = stringSerializer;
            return serializers;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        static {
            // All five elements are added as optional (true). Two of them carry snake_case serial
            // names, app_version and requested_at, which differ from their Java fields.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.PairingConsumer", INSTANCE, 5);
            serialDescriptor.addElement("platform", true);
            serialDescriptor.addElement("label", true);
            serialDescriptor.addElement("app_version", true);
            serialDescriptor.addElement("ip", true);
            serialDescriptor.addElement("requested_at", true);
            descriptor = serialDescriptor;
        }
    }
}

/*
 * Holds a record of ten values and converts it through the nested $serializer, using the field
 * names unchanged as serial names. The mask constructor used by deserialize requires port, auth,
 * nodePublicKey, fetchedAt and mac, and forces each optional element that was absent to null. The
 * plain constructor stores whatever it is given, with no checks. Encoding writes the required
 * elements unconditionally, and writes each optional one only when it is non-null or the encoder
 * asks for defaults, so a null value travels as an absent key and decodes back to null.
 */
package com.jalsavik.aegissole.core.fleet;

import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Fields are listed in serial index order (port 0 .. viaAuth 9).
 * {@code caps} and the {@code via*} fields are optional.
 */
@Serializable
public final class StoredCacheEntry {
    
    public static final Companion Companion = new Companion();
    
    /**
     * port is a primitive and cannot be null; caps and viaPort use Integer so that they can.
     */
    public final int port;
    
    public final String auth;
    
    public final String nodePublicKey;
    
    public final Integer caps;
    
    /**
     * This is a double, not a long; equals and hashCode handle it through Double.compare and
     * Double.hashCode, so NaN and signed zero stay consistent between the two.
     */
    public final double fetchedAt;
    
    public final String mac;
    
    public final String viaHost;
    
    public final Integer viaPort;
    
    public final String viaShortId;
    
    public final String viaAuth;
    
    // Deserialization constructor: seen0 is the bitmask of decoded fields.
    public StoredCacheEntry(int seen0, int port, String auth, String nodePublicKey, Integer caps, double fetchedAt, String mac, String viaHost, Integer viaPort, String viaShortId, String viaAuth) {
        // 0x37 is 0b110111, the bits for port, auth, nodePublicKey, fetchedAt and mac (values 1,
        // 2, 4, 16, 32). Bit 8 (caps) and bits 64 to 512 (the via elements) are left out, so their
        // absence is allowed. Example: the required keys plus viaHost give seen0 = 1+2+4+16+32+64
        // = 119, and 119 & 55 = 55 passes; without mac, seen0 = 87 and 87 & 55 = 23 fails.
        if (55 != (seen0 & 0x37)) {
            PluginExceptionsKt.throwMissingFieldException(seen0, 55, $serializer.INSTANCE.getDescriptor());
            // Unreachable, because the helper throws; it keeps the final fields unassigned on this
            // branch.
            throw null;
        }
        this.port = port;
        this.auth = auth;
        this.nodePublicKey = nodePublicKey;
        // Each optional element has its own bit: 8 for caps, and 0x40, 0x80, 0x100 and 0x200 for
        // viaHost, viaPort, viaShortId and viaAuth. An unset bit stores null regardless of the
        // argument.
        if ((seen0 & 8) == 0) {
            this.caps = null;
        } else {
            this.caps = caps;
        }
        this.fetchedAt = fetchedAt;
        this.mac = mac;
        if ((seen0 & 0x40) == 0) {
            this.viaHost = null;
        } else {
            this.viaHost = viaHost;
        }
        if ((seen0 & 0x80) == 0) {
            this.viaPort = null;
        } else {
            this.viaPort = viaPort;
        }
        if ((seen0 & 0x100) == 0) {
            this.viaShortId = null;
        } else {
            this.viaShortId = viaShortId;
        }
        if ((seen0 & 0x200) == 0) {
            this.viaAuth = null;
        } else {
            this.viaAuth = viaAuth;
        }
    }
    
    /**
     * Builds an entry without a presence mask: there is no required-element check, and optional
     * values are stored exactly as passed, null or not.
     */
    public StoredCacheEntry(int port, String auth, String nodePublicKey, Integer caps, double fetchedAt, String mac, String viaHost, Integer viaPort, String viaShortId, String viaAuth) {
    this.port = port;
    
    this.auth = auth;
    
    this.nodePublicKey = nodePublicKey;
    
    this.caps = caps;
    
    this.fetchedAt = fetchedAt;
    
    this.mac = mac;
    
    this.viaHost = viaHost;
    
    this.viaPort = viaPort;
    
    this.viaShortId = viaShortId;
    
    this.viaAuth = viaAuth;
    }
    
    @Override
    public String toString() {
        return "StoredCacheEntry(port=" + port + ", auth=" + auth + ", nodePublicKey=" + nodePublicKey + ", caps=" + caps + ", fetchedAt=" + fetchedAt + ", mac=" + mac + ", viaHost=" + viaHost + ", viaPort=" + viaPort + ", viaShortId=" + viaShortId + ", viaAuth=" + viaAuth + ")";
    }
    
    @Override
    public int hashCode() {
        // A 31-multiplier chain over all ten fields in declaration order; each nullable field adds
        // 0 when null, and fetchedAt goes through Double.hashCode.
        return (((((((((Integer.hashCode(port) * 31 + auth.hashCode()) * 31 + nodePublicKey.hashCode()) * 31 + (caps == null ? 0 : caps.hashCode())) * 31 + Double.hashCode(fetchedAt)) * 31 + mac.hashCode()) * 31 + (viaHost == null ? 0 : viaHost.hashCode())) * 31 + (viaPort == null ? 0 : viaPort.hashCode())) * 31 + (viaShortId == null ? 0 : viaShortId.hashCode())) * 31 + (viaAuth == null ? 0 : viaAuth.hashCode()));
    }
    
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof StoredCacheEntry)) return false;
        StoredCacheEntry o = (StoredCacheEntry) other;
        // Double.compare instead of == makes NaN equal to itself and 0.0 unequal to -0.0, in step
        // with Double.hashCode. The other fields use primitive == or the null-safe
        // Intrinsics.areEqual.
        return (port == o.port) && Intrinsics.areEqual(auth, o.auth) && Intrinsics.areEqual(nodePublicKey, o.nodePublicKey) && Intrinsics.areEqual(caps, o.caps) && (Double.compare(fetchedAt, o.fetchedAt) == 0) && Intrinsics.areEqual(mac, o.mac) && Intrinsics.areEqual(viaHost, o.viaHost) && Intrinsics.areEqual(viaPort, o.viaPort) && Intrinsics.areEqual(viaShortId, o.viaShortId) && Intrinsics.areEqual(viaAuth, o.viaAuth);
    }
    
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;
        
        static {
            $stable = 8;
            // Ten elements; the addElement order fixes indices 0 to 9, and the true flags on caps
            // and the four via elements match the bits left out of the required mask.
            PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.fleet.StoredCacheEntry", INSTANCE, 10);
            serialDesc.addElement("port", false);
            serialDesc.addElement("auth", false);
            serialDesc.addElement("nodePublicKey", false);
            serialDesc.addElement("caps", true);
            serialDesc.addElement("fetchedAt", false);
            serialDesc.addElement("mac", false);
            serialDesc.addElement("viaHost", true);
            serialDesc.addElement("viaPort", true);
            serialDesc.addElement("viaShortId", true);
            serialDesc.addElement("viaAuth", true);
            descriptor = serialDesc;
        }
        
        private $serializer() {
        }
        
        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
        
        @Override
        public final KSerializer[] childSerializers() {
            // Entry i serves index i; the nullable wrappers on indices 3, 6, 7, 8 and 9 let
            // formats accept null for the optional elements.
            return new KSerializer[] {
                IntSerializer.INSTANCE, 
                StringSerializer.INSTANCE, 
                StringSerializer.INSTANCE, 
                BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), 
                DoubleSerializer.INSTANCE, 
                StringSerializer.INSTANCE, 
                BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), 
                BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), 
                BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), 
                BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)
            };
        }
        
        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }
        
        @Override
        public void serialize(Encoder encoder, Object obj) {
            StoredCacheEntry it = (StoredCacheEntry) obj;
            serialize(encoder, it);
        }
        
        public final void serialize(Encoder encoder, StoredCacheEntry value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            CompositeEncoder writer = output;
            writer.encodeIntElement(serialDesc, 0, value.port);
            writer.encodeStringElement(serialDesc, 1, value.auth);
            writer.encodeStringElement(serialDesc, 2, value.nodePublicKey);
            // An optional element is written only if it is non-null or if the encoder wants
            // defaults for that index. Otherwise a null value is left out of the output, and it
            // comes back null on decoding because its bit stays unset.
            if (writer.shouldEncodeElementDefault(serialDesc, 3) || value.caps != null) {
                writer.encodeNullableSerializableElement(serialDesc, 3, IntSerializer.INSTANCE, value.caps);
            }
            // fetchedAt and mac are required and always written, between the optional caps and the
            // via elements.
            writer.encodeDoubleElement(serialDesc, 4, value.fetchedAt);
            writer.encodeStringElement(serialDesc, 5, value.mac);
            if (writer.shouldEncodeElementDefault(serialDesc, 6) || value.viaHost != null) {
                writer.encodeNullableSerializableElement(serialDesc, 6, StringSerializer.INSTANCE, value.viaHost);
            }
            if (writer.shouldEncodeElementDefault(serialDesc, 7) || value.viaPort != null) {
                writer.encodeNullableSerializableElement(serialDesc, 7, IntSerializer.INSTANCE, value.viaPort);
            }
            if (writer.shouldEncodeElementDefault(serialDesc, 8) || value.viaShortId != null) {
                writer.encodeNullableSerializableElement(serialDesc, 8, StringSerializer.INSTANCE, value.viaShortId);
            }
            if (writer.shouldEncodeElementDefault(serialDesc, 9) || value.viaAuth != null) {
                writer.encodeNullableSerializableElement(serialDesc, 9, StringSerializer.INSTANCE, value.viaAuth);
            }
            output.endStructure(serialDesc);
        }
        
        @Override
        public final StoredCacheEntry deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(serialDesc);
            int port = 0;
            String auth = null;
            String nodePublicKey = null;
            Integer caps = null;
            // Placeholders only; the constructor relies on seen0 to know which of these were
            // really decoded.
            double fetchedAt = 0;
            String mac = null;
            String viaHost = null;
            Integer viaPort = null;
            String viaShortId = null;
            String viaAuth = null;
            boolean done0 = false;
            int seen0 = 0;
            while (!done0) {
                // Returns the next element index, or -1 when the structure is done; elements may
                // arrive in any order, and a repeated key keeps the last value.
                int decodeElementIndex = input.decodeElementIndex(serialDesc);
                switch (decodeElementIndex) {
                    case -1:
                done0 = true;
                        break;
                    case 0:
                port = input.decodeIntElement(serialDesc, 0);
                        seen0 |= 1;
                        break;
                    case 1:
                auth = input.decodeStringElement(serialDesc, 1);
                        seen0 |= 2;
                        break;
                    case 2:
                nodePublicKey = input.decodeStringElement(serialDesc, 2);
                        seen0 |= 4;
                        break;
                    case 3:
                // The current value is handed over as the previous value; an explicit null in the
                // input still sets bit 8, so caps ends up null either way.
                caps = (Integer) input.decodeNullableSerializableElement(serialDesc, 3, IntSerializer.INSTANCE, caps);
                        seen0 |= 8;
                        break;
                    case 4:
                fetchedAt = input.decodeDoubleElement(serialDesc, 4);
                        seen0 |= 16;
                        break;
                    case 5:
                mac = input.decodeStringElement(serialDesc, 5);
                        seen0 |= 32;
                        break;
                    case 6:
                viaHost = (String) input.decodeNullableSerializableElement(serialDesc, 6, StringSerializer.INSTANCE, viaHost);
                        seen0 |= 64;
                        break;
                    case 7:
                viaPort = (Integer) input.decodeNullableSerializableElement(serialDesc, 7, IntSerializer.INSTANCE, viaPort);
                        seen0 |= 128;
                        break;
                    case 8:
                viaShortId = (String) input.decodeNullableSerializableElement(serialDesc, 8, StringSerializer.INSTANCE, viaShortId);
                        seen0 |= 256;
                        break;
                    case 9:
                viaAuth = (String) input.decodeNullableSerializableElement(serialDesc, 9, StringSerializer.INSTANCE, viaAuth);
                        seen0 |= 512;
                        break;
                    default:
                        // Only indices 0 to 9 are declared; any other index is rejected.
                        throw new UnknownFieldException(decodeElementIndex);
                }
            }
            input.endStructure(serialDesc);
            // Hands the mask to the constructor, which applies the required check and the null
            // defaults.
            return new StoredCacheEntry(seen0, port, auth, nodePublicKey, caps, fetchedAt, mac, viaHost, viaPort, viaShortId, viaAuth);
        }
    }

    public static final class Companion {
        
        public final KSerializer serializer() {
            // Returns the same singleton on every call.
            return StoredCacheEntry.$serializer.INSTANCE;
        }
    }

}

/*
 * Carries an entitlement's state and converts it to and from kotlinx.serialization formats. The
 * state covers a connect flag, tier and status, the nullable strings expiresAt, graceUntil and
 * cancelledAt, device limits, a string-to-boolean feature map, an optional QuotaView, an
 * EntitlementDisplay and recheck values. $serializer.deserialize reads whichever of the 14
 * elements are present, marks each in a bit mask and hands everything to the mask constructor,
 * which fills absent fields with defaults. serialize leaves out fields equal to those same
 * defaults unless the encoder asks for them, so the two sets of values must stay identical for a
 * round trip to hold. A second constructor builds a mostly default view from tier, status and two
 * of the nullable strings.
 */
package com.jalsavik.aegissole.core.network;

import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.Serializable;
import kotlin.collections.MapsKt;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import app.core.HashUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.IntSerializer;
import app.core.MiscUtils;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.UnknownFieldException;

import java.util.Map;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * The active-entitlement surface. All fields are optional and fall back to their defaults when absent.
 */
@Serializable
public final class EntitlementView {

  public final String version;

  public final boolean canConnect;

  public final String tier;

  public final String status;

  public final String expiresAt;

  public final String graceUntil;

  public final String cancelledAt;

  public final int maxDevices;

  public final int deviceCount;

  public final Map features;

  public final QuotaView quota;

  public final EntitlementDisplay display;

  public final int validForSeconds;

  public final String recheckAt;
  /**
   * Slot 9 holds the features serializer, a string-to-boolean map decoded into a LinkedHashMap so
   * input key order is kept. childSerializers, deserialize and serialize all read it from here.
   */
  public static final KSerializer[] serializers = {null, null, null, null, null, null, null, null, null, new LinkedHashMapSerializer(StringSerializer.INSTANCE, BooleanSerializer.INSTANCE), null, null, null, null};
  public static final Companion Companion = new Companion();

  // Used by the serializer: each bit of mask tells whether the matching field was present.
  public EntitlementView(int mask, String version, boolean canConnect, String tier, String status, String expiresAt, String graceUntil, String cancelledAt, int maxDevices, int deviceCount, Map features, QuotaView quota, EntitlementDisplay display, int validForSeconds, String recheckAt) {
    // Bits run from 1 (version) to 8192 (recheckAt), one per field in declaration order, matching
    // descriptor indexes 0 to 13. For example, input with only can_connect and tier gives mask 2 |
    // 4 = 6. Those two fields come from the arguments and every other field gets its default:
    // empty version and recheckAt, status "none", null expiresAt, graceUntil, cancelledAt and
    // quota, zero device counts, an empty features map, a default EntitlementDisplay and
    // validForSeconds 300.
    if ((mask & 1) == 0) {
      this.version = "";
    } else {
      this.version = version;
    }
    if ((mask & 2) == 0) {
      this.canConnect = false;
    } else {
      this.canConnect = canConnect;
    }
    if ((mask & 4) == 0) {
      this.tier = "none";
    } else {
      this.tier = tier;
    }
    if ((mask & 8) == 0) {
      this.status = "none";
    } else {
      this.status = status;
    }
    // An explicit null and an absent element give the same null here, though only the explicit
    // null sets bit 16.
    if ((mask & 16) == 0) {
      this.expiresAt = null;
    } else {
      this.expiresAt = expiresAt;
    }
    if ((mask & 32) == 0) {
      this.graceUntil = null;
    } else {
      this.graceUntil = graceUntil;
    }
    if ((mask & 64) == 0) {
      this.cancelledAt = null;
    } else {
      this.cancelledAt = cancelledAt;
    }
    if ((mask & 128) == 0) {
      this.maxDevices = 0;
    } else {
      this.maxDevices = maxDevices;
    }
    if ((mask & 256) == 0) {
      this.deviceCount = 0;
    } else {
      this.deviceCount = deviceCount;
    }
    if ((mask & 512) == 0) {
      this.features = MapsKt.emptyMap();
    } else {
      this.features = features;
    }
    if ((mask & 1024) == 0) {
      this.quota = null;
    } else {
      this.quota = quota;
    }
    if ((mask & 2048) == 0) {
      this.display = new EntitlementDisplay();
    } else {
      this.display = display;
    }
    // validForSeconds is the only int field whose default is not zero. deserialize starts its
    // local at 0, so this branch is what turns an absent element into 300.
    if ((mask & 4096) == 0) {
      this.validForSeconds = 300;
    } else {
      this.validForSeconds = validForSeconds;
    }
    if ((mask & 8192) == 0) {
      this.recheckAt = "";
    } else {
      this.recheckAt = recheckAt;
    }
  }

  // Builds a view from a few fields; a set bit in mask replaces the matching field by its default.
  public EntitlementView(int mask, String tier, String status, String expiresAt, String graceUntil) {
    // This mask works differently from the decoding constructor. Bit 4 replaces tier with "none",
    // bit 2 makes canConnect false (it is true while clear), and bits 16 and 32 null out expiresAt
    // and graceUntil, while status is taken as passed. For example, mask 0 keeps all four
    // arguments with canConnect true, and mask 2 | 16 = 18 gives canConnect false and a null
    // expiresAt.
    if ((mask & 4) != 0) {
      tier = "none";
    }
    Map features = MapsKt.emptyMap();
    EntitlementDisplay display = new EntitlementDisplay();
    // The check runs after the substitution, so a null tier passes only when bit 4 is set;
    // otherwise it throws.
    Intrinsics.checkNotNullParameter(tier, "tier");
    boolean canConnect = (mask & 2) == 0;
    String expires = (mask & 0x10) != 0 ? null : expiresAt;
    String grace = (mask & 0x20) != 0 ? null : graceUntil;
    // Fields outside the mask get the decoding defaults, so serialize omits them for such a view.
    this.version = "";
    this.canConnect = canConnect;
    this.tier = tier;
    this.status = status;
    this.expiresAt = expires;
    this.graceUntil = grace;
    this.cancelledAt = null;
    this.maxDevices = 0;
    this.deviceCount = 0;
    this.features = features;
    this.quota = null;
    this.display = display;
    this.validForSeconds = 300;
    this.recheckAt = "";
  }

  public final EntitlementDisplay getDisplay() {
    return this.display;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof EntitlementView)) return false;
    EntitlementView entitlementView = (EntitlementView) other;
    // Compares all 14 fields in declaration order, stopping at the first mismatch. Primitives are
    // compared by value and the rest through null-safe Intrinsics.areEqual, so quota and display
    // rely on their own equals.
    if (!Intrinsics.areEqual(this.version, entitlementView.version)) {
      return false;
    }
    if (this.canConnect != entitlementView.canConnect) return false;
    if (!Intrinsics.areEqual(this.tier, entitlementView.tier)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.status, entitlementView.status)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.expiresAt, entitlementView.expiresAt)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.graceUntil, entitlementView.graceUntil)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.cancelledAt, entitlementView.cancelledAt)) {
      return false;
    }
    if (this.maxDevices != entitlementView.maxDevices) return false;
    if (this.deviceCount != entitlementView.deviceCount) return false;
    if (!Intrinsics.areEqual(this.features, entitlementView.features)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.quota, entitlementView.quota)) {
      return false;
    }
    if (!Intrinsics.areEqual(this.display, entitlementView.display)) {
      return false;
    }
    if (this.validForSeconds != entitlementView.validForSeconds) {
      return false;
    }
    if (!Intrinsics.areEqual(this.recheckAt, entitlementView.recheckAt)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Chains the fields in equals order, mixing through HashUtils and multiplying by 31 between
    // steps. expiresAt, graceUntil, cancelledAt and quota add 0 when null, while version, tier,
    // status, features, display and recheckAt have hashCode called directly and must be non-null.
    int result = HashUtils.mixString(HashUtils.mixString(HashUtils.mixBoolean(this.version.hashCode() * 31, 31, this.canConnect), 31, this.tier), 31, this.status);
    result = (result + (this.expiresAt == null ? 0 : this.expiresAt.hashCode())) * 31;
    result = (result + (this.graceUntil == null ? 0 : this.graceUntil.hashCode())) * 31;
    result = (result + (this.cancelledAt == null ? 0 : this.cancelledAt.hashCode())) * 31;
    result = HashUtils.mixInt(this.maxDevices, result, 31);
    result = HashUtils.mixInt(this.deviceCount, result, 31);
    result = (this.features.hashCode() + result) * 31;
    result = (result + (this.quota != null ? this.quota.hashCode() : 0)) * 31;
    result = (this.display.hashCode() + result) * 31;
    result = HashUtils.mixInt(this.validForSeconds, result, 31);
    return this.recheckAt.hashCode() + result;
  }

  @Override
  public final String toString() {
    // Lists the fields in declaration order, with recheckAt and the closing parenthesis handed
    // with the builder to MiscUtils.appendTwoStrings.
    return MiscUtils.appendTwoStrings(new StringBuilder("EntitlementView(version=").append(this.version).append(", canConnect=").append(this.canConnect)
        .append(", tier=").append(this.tier).append(", status=").append(this.status).append(", expiresAt=").append(this.expiresAt)
        .append(", graceUntil=").append(this.graceUntil).append(", cancelledAt=").append(this.cancelledAt).append(", maxDevices=").append(this.maxDevices)
        .append(", deviceCount=").append(this.deviceCount).append(", features=").append(this.features).append(", quota=").append(this.quota)
        .append(", display=").append(this.display).append(", validForSeconds=").append(this.validForSeconds).append(", recheckAt="), this.recheckAt, ")");
  }

  public static final class $serializer implements GeneratedSerializer {
    public static final $serializer INSTANCE = new $serializer();
    public static final int $stable;
    private static final SerialDescriptor descriptor;

    private $serializer() {
    }

    static {
      $stable = 8;
      // Fourteen optional elements in field order, so element index n maps to mask bit 1 << n; for
      // example, recheck_at is index 13 and bit 8192. Reordering these calls would misroute fields
      // in deserialize and childSerializers.
      PluginGeneratedSerialDescriptor generatedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.network.EntitlementView", INSTANCE, 14);
      generatedSerialDescriptor.addElement("version", true);
      generatedSerialDescriptor.addElement("can_connect", true);
      generatedSerialDescriptor.addElement("tier", true);
      generatedSerialDescriptor.addElement("status", true);
      generatedSerialDescriptor.addElement("expires_at", true);
      generatedSerialDescriptor.addElement("grace_until", true);
      generatedSerialDescriptor.addElement("cancelled_at", true);
      generatedSerialDescriptor.addElement("max_devices", true);
      generatedSerialDescriptor.addElement("device_count", true);
      generatedSerialDescriptor.addElement("features", true);
      generatedSerialDescriptor.addElement("quota", true);
      generatedSerialDescriptor.addElement("display", true);
      generatedSerialDescriptor.addElement("valid_for_seconds", true);
      generatedSerialDescriptor.addElement("recheck_at", true);
      descriptor = generatedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
      // Must line up with descriptor indexes. expiresAt, graceUntil, cancelledAt and quota are
      // wrapped with getNullable so explicit nulls decode, while display uses the non-null
      // EntitlementDisplay serializer.
      final KSerializer[] serializers = EntitlementView.serializers;
      final StringSerializer stringSerializer = StringSerializer.INSTANCE;
      final KSerializer expiresAtSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
      final KSerializer graceUntilSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
      final KSerializer cancelledAtSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
      final KSerializer featuresSerializer = serializers[9];
      final KSerializer quotaSerializer = BuiltinSerializersKt.getNullable(QuotaView.$serializer.INSTANCE);
      final IntSerializer intSerializer = IntSerializer.INSTANCE;
      return new KSerializer[]{stringSerializer, BooleanSerializer.INSTANCE, stringSerializer, stringSerializer, expiresAtSerializer, graceUntilSerializer, cancelledAtSerializer, intSerializer, intSerializer, featuresSerializer, quotaSerializer, EntitlementDisplay.$serializer.INSTANCE, intSerializer, stringSerializer};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
      return descriptor;
    }

    @Override
    public final EntitlementView deserialize(Decoder decoder) {
      Intrinsics.checkNotNullParameter(decoder, "decoder");
      SerialDescriptor descriptor = this.getDescriptor();
      CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
      KSerializer[] serializers = EntitlementView.serializers;
      Map features = null;
      QuotaView quota = null;
      EntitlementDisplay display = null;
      String version = null;
      String tier = null;
      String status = null;
      String expiresAt = null;
      String graceUntil = null;
      String cancelledAt = null;
      String recheckAt = null;
      boolean reading = true;
      int mask = 0;
      boolean canConnect = false;
      int maxDevices = 0;
      int deviceCount = 0;
      int validForSeconds = 0;
      // Loops until decodeElementIndex returns -1, and each case decodes one element and sets its
      // bit. The starting values of the primitive locals are dropped by the constructor whenever a
      // bit stays clear. A repeated element overwrites the earlier one, and the map, quota and
      // display cases pass the previous value to the decoder.
      while (reading) {
        int index = compositeDecoder.decodeElementIndex(descriptor);
        switch (index) {
          case -1:
            reading = false;
            break;
          case 0:
            version = compositeDecoder.decodeStringElement(descriptor, 0);
            mask |= 1;
            break;
          case 1:
            canConnect = compositeDecoder.decodeBooleanElement(descriptor, 1);
            mask |= 2;
            break;
          case 2:
            tier = compositeDecoder.decodeStringElement(descriptor, 2);
            mask |= 4;
            break;
          case 3:
            status = compositeDecoder.decodeStringElement(descriptor, 3);
            mask |= 8;
            break;
          case 4:
            expiresAt = (String) compositeDecoder.decodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, expiresAt);
            mask |= 16;
            break;
          case 5:
            graceUntil = (String) compositeDecoder.decodeNullableSerializableElement(descriptor, 5, StringSerializer.INSTANCE, graceUntil);
            mask |= 32;
            break;
          case 6:
            cancelledAt = (String) compositeDecoder.decodeNullableSerializableElement(descriptor, 6, StringSerializer.INSTANCE, cancelledAt);
            mask |= 64;
            break;
          case 7:
            maxDevices = compositeDecoder.decodeIntElement(descriptor, 7);
            mask |= 128;
            break;
          case 8:
            deviceCount = compositeDecoder.decodeIntElement(descriptor, 8);
            mask |= 256;
            break;
          case 9:
            features = (Map) compositeDecoder.decodeSerializableElement(descriptor, 9, serializers[9], features);
            mask |= 512;
            break;
          case 10:
            quota = (QuotaView) compositeDecoder.decodeNullableSerializableElement(descriptor, 10, QuotaView.$serializer.INSTANCE, quota);
            mask |= 1024;
            break;
          case 11:
            display = (EntitlementDisplay) compositeDecoder.decodeSerializableElement(descriptor, 11, EntitlementDisplay.$serializer.INSTANCE, display);
            mask |= 2048;
            break;
          case 12:
            validForSeconds = compositeDecoder.decodeIntElement(descriptor, 12);
            mask |= 4096;
            break;
          case 13:
            recheckAt = compositeDecoder.decodeStringElement(descriptor, 13);
            mask |= 8192;
            break;
          default:
            // Indexes above 13 are rejected, not skipped.
            throw new UnknownFieldException(index);
        }
      }
      compositeDecoder.endStructure(descriptor);
      return new EntitlementView(mask, version, canConnect, tier, status, expiresAt, graceUntil, cancelledAt, maxDevices, deviceCount, features, quota, display, validForSeconds, recheckAt);
    }

    public final void serialize(Encoder encoder, EntitlementView value) {
      Intrinsics.checkNotNullParameter(encoder, "encoder");
      Intrinsics.checkNotNullParameter(value, "value");
      SerialDescriptor descriptor = this.getDescriptor();
      CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);
      Companion companion = EntitlementView.Companion;
      KSerializer kSerializer;
      // Each element is written when the encoder asks for defaults or the value differs from the
      // decoding default. For example, with defaults off, a five-argument view with mask 0 writes
      // can_connect, plus tier, status, expires_at and grace_until where they are not "none" or
      // null.
      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) ||
          !Intrinsics.areEqual(value.version, ""))
          compositeEncoder.encodeStringElement(descriptor, 0, value.version);

      // The default is false, so the flag is written only when true.
      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) ||
          value.canConnect)
          compositeEncoder.encodeBooleanElement(descriptor, 1, value.canConnect);

      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) ||
          !Intrinsics.areEqual(value.tier, "none"))
          compositeEncoder.encodeStringElement(descriptor, 2, value.tier);

      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) ||
          !Intrinsics.areEqual(value.status, "none"))
          compositeEncoder.encodeStringElement(descriptor, 3, value.status);

      // With defaults requested, a null is written as explicit null, which decodes back to null
      // with bit 16 set.
      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 4) ||
          value.expiresAt != null)
          compositeEncoder.encodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, value.expiresAt);

      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 5) ||
          value.graceUntil != null)
          compositeEncoder.encodeNullableSerializableElement(descriptor, 5, StringSerializer.INSTANCE, value.graceUntil);

      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 6) ||
          value.cancelledAt != null)
          compositeEncoder.encodeNullableSerializableElement(descriptor, 6, StringSerializer.INSTANCE, value.cancelledAt);

      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 7) ||
          value.maxDevices != 0)
          compositeEncoder.encodeIntElement(descriptor, 7, value.maxDevices);

      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 8) ||
          value.deviceCount != 0)
          compositeEncoder.encodeIntElement(descriptor, 8, value.deviceCount);

      // Under the Map contract, any empty map equals emptyMap(), so an empty features map is
      // omitted.
      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 9) ||
          !Intrinsics.areEqual(value.features, MapsKt.emptyMap())) {
          kSerializer = EntitlementView.serializers[9];
          compositeEncoder.encodeSerializableElement(descriptor, 9, kSerializer, value.features);
      }

      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 10) ||
          value.quota != null)
          compositeEncoder.encodeNullableSerializableElement(descriptor, 10, QuotaView.$serializer.INSTANCE, value.quota);

      // A display equal to a fresh EntitlementDisplay is left out and rebuilt by the decoding
      // constructor.
      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 11) ||
          !Intrinsics.areEqual(value.display, new EntitlementDisplay())) {
          kSerializer = EntitlementDisplay.$serializer.INSTANCE;
          compositeEncoder.encodeSerializableElement(descriptor, 11, kSerializer, value.display);
      }

      // Written whenever it is not 300, including 0.
      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 12) ||
          value.validForSeconds != 300)
          compositeEncoder.encodeIntElement(descriptor, 12, value.validForSeconds);

      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 13) ||
          !Intrinsics.areEqual(value.recheckAt, ""))
          compositeEncoder.encodeStringElement(descriptor, 13, value.recheckAt);

      compositeEncoder.endStructure(descriptor);
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
      // Bridge for the untyped interface method; other types fail the cast.
      serialize(encoder, (EntitlementView) value);
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
      return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }
  }

  public static final class Companion {

    /**
     * Returns the single $serializer instance that callers hand to a format.
     */
    public final KSerializer serializer() {
      return $serializer.INSTANCE;
    }
  }
}

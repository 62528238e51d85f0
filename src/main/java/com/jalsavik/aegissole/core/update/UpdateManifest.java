/*
 * Describes an available update: its version, the APK with its size and SHA-256 digest, a publish
 * date, a minimum supported version code, a critical flag and a download URL. A
 * kotlinx.serialization serializer maps the fields to JSON keys and accepts any subset of them.
 * deserialize records which keys were present in a bit mask, and the mask constructor fills the
 * rest with defaults. serialize leaves out values equal to those defaults unless the format asks
 * for defaults, so a decode of the output restores the same values. equals, hashCode and toString
 * each cover every field.
 */
package com.jalsavik.aegissole.core.update;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import app.core.HashUtils;
import app.core.MiscUtils;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class UpdateManifest {
    public static final Companion Companion = new Companion();
    public final String apk;
    public final long apkSize;
    public final String apkSha256;
    public final String downloadUrl;
    public final boolean criticalUpdate;
    public final long minSupportedVersionCode;
    public final String pubDate;
    public final String versionName;
    public final long versionCode;

    /**
     * Singleton serializer returned by Companion.serializer().
     */
    public static final class $serializer implements GeneratedSerializer {
        public static final $serializer INSTANCE = new $serializer();
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;

        static {
            // Element order fixes the indices that childSerializers, deserialize, serialize and
            // the mask bits all rely on.
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.jalsavik.aegissole.core.update.UpdateManifest", INSTANCE, 9);
            // The true flag marks each element optional, so a missing key does not fail decoding.
            generatedDescriptor.addElement("versionName", true);
            generatedDescriptor.addElement("versionCode", true);
            generatedDescriptor.addElement("apk", true);
            generatedDescriptor.addElement("apkSize", true);
            generatedDescriptor.addElement("apkSha256", true);
            // Three JSON keys use snake_case (pub_date, min_supported_version_code,
            // critical_update) while the properties use camelCase.
            generatedDescriptor.addElement("pub_date", true);
            generatedDescriptor.addElement("min_supported_version_code", true);
            generatedDescriptor.addElement("critical_update", true);
            generatedDescriptor.addElement("downloadUrl", true);
            descriptor = generatedDescriptor;
        }

        private $serializer() {}

        @Override
        public KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            LongSerializer longSerializer = LongSerializer.INSTANCE;
            // Positions must match the element indices: 0 String, 1 Long, 2 String, 3 Long, 4
            // String, 5 String, 6 Long, 7 Boolean, 8 String.
            return new KSerializer[]{stringSerializer, longSerializer, stringSerializer, longSerializer, stringSerializer, stringSerializer, longSerializer, BooleanSerializer.INSTANCE, stringSerializer};
        }

        @Override
        public UpdateManifest deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
            String apk = null;
            String apkSha256 = null;
            String pubDate = null;
            String downloadUrl = null;
            String versionName = null;
            // Bit n is set when element n is decoded, mirroring the bits the constructor tests.
            int presentMask = 0;
            boolean criticalUpdate = false;
            boolean decoding = true;
            long versionCode = 0;
            long apkSize = 0;
            long minSupportedVersionCode = 0;
            // Reads element indices in whatever order the input supplies them until the decoder
            // returns -1 for the end of the structure.
            while (decoding) {
                int index = compositeDecoder.decodeElementIndex(serialDescriptor);
                switch (index) {
                    case -1:
                        decoding = false;
                        continue;
                    case 0:
                        versionName = compositeDecoder.decodeStringElement(serialDescriptor, 0);
                        presentMask |= 1;
                        continue;
                    case 1:
                        versionCode = compositeDecoder.decodeLongElement(serialDescriptor, 1);
                        presentMask |= 2;
                        continue;
                    case 2:
                        apk = compositeDecoder.decodeStringElement(serialDescriptor, 2);
                        presentMask |= 4;
                        continue;
                    case 3:
                        apkSize = compositeDecoder.decodeLongElement(serialDescriptor, 3);
                        presentMask |= 8;
                        continue;
                    case 4:
                        apkSha256 = compositeDecoder.decodeStringElement(serialDescriptor, 4);
                        presentMask |= 16;
                        continue;
                    case 5:
                        pubDate = compositeDecoder.decodeStringElement(serialDescriptor, 5);
                        presentMask |= 32;
                        continue;
                    case 6:
                        minSupportedVersionCode = compositeDecoder.decodeLongElement(serialDescriptor, 6);
                        presentMask |= 64;
                        continue;
                    case 7:
                        criticalUpdate = compositeDecoder.decodeBooleanElement(serialDescriptor, 7);
                        presentMask |= 128;
                        continue;
                    case 8:
                        downloadUrl = compositeDecoder.decodeStringElement(serialDescriptor, 8);
                        presentMask |= 256;
                        continue;
                    default:
                        // Any index outside 0 to 8 does not belong to this descriptor and aborts
                        // decoding.
                        throw new UnknownFieldException(index);
                }
            }
            compositeDecoder.endStructure(serialDescriptor);
            // For example, input holding only versionCode 42 and apk gives mask 2|4 = 6.
            // versionName becomes "", minSupportedVersionCode becomes 1, and the other fields take
            // their defaults.
            return new UpdateManifest(presentMask, versionName, versionCode, apk, apkSize, apkSha256, pubDate, minSupportedVersionCode, criticalUpdate, downloadUrl);
        }

        // Fields equal to their defaults are skipped unless the format asks for defaults.
        public void serialize(Encoder encoder, UpdateManifest updateManifest) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(updateManifest, "value");
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
            // Each check compares with the constructor's default for that field: "" for strings, 0
            // for longs, false for the flag.
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 0) || !Intrinsics.areEqual(updateManifest.versionName, "")) {
                compositeEncoder.encodeStringElement(serialDescriptor, 0, updateManifest.versionName);
            }
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 1) || updateManifest.versionCode != 0) {
                compositeEncoder.encodeLongElement(serialDescriptor, 1, updateManifest.versionCode);
            }
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 2) || !Intrinsics.areEqual(updateManifest.apk, "")) {
                compositeEncoder.encodeStringElement(serialDescriptor, 2, updateManifest.apk);
            }
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 3) || updateManifest.apkSize != 0) {
                compositeEncoder.encodeLongElement(serialDescriptor, 3, updateManifest.apkSize);
            }
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 4) || !Intrinsics.areEqual(updateManifest.apkSha256, "")) {
                compositeEncoder.encodeStringElement(serialDescriptor, 4, updateManifest.apkSha256);
            }
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 5) || !Intrinsics.areEqual(updateManifest.pubDate, "")) {
                compositeEncoder.encodeStringElement(serialDescriptor, 5, updateManifest.pubDate);
            }
            // This default is 1, not 0, matching the constructor; changing one without the other
            // would alter round-tripped values.
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 6) || updateManifest.minSupportedVersionCode != 1) {
                compositeEncoder.encodeLongElement(serialDescriptor, 6, updateManifest.minSupportedVersionCode);
            }
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 7) || updateManifest.criticalUpdate) {
                compositeEncoder.encodeBooleanElement(serialDescriptor, 7, updateManifest.criticalUpdate);
            }
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 8) || !Intrinsics.areEqual(updateManifest.downloadUrl, "")) {
                compositeEncoder.encodeStringElement(serialDescriptor, 8, updateManifest.downloadUrl);
            }
            compositeEncoder.endStructure(serialDescriptor);
        }

        @Override
        public void serialize(Encoder encoder, Object o) {
            serialize(encoder, (UpdateManifest) o);
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    // Each bit of the mask marks a field that was present in the decoded input; absent fields get defaults.
    public UpdateManifest(int i, String str, long j, String str2, long j2, String str3, String str4, long j3, boolean z, String str5) {
        // An absent versionName becomes "", and each following bit works the same way with that
        // field's default.
        if ((i & 1) == 0) {
            this.versionName = "";
        } else {
            this.versionName = str;
        }
        if ((i & 2) == 0) {
            this.versionCode = 0L;
        } else {
            this.versionCode = j;
        }
        if ((i & 4) == 0) {
            this.apk = "";
        } else {
            this.apk = str2;
        }
        if ((i & 8) == 0) {
            this.apkSize = 0L;
        } else {
            this.apkSize = j2;
        }
        if ((i & 16) == 0) {
            this.apkSha256 = "";
        } else {
            this.apkSha256 = str3;
        }
        if ((i & 32) == 0) {
            this.pubDate = "";
        } else {
            this.pubDate = str4;
        }
        if ((i & 64) == 0) {
            // The one non-zero default: a manifest without min_supported_version_code treats
            // version 1 as the minimum.
            this.minSupportedVersionCode = 1L;
        } else {
            this.minSupportedVersionCode = j3;
        }
        // An absent critical_update reads as false.
        this.criticalUpdate = (i & 128) == 0 ? false : z;
        if ((i & 256) == 0) {
            this.downloadUrl = "";
        } else {
            this.downloadUrl = str5;
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdateManifest)) {
            return false;
        }
        UpdateManifest updateManifest = (UpdateManifest) obj;
        // Compares all nine fields; strings use Intrinsics.areEqual, which also treats two nulls
        // as equal.
        if (!Intrinsics.areEqual(this.versionName, updateManifest.versionName) || this.versionCode != updateManifest.versionCode || !Intrinsics.areEqual(this.apk, updateManifest.apk) || this.apkSize != updateManifest.apkSize || !Intrinsics.areEqual(this.apkSha256, updateManifest.apkSha256) || !Intrinsics.areEqual(this.pubDate, updateManifest.pubDate) || this.minSupportedVersionCode != updateManifest.minSupportedVersionCode || this.criticalUpdate != updateManifest.criticalUpdate || !Intrinsics.areEqual(this.downloadUrl, updateManifest.downloadUrl)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds the fields with multiplier 31 through the HashUtils helpers, starting from
        // versionName and adding downloadUrl last. It uses the same nine fields as equals, so
        // equal manifests hash alike.
        return this.downloadUrl.hashCode() + HashUtils.mixBoolean(HashUtils.mixLong(HashUtils.mixString(HashUtils.mixString(HashUtils.mixLong(HashUtils.mixString(HashUtils.mixLong(this.versionName.hashCode() * 31, 31, this.versionCode), 31, this.apk), 31, this.apkSize), 31, this.apkSha256), 31, this.pubDate), 31, this.minSupportedVersionCode), 31, this.criticalUpdate);
    }

    public final String toString() {
        // Lists every field in declaration order of the serial descriptor.
        StringBuilder sb = new StringBuilder("UpdateManifest(versionName=").append(this.versionName).append(", versionCode=").append(this.versionCode).append(", apk=");
        sb.append(this.apk);
        sb.append(", apkSize=");
        sb.append(this.apkSize);
        sb.append(", apkSha256=");
        sb.append(this.apkSha256);
        sb.append(", pubDate=");
        sb.append(this.pubDate);
        sb.append(", minSupportedVersionCode=");
        sb.append(this.minSupportedVersionCode);
        sb.append(", criticalUpdate=");
        sb.append(this.criticalUpdate);
        sb.append(", downloadUrl=");
        // Appends downloadUrl and the closing parenthesis, then returns the finished string.
        return MiscUtils.appendTwoStrings(sb, this.downloadUrl, ")");
    }
}

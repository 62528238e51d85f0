package com.jalsavik.aegissole.core.tunnel

import com.jalsavik.aegissole.core.server.ServerConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

/**
 * The last session as SessionRecordCipher seals it (the JSON inside the encrypted record), under the cipher's names:
 * [generation] is the owner's id, [issuedAtMillis] the owner's generation, [sessionId] the tunnel config,
 * [accountId] the server's name and [deviceId] the config version (SessionSnapshot's ownerId, ownerGeneration,
 * configJson, serverName and configVersion).
 */
class EncryptedSessionRecord(
    @JvmField val schemaVersion: Int,
    @JvmField val generation: String,
    @JvmField val issuedAtMillis: Long,
    @JvmField val serverConfig: ServerConfig,
    @JvmField val sessionId: String,
    @JvmField val accountId: String,
    @JvmField val deviceId: Int,
    @JvmField val carrierConfigJson: String?,
    @JvmField val admitted: Boolean,
) {
    companion object {
        fun serializer(): KSerializer<EncryptedSessionRecord> = RecordSerializer
    }

    private object RecordSerializer : KSerializer<EncryptedSessionRecord> {
        @Suppress("UNCHECKED_CAST")
        private val server = ServerConfig.`$serializer`.INSTANCE as KSerializer<ServerConfig>

        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("EncryptedSessionRecord")

        override fun serialize(encoder: Encoder, value: EncryptedSessionRecord) {
            val output = encoder as JsonEncoder
            output.encodeJsonElement(buildJsonObject {
                put("schemaVersion", JsonPrimitive(value.schemaVersion))
                put("generation", JsonPrimitive(value.generation))
                put("issuedAtMillis", JsonPrimitive(value.issuedAtMillis))
                put("serverConfig", output.json.encodeToJsonElement(server, value.serverConfig))
                put("sessionId", JsonPrimitive(value.sessionId))
                put("accountId", JsonPrimitive(value.accountId))
                put("deviceId", JsonPrimitive(value.deviceId))
                put("carrierConfigJson", value.carrierConfigJson?.let { JsonPrimitive(it) } ?: JsonNull)
                put("admitted", JsonPrimitive(value.admitted))
            })
        }

        override fun deserialize(decoder: Decoder): EncryptedSessionRecord {
            val input = decoder as JsonDecoder
            val fields = input.decodeJsonElement().jsonObject
            fun field(name: String) = fields[name] ?: throw IllegalArgumentException("missing $name")
            val carrier = fields["carrierConfigJson"]
            return EncryptedSessionRecord(
                field("schemaVersion").jsonPrimitive.int,
                field("generation").jsonPrimitive.content,
                field("issuedAtMillis").jsonPrimitive.long,
                input.json.decodeFromJsonElement(server, field("serverConfig")),
                field("sessionId").jsonPrimitive.content,
                field("accountId").jsonPrimitive.content,
                field("deviceId").jsonPrimitive.int,
                if (carrier == null || carrier is JsonNull) null else carrier.jsonPrimitive.content,
                field("admitted").jsonPrimitive.boolean,
            )
        }
    }
}

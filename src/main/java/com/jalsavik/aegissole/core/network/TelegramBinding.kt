/*
 * Request and response bodies for starting a Telegram binding and polling its status, each with a
 * companion serializer() built on JsonObjectSerializer. Writing maps the fields into a JsonObject
 * under snake_case keys. Reading pulls each key through text() or a typed primitive, so missing or
 * mistyped values become null, an empty string or false instead of failing. Every serializer here
 * works only with kotlinx JSON encoders and decoders, because it casts to JsonEncoder and
 * JsonDecoder.
 */
package com.jalsavik.aegissole.core.network

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject

// The control plane's Telegram binding bodies (ControlPlaneApi.startTelegramBinding, getTelegramBindingStatus).
// The build has no serialization plugin, so each type reads and writes itself through a JSON object.

/** Starts binding Telegram to the signed-in account; [username] is the Telegram username the user typed, if any. */
class TelegramBindingStartRequest(val username: String?) {
    companion object {
        /**
         * A null username is written as a JSON null rather than left out, and reading turns a null
         * or missing key back into null.
         */
        @JvmStatic
        fun serializer(): KSerializer<TelegramBindingStartRequest> =
            JsonObjectSerializer("TelegramBindingStartRequest", { JsonObject(mapOf("username" to JsonPrimitive(it.username))) },
                { TelegramBindingStartRequest(it.text("username")) })
    }
}

/** Telegram's authorization page for this binding (`authorization_url`) and its lifetime in seconds. */
class TelegramBindingStartResponse(val authorizationUrl: String, val expiresIn: Int?) {
    companion object {
        /**
         * A missing authorization_url reads as an empty string. expires_in reads as null when it
         * is absent or not an integer, so 3.5 gives null.
         */
        @JvmStatic
        fun serializer(): KSerializer<TelegramBindingStartResponse> =
            JsonObjectSerializer("TelegramBindingStartResponse",
                { JsonObject(mapOf("authorization_url" to JsonPrimitive(it.authorizationUrl), "expires_in" to JsonPrimitive(it.expiresIn))) },
                { TelegramBindingStartResponse(it.text("authorization_url") ?: "", (it["expires_in"] as? JsonPrimitive)?.intOrNull) })
    }
}

/** Whether a Telegram account is linked, with its username and display name. */
class TelegramBindingStatusResponse(val username: String?, val displayName: String?, val linked: Boolean) {
    companion object {
        /**
         * linked reads as false when it is missing, null or not readable as a boolean. The two
         * name fields read as null in the same cases.
         */
        @JvmStatic
        fun serializer(): KSerializer<TelegramBindingStatusResponse> =
            JsonObjectSerializer("TelegramBindingStatusResponse",
                { JsonObject(mapOf("username" to JsonPrimitive(it.username), "display_name" to JsonPrimitive(it.displayName),
                    "linked" to JsonPrimitive(it.linked))) },
                { TelegramBindingStatusResponse(it.text("username"), it.text("display_name"),
                    (it["linked"] as? JsonPrimitive)?.booleanOrNull ?: false) })
    }
}

/**
 * A missing key, an object or array value, or JSON null all give null. Numbers and booleans come
 * back as their text, so 42 reads as "42".
 */
private fun JsonObject.text(key: String): String? = (this[key] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content

/** A serializer that goes through a JSON object: JSON formats only, as the control plane's converter is. */
internal class JsonObjectSerializer<T>(
    name: String,
    private val write: (T) -> JsonObject,
    private val read: (JsonObject) -> T,
) : KSerializer<T> {
    /**
     * The descriptor reuses JsonObject's structure under its own serial name, so formats see a
     * plain JSON object.
     */
    override val descriptor: SerialDescriptor =
        SerialDescriptor("com.jalsavik.aegissole.core.network.$name", JsonObject.serializer().descriptor)

    /**
     * The cast means any encoder that is not a JSON encoder fails with ClassCastException.
     */
    override fun serialize(encoder: Encoder, value: T) = (encoder as JsonEncoder).encodeJsonElement(write(value))

    /**
     * jsonObject throws when the body is not a JSON object, for example an array.
     */
    override fun deserialize(decoder: Decoder): T = read((decoder as JsonDecoder).decodeJsonElement().jsonObject)
}

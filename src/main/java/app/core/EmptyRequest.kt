/*
 * Writes a singleton as an empty JSON object and reads any object back as that singleton.
 * serializer() exposes the hand-written KSerializer so callers can pass it to a Json encoder
 * explicitly.
 */
package app.core

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** The empty JSON body `{}` of a POST that carries nothing (points/seen). */
object EmptyRequest {
    private object Serializer : KSerializer<EmptyRequest> {
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("app.core.EmptyRequest")

        override fun serialize(encoder: Encoder, value: EmptyRequest) {
            // Opening and at once closing the structure is what makes a JSON encoder write {}
            // instead of nothing.
            encoder.beginStructure(descriptor).endStructure(descriptor)
        }

        override fun deserialize(decoder: Decoder): EmptyRequest {
            // No elements are decoded before endStructure, so the body's fields are never
            // inspected before the singleton is returned.
            val composite = decoder.beginStructure(descriptor)
            composite.endStructure(descriptor)
            return EmptyRequest
        }
    }

    fun serializer(): KSerializer<EmptyRequest> = Serializer
}

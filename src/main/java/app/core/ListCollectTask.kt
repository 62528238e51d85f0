package app.core

import java.util.ArrayList

/** Collects the source into a list and publishes it; the source never completes, so this only ends by cancellation. */
suspend fun listCollectTask(
    source: ItemSource,
    outputObjectX: ValueSetter<List<String>>,
) {
    val outputp = ArrayList<String>()
    source.channel.collect { chunk ->
        outputp.add(chunk)
        // The same list instance is republished each time, so observers see it mutate after
        // receiving it.
        outputObjectX.value = outputp
    }
}

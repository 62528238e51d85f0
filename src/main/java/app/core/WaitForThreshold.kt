package app.core

class WaitForThreshold(val source: PeerEntry) {
    // Waits for an entry whose timestamp is at least 40 past the source's.
    suspend fun run(proxy: DensityProxy): PeerEntry {
        proxy.getCoordinates()
        // A source timestamp of 100 gives a threshold of 140.
        val threshold = 40L + source.timestamp
        var entry: PeerEntry? = null
        do {
            // Entries below the threshold are dropped and waiting resumes, so this can wait
            // forever if none arrive.
            entry = EntryEvents.awaitNext(proxy, 3) as PeerEntry
        } while (entry.timestamp < threshold)
        return entry
    }
}

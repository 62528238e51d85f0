package app.core

/** The traffic sample the downlink-stall check compares the next one with. */
data class PreviousStallSample(val up: Long, val down: Long, val sampledAtMs: Long)

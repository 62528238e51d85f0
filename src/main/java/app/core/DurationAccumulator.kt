package app.core

class DurationAccumulator(
    private val listener: Listener
) : suspend (PackedValue) -> PackedValue {
    override suspend fun invoke(input: PackedValue): PackedValue {
        val stepper = listener.stepper
        // The stepper takes its share first, the listener consumes the rest,
        // then the stepper is offered what was consumed and what is left
        val preConsumed = stepper.first(input)
        val remaining = input - preConsumed
        val left = listener.consume(remaining)
        val postConsumed = stepper.second(remaining - left, left)
        return input - (left - postConsumed)
    }
}

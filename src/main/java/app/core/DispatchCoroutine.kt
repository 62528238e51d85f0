/*
 * Picks a combiner by variant (0 takes three arguments, 1 takes four, any other value takes two),
 * calls it with that many leading arguments, and passes the result to the collector.
 */
package app.core

class DispatchCoroutine(val variant: Int, val delegate: Any) {
    suspend fun run(collector: SuspendAction, arguments: Array<Any?>) {
        val result: Any = when (variant) {
            0 -> (delegate as QuadFunction).combine(arguments[0], arguments[1], arguments[2])
            1 -> (delegate as QuintFunction).combine(arguments[0], arguments[1], arguments[2], arguments[3])
            else -> (delegate as ContentRenderer).combine(arguments[0], arguments[1])
        }
        collector.process(result)
    }
}

/*
 * Combines a coroutine SendChannel and ReceiveChannel into one type.
 */
package app.core;

public interface EventSink extends kotlinx.coroutines.channels.SendChannel, kotlinx.coroutines.channels.ReceiveChannel {
}

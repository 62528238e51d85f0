/*
 * Message builder that returns its stored delegate message and implements clone by calling copy.
 */
package app.core;

public final class MessageDelegate extends MessageBuilderBase implements MessageOrBuilder {
    @Override
    public final Message getDelegate() {
        return this.delegate;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    public MessageDelegate(Message message) {
        super(message);
    }
}

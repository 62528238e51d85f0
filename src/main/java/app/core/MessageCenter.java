/*
 * Holds four dependencies in public final fields, each set once by the constructor. It has no
 * methods of its own.
 */
package app.core;

import dagger.internal.DelegateFactory;

/**
 * Built only by the app component's factory (ServiceFactory id 57), which passes it these dependencies.
 */
public final class MessageCenter {
    public final MessagesApi messagesApi;
    /**
     * A Dagger DelegateFactory, a provider whose delegate is set after construction. The session
     * manager is reached through get(), not held directly.
     */
    public final DelegateFactory sessionManager;
    public final AnalyticsTracker analyticsTracker;
    public final MessageStore messageStore;

    public MessageCenter(MessagesApi messagesApi, DelegateFactory sessionManager, AnalyticsTracker analyticsTracker, MessageStore messageStore) {
        this.messagesApi = messagesApi;
        this.sessionManager = sessionManager;
        this.analyticsTracker = analyticsTracker;
        this.messageStore = messageStore;
    }
}

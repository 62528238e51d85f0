package app.core

/** What "restore purchases" found in the store: an active subscription, or none. */
enum class SubscriptionState { Subscribed, NotSubscribed }

package app.core;

/** The routing settings a connect attempt was made with (ConnectRequest's routingSnapshot); no built file reads one. */
public final class RouteSettings {
}

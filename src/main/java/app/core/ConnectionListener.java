package app.core;

/** The row LambdaAdapter kind 4 writes through the statement cache at priority 1 (nothing builds that kind). */
public final class ConnectionListener {
}

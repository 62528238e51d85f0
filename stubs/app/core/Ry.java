package app.core;

/** Stand-in: CoroutineScope under the name the server list gives its scope. */
public interface Ry extends kotlinx.coroutines.CoroutineScope {
}

/*
 * Holds the single default host in an immutable one-element list; any attempt to add or remove an
 * element throws UnsupportedOperationException.
 */
package app.core;

import java.util.Collections;
import java.util.List;

/**
 * The control-plane hosts the host resolver may move between (ServiceFactory id 5); the first is the
 * host of the control-plane base URL. One shared list: every resolver receives this same object.
 */
public final class ApiHostDefaults {
    public static final List<String> HOSTS = Collections.singletonList("cp.service.example");

    private ApiHostDefaults() {
    }
}

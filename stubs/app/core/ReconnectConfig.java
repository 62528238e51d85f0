package app.core;

import java.util.Collections;
import java.util.List;

/** Stand-in: the entries list CommandLimit kind 22 reads. */
public final class ReconnectConfig {
    public static final List entries = Collections.emptyList();
}

/*
 * A pure string test, with no parsing or lookup. Host names with a port, such as "h:443", pass
 * because ':' is allowed.
 */
package app.core;

/**
 * A relay host as a residential CONNECT may name it: non-blank, no whitespace, no URL parts
 * ('/', '?', '#', '@', "://"). (The same rule as ResultKt.isValidHost, which waits on left-out.txt.)
 */
public final class HostChecks {
    private HostChecks() {
    }

    public static boolean isHost(String host) {
        // Leading or trailing whitespace fails here, e.g. " h". The loop then catches inner spaces
        // and the URL characters, so "u@h" fails.
        if (host == null || host.trim().isEmpty() || !host.equals(host.trim()) || host.contains("://")) {
            return false;
        }
        for (int i = 0; i < host.length(); i++) {
            char c = host.charAt(i);
            if (Character.isWhitespace(c) || c == '/' || c == '?' || c == '#' || c == '@') {
                return false;
            }
        }
        return true;
    }
}

/*
 * Checks an id character by character and returns the input itself when it passes.
 */
package app.core;

/** ApiClient's companion: parses a server id as the control plane issues them (1-64 of A-Z a-z 0-9 . _ -). */
public final class ApiClientCompanion {
    ApiClientCompanion() {
    }

    /** The id when it is well formed, else null. */
    public static String parseId(String id) {
        if (id == null || id.isEmpty() || id.length() > 64) {
            return null;
        }
        for (int i = 0; i < id.length(); i++) {
            char c = id.charAt(i);
            // Only ASCII letters, digits, dot, underscore and hyphen pass. For example, "node-1.a"
            // is returned as is, while "node 1" is rejected at the space.
            if (!(c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c >= '0' && c <= '9' || c == '.' || c == '_' || c == '-')) {
                return null;
            }
        }
        return id;
    }
}

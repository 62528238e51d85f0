package app.core;

/** Shared helpers under the callers' name: the owner hash (OwnerHashes). */
public final class CoreUtils {
    private CoreUtils() {
    }

    public static String hashOwner(String ownerId) {
        return OwnerHashes.hashOwner(ownerId);
    }
}

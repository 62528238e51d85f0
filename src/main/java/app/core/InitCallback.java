/*
 * Holds a failure hook that does nothing by default, together with static helpers for invite codes
 * and navigation. normalize and isValid are meant to run in that order: isValid checks only the
 * length, so it relies on normalize to have kept nothing but letters and digits.
 */
package app.core;

/**
 * What StartupInitializer.initialize reports its background load to (StartupComponent).
 */
public abstract class InitCallback {
    /** The background load failed (InitTask); a callback that does not handle it ignores it. */
    public void onFailure(Throwable error) {
    }

    /**
     * Invite codes' form (InviteClaimRepository, InviteCodeStore name it here): letters and digits, upper-cased,
     * without the spaces and dashes a typed or shared code may carry.
     */
    public static String normalize(String raw) {
        StringBuilder code = new StringBuilder();
        // The input is trimmed first, then only ASCII letters and digits are kept. Lower-case
        // letters are raised by subtracting the 32 between the two ranges, and anything else is
        // dropped, accented letters included: " ab-12 cd34" gives "AB12CD34".
        for (char c : raw.trim().toCharArray()) {
            if ((c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                code.append(c);
            } else if (c >= 'a' && c <= 'z') {
                code.append((char) (c - 32));
            }
        }
        return code.toString();
    }

    /** A normalized invite code has the length an invite code has. */
    public static boolean isValid(String code) {
        return code.length() == INVITE_CODE_LENGTH;
    }

    /** A destination and the graphs above it, nearest first (NavDestination's hierarchy, as LambdaAdapter kind 13 walks it). */
    public static kotlin.sequences.Sequence hierarchy(NavNode destination) {
        // The sequence stops at the first null parent, so its last element is the topmost graph.
        return kotlin.sequences.SequencesKt.generateSequence(destination, node -> ((NavNode) node).parent);
    }

    /** The control plane's invite codes are 8 letters and digits. */
    public static final int INVITE_CODE_LENGTH = 8;
}

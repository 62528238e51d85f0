package a;

/** Stand-in: the null check over a new immutable list's elements, under its shrunk name. */
public final class ci0 {
    private ci0() {
    }

    /** Throws when any of the first count elements is null. */
    public static void y(int count, Object[] elements) {
        for (int i = 0; i < count; i++) {
            if (elements[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
    }
}

package a;

/** Stand-in: Compose's arrangement placement helpers under their shrunk names; positions in pixels. */
public final class Jf {
    private Jf() {
    }

    /** Children one after another from 0; reversed, the last child comes first. */
    public static void b(int[] sizes, int[] positions, boolean reverse) {
        place(0, sizes, positions, reverse);
    }

    /** Children one after another, ending at totalSize; reversed, the last child comes first. */
    public static void c(int totalSize, int[] sizes, int[] positions, boolean reverse) {
        int sum = 0;
        for (int size : sizes) {
            sum += size;
        }
        place(totalSize - sum, sizes, positions, reverse);
    }

    private static void place(int start, int[] sizes, int[] positions, boolean reverse) {
        int at = start;
        for (int n = 0; n < sizes.length; n++) {
            int child = reverse ? sizes.length - 1 - n : n;
            positions[child] = at;
            at += sizes[child];
        }
    }
}

package a;

/**
 * Stand-in: Play services' trusted Google certificates under their shrunk names. Play services is
 * not served and its certificates are not held here, so every set is empty: no package counts as
 * Google-signed.
 */
public final class d91 {
    public static final Z81[] a_3 = new Z81[0];
    public static final B81 b = D81.i;
    public static final B81 c = D81.i;

    private d91() {
    }
}

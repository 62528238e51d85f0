package app.core;

/** Stand-in: Compose's Color helpers under their shrunk holder's name: b black, f transparent, b(alpha, color) copy(alpha). */
public final class zs {
    public static final long b = Colors.black;
    public static final long f = Colors.transparent;

    private zs() {
    }

    public static long b(float alpha, long color) {
        int argb = Colors.toArgb(color);
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255f);
        return Colors.fromArgb((a << 24) | (argb & 0x00FFFFFF));
    }
}

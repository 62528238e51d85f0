package app.core;

/**
 * Stand-in: the Spacer composable under a name callers use. It takes room in a layout and has no
 * content, so the stand-in, which lays nothing out, adds no node for it.
 */
public final class DispatcherProvider2 {
    private DispatcherProvider2() {
    }

    public static void spacer(CoroutineScope3 composer, Object modifier) {
    }

    /** An empty Box with a modifier: like a Spacer, it adds nothing to the tree. */
    public static void showPlainContainer(CoroutineScope3 composer, Object modifier) {
    }

    /** SettingsComposable's server row (kind 2): the server's name; a click hands the locked message to onClick. */
    public static void showServerItem(ServerWithLatency item, kotlin.jvm.functions.Function1 onClick, CoroutineScope3 composer, int changed) {
        CoroutineScope3.Node node = composer.emit("button");
        node.text = item.server.name;
        String lockedMessage = composer.context().getString(com.jalsavik.aegissole.R.string.servers_locked_requires_tier, String.valueOf(item.server.minTier));
        node.onClick = () -> onClick.invoke(lockedMessage);
        node.enabled = true;
    }

    // The residential DNS resolver's header writes
    /** Writes value's low 16 bits big-endian at offset (a DNS header field). */
    public static void writeShort(byte[] bytes, int offset, int value) {
        bytes[offset] = (byte) (value >>> 8);
        bytes[offset + 1] = (byte) value;
    }
}

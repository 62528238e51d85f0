package androidx.compose.material3;

import app.core.CoroutineScope3;

/**
 * Stand-in: Compose material3's switch body under the shrinker's class name a_2: a "switch" node
 * with the checked value and enabled state, carrying the modifier. Colours are ignored.
 */
public final class a_2 {
    private a_2() {
    }

    public static void a(boolean checked, Object modifier, boolean enabled, Object colors, Object composer, int changed) {
        CoroutineScope3.Node node = ((CoroutineScope3) composer).emit("switch");
        node.value = checked;
        node.enabled = enabled;
        CoroutineScope3.applyModifier(node, modifier);
    }
}

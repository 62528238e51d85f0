/*
 * Two-argument function whose kind picks one of five content renderers. Each renderer gets the
 * stored label, the first argument cast to CoroutineScope3, and a flags value from
 * IntUtils.changedFlags. Kinds 0 to 3 go to DelayUtils, AnnouncementScreens, KeyCodeMapper and
 * TextBlocks with changedFlags(1). Every other kind goes to Units with changedFlags(49).
 */
package app.core;

import kotlin.jvm.functions.Function2;

public final class DispatchFunction implements Function2 {
    public final int kind;
    public final String label;

    public DispatchFunction(int ownerId, int kind, String host) {
        this.kind = kind;
        this.label = host;
    }

    @Override
    public final Object invoke(Object scope, Object from) {
        switch (this.kind) {
            case 0:
                {
                    String str = this.label;
                    // The first argument must be a CoroutineScope3 or the cast throws; every
                    // branch returns UnitMarker.INSTANCE.
                    DelayUtils.content(str, (CoroutineScope3)scope, IntUtils.changedFlags(1));
                    return UnitMarker.INSTANCE;
                }
            case 1:
                {
                    String str2 = this.label;
                    AnnouncementScreens.content(str2, (CoroutineScope3)scope, IntUtils.changedFlags(1));
                    return UnitMarker.INSTANCE;
                }
            case 2:
                {
                    String str3 = this.label;
                    KeyCodeMapper.content(str3, (CoroutineScope3)scope, IntUtils.changedFlags(1));
                    return UnitMarker.INSTANCE;
                }
            case 3:
                {
                    String str4 = this.label;
                    TextBlocks.content(str4, (CoroutineScope3)scope, IntUtils.changedFlags(1));
                    return UnitMarker.INSTANCE;
                }
            default:
                {
                    String str5 = this.label;
                    // Also handles any kind below 0 or above 3, and is the only branch that passes
                    // 49.
                    Units.content(str5, (CoroutineScope3)scope, IntUtils.changedFlags(49));
                    return UnitMarker.INSTANCE;
                }
        }
    }

}

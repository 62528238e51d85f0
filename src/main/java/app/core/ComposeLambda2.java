/*
 * Composable callback that renders its ComposeContent through ContentScreens.renderContent with
 * fixed arguments 6 and 6. Slot 0 and every other slot run identical code, so slot does not change
 * the result. The second argument is the change mask used to decide whether to skip.
 */
package app.core;

import kotlin.jvm.functions.Function2;

public final class ComposeLambda2 implements Function2 {

    public final int slot;
    public final ComposeContent content;

    public ComposeLambda2(ComposeContent view, int i) {
        this.slot = i;
        this.content = view;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.slot) {
            case 0: {
                Composer composer = (Composer) p1;
                int intValue = ((Number) p2).intValue();
                // When the low two bits of the mask are exactly 2 (e.g. 6 & 3 == 2) and the
                // composer allows skipping, the group is skipped instead of rendered again.
                if ((intValue & 3) == 2 && composer.skipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ContentScreens.renderContent(this.content, null, null, composer, 6, 6);
                }
                return UnitMarker.INSTANCE;
            }
            default: {
                Composer composer2 = (Composer) p1;
                int intValue2 = ((Number) p2).intValue();
                if ((intValue2 & 3) == 2 && composer2.skipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    ContentScreens.renderContent(this.content, null, null, composer2, 6, 6);
                }
                return UnitMarker.INSTANCE;
            }
        }
    }
}

/*
 * Acts as a two-argument composable callback that picks one of several content functions by the
 * fixed action number. It passes the shared handler and the composer argument, casting the
 * composer to whatever type the chosen target expects, and always returns the Unit marker.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionDispatcher2 implements Function2 {
    public final int action;
    public final UiAction handler;

    public ActionDispatcher2(int tag, int action, UiAction handler) {
        this.action = action;
        this.handler = handler;
    }


    @Override
    public final Object invoke(Object composerArg, Object changedFlags) {
        int action = this.action;
        CoroutineScope3 composer = (CoroutineScope3) composerArg;
        // Values 0 to 4 each map to one content function, and any other value falls through to the
        // language settings dialog. The incoming changedFlags argument is not read; each branch
        // passes either 1 or 7 through IntUtils.updateChangedFlags.
        switch (action) {
            case 0:
                DelayUtils.delayedContent(handler, composer, IntUtils.updateChangedFlags(7));
                return UnitMarker.INSTANCE;
            case 1:
                SizeConverter.sizedContent(handler, composer, IntUtils.updateChangedFlags(1));
                return UnitMarker.INSTANCE;
            case 2:
                ContextFactory.contextContent(handler, composer, IntUtils.updateChangedFlags(1));
                return UnitMarker.INSTANCE;
            case 3:
                PairingScreenKt.approvedContent((Action) handler, (Composer) composer, IntUtils.updateChangedFlags(1));
                return UnitMarker.INSTANCE;
            case 4:
                CommonUi.bottomActionButton(handler, composer, IntUtils.updateChangedFlags(1));
                return UnitMarker.INSTANCE;
            default:
                ResultKt.LanguageSettingsDialog(handler, (ComposerImpl) composer, IntUtils.updateChangedFlags(7));
                return UnitMarker.INSTANCE;
        }
    }
}

/*
 * Draws the approve button's label from the busy flag; only the composer argument is used.
 */
package app.core;

import com.jalsavik.aegissole.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** The pairing sheet's approve button content: Approve, or Approving… while the approval runs. */
public final class ConfirmButtonsContent implements Function3 {
    public final boolean busy;

    public ConfirmButtonsContent(boolean busy) {
        this.busy = busy;
    }

    @Override
    public Object invoke(Object rowScope, Object composer, Object changed) {
        CoroutineScope3 c = (CoroutineScope3) composer;
        // busy true shows the approving label and false shows the approve label; the string is
        // resolved through the composer.
        int labelRes = busy ? R.string.account_pair_approving : R.string.account_pair_approve;
        TextViews.text(Flows.stringResource(labelRes, c), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, c, 0, 0,
                131070);
        return Unit.INSTANCE;
    }
}

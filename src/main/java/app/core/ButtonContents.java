package app.core;

import com.jalsavik.aegissole.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * The pairing sheet's button contents (the RowScope lambdas its buttons hold): each shows its label.
 */
public final class ButtonContents implements Function3 {
    public static final ButtonContents doneLabel = new ButtonContents(R.string.account_pair_done);
    public static final ButtonContents allowCameraLabel = new ButtonContents(R.string.account_pair_camera_allow);
    public static final ButtonContents skipCameraLabel = new ButtonContents(R.string.account_pair_camera_skip);
    public static final ButtonContents denyLabel = new ButtonContents(R.string.account_pair_deny);
    public static final ButtonContents cancelLabel = new ButtonContents(R.string.account_pair_cancel);
    /** The announcements sheet's retry button (its failed list) and its header icons: close on the list, back on the detail. */
    public static final ButtonContents RETRY_LABEL = new ButtonContents(R.string.account_status_try_again);
    public static final Function2 SECTION_HEADER_ICON = new IconContent(0);
    public static final Function2 DETAIL_HEADER_ICON = new IconContent(1);

    private final int labelRes;

    private ButtonContents(int labelRes) {
        this.labelRes = labelRes;
    }

    @Override
    public Object invoke(Object rowScope, Object composer, Object changed) {
        CoroutineScope3 c = (CoroutineScope3) composer;
        TextViews.text(Flows.stringResource(labelRes, c), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, c, 0, 0,
                131070);
        return Unit.INSTANCE;
    }

    /** An icon button's content: 0 the close icon, 1 the back arrow. */
    static final class IconContent implements Function2 {
        private final int kind;

        IconContent(int kind) {
            this.kind = kind;
        }

        @Override
        public Object invoke(Object composer, Object changed) {
            IconViews.icon(kind == 0 ? AppIcons.close() : AppIcons.arrowBack(), null, null, 0L, composer, 48, 12);
            return Unit.INSTANCE;
        }
    }
}

/*
 * Holds shared button and header-icon contents for the pairing and announcements sheets, built
 * once as static fields so every sheet reuses the same instances. Each label content wraps one
 * string resource in a SheetButtonContent. The two header icons are IconContent instances that
 * differ only in kind, and the kind picks which icon is drawn when the content is invoked with a
 * composer.
 */
package app.core;

import com.jalsavik.aegissole.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The pairing sheet's button contents (the RowScope lambdas its buttons hold): each shows its label, as the
 * Telegram sheet's {@link SheetButtonContent} does.
 */
public final class ButtonContents {
    public static final SheetButtonContent doneLabel = new SheetButtonContent(R.string.account_pair_done);
    public static final SheetButtonContent allowCameraLabel = new SheetButtonContent(R.string.account_pair_camera_allow);
    public static final SheetButtonContent skipCameraLabel = new SheetButtonContent(R.string.account_pair_camera_skip);
    public static final SheetButtonContent denyLabel = new SheetButtonContent(R.string.account_pair_deny);
    public static final SheetButtonContent cancelLabel = new SheetButtonContent(R.string.account_pair_cancel);
    /** The announcements sheet's retry button (its failed list) and its header icons: close on the list, back on the detail. */
    public static final SheetButtonContent RETRY_LABEL = new SheetButtonContent(R.string.account_status_try_again);
    /**
     * Kind 0 draws the close icon and every other kind draws the back arrow, because invoke tests
     * only for 0.
     */
    public static final Function2 SECTION_HEADER_ICON = new IconContent(0);
    public static final Function2 DETAIL_HEADER_ICON = new IconContent(1);

    private ButtonContents() {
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

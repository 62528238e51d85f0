/*
 * Draws the gate's content for one AccountStatus inside a column pushed onto the composer. That
 * column must be popped again whatever happens inside it. A deleted status adds the title and the
 * reactivate button, and a scheduled erase date is shown on its own check, so a date without
 * deletion shows just the date.
 */
package app.core;

import com.jalsavik.aegissole.R;
import com.jalsavik.aegissole.core.network.AccountStatus;

/**
 * What the account gate shows for a known account status: that the account was deleted (when it
 * was), the date it is erased for good when one is set, and two actions: check again, and try
 * again (the caller's retry; back does the same).
 */
public final class AccountStatusScreen {
    private AccountStatusScreen() {
    }

    public static void content(AccountStatus status, Clock3 onCheckAgain, Clock3 onTryAgain, Composer composer,
            int changed) {
        // Back leaves the gate as "Try again" does.
        ContextFactory.backHandler(true, onTryAgain, composer, 0, 0);
        // The column node is pushed so that the elements below are emitted into it.
        CoroutineScope3.Node column = composer.emit("column");
        composer.push(column);
        // The finally block pops the column even if a child throws, which keeps the composer's
        // node stack balanced.
        try {
            if (status.deleted) {
                AuthScreens.AuthTitle(StringResources.stringResource(R.string.account_status_deleted, composer), null,
                        true, composer, 0, 0);
            }
            if (status.scheduledHardDeleteAt != null) {
                // The date goes into the format string as it stands; nothing here reformats it.
                AuthScreens.AuthSubtitle(StringResources.stringResourceFormatted(R.string.account_status_erased_on,
                        new Object[] {status.scheduledHardDeleteAt}, composer), null, composer, 0);
            }
            // Gives onCheckAgain to ReactivateButton as the onDone it hands to ReactivateTask.
            if (status.deleted) {
                // A deleted account can be reactivated until it is erased for good.
                AccountReactivation.ReactivateButton(onCheckAgain, composer);
            }
            // Both buttons always show, enabled and never busy, whatever the status is.
            AuthScreens.ActionButton(StringResources.stringResource(R.string.account_status_check_again, composer),
                    onCheckAgain, null, true, false, composer, 0, 0);
            AuthScreens.ActionButton(StringResources.stringResource(R.string.account_status_try_again, composer),
                    onTryAgain, null, true, false, composer, 0, 0);
        } finally {
            composer.pop();
        }
    }
}

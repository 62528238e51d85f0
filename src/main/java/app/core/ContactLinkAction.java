/*
 * Builds one tap handler for a support link, chosen by kind when it is created. Invoking it opens
 * the link in whatever activity handles ACTION_VIEW, started as a new task because the context
 * need not be an activity. If no activity handles it and the kind is 0, the link text goes on the
 * clipboard and the status holder gets a confirmation string.
 */
package app.core;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jalsavik.aegissole.R;

import kotlin.jvm.functions.Function0;

/**
 * The support card's link rows: kind 0 opens the Telegram contact, kind 1 the website. When no app
 * opens the Telegram link, the link is copied and the status line says so.
 */
public final class ContactLinkAction implements Action, Function0 {
    private final Context context;
    private final SupportContact contact;
    private final StateHolder status;
    private final int kind;

    public ContactLinkAction(Context context, SupportContact contact, StateHolder status, int kind) {
        this.context = context;
        this.contact = contact;
        this.status = status;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Any kind other than 0 opens the website.
        Uri uri = kind == 0 ? contact.telegram : contact.website;
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A failed website link does nothing: nothing is copied and the status does not
            // change.
            if (kind == 0) {
                ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("Telegram", uri.toString()));
                }
                status.setValue(context.getString(R.string.announcements_support_copied_telegram));
            }
        }
        return UnitMarker.INSTANCE;
    }
}

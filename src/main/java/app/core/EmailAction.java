/*
 * A click handler that builds a SENDTO mailto intent for the contact's address, adding the subject
 * only when one was given, and starts it from the stored context. It returns UnitMarker.INSTANCE
 * as its Function0 result.
 */
package app.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import kotlin.jvm.functions.Function0;

/**
 * The support card's e-mail row: opens a mail app on the support address (with the card's subject
 * when it has one). Without a mail app the address goes to the status line, so it can still be read.
 */
public final class EmailAction implements Action, Function0 {
    private final Context context;
    private final Rollout resolver;
    private final SupportContact contact;
    private final String subject;
    private final StateHolder status;

    public EmailAction(Context context, Rollout resolver, SupportContact contact, String subject, StateHolder status) {
        this.context = context;
        this.resolver = resolver;
        this.contact = contact;
        this.subject = subject;
        this.status = status;
    }

    @Override
    public Object invoke() {
        // SENDTO with a mailto URI limits the choice of handlers to apps that take mailto links.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + contact.email));
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        // NEW_TASK is needed because the context may not be an Activity, and Android requires this
        // flag to start an activity from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught. Any other failure from startActivity
            // propagates to the caller.
            status.setValue(contact.email);
        }
        return UnitMarker.INSTANCE;
    }
}

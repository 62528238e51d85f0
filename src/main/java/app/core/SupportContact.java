/*
 * Immutable support contact made of an email string and two Uris, with one prebuilt SUPPORT
 * instance created in the static initializer. Equality, hash and text form cover all three fields,
 * and the constructor rejects a null in any of them, so hashCode can call each field without null
 * checks.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.net.Uri;

public final class SupportContact {
    public static final SupportContactCompanion Companion = new SupportContactCompanion();
    /**
     * Assigned in the static block at the end of the class, which runs after the Companion
     * initializer because static initializers run in source order.
     */
    public static final SupportContact SUPPORT;
    public final String email;
    public final Uri website;
    public final Uri telegram;

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SupportContact)) {
            return false;
        }
        SupportContact supportContact = (SupportContact) other;
        return Intrinsics.areEqual(this.email, supportContact.email) && Intrinsics.areEqual(this.website, supportContact.website) && Intrinsics.areEqual(this.telegram, supportContact.telegram);
    }

    public final int hashCode() {
        // A 31-multiplier chain over email, website and telegram in that order.
        return this.telegram.hashCode() + ((this.website.hashCode() + (this.email.hashCode() * 31)) * 31);
    }

    public final String toString() {
        return "SupportContact(email=" + this.email + ", website=" + this.website + ", telegram=" + this.telegram + ")";
    }

    public SupportContact(String email, Uri website, Uri telegram) {
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(website, "website");
        Intrinsics.checkNotNullParameter(telegram, "telegram");
        this.email = email;
        this.website = website;
        this.telegram = telegram;
    }

    static {
        // Each parse result is null-checked before use so SUPPORT is never built with a null Uri.
        Uri uri = Uri.parse("https://www.product.example");
        Intrinsics.checkNotNullExpressionValue(uri, "parse(...)");
        Uri uri2 = Uri.parse("https://t.me/HelpDeskBot");
        Intrinsics.checkNotNullExpressionValue(uri2, "parse(...)");
        SUPPORT = new SupportContact("support@helpdesk.example", uri, uri2);
    }
}

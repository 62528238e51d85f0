/*
 * Emits the signed-out welcome column through the composer by hand: a restart group, a reusable
 * layout node with a centred column policy, two texts and two buttons, closed in reverse order.
 * The body runs on every call and reads the changed flags only to pass parts of them to the
 * buttons.
 */
package app.core;

import com.jalsavik.aegissole.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * The Welcome screen a signed-out user starts on: a title, a short line, and the two ways in,
 * "Sign in" (onSignIn) and "Create account" (onCreateAccount).
 */
public final class WelcomeScreen {
    private WelcomeScreen() {
    }

    public static final void WelcomeScreen(Function0 onSignIn, Function0 onCreateAccount, CoroutineScope3 composer, int changed) {
        // A null callback throws NullPointerException here, before any group is opened, so the
        // composer is never left with an unclosed group.
        Intrinsics.checkNotNullParameter(onSignIn, "onSignIn");
        Intrinsics.checkNotNullParameter(onCreateAccount, "onCreateAccount");
        composer.startRestartGroup(1618309544);
        // A centred column: the texts, then the primary entry above the secondary one.
        NodeLayoutPolicy columnPolicy = ColumnLayout.columnMeasurePolicy(Arrangements.columnDefault, Alignments.centerHorizontally, composer, 48);
        composer.startReusableNode();
        // While inserting, the first composition creates the node; later compositions reuse the
        // existing one, and the measure policy is then set on it either way.
        if (composer.inserting) {
            composer.createNode(UiNodes.constructor);
        } else {
            composer.useNode();
        }
        NodeUpdater.set(composer, UiNodes.setMeasurePolicy, columnPolicy);
        TextComposables.Text(Flows.stringResource(R.string.welcome_title, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
        TextComposables.Text(Flows.stringResource(R.string.welcome_subtitle, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
        // Modifier, enabled, loading and both colours take their defaults.
        EncoderImpl.PrimaryButton(Flows.stringResource(R.string.welcome_sign_in, composer), onSignIn, null, false, false, 0L, 0L, composer, changed & 14, 124);
        EncoderImpl.SecondaryButton(Flows.stringResource(R.string.welcome_create_account, composer), onCreateAccount, null, false, 0L, composer, (changed >> 3) & 14, 28);
        // Closes the node and then the restart group, the reverse of the order they were opened
        // in, so the two pairs must stay matched.
        composer.endNode();
        composer.endRestartGroup();
    }
}

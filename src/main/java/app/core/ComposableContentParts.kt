/*
 * Holds the fixed button and list contents that composables read through JVM static fields, so
 * each is built once per process. Most objects wrap a string resource in a SheetButtonContent.
 * ActionButtonContent and ExtraContentLambdas hold three-argument composable lambdas that cast the
 * composer and draw an icon or text. ContentLambdas holds two-argument lambdas that draw nothing.
 */
package app.core

import com.jalsavik.aegissole.R

// The constant contents ComposableContent's kinds put in their buttons (each a button's
// label, kind 10's the back arrow with its description), written from their names; and NotificationTypes' blocks:
// gamma the server list's hint when the catalog has no server. What ContentLambdas' blocks showed is in no file (beta
// fills ComposableContent kind 7's round surface; alpha, delta and epsilon no file uses): they show nothing.

object ConfirmButtonContent {
    @JvmField
    val content = SheetButtonContent(android.R.string.ok)
}

/**
 * PrimaryButtonContent uses the same platform resource as ConfirmButtonContent.
 */
object PrimaryButtonContent {
    @JvmField
    val content = SheetButtonContent(android.R.string.ok)
}

object RetryButtonContent {
    @JvmField
    val content = SheetButtonContent(R.string.invite_retry)
}

object CloseButtonContent {
    @JvmField
    val content = SheetButtonContent(R.string.auth_telegram_close)
}

object DismissButtonContent {
    @JvmField
    val content = SheetButtonContent(android.R.string.cancel)
}

object BackButtonContent {
    @JvmField
    val content = SheetButtonContent(R.string.settings_telegram_back)
}

object ContinueButtonContent {
    @JvmField
    val content = SheetButtonContent(R.string.auth_register_continue)
}

object DoneButtonContent {
    @JvmField
    val content = SheetButtonContent(R.string.tv_done)
}

/** The settings screen's buttons: content the top bar's back arrow (kind 10), secondaryContent the language dialog's Cancel (kind 9). */
object ActionButtonContent {
    /**
     * The first and third arguments are ignored; the arrow's content description is the same back
     * string that BackButtonContent uses, resolved through the given composer.
     */
    @JvmField
    val content = { _: Any?, composer: Any?, _: Any? ->
        val c = composer as CoroutineScope3
        IconViews.icon(AppIcons.arrowBack(), Flows.stringResource(R.string.settings_telegram_back, c), null, 0L, c, 0, 12)
        UnitMarker.INSTANCE
    }

    @JvmField
    val secondaryContent = SheetButtonContent(R.string.settings_cancel)
}

object ContentLambdas {
    /**
     * All four ContentLambdas fields point to this one instance, which returns UnitMarker.INSTANCE
     * without emitting anything.
     */
    private val nothing = { _: Any?, _: Any? -> UnitMarker.INSTANCE }

    @JvmField
    val alpha: Any = nothing

    @JvmField
    val beta: Any = nothing

    @JvmField
    val delta: Any = nothing

    @JvmField
    val epsilon: Any = nothing
}

/**
 * gamma ignores its first and third arguments and reads the empty-fleet string through the
 * composer it is given.
 */
object ExtraContentLambdas {
    /** The hint shown when the catalog is in but has no server (a lazy item's content). */
    @JvmField
    val gamma = { _: Any?, composer: Any?, _: Any? ->
        val c = composer as CoroutineScope3
        TextComposables.Text(Flows.getString(R.string.servers_fleet_empty, c), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0,
            0, null, c, 0, 0, 131070)
        UnitMarker.INSTANCE
    }
}

/*
 * Provides the paywall's tap and switch handlers as small callable classes. Each handler either
 * writes a ValueSetter or opens a page through WebLinks.open, and every invoke returns
 * UnitMarker.INSTANCE. Values read from the setters are cast directly, except the selected tier,
 * so a setter holding the wrong type throws at the tap.
 */
package app.core

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The paywall's callbacks (PaywallScreen mode 0), under the names and kinds PaywallScreen builds them with.

/** Opens web pages (the checkout, the subscription portal, terms and privacy) in the user's browser. */
object WebLinks {
    const val TERMS_URL = "https://www.app.example/terms"
    const val PRIVACY_URL = "https://www.app.example/privacy"

    /** Starts a view intent for [url]; from a non-activity context in a new task. */
    @JvmStatic
    fun open(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity, such as the application context; without the flag, startActivity throws.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logs.log.warn(e, "no browser for %s", url)
        }
    }
}

/** Kind 4: the billing switch; its new value is whether the cards show monthly prices. */
class ToggleLambda(private val kind: Int, private val monthlyEnabled: ValueSetter) : Action1 {
    override fun invoke(checked: Any?): Any {
        // A null or non-Boolean argument throws here, before the setter changes.
        monthlyEnabled.value = checked as Boolean
        return UnitMarker.INSTANCE
    }
}

/**
 * Kinds 7, 8 and 9: a plan card's tap selects Basic, Pro or Platinum into [state]; kinds 13 and 14 (the server
 * list's dialogs) close the dialog whose flag [state] is.
 */
class HandlerLambda(private val kind: Int, private val state: ValueSetter) : Action0 {
    override fun invoke(): Any {
        // Kinds 7, 8 and 9 map to tiers; every other kind writes false, which is how the dialog
        // kinds close their dialog.
        when (kind) {
            7 -> state.value = Tier.Basic
            8 -> state.value = Tier.Pro
            9 -> state.value = Tier.Platinum
            else -> state.value = false
        }
        return UnitMarker.INSTANCE
    }
}

/**
 * Kind 3: "Subscribe". The plan selected and the billing period at the tap make the checkout's plan; the
 * checkout URL (signed in through SSO when there is a session) opens in the browser, where the purchase happens.
 */
class ConnectLambda(
    private val scope: CoroutineScope,
    private val selectedTier: ValueSetter,
    private val monthlyEnabled: ValueSetter,
    private val checkoutUrlBuilder: CheckoutUrlBuilder,
    private val context: Context,
    private val kind: Int,
) : Action0 {
    override fun invoke(): Any {
        // Both values are read at the tap, before the coroutine starts, so a later change of plan
        // or switch does not alter this checkout. With no Tier selected, the tap does nothing.
        val tier = selectedTier.value as? Tier ?: return UnitMarker.INSTANCE
        val monthly = monthlyEnabled.value as Boolean
        // The URL is built and opened inside the launched coroutine, so invoke returns before the
        // browser opens.
        scope.launch {
            WebLinks.open(context, checkoutUrlBuilder.buildCheckoutUrl(tier.checkoutPlan(monthly)))
        }
        return UnitMarker.INSTANCE
    }
}

/** Kinds 7 and 8: open the terms of service and the privacy policy. */
class OpenUrlLambda(private val context: Context, private val kind: Int) : Action0 {
    override fun invoke(): Any {
        // Kind 7 opens the terms; any other kind, not only 8, opens the privacy page.
        WebLinks.open(context, if (kind == 7) WebLinks.TERMS_URL else WebLinks.PRIVACY_URL)
        return UnitMarker.INSTANCE
    }
}

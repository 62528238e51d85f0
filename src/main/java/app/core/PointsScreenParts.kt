/*
 * Supplies the callable pieces the points screen composes. These are the top-bar scaffold and back
 * button, the body that switches on the ledger status, the card, row and button contents, and the
 * restart blocks that call a PointsUi function again with updated flags. They also include the
 * list's keys and items. Nodes are pushed and popped around their children so that each child
 * lands under its parent. Many classes take a kind that picks which card or function runs, and any
 * kind not listed falls to the last branch.
 */
package app.core

import com.jalsavik.aegissole.R
import com.jalsavik.aegissole.core.points.ClientPoints
import com.jalsavik.aegissole.core.points.PointsExpiry
import com.jalsavik.aegissole.core.points.PointsLedgerEntry
import com.jalsavik.aegissole.core.points.PointsRules
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.collect

// The points screen's composable lambdas and restart blocks (PointsUi.PointsScreen, PointsList, the cards,
// RedeemCodeSheet), written from their callers: the shrunk classes they stand for were missing.

/** A column node holding what block composes. */
internal fun pointsColumn(composer: CoroutineScope3, block: () -> Unit) {
    // Push makes every node that block emits a child of the column. The finally pop keeps the
    // composer's stack balanced when block throws, so later siblings are not misplaced.
    val node = composer.emit("column")
    composer.push(node)
    try {
        block()
    } finally {
        composer.pop()
    }
}

/**
 * Every card line in this file goes through this helper, so all of them share the same fixed text
 * arguments.
 */
internal fun text(composer: CoroutineScope3, value: String) {
    TextComposables.Text(value, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
}

/** Runs a suspend block as a LaunchedEffect's (CoroutineScope, Continuation) lambda. */
internal fun effect(continuation: Any?, block: suspend () -> Unit): Any? =
    block.startCoroutineUninterceptedOrReturn(@Suppress("UNCHECKED_CAST") (continuation as Continuation<Unit>))

/** The top bar's screen (title, navigation icon, content under it with its padding): the points screen's scaffold. */
object TopBarScreen {
    @JvmStatic
    fun RulesInfoAction(title: String, modifier: Any?, navigationIcon: Any?, actions: Any?, centered: Boolean,
                        content: Any?, composer: CoroutineScope3, changed: Int, defaults: Int) {
        pointsColumn(composer) {
            // The bar row holds only the navigation icon and the title.
            val bar = composer.emit("row")
            bar.semantics["topBar"] = true
            composer.push(bar)
            try {
                MaterialNodes.content(navigationIcon, composer)
                AuthScreens.AuthTitle(title, null, false, composer, 0, 0)
            } finally {
                composer.pop()
            }
            // The bar row is already popped when content composes, so content is the bar's sibling
            // inside the column, not its child.
            MaterialNodes.content(content, Insets(0f, 0f, 0f, 0f), composer)
        }
    }
}

/** The top bar's back button (kind 6): onNavigateBack. */
class BackButton(@JvmField val kind: Int, @JvmField val onNavigateBack: Clock3) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // The click wrapper reads onNavigateBack only when tapped, and the icon name is added as
        // semantics once the button node exists.
        val node = MaterialNodes.labelButton(composer as CoroutineScope3, "Back", Clock3 { onNavigateBack.now() }, null, true)
        node.semantics["icon"] = "AutoMirrored.Filled.ArrowBack"
        return UnitMarker.INSTANCE
    }
}

/**
 * The points screen's body under the top bar (innerPadding): loading while the status is Unknown (or no ledger
 * came), the list when Available; Hidden (404/503 or a disabled ledger) leaves the screen once.
 */
class PointsScreenContent(
    @JvmField val onNavigateBack: Clock3,
    @JvmField val messageHost: MessageHost,
    @JvmField val viewModel: PointsViewModel,
    @JvmField val uiState: MutableValue,
    @JvmField val events: MutableValue,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(innerPadding: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as UiComposer
        val padding = innerPadding as ContentPadding
        val state = uiState.value as PointsState
        when (state.status) {
            PointsStatus.Unknown -> PointsUi.LoadingContent(padding, c, 0)
            PointsStatus.Available -> {
                val points = state.points
                if (points == null) {
                    PointsUi.LoadingContent(padding, c, 0)
                } else {
                    // The events value is read as the redeeming flag and must be a Boolean; it is
                    // passed on to PointsList and from there to the redeem button.
                    val redeeming = events.value as Boolean
                    // remember keeps the first Clock3 built, so PointsList gets the same callback
                    // instance on every recomposition, calling redeem() on the view model captured
                    // at first composition.
                    val onRedeem = MaterialNodes.remember(c) { Clock3 { viewModel.redeem(); UnitMarker.INSTANCE } } as Clock3
                    PointsUi.PointsList(padding, points, redeeming, messageHost, onRedeem, c, 0xc00)
                    // The redeem-code sheet's entry, and the invites
                    RedeemCodeEntry.Content(c)
                    // The code entry and the invite section compose after the list, and only while
                    // a ledger is available.
                    InviteSection.Content(c)
                }
            }
            // Nothing is drawn while the status is Hidden; this branch only schedules the
            // navigation back.
            PointsStatus.Hidden -> {
                // Keyed on Unit: the screen is left once while the feature stays hidden.
                ContextFactory.launchedEffect(c, { _: Any?, cont: Any? -> effect(cont) { onNavigateBack.now() } }, UnitMarker.INSTANCE)
            }
        }
        return UnitMarker.INSTANCE
    }
}

/** The effect that shows each redeem answer of the view model as a message: success with its days, or the error's text. */
class RedeemAction(
    @JvmField val viewModel: PointsViewModel,
    @JvmField val messageHost: MessageHost,
    @JvmField val successFormat: String,
    @JvmField val invalid: String,
    @JvmField val insufficient: String,
    @JvmField val rateLimited: String,
    @JvmField val disabled: String,
    @JvmField val internal: String,
    @JvmField val completion: Any?,
) : Function2<Any?, Any?, Any?> {
    /**
     * The effect collects for as long as it stays in the composition, so every redeem result is
     * shown in turn. String.format uses the default locale; a successFormat of "%d days added"
     * with 30 days reads "30 days added".
     */
    override fun invoke(scope: Any?, continuation: Any?): Any? = effect(continuation) {
        viewModel.redeemResults.collect { result ->
            messageHost.show(
                when (result) {
                    is PointsRepository.RedeemResult.Success -> String.format(successFormat, result.response.days)
                    is PointsRepository.RedeemResult.Failure -> when (result.error) {
                        // The inner when is an expression that names every PointsError with no
                        // else, so adding a constant stops compilation until that constant gets a
                        // message.
                        PointsError.InvalidRequest -> invalid
                        PointsError.InsufficientPoints -> insufficient
                        PointsError.RateLimited -> rateLimited
                        PointsError.PointsDisabled -> disabled
                        PointsError.InternalError -> internal
                    }
                }
            )
        }
    }
}

/** A summary card's content: kind 0 the balance and pending points, 1 this month's hosting points against the cap. */
class SummaryContent(@JvmField val points: ClientPoints, @JvmField val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as CoroutineScope3
        // Kind 0 writes two lines. Any other kind writes the month line, with hosting points
        // before the cap in the argument order.
        if (kind == 0) {
            text(c, Flows.stringResource(R.string.points_balance_fmt, arrayOf<Any>(points.available), c))
            text(c, Flows.stringResource(R.string.points_pending_fmt, arrayOf<Any>(points.pending), c))
        } else {
            text(c, Flows.stringResource(R.string.points_month_fmt, arrayOf<Any>(points.month.hostingPoints, points.month.hostingCap), c))
        }
        return UnitMarker.INSTANCE
    }
}

/** BalanceCard's (kind 0) or StatsCard's (kind 1) restart. */
class SummaryUpdater(@JvmField val points: ClientPoints, @JvmField val changed: Int, @JvmField val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        // changed or 1 sets bit 0 before the flags are updated, so 6 becomes 7 and 7 stays 7, as
        // in every restart block here. Kind 0 reruns BalanceCard, and any other kind reruns
        // StatsCard.
        val flags = ComposeUtils.updateChangedFlags(changed or 1)
        if (kind == 0) PointsUi.BalanceCard(points, composer as UiComposer, flags) else PointsUi.StatsCard(points, composer as UiComposer, flags)
        return UnitMarker.INSTANCE
    }
}

/** A ledger row's content (kind 1): its kind and state labels and its signed points. */
class LedgerKindLabel(@JvmField val kind: Int, @JvmField val points: String, @JvmField val kindLabel: String,
                      @JvmField val stateLabel: String) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The labels and points share one row, in the order kind, state, points, and the finally pop
     * closes the row even if a text throws.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as CoroutineScope3
        val row = c.emit("row")
        c.push(row)
        try {
            text(c, kindLabel)
            text(c, stateLabel)
            text(c, points)
        } finally {
            c.pop()
        }
        return UnitMarker.INSTANCE
    }
}

/** The rules card's content (kind 0): how points are earned, held, redeemed and expire. */
class RulesContent(@JvmField val kind: Int, @JvmField val rules: PointsRules) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as CoroutineScope3
        // The eight rule values are passed in this order, which must match the placeholder
        // positions in the format resource or the values land in the wrong places.
        text(c, Flows.stringResource(R.string.points_rules_fmt, arrayOf<Any>(rules.hostingPointsPerGb, rules.hostingMonthlyCap,
            rules.hostingHoldDays, rules.invitePoints, rules.inviteHoldDays, rules.redeemPoints, rules.redeemDays, rules.expiryMonths), c))
        return UnitMarker.INSTANCE
    }
}

/** The expiry card's content: how many points expire, and the date. */
class DateContent(@JvmField val date: String, @JvmField val points: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as CoroutineScope3
        // Points come before date in the arguments, matching the order of the resource's
        // placeholders.
        text(c, Flows.stringResource(R.string.points_expiry_fmt, arrayOf<Any>(points, date), c))
        return UnitMarker.INSTANCE
    }
}

/** LoadingContent's restart (padding), or ExpiryCard's (kind 1: days, expiresAt). */
class ScopeUpdater private constructor(
    @JvmField val padding: ContentPadding?, @JvmField val days: Int, @JvmField val changed: Int,
    @JvmField val kind: Int, @JvmField val expiresAt: String?,
) : Function2<Any?, Any?, Any?> {
    /**
     * The first constructor makes a LoadingContent restart with kind 0; the second makes an
     * ExpiryCard restart, whose padding stays null.
     */
    constructor(padding: ContentPadding, changed: Int) : this(padding, 0, changed, 0, null)
    constructor(days: Int, changed: Int, kind: Int, expiresAt: String) : this(null, days, changed, kind, expiresAt)

    override fun invoke(composer: Any?, ignored: Any?): Any? {
        val flags = ComposeUtils.updateChangedFlags(changed or 1)
        // Only kind 1 reruns ExpiryCard; any other kind reruns LoadingContent with the stored
        // padding.
        if (kind == 1) PointsUi.ExpiryCard(days, expiresAt, composer as UiComposer, flags)
        else PointsUi.LoadingContent(padding, composer as UiComposer, flags)
        return UnitMarker.INSTANCE
    }
}

/** PointsList's restart. */
class RedeemFormUpdater(
    @JvmField val padding: ContentPadding, @JvmField val points: ClientPoints, @JvmField val redeeming: Boolean,
    @JvmField val messageHost: MessageHost, @JvmField val onRedeem: Clock3, @JvmField val changed: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        // Reruns PointsList with the same captured arguments and bit 0 of changed set.
        PointsUi.PointsList(padding, points, redeeming, messageHost, onRedeem, composer as UiComposer,
            ComposeUtils.updateChangedFlags(changed or 1))
        return UnitMarker.INSTANCE
    }
}

/** The restart of PointsScreen (kind 9) or RedeemCodeSheet (kind 11). */
class SuspendInvoker(@JvmField val changed: Int, @JvmField val kind: Int, @JvmField val callback: Clock3,
                     @JvmField val viewModel: Any?) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        val flags = ComposeUtils.updateChangedFlags(changed or 1)
        // Kind 9 reruns PointsScreen, and any other kind reruns RedeemCodeSheet. viewModel is cast
        // to the type that function needs, so a mismatched kind and view model throw
        // ClassCastException.
        if (kind == 9) PointsUi.PointsScreen(callback, viewModel as PointsViewModel, composer as UiComposer, flags)
        else PointsUi.RedeemCodeSheet(callback, viewModel as RedeemViewModel, composer as UiComposer, flags)
        return UnitMarker.INSTANCE
    }
}

/** rememberScrollPosition's initial value (kind 0): a position at the top. */
class IndexedLambda(@JvmField val kind: Int, @JvmField val arity: Int) : Clock3, Function0<Any?> {
    /**
     * Each call returns a new position at index 0; invoke only delegates to now.
     */
    override fun now(): Any? = ScrollPosition(0)
    override fun invoke(): Any? = now()
}

/** joinToString's byte transform (kinds 25 and 26): two lower-case hex digits. */
class FormatLambda(@JvmField val kind: Int) : Function1<Any?, CharSequence> {
    /**
     * Masking with 0xff turns the signed byte into 0 to 255 before formatting, so byte -1 gives
     * "ff" and byte 10 gives "0a".
     */
    override fun invoke(value: Any?): CharSequence = String.format("%02x", (value as Byte).toInt() and 0xff)
}

/** The points list's items (PointsContentRenderer kind 0): the cards by kind 0 balance, 1 stats, 2 rules. */
class PointsSection(@JvmField val points: ClientPoints, @JvmField val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as UiComposer
        // Kind 0 shows the balance and kind 1 the stats; any other kind shows the rules card, fed
        // points.rules.
        when (kind) {
            0 -> PointsUi.BalanceCard(points, c, 0)
            1 -> PointsUi.StatsCard(points, c, 0)
            else -> PointsUi.RulesCard(points.rules, c, 0)
        }
        return UnitMarker.INSTANCE
    }
}

/** A list block: kind 3 the next expiry's card, kind 4 the footer with the message host's current message. */
class RenderBlock(@JvmField val kind: Int, @JvmField val subject: Any?) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as UiComposer
        // Kind 3 passes the expiry's points and date to ExpiryCard; any other kind treats subject
        // as the message host.
        if (kind == 3) {
            val expiry = subject as PointsExpiry
            PointsUi.ExpiryCard(expiry.points, expiry.at, c, 0)
        } else {
            val message = (subject as MessageHost).message
            // With no current message, the footer emits nothing.
            if (message != null) {
                val node = c.emit("snackbar")
                node.text = message
            }
        }
        return UnitMarker.INSTANCE
    }
}

/** The redeem button: spends the rules' points for their days; it takes no click while a redeem runs. */
class PointsListContent(@JvmField val points: ClientPoints, @JvmField val onRedeem: Clock3, @JvmField val redeeming: Boolean) :
    Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as CoroutineScope3
        // The Clock3 wrapper looks up onRedeem at click time, and the label's arguments are the
        // rules' redeemPoints and then redeemDays.
        AuthScreens.ActionButton(Flows.stringResource(R.string.points_redeem_button_fmt,
            arrayOf<Any>(points.rules.redeemPoints, points.rules.redeemDays), c), Clock3 { onRedeem.now() }, null, true, redeeming, c, 0, 0)
        return UnitMarker.INSTANCE
    }
}

/** The points list's fixed items: a spacer between the redeem button and the rules, and the history's header. */
object ComposableSingletons {
    /**
     * These are built once when the object loads, so every composition reuses the same two
     * instances, each under its own distinct key.
     */
    @JvmField
    val sectionSpacer: Any = SpringConfig(-1553398150, { _: Any?, composer: Any?, _: Any? ->
        (composer as CoroutineScope3).emit("spacer"); UnitMarker.INSTANCE
    }, false)

    @JvmField
    val historyHeader: Any = SpringConfig(-1553398151, { _: Any?, composer: Any?, _: Any? ->
        val c = composer as CoroutineScope3
        AuthScreens.AuthTitle(Flows.stringResource(R.string.points_history_title, c), null, false, c, 0, 0); UnitMarker.INSTANCE
    }, false)
}

/** The history rows' key (kind 13): a ledger entry's id. */
class MappingFunction(@JvmField val kind: Int) : Function1<Any?, Any?> {
    /**
     * Keying rows by entry id lets the list keep each row's state with its entry when rows are
     * inserted or removed above it.
     */
    override fun invoke(entry: Any?): Any? = (entry as PointsLedgerEntry).id
}

/** items' key by index (kind 3): the mapping of the list's entry at that index. */
class KeyIndexMapping(@JvmField val kind: Int, @JvmField val mapping: Function1<Any?, Any?>, @JvmField val list: List<*>) : Function1<Any?, Any?> {
    /**
     * Turns an item index into that entry's key: index 2 passes list[2] through mapping, for
     * example to its id, and an index outside the list throws.
     */
    override fun invoke(index: Any?): Any? = mapping.invoke(list[index as Int])
}

/** A history row (kind 3): the ledger entry at the item's index. */
class PointsItem(@JvmField val kind: Int, @JvmField val list: List<*>) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        // Reads the entry by index from the list captured at construction, so that list must be
        // the one the item count was taken from.
        PointsUi.LedgerEntryRow(list[index as Int] as PointsLedgerEntry, composer as UiComposer, 0)
        return UnitMarker.INSTANCE
    }
}

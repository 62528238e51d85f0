// Stand-ins (stubs/) for the names DispatchTask's unbuilt kinds read; see the comment below the imports.
package app.core

import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.ViewModel
import com.jalsavik.aegissole.core.server.ServerConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.coroutines.Continuation

/*
 * Stand-ins for the names DispatchTask's kinds read that no file declares. Only kinds 10, 13, 20, 23 and 24 are
 * constructed by any first-commit code; the others (the clipboard's span styles, the navigation pop, the enum
 * descriptors, the sheets and pickers below) are built by nothing, so these hold what those kinds read and run
 * nothing of their own: each is written from DispatchTask's use alone, with only the members it calls.
 */

/** Kind 1: the text handed to the callback. */
class StringHolder(@JvmField var value: String)

/** Kind 2: a dismissible sheet's state (its dismissal flag and visibility). */
class NavState : ViewModel() {
    @JvmField var dismissed = false
    @JvmField val visibleState = MutableStateFlow<Boolean?>(true)
}

/** Kind 2's coroutine after the sheet is hidden. */
class NavStateJob(private val navState: NavState, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    }
}

/** Kind 2: a route class as a type, with the name a missing destination is reported by. */
class RouteType(@JvmField val routeClass: Class<*>) {
    fun displayName(): String = routeClass.simpleName
}

object RouteTypes {
    @JvmStatic
    fun of(routeClass: Class<*>): RouteType = RouteType(routeClass)
}

object RouteSerializers {
    /** The route's key: its class. */
    @JvmStatic
    fun of(type: RouteType): Class<*> = type.routeClass
}

object RouteIds {
    /** A route's id: its name's hash (as navigation hashes a route's name). */
    @JvmStatic
    fun idOf(route: Any): Int = (route as Class<*>).name.hashCode()
}

/** Kind 4: the platform clipboard. */
class AndroidClipboard(@JvmField val clipboardManager: ClipboardManager)

/** Kind 4: a clip's text with its styled ranges. */
class ClipboardText(@JvmField val text: String, @JvmField val ranges: List<*>?, flags: Int) {
    constructor(text: String) : this(text, null, 0)
}

class FontWeightValue(@JvmField val weight: Int) {
    companion object {
        @JvmField val DEFAULTS: Any = Any()
    }
}

class FontStyleValue(@JvmField val style: Int)

class FontSynthesisValue(@JvmField val value: Int)

class BaselineShiftValue(@JvmField val multiplier: Float)

class TextTransform(@JvmField val scaleX: Float, @JvmField val skewX: Float)

class DecorationValue(@JvmField val mask: Int) {
    companion object {
        @JvmField val NONE = DecorationValue(0)
        @JvmField val UNDERLINE = DecorationValue(1)
        @JvmField val LINE_THROUGH = DecorationValue(2)
    }
}

class ShadowValue(@JvmField val color: Long, @JvmField val offset: Long, @JvmField val blurRadius: Float) {
    companion object {
        @JvmField val DEFAULTS: Any = Any()
    }
}

object TextUnitTypes {
    @JvmStatic
    fun equal(a: Long, b: Long): Boolean = a == b
}

object TextUnitMath {
    /** A size: the unit's bits with the value's float bits. */
    @JvmStatic
    fun pack(value: Float, unit: Long): Long = unit or (value.toRawBits().toLong() and 0xffffffffL)
}

class SpanStyleValue(
    @JvmField val color: Long, @JvmField val fontSize: Long, @JvmField val fontWeight: FontWeightValue?,
    @JvmField val fontStyle: FontStyleValue?, @JvmField val fontSynthesis: FontSynthesisValue?, fontFamily: Any?,
    @JvmField val fontFeatureSettings: String?, @JvmField val letterSpacing: Long, @JvmField val baselineShift: BaselineShiftValue?,
    @JvmField val textTransform: TextTransform?, localeList: Any?, @JvmField val background: Long,
    @JvmField val decoration: DecorationValue?, @JvmField val shadow: ShadowValue?, mask: Int,
)

class SpanRange(@JvmField val start: Int, @JvmField val end: Int, @JvmField val item: Any?)

/** Kind 6: a resubscribe's host, its state and the states it passes through. */
class SubscribeHost : ViewModel() {
    @JvmField val state = MutableStateFlow<Any?>(null)
}

class DoneState

class EmptyResult

object PendingState

class SubscribeContinuation(private val host: SubscribeHost, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    }
}

/** Kinds 7 and 16: a list's item and the list's selection. */
class ListItem

interface ItemListController {
    fun setSelected(item: ListItem, selected: Boolean)
}

/** Kind 16: a list under a lock. */
class PairingHolder {
    @JvmField val lock = Any()
    @JvmField val state = MutableStateFlow<List<ListItem>>(emptyList())
}

/** Kinds 8 and 17: an enum's serializer (its constants and a descriptor given in its place). */
class EnumCodec(@JvmField val values: Array<Enum<*>>, @JvmField val overriddenDescriptor: SerialDescriptor?)

/** Kind 17's descriptor builder (kind 11 adds the enum's constants). */
class IndexedAction(@JvmField val kind: Int, @JvmField val target: Any?) : (ClassSerialDescriptorBuilder) -> Unit {
    override fun invoke(builder: ClassSerialDescriptorBuilder) {
    }
}

/** Kind 11: a status request's host, its pending state and its job. */
class StatusPublisher : ViewModel() {
    @JvmField val state = MutableStateFlow<Any?>(null)
}

object StatusPending

class StatusJob(private val publisher: StatusPublisher, private val code: String, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    }
}

/** Kind 12: a JSON format with its settings, and the check run before its names map is built. */
class JsonFormat(@JvmField val settings: JsonSettings)

object JsonNamesSupport {
    @JvmStatic
    fun validate(json: JsonFormat, descriptor: SerialDescriptor) {
    }
}

/** Kinds 13 to 15: the snapshot's keys, and the snapshot SessionStore2's record holds (SessionStoreCompanion.readSnapshot). */
object SnapshotParser {
    @JvmField val KEYS: Set<String> = emptySet()

    @JvmStatic
    fun parse(record: StoredRecord?): SessionSnapshot? = StoredRecords.snapshotOf(record)
}

/** Kind 14: the signed-in owner, and a session restored for it. */
object AuthenticatedOwners {
    @JvmStatic
    fun current(context: Context): CacheKey? = null
}

class RestoredSession(
    @JvmField val serverId: String, @JvmField val serverName: String, @JvmField val configVersion: Int, @JvmField val owner: CacheKey,
    @JvmField val usable: Boolean, @JvmField val configJson: String, @JvmField val serverConfig: ServerConfig,
    @JvmField val requiresFleetAdmission: Boolean,
)

/** Kind 21: a refresh's pending request. */
class RefreshController {
    @JvmField val pendingState = MutableStateFlow<Any?>(null)
}

/** Kind 25: an input pattern and its first match from an index. */
class InputPattern(@JvmField val pattern: Pattern)

object RegexMatches {
    /**
     * Kotlin's regex search gives a MatchResult holding the match's groups and range, while this
     * gives only the matched text.
     */
    @JvmStatic
    fun find(matcher: Matcher, from: Int, input: String): String? = if (matcher.find(from)) matcher.group() else null
}

/** Kind 27: a refresh of the server list, and the picker sheet it closes. */
class ServerListJob(private val viewModel: ServerListViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.refreshServers()
    }
}

interface PickerSheet {
    fun dismiss()
}

/*
 * Collects top-level helpers that share no state, except that refreshIconInstance caches the icon
 * it builds in the refreshIcon field. They cover server-list validation, %s message formatting,
 * pointer gestures for text selection and drags, and coroutine waits on bridge and tunnel status.
 * They also turn vector descriptions into renderable component trees and remembered painters, and
 * adjust TextView direction, padding and line spacing. heapPush and heapPopMax keep a max-heap
 * inside an IntArrayList and must be used together on the same list.
 */
package app.core

import android.graphics.Path
import android.icu.text.DecimalFormatSymbols
import android.os.Build
import android.text.Spanned
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.method.PasswordTransformationMethod
import android.view.ActionMode
import android.widget.TextView
import androidx.compose.foundation.layout.b
import androidx.compose.foundation.layout.c
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.jalsavik.aegissole.R
import com.jalsavik.aegissole.core.server.ServerConfig
import org.json.JSONObject
import java.util.concurrent.CancellationException
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

@JvmField
var updateIcon: ImageVector? = null

/**
 * Cache for the icon built by refreshIconInstance; it stays null until that getter first runs.
 */
@JvmField
var refreshIcon: ImageVector? = null

@JvmField
var warningIcon: ImageVector? = null

/**
 * These helpers return Nothing, so a call can end a branch or expression while the throw itself
 * stays in one place.
 */
fun throwIndexOutOfBoundsException(message: String): Nothing {
    throw IndexOutOfBoundsException(message)
}

fun throwNoSuchElementException(message: String): Nothing {
    throw NoSuchElementException(message)
}

fun throwIllegalArgumentException(message: String): Nothing {
    throw IllegalArgumentException(message)
}

/**
 * Checks stop at the first violation and throw ConfigException, so at most one problem is reported
 * per call.
 */
fun validateServerList(servers: List<ServerConfig>) {
    if (servers.isEmpty()) throw ConfigException("empty server list")
    // Each id is added to the set as it is checked, so a repeated id fails on its second
    // occurrence; the set is sized to the list to avoid rehashing.
    val ids = HashSet<String>(servers.size)
    for (server in servers) {
        if (server.id.isBlank()) throw ConfigException("blank server id")
        if (!ids.add(server.id)) throw ConfigException("duplicate server id")
        if (server.address.isBlank()) throw ConfigException("blank address")
        // Valid ports are 1 to 65535 inclusive, so 0 fails here.
        if (server.port !in 1..65535) throw ConfigException("port out of range")
    }
}

fun validateDefaultServer(
    servers: List<ServerConfig>,
    gatedServers: List<ServerConfig>,
    default: String?,
) {
    // Validating the concatenation makes ids unique across both lists, so a gated server cannot
    // reuse a public server's id.
    validateServerList(servers + gatedServers)
    for (server in gatedServers) {
        // A gated server whose minTier maps to tier 0 through ServerSelector.tierFromName is
        // rejected.
        if (ServerSelector.tierFromName(server.minTier) == 0) {
            throw ConfigException("gated server missing minTier")
        }
    }
    // The default may only name a public server; a null default skips this check, and naming a
    // gated server fails.
    if (default != null && servers.none { it.id == default }) {
        throw ConfigException("default not in public server list")
    }
}

fun wrapActionModeCallback(callback: ActionMode.Callback?, view: TextView): ActionMode.Callback? {
    // Wrapping happens only on SDK 27 and below; a null callback or one that is already an
    // ActionModeCallbackWrapper is returned unchanged, so repeated calls never wrap twice.
    return if (Build.VERSION.SDK_INT <= 27 && callback !is ActionModeCallbackWrapper && callback != null) {
        ActionModeCallbackWrapper(callback, view)
    } else {
        callback
    }
}

/**
 * Replaces %s placeholders in a msgFormat with the provided args; arguments left over
 * are appended in square brackets.
 */
fun format(msgFormat: String, vararg args: Any?): String {
    val builder = StringBuilder(msgFormat.length + args.size * 16)
    var templateStart = 0
    var currArg = 0

    // Each pass copies the literal text before the next %s and then the next argument; the loop
    // ends when arguments run out or no %s remains.
    while (currArg < args.size) {
        val placeholderStart = msgFormat.indexOf("%s", templateStart)
        if (placeholderStart == -1) {
            break
        }
        // For example, format("a %s b %s", 1) gives "a 1 b %s", because the second placeholder has
        // no argument and is copied as literal text.
        builder.append(msgFormat, templateStart, placeholderStart)
        builder.append(lenientToString(args[currArg]))
        templateStart = placeholderStart + 2
        currArg++
    }
    // This copies whatever follows the last consumed placeholder, including any unmatched %s.
    builder.append(msgFormat, templateStart, msgFormat.length)

    // Arguments left over are listed in brackets, so format("x %s", 1, 2, 3) gives "x 1 [2, 3]".
    if (currArg < args.size) {
        var sep = " ["
        while (currArg < args.size) {
            builder.append(sep)
            builder.append(lenientToString(args[currArg]))
            currArg++
            sep = ", "
        }
        builder.append(']')
    }

    return builder.toString()
}

fun lenientToString(o: Any?): String {
    if (o == null) {
        return "null"
    }
    // If toString throws, a warning is logged with the exception, and a marker built from the
    // class name and identity hash is returned instead, so formatting never fails on one bad
    // argument.
    return try {
        o.toString()
    } catch (e: Exception) {
        val objectToString = "${o.javaClass.name}@${Integer.toHexString(System.identityHashCode(o))}"
        Logger.getLogger("com.google.common.base.Strings").logp(
            Level.WARNING,
            "com.google.common.base.Strings",
            "lenientToString",
            "Exception during lenientFormat for $objectToString",
            e
        )
        "<$objectToString threw ${e.javaClass.name}>"
    }
}

/** Waits until every pointer of an event is released and returns that event. */
suspend fun runOnMainDispatcher(scope: PointerGestureScope): PointerEventData {
    while (true) {
        // Only the Main pass is awaited, and no change is consumed here, so other handlers still
        // see these events.
        val event = scope.awaitEvent(EventPass.Main)
        if (event.changes.all { PointerChecks.isReleased(it) }) {
            return event
        }
    }
}

/** Counts repeated clicks and starts a selection whose granularity depends on the click count. */
suspend fun evaluateLatencySample(
    scope: PointerGestureScope,
    handler: SelectionGestureHandler,
    clickCounter: ClickCounter,
    event: PointerEventData,
) {
    // lastDown holds the previous down change, and clickCount is carried between calls, so a
    // single ClickCounter must be reused across presses.
    val previous = clickCounter.lastDown as PointerChange?
    val current = event.changes[0]

    if (previous != null) {
        val elapsed = current.uptimeMillis - previous.uptimeMillis
        val config = clickCounter.touchConfig as TouchConfig
        // A press counts toward a repeat only if it comes within the double-tap timeout of the
        // last one and lands within the slop distance; otherwise the count restarts at 1.
        if (elapsed < config.doubleTapTimeoutMillis()) {
            // For a previous pointer of type 2, the touch slop is scaled by
            // GestureUtils.mouseSlopMultiplier.
            val slop = if (previous.type == 2) {
                config.touchSlop() * GestureUtils.mouseSlopMultiplier
            } else {
                config.touchSlop()
            }
            if (OffsetMath.length(OffsetMath.subtract(previous.position, current.position)) < slop) {
                clickCounter.clickCount++
            } else {
                clickCounter.clickCount = 1
            }
        } else {
            clickCounter.clickCount = 1
        }
    } else {
        clickCounter.clickCount = 1
    }
    clickCounter.lastDown = current

    val firstChange = event.changes[0]
    val clicks = clickCounter.clickCount
    val single = SelectionModes.character
    // One click selects by character, two by word and three or more by paragraph. For example, a
    // third quick click near the second raises the count to 3 and selects by paragraph.
    val granularity = if (clicks != 1) {
        if (clicks != 2) SelectionModes.paragraph else SelectionModes.word
    } else {
        single
    }
    val position = firstChange.position

    val manager = handler.manager as SelectionManager
    // Selection starts only for an editable field with non-empty text and an available layout
    // result; otherwise the function returns without tracking the drag.
    if (manager.isEditable() &&
        manager.currentValue().annotatedText.text.length != 0 &&
        manager.layoutState?.layoutResult() != null
    ) {
        manager.focusHandle?.let { FocusHandle.requestFocus(it) }
        manager.dragStartPosition = position
        // dragPreviousIndex is reset to -1 and dragging is flagged before updateSelection, so the
        // first update starts a fresh drag.
        manager.dragPreviousIndex = -1
        manager.setDragging(true)
        handler.updateSelection(manager.currentValue(), manager.dragStartPosition, true, granularity)
    } else {
        return
    }

    // Release events are consumed after a word or paragraph selection, or after any drag step in
    // which extendSelection reports a change.
    var consumeUps = granularity != single
    val dragged = GestureUtils.drag(scope, firstChange.id) { change ->
        if (handler.extendSelection(change.position, granularity)) {
            consumeUps = true
        }
    }
    // Only a drag that ended normally has its just-released changes consumed, so a cancelled drag
    // leaves them for other handlers.
    if (dragged && consumeUps) {
        val changes = scope.node.currentEvent.changes
        for (i in 0 until changes.size) {
            val change = changes[i]
            if (PointerChecks.wasJustReleased(change)) {
                change.consume()
            }
        }
    }
}

/**
 * isNull is true both for a missing key and for JSON null. optString turns other values into their
 * string form, and an empty string is mapped to null.
 */
fun optNonEmptyString(obj: JSONObject, key: String): String? {
    if (!obj.isNull(key)) {
        val value = obj.optString(key)
        if (value.isNotEmpty()) {
            return value
        }
    }
    return null
}

/** Follows a pointer and reports the drag to [observer] once the pointer moves. */
suspend fun awaitStableSample(
    scope: PointerGestureScope,
    observer: DragObserver,
    event: PointerEventData,
) {
    try {
        val down = event.changes.first()
        // If awaitPointerMove returns null, the function returns before any observer call.
        val next = GestureUtils.awaitPointerMove(scope, down.id) ?: return
        val position = next.position
        val config = scope.touchConfig()
        // As in evaluateLatencySample, a down pointer of type 2 uses the touch slop multiplied by
        // GestureUtils.mouseSlopMultiplier.
        val slop = if (down.type == 2) {
            config.touchSlop() * GestureUtils.mouseSlopMultiplier
        } else {
            config.touchSlop()
        }
        // onStart runs only when the first move lands closer than the slop to the down position; a
        // first move of slop or more returns without notifying the observer.
        if (!(OffsetMath.length(OffsetMath.subtract(down.position, position)) < slop)) {
            return
        }
        observer.onStart(position)
        // onDrag gets the position of each change that drag tracks under the id of the first move.
        val completed = GestureUtils.drag(scope, next.id) { change -> observer.onDrag(change.position) }
        // A completed drag consumes its just-released changes before onStop; an incomplete drag
        // reports onCancel instead.
        if (completed) {
            val changes = scope.node.currentEvent.changes
            for (i in 0 until changes.size) {
                val change = changes[i]
                if (PointerChecks.wasJustReleased(change)) {
                    change.consume()
                }
            }
            observer.onStop()
        } else {
            observer.onCancel()
        }
    } catch (e: CancellationException) {
        observer.onCancel()
        throw e
    }
}

/**
 * A non-null result marks a terminal failure status. A ConnectError with a blank message gets a
 * generic text, and every other status, including EncryptedState, yields null.
 */
fun handshakeFailureMessage(status: ConnectionMessage): String? =
    when (status) {
        is ConnectError -> status.message.ifBlank { "bridge stopped with an unknown error" }
        BindingStoppedState -> "bridge stopped after the encrypted connection was established"
        else -> null
    }

/** Adds [value] to the max-heap kept in [heap] unless it equals the first or last entry. */
fun heapPush(heap: IntArrayList, value: Int) {
    // Duplicates are only checked against the first and last entries, so an equal value stored
    // elsewhere can still be added; heapPopMax removes every copy of the maximum.
    if (heap.size != 0 && (heap.get(0) == value || heap.get(heap.size - 1) == value)) {
        return
    }
    var index = heap.size
    heap.add(value)
    while (index > 0) {
        // For index greater than 0 this equals (index - 1) / 2; for example, index 4 gives (5 ushr
        // 1) - 1 = 1.
        val parent = ((index + 1) ushr 1) - 1
        val parentValue = heap.get(parent)
        // The value sifts up while it is larger than its parent. For example, pushing 8 onto [9,
        // 5, 7] moves 5 down to index 3, stops below 9, and gives [9, 8, 7, 5].
        if (value <= parentValue) {
            break
        }
        heap.set(index, parentValue)
        index = parent
    }
    heap.set(index, value)
}

suspend fun awaitHandshakeError(status: StatusStream): String {
    // Suspends until a status yields a failure message; firstMatching is passed
    // handshakeFailureMessage as its predicate, and the message is derived again from the matching
    // value.
    val terminal = CoreOps.firstMatching(status) { handshakeFailureMessage(it) != null }
    return handshakeFailureMessage(terminal)
        ?: error("bridge status predicate accepted a non-terminal value")
}

suspend fun awaitBridgeHandshake(status: StatusStream, timeoutMs: Long): Any {
    // If no matching status comes within timeoutMs, withTimeoutOrNull returns null; that case is
    // checked first below.
    val result = withTimeoutOrNull(timeoutMs) {
        CoreOps.firstMatching(status) {
            it == EncryptedState || it is ConnectError || it == BindingStoppedState
        }
    }
    if (result == null) {
        return HandshakeFailed("timed out waiting for encrypted bridge handshake")
    }
    if (result == EncryptedState) {
        return HandshakeReady
    }
    if (result is ConnectError) {
        // A blank ConnectError message is replaced by a generic handshake-failure text.
        val message = if (result.message.isBlank()) "bridge handshake failed" else result.message
        return HandshakeFailed(message)
    }
    if (result == BindingStoppedState) {
        return HandshakeFailed("bridge stopped before encrypted handshake completed")
    }
    // This return is reached only by a value that the predicate accepted but none of the checks
    // above matched.
    return HandshakeFailed("bridge entered an unexpected handshake state")
}

suspend fun isBridgeReady(
    _tunnelState: TunnelStateFlow,
    bridge: () -> Boolean,
    binder: () -> Unit,
    initialDelayMs: Long,
    handshakeTimeoutMs: Long,
): Boolean {
    // The bridge is checked after the initial delay and again after the wait, because it can go
    // away during either suspension.
    delay(initialDelayMs)
    if (!bridge()) return false

    // A state that is already connected succeeds, and a failed or disconnecting state fails,
    // without calling binder.
    if (_tunnelState.value is ConnectedState) return true
    if (_tunnelState.value is FailedTunnelState || _tunnelState.value is DisconnectingStatus) return false

    binder()
    // A timeout gives null, which is not ConnectedState, so the function returns false.
    val bridgeStatus = withTimeoutOrNull(handshakeTimeoutMs) { awaitConnectionMessage(_tunnelState, bridge) }
    return bridge() && bridgeStatus is ConnectedState
}

fun applyVectorGroup(type: VectorGroupComponent, group: VectorGroup) {
    // Each VectorPath or VectorGroup child gets a new component built from its properties and is
    // inserted at the index it has in the source list; children of any other type are skipped.
    val size = group.children.size
    for (i in 0 until size) {
        val node = group.children[i]
        if (node is VectorPath) {
            val materializedChild = VectorPathComponent()
            materializedChild.pathData = node.pathData
            materializedChild.isPathDirty = true
            materializedChild.invalidate()
            // A pathFillType of 1 selects EVEN_ODD, and any other value selects WINDING.
            val fillType = if (node.pathFillType == 1) Path.FillType.EVEN_ODD else Path.FillType.WINDING
            materializedChild.pathHolder.internalPath.fillType = fillType
            materializedChild.invalidate()
            materializedChild.invalidate()
            materializedChild.name = node.name
            materializedChild.invalidate()
            materializedChild.fill = node.fill
            materializedChild.invalidate()
            materializedChild.fillAlpha = node.fillAlpha
            materializedChild.invalidate()
            materializedChild.stroke = node.stroke
            materializedChild.invalidate()
            materializedChild.strokeAlpha = node.strokeAlpha
            materializedChild.isStrokeDirty = true
            materializedChild.invalidate()
            materializedChild.strokeLineWidth = node.strokeLineWidth
            materializedChild.isStrokeDirty = true
            materializedChild.invalidate()
            materializedChild.strokeLineCap = node.strokeLineCap
            materializedChild.isStrokeDirty = true
            materializedChild.invalidate()
            materializedChild.strokeLineJoin = node.strokeLineJoin
            materializedChild.isStrokeDirty = true
            materializedChild.invalidate()
            materializedChild.strokeLineMiter = node.strokeLineMiter
            materializedChild.isTrimPathDirty = true
            materializedChild.invalidate()
            materializedChild.trimPathStart = node.trimPathStart
            materializedChild.isTrimPathDirty = true
            materializedChild.invalidate()
            materializedChild.trimPathEnd = node.trimPathEnd
            materializedChild.isTrimPathDirty = true
            materializedChild.invalidate()
            type.insertAt(i, materializedChild)
        } else if (node is VectorGroup) {
            val materializedChild = VectorGroupComponent()
            materializedChild.name = node.name
            materializedChild.invalidate()
            materializedChild.rotation = node.rotation
            materializedChild.isMatrixDirty = true
            materializedChild.invalidate()
            materializedChild.scaleX = node.scaleX
            materializedChild.isMatrixDirty = true
            materializedChild.invalidate()
            materializedChild.scaleY = node.scaleY
            materializedChild.isMatrixDirty = true
            materializedChild.invalidate()
            materializedChild.translationX = node.translationX
            materializedChild.isMatrixDirty = true
            materializedChild.invalidate()
            materializedChild.translationY = node.translationY
            materializedChild.isMatrixDirty = true
            materializedChild.invalidate()
            materializedChild.pivotX = node.pivotX
            materializedChild.isMatrixDirty = true
            materializedChild.invalidate()
            materializedChild.pivotY = node.pivotY
            materializedChild.isMatrixDirty = true
            materializedChild.invalidate()
            materializedChild.clipPathData = node.clipPathData
            materializedChild.isClipPathDirty = true
            materializedChild.invalidate()
            // The nested group's own children are built before it is inserted into the parent, so
            // the whole subtree is complete when it is attached.
            applyVectorGroup(materializedChild, node)
            type.insertAt(i, materializedChild)
        }
    }
}

suspend fun reconnectWithLastConfig(
    reprovisionFirst: Boolean,
    alreadyConnected: Boolean,
    lastConfig: ServerConfig?,
    provisioner: Provisioner,
    shouldReconnect: () -> Boolean,
    connect: (ServerConfig, String?) -> Unit,
) {
    // The shouldReconnect check is repeated before every connect call, because reprovision
    // suspends and the answer can change in the meantime.
    if (alreadyConnected || !shouldReconnect()) {
        AppLog.instance.debug("ReconnectCoordinator: already connected \u2014 skipping reconnect")
        return
    }
    if (lastConfig == null) {
        AppLog.instance.warn("ReconnectCoordinator: no last-known config \u2014 cannot reconnect")
        return
    }
    if (!reprovisionFirst) {
        AppLog.instance.info("ReconnectCoordinator: replaying last config")
        if (shouldReconnect()) {
            connect(lastConfig, null)
        }
        return
    }
    AppLog.instance.info("ReconnectCoordinator: re-provisioning before reconnect")
    val result = provisioner.reprovision()
    // Only a FreshUuid result passes a uuid to connect; any other result reconnects with null,
    // which reuses the last config unchanged.
    if (result is FreshUuid) {
        AppLog.instance.info("ReconnectCoordinator: got fresh UUID, reconnecting")
        if (shouldReconnect()) {
            connect(lastConfig, result.uuid)
        }
    } else {
        AppLog.instance.warn(
            "ReconnectCoordinator: reprovision returned %s \u2014 replaying last config",
            result::class.simpleName
        )
        if (shouldReconnect()) {
            connect(lastConfig, null)
        }
    }
}

/**
 * The icon is built on first read and stored in refreshIcon, so later reads return the same
 * instance.
 */
val refreshIconInstance: ImageVector
    get() {
        val cached = refreshIcon
        if (cached != null) {
            return cached
        }
        // The default size and the viewport are both 24 by 24.
        val builder = ImageVectorBuilder("Filled.Refresh", 24.0f, 24.0f, 24.0f, 24.0f, autoMirror = false)
        val fill = SolidFill(BaseColors.defaultFill)
        val path = PathStarts.moveTo(17.65f, 6.35f)
        path.curveTo(16.2f, 4.9f, 14.21f, 4.0f, 12.0f, 4.0f)
        path.curveToRelative(-4.42f, 0.0f, -7.99f, 3.58f, -7.99f, 8.0f)
        path.reflectiveCurveToRelative(3.57f, 8.0f, 7.99f, 8.0f)
        path.curveToRelative(3.73f, 0.0f, 6.84f, -2.55f, 7.73f, -6.0f)
        path.horizontalLineToRelative(-2.08f)
        path.curveToRelative(-0.82f, 2.33f, -3.04f, 4.0f, -5.65f, 4.0f)
        path.curveToRelative(-3.31f, 0.0f, -6.0f, -2.69f, -6.0f, -6.0f)
        path.reflectiveCurveToRelative(2.69f, -6.0f, 6.0f, -6.0f)
        path.curveToRelative(1.66f, 0.0f, 3.14f, 0.69f, 4.22f, 1.78f)
        path.lineTo(13.0f, 11.0f)
        path.horizontalLineToRelative(7.0f)
        path.verticalLineTo(4.0f)
        path.lineToRelative(-2.35f, 2.35f)
        path.close()
        builder.addPath(path.nodes, fill = fill)
        val icon = builder.build()
        refreshIcon = icon
        return icon
    }

fun buildTextLayout(textView: CompatTextView): TextLayoutHolder {
    // On SDK 28 and later the parameters come from Api28Helper; below that they are derived from
    // the view here.
    if (Build.VERSION.SDK_INT >= 28) {
        return TextLayoutHolder(Api28Helper.textMetricsParams(textView))
    }
    // The paint is copied, so the holder keeps the metrics from this moment rather than tracking
    // later changes to the view's paint.
    val paint = TextPaint(textView.paint)
    var textDir: TextDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR
    val breakStrategy = textView.breakStrategy
    val hyphenationFrequency = textView.hyphenationFrequency
    // Password fields always lay out left to right, whatever the view's direction settings.
    if (textView.transformationMethod is PasswordTransformationMethod) {
        textDir = TextDirectionHeuristics.LTR
    } else if (Build.VERSION.SDK_INT >= 28 && (textView.inputType and 15) == 3) {
        val directionality = Character.getDirectionality(
            Api28Helper.digitStrings(DecimalFormatSymbols.getInstance(textView.textLocale))[0].codePointAt(0)
        )
        if (directionality == 1.toByte() || directionality == 2.toByte()) {
            textDir = TextDirectionHeuristics.RTL
        } else {
            textDir = TextDirectionHeuristics.LTR
        }
    } else {
        // This uses the View direction constants: layout direction 1 is RTL, and text directions 2
        // to 7 map to ANYRTL_LTR, LTR, RTL, LOCALE, FIRSTSTRONG_LTR and FIRSTSTRONG_RTL. Any other
        // text direction falls back to FIRSTSTRONG_RTL for an RTL layout and FIRSTSTRONG_LTR
        // otherwise.
        var textDir2 = textView.layoutDirection
        val isRtl = textDir2 == 1
        textDir2 = textView.textDirection
        textDir = if (textDir2 != 2) {
            if (textDir2 != 3) {
                if (textDir2 != 4) {
                    if (textDir2 != 5) {
                        if (textDir2 != 6) {
                            if (textDir2 != 7) {
                                if (isRtl) TextDirectionHeuristics.FIRSTSTRONG_RTL else textDir
                            } else {
                                TextDirectionHeuristics.FIRSTSTRONG_RTL
                            }
                        } else {
                            TextDirectionHeuristics.FIRSTSTRONG_LTR
                        }
                    } else {
                        TextDirectionHeuristics.LOCALE
                    }
                } else {
                    TextDirectionHeuristics.RTL
                }
            } else {
                TextDirectionHeuristics.LTR
            }
        } else {
            TextDirectionHeuristics.ANYRTL_LTR
        }
    }
    return TextLayoutHolder(paint, textDir, breakStrategy, hyphenationFrequency)
}

fun hasSpan(spanned: Spanned, clazz: Class<*>): Boolean {
    // nextSpanTransition returns the end index when no span of the class begins or ends before it,
    // so any other result means a span of that class exists.
    return spanned.nextSpanTransition(-1, spanned.length, clazz) != spanned.length
}

/**
 * Returns true only if every change has type 2; an event with no changes also returns true.
 */
fun allSamplesInState2(current: PointerEventData): Boolean {
    val changes = current.changes
    for (i in 0 until changes.size) {
        if (changes[i].type != 2) {
            return false
        }
    }
    return true
}

fun randomBytes(size: Int): ByteArray {
    // A size of 0 gives an empty array, and a negative size throws before any random bytes are
    // drawn.
    val bytes = ByteArray(size)
    SecureRandoms.local.get().nextBytes(bytes)
    return bytes
}

@Composable
fun vectorRemember(imageVector: ImageVector): IconPainter {
    val density = UiLocals.LocalDensity.current
    val genId = imageVector.genId
    val densityValue = density.density
    // Generation id and density packed into one key.
    val key = (genId.toRawBits().toLong() shl 32) or (densityValue.toRawBits().toLong() and 0xFFFFFFFFL)
    // The painter and its component tree are rebuilt only when the image's generation id or the
    // density changes. The mask keeps the density's bits from spilling into the upper half, which
    // holds the generation id.
    return remember(key) {
        val group = VectorGroupComponent()
        applyVectorGroup(group, imageVector.root)

        val widthPx = density.toPx(imageVector.defaultWidth)
        val heightPx = density.toPx(imageVector.defaultHeight)
        // Width is stored in the upper 32 bits and height in the lower 32, as float bits, and they
        // are read back below by the matching shifts.
        val defaultSize = (widthPx.toRawBits().toLong() shl 32) or
            (heightPx.toRawBits().toLong() and 0xFFFFFFFFL)

        // A NaN viewport dimension falls back to the default size in pixels.
        val viewportWidth = imageVector.viewportWidth
        val width = if (viewportWidth.isNaN()) Float.fromBits((defaultSize shr 32).toInt()) else viewportWidth
        val viewportHeight = imageVector.viewportHeight
        val height = if (viewportHeight.isNaN()) Float.fromBits((defaultSize and 0xFFFFFFFFL).toInt()) else viewportHeight

        val viewportSize = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xFFFFFFFFL)

        val painter = IconPainter(group)
        val tint = imageVector.tintColor
        // A TintFilter is created only when tintColor is not 16L; otherwise the intrinsic color
        // filter is set to null.
        val tintFilter = if (tint != 16L) TintFilter(imageVector.tintBlendMode, tint) else null
        painter.size.value = PackedSize(defaultSize)
        painter.autoMirror.value = imageVector.autoMirror
        val renderer = painter.vector
        renderer.intrinsicColorFilter.value = tintFilter
        renderer.viewportSize.value = PackedSize(viewportSize)
        renderer.name = imageVector.name
        painter
    }
}

/** Sets the distance from the top of the TextView to the first baseline. */
fun setMinTopPadding(view: TextView, spacingDips: Int) {
    // Negative spacing throws; on SDK 28 and later the platform sets the distance directly.
    if (spacingDips < 0) {
        throw IllegalArgumentException()
    }

    if (Build.VERSION.SDK_INT >= 28) {
        Api28Helper.setFirstBaselineToTopHeight(view, spacingDips)
        return
    }

    val fontMetrics = view.paint.fontMetricsInt
    // top and ascent are negative. For example, with ascent -30 and a spacing of 40, the top
    // padding becomes 10; a spacing of 30 or less leaves the padding unchanged.
    val top = if (view.includeFontPadding) fontMetrics.top else fontMetrics.ascent

    if (spacingDips > Math.abs(top)) {
        view.setPadding(
            view.paddingLeft,
            top + spacingDips,
            view.paddingRight,
            view.paddingBottom,
        )
    }
}

/**
 * Sets the minimum distance between the bottom of the TextView and the baseline
 * of the last line of text.
 */
fun setMinBottomPadding(view: TextView, spacingDips: Int) {
    // Unlike setMinTopPadding, this applies the same font-metric adjustment on every SDK level.
    if (spacingDips < 0) {
        throw IllegalArgumentException()
    }

    val fontMetrics = view.paint.fontMetricsInt
    // bottom and descent are positive. For example, with descent 8 and a spacing of 20, the bottom
    // padding becomes 12; a spacing of 8 or less leaves the padding unchanged.
    val bottom = if (view.includeFontPadding) fontMetrics.bottom else fontMetrics.descent

    if (spacingDips > Math.abs(bottom)) {
        view.setPadding(
            view.paddingLeft,
            view.paddingTop,
            view.paddingRight,
            spacingDips - bottom,
        )
    }
}

/**
 * Sets the line height for the TextView.
 */
fun setLineSpacingTo(view: TextView, lineHeightPx: Int) {
    if (lineHeightPx < 0) {
        throw IllegalArgumentException()
    }

    // getFontMetricsInt(null) returns the font's default line spacing, so the difference is added
    // as extra spacing with a multiplier of 1. For example, a target of 60 against a default of 50
    // adds 10.
    val fontMetrics = view.paint.getFontMetricsInt(null)
    if (lineHeightPx != fontMetrics) {
        // Set the desired line spacing by specifying an amount to add (or subtract) from
        // the default line spacing.
        view.setLineSpacing((lineHeightPx - fontMetrics).toFloat(), 1f)
    }
}

/**
 * Conditions are checked in order: a null state returns false before pendingId is read, while a
 * non-null state with a null pendingId throws on the non-null assertion.
 */
fun matchesPendingOwner(
    pendingId: Long?,
    state: String?,
    pendingOwner: SessionOwner,
    ownerId: Long,
    ownerState: String?,
    identityKey: String?,
    activityGeneration: Long,
): Boolean = state != null &&
    ownerId == pendingId!! &&
    ownerState == state &&
    identityKey == CoreOps.identityKeyOf(pendingOwner.identity) &&
    activityGeneration == pendingOwner.generation

/** Removes every copy of the heap's maximum from [heap] and returns that maximum. */
fun heapPopMax(heap: IntArrayList): Int {
    val max = heap.get(0)
    // Each pass moves the last entry to the root and sifts it down, repeating until the root no
    // longer equals max. For example, [9, 9, 4] becomes [4] and the call returns 9.
    while (heap.size != 0 && heap.get(0) == max) {
        val size = heap.size
        if (size == 0) {
            throwNoSuchElementException("IntList is empty.")
        }
        heap.set(0, heap.content[size - 1])
        heap.removeAt(heap.size - 1)
        val newSize = heap.size
        val half = newSize ushr 1
        var index = 0
        // Only indices below half have a left child at 2 * index + 1, and the right child at 2 *
        // index + 2 is read only when it exists.
        while (index < half) {
            val current = heap.get(index)
            val right = (index + 1) * 2
            val left = right - 1
            val leftValue = heap.get(left)
            if (right < newSize) {
                val rightValue = heap.get(right)
                // The larger child is swapped up if it exceeds the current value; equal children
                // favour the left one.
                if (rightValue > leftValue) {
                    if (rightValue > current) {
                        heap.set(index, rightValue)
                        heap.set(right, current)
                        index = right
                        continue
                    }
                    break
                }
            }
            if (leftValue <= current) {
                break
            }
            heap.set(index, leftValue)
            heap.set(left, current)
            index = left
        }
    }
    return max
}

package app.core

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

// Stand-ins for the library pieces that ResultKt's functions other than the TV settings name (nothing in the app
// calls those functions yet): the snackbar host's state and its fade-in/out slots, the text field's selection
// handle and the text layout it measures, pointer changes, the slot table's scope update, paragraphs and the
// subscriber scope. Each keeps the members its callers use; nothing here is drawn or measured.

/** Subscriber: a coroutine scope (main thread, supervised) that keeps the job launched in it. */
class Subscriber : CoroutineScope {
    override val coroutineContext = SupervisorJob() + Dispatchers.Main.immediate

    @JvmField
    var job: Job? = null
}

/** Compose's SnackbarData under the callers' name: one message the host shows, which can be dismissed. */
interface StableItem {
    val message: String

    fun dismiss()
}

/** Compose's SnackbarHostState under the callers' name: the message shown now (null: none), as state. */
class Repository {
    @JvmField
    val itemsState = StateHolder(null)
}

/** Compose's AccessibilityManager under the callers' name (only passed along). */
interface AccessibilityProvider

/** The composition local of the accessibility manager; none is provided, so it reads null. */
object AccessibilityLocals {
    @JvmField
    val accessibilityProvider = Any()
}

/** The snackbar host's default content (a Snackbar showing the message): the message's text. */
object ComposableDefaults {
    @JvmField
    val content: ComposableState = SpringConfig(-1316639905, { item: Any?, composer: Any?, _: Any? ->
        if (item is StableItem) {
            TextComposables.Text(item.message, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                composer as CoroutineScope3, 0, 0, 131070)
        }
        UnitMarker.INSTANCE
    }, false)
}

/** FadeInFadeOutState: the item shown last, the slots composed, and the scope that recomposes them. */
class StateHolder4 {
    @JvmField
    var value: Any? = null

    @JvmField
    var items: java.util.ArrayList<ItemSlot> = java.util.ArrayList()

    @JvmField
    var callback: Any? = null
}

/** One slot of the fade-in/out list: its item and the content that wraps it. */
class ItemSlot(@JvmField val item: StableItem, @JvmField val content: Function3<Any?, Any?, Any?, Any?>)

/** A slot's wrapper (the fade and scale around the item's content): composes the inner content. */
class ItemContent(
    @JvmField val key: StableItem,
    @JvmField val current: StableItem?,
    @JvmField val keys: java.util.ArrayList<*>,
    @JvmField val holder: StateHolder4,
    @JvmField val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(inner: Any?, composer: Any?, changed: Any?): Any? {
        (inner as Function2<Any?, Any?, Any?>).invoke(composer, changed)
        return UnitMarker.INSTANCE
    }
}

/** A slot's inner content: the host's content for its item. */
class ItemSlotContent(@JvmField val item: StableItem, @JvmField val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        (ComposableDefaults.content as Function3<Any?, Any?, Any?, Any?>).invoke(item, composer, 0)
        return UnitMarker.INSTANCE
    }
}

/** rememberStableItems' restart block. */
class StableItemsRecomposer(@JvmField val item: StableItem?, @JvmField val modifier: ModifierChain?, @JvmField val changed: Int) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        ResultKt.rememberStableItems(item, modifier, composer as ComposerImpl, ComposeUtils.updateChangedFlags(changed or 1))
        return UnitMarker.INSTANCE
    }
}

/** ObserveStateContent's restart block. */
class ObserveStateRecomposer(
    @JvmField val repository: Repository,
    @JvmField val modifier: ModifierChain?,
    @JvmField val content: ComposableState?,
    @JvmField val changed: Int,
    @JvmField val defaults: Int,
    @JvmField val kind: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        ResultKt.ObserveStateContent(repository, modifier, content, composer as ComposerImpl, ComposeUtils.updateChangedFlags(changed or 1), defaults)
        return UnitMarker.INSTANCE
    }
}

/** A selection handle's style (only passed along). */
class HandleStyle

/** TextRange under the callers' name: start and end packed in one long. */
class TextSelectionRange(@JvmField val packed: Long)

/** Compose's TextFieldSelectionState under the callers' name: the selection, the layout state, the cursor position. */
class TextFieldState(@JvmField val editorState: SelectionLayoutState?, private val selection: Long, private val cursor: Long) {
    fun getSelectionRange() = TextSelectionRange(selection)

    /** The handle's position (x and y float bits packed), for the start handle or the end one. */
    fun getCursorPosition(start: Boolean): Long = cursor
}

/** The text field's layout state: the last text layout, and the active input session's layout. */
class SelectionLayoutState(private val snapshot: LayoutSnapshot?, private val session: LayoutSession?) {
    fun getLayoutSnapshot() = snapshot

    fun getActiveSession() = session
}

/** A text layout snapshot: the layout result. */
class LayoutSnapshot(@JvmField val layout: TextLayout)

/** The layout input's text. */
class LayoutText(@JvmField val value: String)

/** TextLayoutInput: its text. */
class LayoutInput(@JvmField val text: LayoutText)

/** TextLayoutResult under the callers' name: its input and its paragraphs. */
class TextLayout(@JvmField val input: LayoutInput, @JvmField val paragraphs: MultiParagraphLayout)

/** The input session's layout: the bounds of the text field in the window. */
class LayoutSession(@JvmField val bounds: Bounds)

/** MultiParagraph: line lookups over its paragraphs. */
class MultiParagraphLayout(@JvmField val paragraphInfos: java.util.ArrayList<ParagraphInfo>, @JvmField val maxLineCount: Int) {
    @JvmField
    val lineCount: Int = paragraphInfos.sumOf { it.paragraph.lines.lineEnds.size }

    fun requireLineIndex(line: Int) {
        require(line in 0 until lineCount) { "lineIndex($line) is out of bounds [0, $lineCount)" }
    }

    fun getLineForOffset(offset: Int): Int {
        var first = 0
        for (info in paragraphInfos) {
            val ends = info.paragraph.lines.lineEnds
            for (i in ends.indices) {
                if (offset < ends[i]) return first + i
            }
            first += ends.size
        }
        return maxOf(0, lineCount - 1)
    }

    fun getLineEnd(line: Int, visibleEnd: Boolean): Int {
        requireLineIndex(line)
        val info = paragraphInfos[FocusDirections.findParagraphIndex(line, paragraphInfos)]
        // visibleEnd is ignored and the full line end is given; Compose's MultiParagraph, with
        // visibleEnd true, leaves trailing whitespace and line feeds out of the line.
        return info.paragraph.lines.lineEnds[line - info.startLineIndex]
    }
}

/** One paragraph of a MultiParagraph and the index of its first line. */
class ParagraphInfo(@JvmField val paragraph: TextParagraph, @JvmField val startLineIndex: Int)

/** A paragraph's lines: each line's end offset, top and bottom. */
class TextLines(@JvmField val lineEnds: IntArray, private val tops: FloatArray, private val bottoms: FloatArray) {
    fun getLineTop(line: Int) = tops[line]

    fun getLineBottom(line: Int) = bottoms[line]
}

/** The font resolver and density a paragraph is measured with (only passed along). */
interface FontResolver

interface Density

/** ParagraphIntrinsics: the text, its style, its annotations and how it is measured. */
class ParagraphIntrinsics(
    @JvmField val text: String,
    @JvmField val style: TextStyle?,
    @JvmField val spanStyles: List<*>,
    @JvmField val placeholders: List<*>,
    @JvmField val fontResolver: FontResolver?,
    @JvmField val density: Density?,
)

/** A paragraph laid out at most maxLines lines within the constraints; unmeasured, it has one empty line. */
class TextParagraph(@JvmField val intrinsics: ParagraphIntrinsics, @JvmField val maxLines: Int, @JvmField val overflow: Int, @JvmField val constraints: Long) {
    /**
     * The only line ends at the text's length with top and bottom 0, so all text sits on one line
     * whatever maxLines, overflow or constraints say; Compose's paragraph breaks and measures real
     * lines.
     */
    @JvmField
    val lines = TextLines(intArrayOf(intrinsics.text.length), floatArrayOf(0f), floatArrayOf(0f))
}

/** The empty annotation lists a plain paragraph is given. */
class EmptyLists private constructor() : java.util.AbstractList<Any?>() {
    override val size: Int get() = 0

    override fun get(index: Int): Any? = throw IndexOutOfBoundsException("empty list")

    companion object {
        @JvmField
        val EMPTY = EmptyLists()
    }
}

/** The handle's drag observer (only passed to the handle). */
interface HandleDragObserver

/** The handle's drag callbacks for the start or end handle (the stand-in moves nothing). */
class HandleDragCallback(@JvmField val state: TextFieldState, @JvmField val start: Boolean) : HandleDragObserver

/** The handle's pointer callbacks (the shrunk name's interface): the stand-in moves nothing. */
class StartListener(@JvmField val state: TextFieldState, @JvmField val start: Boolean) : DownloadListener {
    override fun onStart() {}

    override fun onPause() {}

    override fun onProgress(bytes: Long) {}

    override fun onResume(bytes: Long) {}

    override fun onComplete() {}

    override fun onCancel() {}
}

/** The handle's pointer input block (kind 4): no pointer events reach the stand-in. */
class PointerLambda(@JvmField val kind: Int, @JvmField val listener: DownloadListener) : PointerInputEventHandler {
    override suspend fun invoke(pointerInputScope: Any?): Any? = UnitMarker.INSTANCE
}

/** TextCursorHandle's restart block. */
class TextCursorRecomposer(@JvmField val start: Boolean, @JvmField val style: HandleStyle?, @JvmField val state: TextFieldState, @JvmField val changed: Int) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        ResultKt.TextCursorHandle(start, style, state, composer as ComposerImpl, ComposeUtils.updateChangedFlags(changed or 1))
        return UnitMarker.INSTANCE
    }
}

/** TextRange's direction: reversed when the end comes before the start. */
object SelectionUtil {
    @JvmStatic
    fun isReversed(packed: Long): Boolean = (packed shr 32).toInt() > (packed and 0xffffffffL).toInt()
}

/** The input session's bounds in the window. */
object TextCursorUtils {
    @JvmStatic
    fun transformBounds(session: LayoutSession): Bounds = session.bounds
}

/** pointerInput(key, block): the modifier is kept; no pointer events reach the stand-in. */
object PointerInputs {
    /**
     * key and block are ignored and no element is added; Compose's pointerInput appends a node
     * that runs block in a coroutine and restarts it when key changes.
     */
    @JvmStatic
    fun pointerInput(key: Any?, block: PointerInputEventHandler): ModifierChain? = EmptyModifier.INSTANCE as? ModifierChain
}

/** PointerInputChange under the callers' name: position, previous position, pressed now and before, consumed, type. */
class ItemEntry(
    @JvmField val packedOffset: Long,
    @JvmField val packedSize: Long,
    @JvmField val isActive: Boolean,
    @JvmField val isDone: Boolean,
    @JvmField val scale: Int,
    private val consumed: Boolean,
) {
    fun isConsumed() = consumed
}

/** Compose's Offset: a packed float pair (x bits high, y bits low); packed pairs add component-wise. */
class DurationUtils(@JvmField val packedValue: Long) {
    companion object {
        @JvmStatic
        fun addPacked(a: Long, b: Long): Long {
            val x = java.lang.Float.intBitsToFloat((a shr 32).toInt()) + java.lang.Float.intBitsToFloat((b shr 32).toInt())
            val y = java.lang.Float.intBitsToFloat(a.toInt()) + java.lang.Float.intBitsToFloat(b.toInt())
            return (java.lang.Float.floatToRawIntBits(x).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(y).toLong() and 0xffffffffL)
        }
    }
}

/** A slot table position that survives edits. */
class Anchor(@JvmField var location: Int)

/** What a recompose scope's invalidations reach (only stored). */
interface ScopeOwner

/** The slot table's group and slot arrays (five ints a group: its data index at 4), as updateScopes reads them. */
class SlotTable(@JvmField val groups: IntArray, @JvmField val slots: Array<Any?>, private val groupsSize: Int, private val slotsSize: Int) {
    /**
     * location is returned as it is; Compose's SlotWriter counts a negative anchor location back
     * from the end of the groups.
     */
    fun anchorIndex(anchor: Anchor): Int = anchor.location

    /**
     * No gap is skipped: Compose's SlotWriter adds the gap's length to an index at or past the
     * gap's start.
     */
    fun groupIndexToAddress(index: Int): Int = index

    fun dataIndex(groups: IntArray, address: Int): Int = if (address >= groupsSize) slotsSize else groups[address * 5 + 4]

    fun dataEndIndex(groups: IntArray, address: Int): Int = dataIndex(groups, address)

    fun dataAt(index: Int): Int = index
}

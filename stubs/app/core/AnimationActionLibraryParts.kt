package app.core

import android.content.Context
import android.content.SharedPreferences
import kotlinx.serialization.descriptors.SerialDescriptor
import java.util.concurrent.atomic.AtomicReference

// Stand-ins for the library pieces AnimationAction names under shrunk names (Compose's icons, vector paths,
// switch colours, lazy column, spacing and padding, focus, text popup geometry; Firebase Messaging's notification
// delegation; Tink's keyset parsing; kotlinx.serialization's descriptor text). Each keeps the members its caller uses;
// nothing here is drawn or measured.

/** An animation listener's start and end callbacks (AnimationAction implements it). */
interface y41 {
    fun b()

    fun c()
}

/**
 * No path is added before build(), unlike Material's Icons.Filled icons, whose vectors hold the
 * glyph's path data.
 */
private fun namedIcon(name: String): VectorImage = IconBuilder(name, 24f, 24f, 24f, 24f, 0L, 0, false, 96).build()

/** Material icons the settings rows show (Icons.Filled.Email). */
object AY {
    private val icon by lazy { namedIcon("Filled.Email") }

    @JvmStatic
    fun G(): XV = icon
}

/** Icons.Filled.SystemUpdate. */
object fi0 {
    private val icon by lazy { namedIcon("Filled.SystemUpdate") }

    @JvmStatic
    fun o(): XV = icon
}

/** Icons.Filled.Info. */
object Wl {
    private val icon by lazy { namedIcon("Filled.Info") }

    @JvmStatic
    fun W(): XV = icon
}

/** ImageVector.Builder under this name: a() adds a path, b() builds. */
class WV(
    name: String, defaultWidth: Float, defaultHeight: Float, viewportWidth: Float, viewportHeight: Float,
    tintColor: Long, tintBlendMode: Int, autoMirror: Boolean, defaultsMask: Int,
) : IconBuilder(name, defaultWidth, defaultHeight, viewportWidth, viewportHeight, tintColor, tintBlendMode, autoMirror, defaultsMask) {
    fun b(): VectorImage = build()

    companion object {
        @JvmStatic
        fun a(builder: WV, pathData: java.util.ArrayList<*>, fill: Any?) = addPath(builder, pathData, fill)
    }
}

/** The default path fill type (NonZero). */
object u31 {
    @JvmField
    val a_3: Int = VectorDefaults.fillType
}

/** SolidColor under this name. */
class DL0(value: Long) : SolidColor(value)

/** PathBuilder under this name, with the commands PathBuilder has no short name for; a_3 is its node list. */
class fl0 : IconPathBuilder() {
    @JvmField
    val a_3: java.util.ArrayList<*> = nodes

    fun d(x: Float): PathBuilder = horizontalLineTo(x)

    fun g(dx: Float, dy: Float): PathBuilder = lineToRelative(dx, dy)

    fun k(y: Float): PathBuilder = verticalLineTo(y)
}

/** PathNode.MoveTo. */
class pl0(x: Float, y: Float) : PathBuilder.Command('M', floatArrayOf(x, y))

/** PathNode.LineTo. */
class ol0(x: Float, y: Float) : PathBuilder.Command('L', floatArrayOf(x, y))

/** PathNode.RelativeLineTo. */
class wl0(dx: Float, dy: Float) : PathBuilder.Command('l', floatArrayOf(dx, dy))

/** PathNode.Close. */
object ll0 {
    @JvmField
    val c: CloseNode = CloseNode.INSTANCE
}

/** The switch's size token (SwitchTokens.TrackWidth, dp). */
object HP0 {
    @JvmField
    val a: Float = 52f
}

/** SwitchColors: thumb, track, border and icon colours, checked, unchecked and their disabled forms. */
class EP0(vararg colors: Long) {
    @JvmField
    val colors: LongArray = colors
}

/** The composer step between two remembered values: ends the last group, starts the next and reads its value. */
object iO {
    @JvmStatic
    fun j(key: Int, composer: uv, endFlag: Boolean): Any? {
        composer.p(endFlag)
        composer.S(key)
        return composer.H()
    }
}

/** FocusRequester: nothing is focused in the stand-in, so a request is kept only as having happened. */
class DP {
    @JvmField
    var requested = false

    fun requestFocus() {
        requested = true
    }
}

/** RectangleShape. */
object Ju0 {
    @JvmField
    val a: RectShape = RectShape.INSTANCE
}

/** Arrangement.spacedBy(dp). */
class Hf(space: Float) : SpacedBy(space)

/** PaddingValues(start, top, end, bottom). */
class dj0(start: Float, top: Float, end: Float, bottom: Float) : Insets(start, top, end, bottom)

/** LazyColumn with the shrinker's argument order. */
object v61 {
    @JvmStatic
    fun f(
        changed: Int, defaults: Int, state: Any?, verticalArrangement: Any?, horizontalAlignment: Any?, composer: Any?,
        flingBehavior: Any?, content: Any?, scrollEnabled: Any?, modifier: Any?, contentPadding: Any?, reverseLayout: Boolean,
    ) = LazyLists.lazyColumn(changed, defaults, state, verticalArrangement, horizontalAlignment, composer, flingBehavior,
        content, scrollEnabled, modifier, contentPadding, reverseLayout)
}

/** Rect (left, top, right, bottom); e is Rect.Zero. */
class Hu0(@JvmField val a_3: Float, @JvmField val b: Float, @JvmField val c: Float, @JvmField val d: Float) {
    companion object {
        @JvmField
        val e = Hu0(0f, 0f, 0f, 0f)
    }
}

/** Density: h rounds a Dp to whole pixels. */
interface jE {
    fun h(dp: Float): Int
}

/** The text cursor's thickness (dp). */
object nS0 {
    @JvmField
    val a: Float = 2f
}

/** OffsetMapping: k maps an original offset to the transformed text's. */
fun interface OffsetMap {
    fun k(offset: Int): Int
}

/** TransformedText: the text and its offset mapping. */
class nV0(@JvmField val a_3: String, @JvmField val b: OffsetMap)

/** TextLayoutResult: c gives the cursor rectangle at an offset. */
fun interface rT0 {
    fun c(offset: Int): Hu0
}

/** Firebase Messaging's preferences (com.google.firebase.messaging). */
object uk0 {
    @JvmStatic
    fun w(context: Context): SharedPreferences = context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
}

/** Tasks.forResult: a completed task holding the value. */
object gl0 {
    @JvmStatic
    fun n(value: Any?): KQ0 = KQ0().also { it.b(value) }
}

/** TaskCompletionSource: set once with its result. */
class KQ0 {
    @JvmField
    var result: Any? = null

    @JvmField
    var complete = false

    /**
     * Both b and j overwrite an earlier outcome here, while Play services' TaskCompletionSource
     * throws when setResult or setException is called on a task that is already complete.
     */
    fun b(value: Any?) {
        result = value
        complete = true
    }

    /** setResult under the name TaskDispatcher's token kinds call. */
    fun a(value: Any?) = b(value)

    /** The task, as TaskDispatcher's token kinds reach it to fail it (j). */
    @JvmField
    val a_3: KQ0 = this

    @JvmField
    var failure: Exception? = null

    fun j(error: Exception) {
        failure = error
        complete = true
    }
}

/**
 * The notification delegation setup: from API 29 the app delegates its notifications to Google Play services when the
 * manifest allows it (or takes them back), then marks the preference so this runs once; the source completes.
 */
class Dr0(private val context: Context, private val enabled: Boolean, private val source: KQ0) : Runnable {
    override fun run() {
        try {
            // Nothing here checks the API level, while Firebase Messaging skips this step below
            // API 29, where NotificationManager has no notification delegate.
            val manager = context.getSystemService(android.app.NotificationManager::class.java)
            if (enabled) {
                manager?.setNotificationDelegate("com.google.android.gms")
            } else if (manager?.notificationDelegate == "com.google.android.gms") {
                manager.setNotificationDelegate(null)
            }
            uk0.w(context).edit().putBoolean("proxy_notification_initialized", true).apply()
        } finally {
            source.b(null)
        }
    }
}

/** PointerEvent: b is the platform event it came from (null for synthetic ones). */
class Hn0(@JvmField val b: rY?)

/** InternalPointerEvent: d holds the platform input. */
class rY(@JvmField val d: Any?)

/** The platform pointer input: g is the MotionEvent. */
class N61(@JvmField val g: Any?)

/** Tink's KeysetHandle. */
open class Jk0

/** Tink's Keyset proto: I parses serialized bytes (kept as they are), e gives them back, E the key parameters' source. */
class B10(private val bytes: ByteArray) {
    fun e(): ByteArray = bytes.copyOf()

    fun E(): B10 = this

    companion object {
        @JvmStatic
        @Throws(java.io.IOException::class)
        fun I(bytes: ByteArray, registry: Any?): B10 {
            // Empty input fails here and any other bytes are kept without parsing, while
            // protobuf's parseFrom reads empty bytes as a keyset with no fields and throws only on
            // malformed input.
            if (bytes.isEmpty()) throw java.io.IOException("empty keyset")
            return B10(bytes.copyOf())
        }
    }
}

/** ExtensionRegistryLite.getEmptyRegistry(). */
object GL {
    @JvmStatic
    fun a(): Any = this
}

/** A keyset's parameters. */
class un(@JvmField val keyset: B10)

/** Parameters of a keyset (W21.a). */
object W21 {
    @JvmStatic
    fun a(keyset: B10): un = un(keyset)
}

/** The keyset's serialization: b its keyset, c its parameters. */
class Zq0(@JvmField val b: B10, @JvmField val c: un)

/** A parser's index: the serialization class and the parameters. */
data class XG0(val type: Class<*>, val parameters: un)

/** The serialization registry: d the parsers by index (none registered here). */
class ZG0 {
    @JvmField
    val d: Map<XG0, Any> = emptyMap()
}

/** A keyset kept as its serialization (LegacyProtoKey's role). */
class D40(@JvmField val a_3: Zq0) : Jk0()

/** The descriptor text's entry for one element index: "name: serialName". */
class y(private val kind: Int, private val descriptor: SerialDescriptor) : (Int) -> CharSequence {
    override fun invoke(index: Int): CharSequence =
        descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).serialName
}

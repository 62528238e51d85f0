package app.core

// Stand-ins for the library pieces ScreenLambda names under its own names (Kotlin's two-argument
// function, the composer's empty slot and key-hash write, Compose's colour, vector path, list item, radio button,
// selectable row, selectable-group semantics, text and dialog buttons, composition-local provider, MaterialTheme and
// its defaults, Material icons; navigation-compose's back-stack entry and destinations). Each keeps the members its
// caller uses; nothing here is drawn or measured.

/** Kotlin's (Any?, Any?) -> Any? as the composable lambdas implement it. */
interface BinaryFunction : (Any?, Any?) -> Any?

/** The composer's empty-slot marker (Composer.Empty). */
object ComposerDefaults {
    @JvmField
    val EMPTY: Any = ComposeInternals.EMPTY
}

/** The compound-key-hash write to the node being built. */
object KeyHashes {
    @JvmStatic
    fun apply(hash: Int, composer: Any?, value: Int, setter: Any?) = NodeOperation.setKeyHash(value, composer, setter)
}

/** Compose's PathFillType values. */
object PathFillTypes {
    const val NON_ZERO = 0
}

/** Compose's Color, boxed (as a colour state holds it), with its constants and copy(alpha). */
class ColorValue(@JvmField val value: Long) {
    companion object {
        @JvmField
        val BLACK: Long = Colors.black

        @JvmStatic
        fun withAlpha(alpha: Float, color: Long): Long = Colors.withAlpha(alpha, color)
    }
}

/** Compose's PathBuilder under this name. */
class VectorPathBuilder : PathBuilder()

/** A state the callers read and write (mutableStateOf's result, see StateHolder). */
interface MutableStateValue : MutableState

/** Material's ListItem with a leading icon: the headline, the supporting text under it when given. */
object ListRows {
    @JvmStatic
    fun iconRow(
        headline: String, modifier: Any?, supporting: String?, icon: Any?, containerColor: Long, contentColor: Long,
        trailing: Any?, selected: Boolean, composer: Any?, changed: Int, defaults: Int,
    ) {
        val c = MaterialNodes.composer(composer)
        // The colours, trailing content and selected flag are dropped, whereas Material's ListItem
        // shows trailing content and applies the colours.
        val row = c.emit("row")
        CoroutineScope3.applyModifier(row, modifier)
        c.push(row)
        try {
            MaterialNodes.icon(c, icon, null, null)
            c.emit("text").text = headline
            if (supporting != null) {
                c.emit("text").text = supporting
            }
        } finally {
            c.pop()
        }
    }
}

/** Material's RadioButton without a click of its own (the row carries it): its value is whether it is selected. */
object RadioButtons {
    @JvmStatic
    fun radio(selected: Boolean, onClick: Any?, enabled: Boolean, colors: Any?, composer: Any?, changed: Int) {
        // The enabled flag and colors change nothing here, whereas Material draws a disabled radio
        // button in its disabled colours.
        val node = MaterialNodes.composer(composer).emit("radio")
        node.value = selected
        node.semantics["role"] = SemanticRole(3).toString()
    }
}

/** Modifier.semantics(mergeDescendants, properties). */
object Semantics {
    @JvmStatic
    fun semantics(modifier: Any?, mergeDescendants: Boolean, block: Any?): ModifierFactory =
        ClickModifiers.semantics(modifier, mergeDescendants, block)
}

/** The semantics blocks the callers pass: selectableGroup() marks a group of selectable rows. */
object SemanticsBlocks {
    @JvmField
    val selectableGroup: (Any?) -> Any? = { scope ->
        (scope as SemanticsScope).set("selectableGroup", true)
        UnitMarker.INSTANCE
    }
}

/** Material's button shapes. */
object ButtonShapes {
    @JvmField
    val DEFAULT: Any = Shapes.circle
}

/** Material's TextButton in a dialog (with its shape, colours, elevation, border and padding). */
object DialogButtons {
    @JvmStatic
    fun textButton(
        onClick: Any?, modifier: Any?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?, border: Any?,
        padding: Any?, content: Any?, composer: Any?, changed: Int, defaults: Int,
    ) {
        // The shape, colours, elevation, border and padding are dropped; Material's TextButton
        // applies them.
        MaterialNodes.button(MaterialNodes.composer(composer), onClick, modifier, !MaterialNodes.given(defaults, 2) || enabled, content)
    }

    @JvmStatic
    fun actionButton(
        onClick: Any?, modifier: Any?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?, content: Any?,
        composer: Any?, changed: Int, defaults: Int,
    ) {
        Buttons.textButton(onClick, modifier, enabled, shape, colors, elevation, content, composer, changed, defaults)
    }
}

/** The values a CompositionLocalProvider provides. */
class ProvidedValues(vararg values: MeasuredType) {
    @JvmField
    val values: Array<out MeasuredType> = values
}

/** CompositionLocalProvider(values, content): the locals are seen by the content composed under it. */
object ContentProviders {
    @JvmStatic
    fun provide(values: ProvidedValues?, content: Any?, composer: Any?, changed: Int) {
        val c = MaterialNodes.composer(composer)
        c.startProviders(values?.values.orEmpty().associate { it.local as Any to it.value })
        try {
            MaterialNodes.content(content, c)
        } finally {
            c.endProviders()
        }
    }
}

/** MaterialTheme's default typography. */
object DefaultTypeScale {
    @JvmField
    val VALUE = TypeScale()
}

/** MaterialTheme's default shapes. */
object DefaultShapes {
    @JvmField
    val VALUE: Any = Shapes.DEFAULT
}

/** MaterialTheme(colorScheme, shapes, typography, content): the colours (when given) and typography for the content. */
object ThemeProvider {
    @JvmStatic
    fun apply(colors: ThemeColors?, shapes: Any?, typeScale: Any?, content: Any?, composer: Any?, changed: Int) {
        val values = HashMap<Any, Any?>()
        if (colors != null) {
            values[LocalKey.COLORS] = colors
        }
        values[LocalKey.TYPOGRAPHY] = typeScale
        // The shapes argument is never provided, whereas MaterialTheme also provides its shapes to
        // the content.
        ContentProviders.provide(ProvidedValues(*values.map { MeasuredType(it.key as LocalKey, it.value) }.toTypedArray()), content, composer, 0)
    }
}

/** MaterialTheme.typography and MaterialTheme.colorScheme. */
object ThemeViews {
    @JvmStatic
    fun typeScale(composer: Any?): TypeScale = MaterialNodes.composer(composer).consume(LocalKey.TYPOGRAPHY) as TypeScale

    @JvmStatic
    fun colors(composer: Any?): ThemeColors = MaterialNodes.composer(composer).consume(LocalKey.COLORS) as ThemeColors
}

/** stringResource, under the callers' Strings. */
fun Strings.stringResource(id: Int, composer: Any?): String = Flows.stringResource(id, MaterialNodes.composer(composer))

fun Strings.formatStringResource(id: Int, args: Array<Any?>, composer: Any?): String =
    MaterialNodes.composer(composer).context().getString(id, *args)

/**
 * Builds a 24-unit icon that has only a name and no paths, whereas Material's icons carry path
 * data, so nothing would be drawn.
 */
private fun namedIcon(name: String): VectorImage = IconBuilder(name, 24f, 24f, 24f, 24f, 0L, 0, false, 96).build()

/** Material's Lightbulb icon (the import card's hint). */
object ImportIcons {
    private val hint by lazy { namedIcon("Filled.Lightbulb") }

    @JvmStatic
    fun hint(): VectorImage = hint
}

/** Material's Security icon (the protocol row). */
object ProtocolIcons {
    private val icon by lazy { namedIcon("Filled.Security") }

    @JvmStatic
    fun icon(): VectorImage = icon
}

/** Material's FileUpload icon, built once by its caller. */
object UploadIcons {
    @JvmField
    var fileUpload: VectorImage? = null
}

/** Material's Check icon. */
object CheckIcons {
    private val check by lazy { namedIcon("Filled.Check") }

    @JvmStatic
    fun check(): VectorImage = check
}

/** Material's BatteryAlert icon (the OEM guide row), under the update views' holder. */
object UpdateViews {
    private val guide by lazy { namedIcon("Filled.BatteryAlert") }

    @JvmStatic
    fun guideIcon(): VectorImage = guide
}

/** navigation-compose's back-stack entry, as the NavHost's content reads it: its destination. */
interface BackStackEntry {
    val destination: Any?
}

/** The AnimatedContentScope a destination's content runs in. */
interface AnimatedScope

/** navigation-compose's ComposeNavigator.Destination: its content (scope, entry, composer, changed). */
class ComposeDestination(@JvmField val content: (Any?, Any?, Any?, Any?) -> Any?)

/** A destination's content without its animated scope (entry, composer, changed). */
class DestinationContent(@JvmField val content: (Any?, Any?, Any?) -> Any?)

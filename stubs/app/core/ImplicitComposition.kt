package app.core

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

// Stand-in: the Compose pieces that Kotlin composables written in source form call (the update banner's,
// TunnelUtilKt's UpdateStatusBanner/UpdateCard/ShowUpdateIcon). There is no Compose compiler to pass the composer
// along, so the host runs such a composable inside ImplicitComposer.compose, and these pieces read that composer:
// LocalContext, stringResource, the content colour (LocalContentColor), the theme's shapes, Icon, Surface (a card),
// Text, TextButton/Button, Row and LinearProgressIndicator. They build the stand-in's nodes and draw nothing.

/** The composer a source-form composable runs under, as its host gives it. */
object ImplicitComposer {
    private val current = ThreadLocal<CoroutineScope3?>()

    @JvmStatic
    fun composer(): CoroutineScope3 = current.get() ?: throw IllegalStateException("Composable called outside a composition")

    /** Runs [block] (a source-form composable call) under [composer]. */
    @JvmStatic
    fun <T> compose(composer: CoroutineScope3, block: () -> T): T {
        val previous = current.get()
        current.set(composer)
        try {
            return block()
        } finally {
            current.set(previous)
        }
    }
}

/** Compose's LocalContext, read in source form. */
object LocalContext {
    val current: Context
        get() = ImplicitComposer.composer().consume(AndroidCompositionLocals_androidKt.LocalContext) as Context
}

/** Compose's stringResource in source form. */
fun stringResource(id: Int): String = Flows.stringResource(id, ImplicitComposer.composer())

fun stringResource(id: Int, vararg formatArgs: Any?): String =
    Flows.stringResource(id, arrayOf(*formatArgs), ImplicitComposer.composer())

/** The content colour (LocalContentColor) under its callers' name. */
class ContentTint(@JvmField val color: Long) {
    companion object {
        @JvmField
        val Local = ContentTintLocal
    }
}

object ContentTintLocal {
    val current: ContentTint
        get() = ContentTint((ImplicitComposer.composer().consume(LocalKey.CONTENT_COLOR) as Colors).value)
}

/** The theme's shapes (MaterialTheme.shapes) as the callers reach them. */
object ShapeLocals {
    @JvmField
    val LocalShapes = ThemeShapesLocal
}

object ThemeShapesLocal {
    /** Material 3's default shapes: corners of 4, 8, 12, 16 and 28. */
    private val defaults = ThemeShapes(Shapes.rounded(4.0f), Shapes.rounded(8.0f), Shapes.rounded(12.0f), Shapes.rounded(16.0f), Shapes.rounded(28.0f))

    /**
     * Always the Material 3 defaults, whatever a MaterialTheme supplies; the real
     * MaterialTheme.shapes reads the shapes the enclosing theme was given.
     */
    val current: ThemeShapes
        get() = defaults
}

/** Compose's Icon(imageVector, contentDescription, modifier, tint). */
@Composable
fun TintedIcon(imageVector: ImageVector, contentDescription: String?, modifier: Any?, tint: Long) {
    // tint is dropped here; Compose's Icon draws the vector filtered by it.
    MaterialNodes.icon(ImplicitComposer.composer(), imageVector, contentDescription, modifier)
}

/** Compose's Surface/Card: a "card" node holding its content. */
@Composable
fun CardSurface(modifier: Any?, shape: Any?, color: Long, content: @Composable () -> Unit) {
    // shape and color are dropped here; Compose's Surface clips its content to the shape and fills
    // it with the colour.
    MaterialNodes.container(ImplicitComposer.composer(), "card", modifier, { content() }, MaterialNodes.COLUMN_SCOPE)
}

/** Compose's Text. */
@Composable
fun Text(text: String) {
    ImplicitComposer.composer().emit("text").text = text
}

/** Compose's Button / TextButton with a text label. */
@Composable
fun Button(label: String, onClick: () -> Unit) {
    MaterialNodes.labelButton(ImplicitComposer.composer(), label, onClick, null, true)
}

/** Compose's Row: a "row" node holding its content. */
@Composable
fun Row(content: @Composable () -> Unit) {
    MaterialNodes.container(ImplicitComposer.composer(), "row", null, { content() }, MaterialNodes.ROW_SCOPE)
}

/** Compose's LinearProgressIndicator: a "progress" node whose value is the fraction done. */
@Composable
fun LinearProgressIndicator(progress: Float) {
    ImplicitComposer.composer().emit("progress").value = progress
}

/*
 * Keeps one shared Android Canvas and unwraps a DrawContext's Android canvas.
 */
package app.core

import android.graphics.Canvas

object CanvasAccess {
    val sharedCanvas: Canvas = Canvas()

    fun asAndroidCanvas(canvas: DrawContext): Canvas = (canvas as AndroidCanvas).canvas
}

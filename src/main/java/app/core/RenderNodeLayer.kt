/*
 * Backs a drawing layer with an android.view.RenderNode. Property setters pass each value straight
 * to the node, while setBounds, setOutline and setCanClip keep the size, outline and clip state
 * that later calls read. draw records the caller's drawing into the node: it points the shared
 * draw scope and draw context at the node's recording canvas, runs the callback, then restores the
 * earlier state. drawInto replays the recorded node onto a parent recording canvas. The pivot
 * follows the layer's center only after setPivotOffset gets the center sentinel, and setBounds
 * keeps it centered as the size changes.
 */
package app.core

import android.os.Build
import android.view.DisplayListCanvas
import android.view.RenderNode
import java.util.concurrent.atomic.AtomicBoolean

internal class RenderNodeLayer(
    composeView: FocusController,
    private val drawScope: DrawScopeHolder,
    private val composeHolder: DrawHost
) : RenderLayer {

    private val renderNode: RenderNode = RenderNode.create("Compose", composeView)

    /**
     * size and outlineSize pack width into the high 32 bits and height into the low 32 bits.
     */
    private var size = 0L
    private var outlineSize = 0L
    private var usePivotCenter = false

    /**
     * For any other value, the high 32 bits hold X's float bits and the low 32 bits hold Y's.
     * usePivotCenter tells setBounds whether to recenter the pivot on a resize.
     */
    override fun setPivotOffset(packed: Long) {
        // Both halves NaN: no explicit pivot, keep it at the center of the current size
        if ((packed and 0x7fffffff7fffffffL) == 9205357640488583168L) {
            usePivotCenter = true
            renderNode.pivotX = (size shr 32).toInt() / 2f
            renderNode.pivotY = (size and 0xffffffffL).toInt() / 2f
            return
        }
        usePivotCenter = false
        renderNode.pivotX = Float.fromBits((packed shr 32).toInt())
        renderNode.pivotY = Float.fromBits((packed and 0xffffffffL).toInt())
    }

    override var alpha = 1f
        set(value) {
            field = value
            renderNode.alpha = value
        }

    override var translationX = 0f
        set(value) {
            field = value
            renderNode.translationX = value
        }

    override var scaleY = 1f
        set(value) {
            field = value
            renderNode.scaleY = value
        }

    override val shadowElevation: Float
        get() = 0f

    override var rotationZ = 0f
        set(value) {
            field = value
            renderNode.rotation = value
        }

    override val ambientShadowColor: Float
        get() = 0f

    override val spotShadowColor: Float
        get() = 0f

    /**
     * Below API 28 the assignment is dropped, so the field keeps its old value and the node is
     * left untouched.
     */
    override var position: Long = Colors.DefaultShadowColor
        set(value) {
            if (Build.VERSION.SDK_INT >= 28) {
                field = value

                val argb = value.toArgbInt()
                RenderNodeCompat.setAmbientShadowColor(renderNode, argb)
            }
        }

    /**
     * defaultCompositingStrategy is fixed at 3, so every value ends up reaching applyLayerType
     * unchanged.
     */
    override var compositingStrategy = 0
        set(value) {
            field = value
            if (value == 1 || defaultCompositingStrategy != 3) {
                applyLayerType(1)
            } else {
                applyLayerType(value)
            }
        }

    /**
     * Starts from position's value at construction; like position, it stores and applies only on
     * API 28 and above.
     */
    override var pivot: Long = position
        set(value) {
            if (Build.VERSION.SDK_INT >= 28) {
                field = value

                val argb = value.toArgbInt()
                RenderNodeCompat.setSpotShadowColor(renderNode, argb)
            }
        }

    override val defaultCompositingStrategy = 3

    override var cameraDistance = 8f
        set(value) {
            field = value
            // The node receives the negated value, while the field keeps the value as it was
            // given.
            renderNode.cameraDistance = -value
        }

    override val isValid: Boolean
        get() = renderNode.isValid

    override var elevation = 0f
        set(value) {
            field = value
            renderNode.elevation = value
        }

    override var scaleX: Float = 1f
        set(value) {
            field = value
            renderNode.scaleX = value
        }

    private var matrixCache: android.graphics.Matrix? = null
    private var hasOutline = false
    private var clipRequested = false
    private var clipToBoundsApplied = false
    private var clipToOutlineApplied = false

    /**
     * Clips to the outline when one is set and otherwise to the bounds, and only when clipping was
     * requested. For example, setCanClip(true) with no outline turns on bounds clipping, and a
     * later non-null outline swaps it for outline clipping. The applied flags skip node calls when
     * nothing changed.
     */
    fun updateClipping() {
        val shouldClipToBounds = clipRequested && !hasOutline
        val shouldClipToOutline = clipRequested && hasOutline

        if (shouldClipToBounds != clipToBoundsApplied) {
            clipToBoundsApplied = shouldClipToBounds
            renderNode.setClipToBounds(shouldClipToBounds)
        }
        if (shouldClipToOutline != clipToOutlineApplied) {
            clipToOutlineApplied = shouldClipToOutline
            renderNode.clipToOutline = shouldClipToOutline
        }
    }

    /**
     * Mode 1 gives the node layer type 2 with overlapping rendering on. Mode 2 gives layer type 0
     * with overlapping rendering off. Any other mode gives layer type 0 with overlapping rendering
     * on. Each path clears the layer paint.
     */
    fun applyLayerType(mode: Int) {
        if (mode == 1) {
            renderNode.setLayerType(2)
            renderNode.setLayerPaint(null)
            renderNode.setHasOverlappingRendering(true)
            return
        }
        if (mode == 2) {
            renderNode.setLayerType(0)
            renderNode.setLayerPaint(null)
            renderNode.setHasOverlappingRendering(false)
            return
        }
        renderNode.setLayerType(0)
        renderNode.setLayerPaint(null)
        renderNode.setHasOverlappingRendering(true)
    }

    /**
     * Every read fills and returns the same cached Matrix, so a caller that keeps it sees it
     * overwritten by the next read.
     */
    override val matrix: android.graphics.Matrix
        get() {
            val m = matrixCache ?: android.graphics.Matrix().also { matrixCache = it }
            renderNode.getMatrix(m)
            return m
        }

    override fun resetTranslationY() {
        renderNode.translationY = 0f
    }

    override fun resetRotationX() {
        renderNode.rotationX = 0f
    }

    override fun resetRotationY() {
        renderNode.rotationY = 0f
    }

    /**
     * The `as` cast throws ClassCastException when the native canvas is not a DisplayListCanvas.
     */
    override fun drawInto(drawContext: DrawContext) {
        val canvas = drawContext.toNativeCanvas()
        val recordingCanvas = canvas as DisplayListCanvas
        recordingCanvas.drawRenderNode(renderNode)
    }

    /**
     * For example, left 10, top 20 and a packed size of 100 by 50 give the bounds 10, 20, 110, 70.
     * The pivot is recentered only when the size actually changes and center mode is on.
     */
    override fun setBounds(left: Int, top: Int, packed: Long) {
        val width = (packed shr 32).toInt()
        val height = (packed and 0xffffffffL).toInt()
        renderNode.setLeftTopRightBottom(left, top, left + width, top + height)

        if (!PackedLongUtils.isEqual(size, packed)) {
            if (usePivotCenter) {
                renderNode.pivotX = width / 2f
                renderNode.pivotY = height / 2f
            }
            size = packed
        }
    }

    /**
     * Records the outline size so draw can make the recording large enough for an outline bigger
     * than the bounds.
     */
    override fun setOutline(outline: android.graphics.Outline?, packed: Long) {
        outlineSize = packed
        renderNode.setOutline(outline)
        hasOutline = outline != null
        updateClipping()
    }

    override fun setCanClip(clip: Boolean) {
        clipRequested = clip
        updateClipping()
    }

    override fun discardDisplayList() {
        RenderNodeUtil.discardDisplayList(renderNode)
    }

    override fun draw(
        density: Sampler,
        layoutDirection: LayoutDirection,
        block: LayerHandle,
        callback: DrawCallback
    ) {
        // Each axis takes the larger of the bounds and the outline. For example, a size of 100x50
        // and an outline of 120x40 record at 120x50.
        val sizeInt = maxOf((size shr 32).toInt(), (outlineSize shr 32).toInt())
        val height = maxOf((size and 0xffffffffL).toInt(), (outlineSize and 0xffffffffL).toInt())

        val recordingCanvas = renderNode.start(sizeInt, height)
        try {
            val scope = drawScope
            val scopeCanvas = scope.canvasWrapper
            val previousCanvas = scopeCanvas.canvas
            // The shared scope canvas draws into the node's recording canvas until the callback
            // returns.
            scopeCanvas.canvas = recordingCanvas

            val comp = composeHolder
            val drawContext = comp.drawContext
            val currentSize = SizeUtils.toSize(size)

            val holder = drawContext.owner as DrawHost
            val holderState = holder.state

            // The draw context's density, layout direction, canvas, size and block are saved here
            // so the inner finally can put them back even if the callback throws.
            val prevDensity = holderState.density
            val prevLayout = holderState.layoutDirection
            val prevCanvas = drawContext.getSavedDrawContext()
            val prevSize = drawContext.getSavedSize()
            val prevBlock = drawContext.block

            drawContext.density = density
            drawContext.layoutDirection = layoutDirection
            drawContext.setCanvas(scopeCanvas)
            drawContext.setSize(currentSize)
            drawContext.block = block

            scopeCanvas.enter()
            try {
                callback.draw(comp)
            } finally {
                scopeCanvas.exit()
                drawContext.density = prevDensity
                drawContext.layoutDirection = prevLayout
                drawContext.setCanvas(prevCanvas)
                drawContext.setSize(prevSize)
                drawContext.block = prevBlock
            }

            scopeCanvas.canvas = previousCanvas
        } finally {
            // end runs in an outer finally, so the recording started above is always closed.
            renderNode.end(recordingCanvas)
        }
    }

    /**
     * Only the first instance does the write-back pass, because sdkInitPending is shared. Every
     * instance, including that one, then turns off clip-to-bounds and applies layer mode 0.
     */
    init {
        size = 0L
        outlineSize = 0L
        if (sdkInitPending.getAndSet(false)) {
            // One-time pass over the node's accessors, writing back the values they already hold
            renderNode.scaleX = renderNode.scaleX
            renderNode.scaleY = renderNode.scaleY
            renderNode.translationX = renderNode.translationX
            renderNode.translationY = renderNode.translationY
            renderNode.elevation = renderNode.elevation
            renderNode.rotation = renderNode.rotation
            renderNode.rotationX = renderNode.rotationX
            renderNode.rotationY = renderNode.rotationY
            renderNode.cameraDistance = renderNode.cameraDistance
            renderNode.pivotX = renderNode.pivotX
            renderNode.pivotY = renderNode.pivotY
            renderNode.clipToOutline = renderNode.clipToOutline
            renderNode.setClipToBounds(false)
            renderNode.alpha = renderNode.alpha
            renderNode.isValid

            renderNode.setLeftTopRightBottom(0, 0, 0, 0)
            renderNode.offsetLeftAndRight(0)
            renderNode.offsetTopAndBottom(0)

            if (Build.VERSION.SDK_INT >= 28) {
                RenderNodeCompat.setAmbientShadowColor(
                    renderNode,
                    RenderNodeCompat.getAmbientShadowColor(renderNode)
                )
                RenderNodeCompat.setSpotShadowColor(
                    renderNode,
                    RenderNodeCompat.getSpotShadowColor(renderNode)
                )
            }

            RenderNodeUtil.discardDisplayList(renderNode)
            renderNode.setLayerType(0)
            renderNode.setHasOverlappingRendering(renderNode.hasOverlappingRendering())
        }

        renderNode.setClipToBounds(false)
        applyLayerType(0)
    }

    companion object {
        /**
         * Shared by all instances in the process. getAndSet lets exactly one constructor see true,
         * even when instances are built concurrently.
         */
        private val sdkInitPending = AtomicBoolean(true)
    }
}

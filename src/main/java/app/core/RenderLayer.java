/*
 * Graphics layer backed by a platform render node: a RenderNodeApi29 on API 29 and later,
 * otherwise a RenderNodeCompat tied to the owner view. updateProperties, updateSize (which shifts
 * the node) and move (which sets its width and height) all change that node, while MatrixCache
 * keeps its transform and inverse and OutlineHolder its outline and clip path. Within this class
 * the invalidated flag changes only through setInvalidated, which tells the owner which layers are
 * dirty. destroy hands the layer to the owner for recycling, and reuse resets it for a new draw
 * block.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.view.ViewParent;
import kotlin.jvm.functions.Function2;

public final class RenderLayer implements GraphicsLayerInterface {
    public final FocusController ownerView;
    /**
     * Nulled by destroy; drawing and recording skip the block while it is null.
     */
    public Function2 drawBlock;
    public InvalidateCallback invalidateCallback;
    /**
     * While true, invalidate and the redraw requests in updateProperties and move do nothing;
     * reuse clears it.
     */
    public boolean destroyed;
    public final OutlineHolder outline;
    public final MatrixCache matrixCache;
    public final CanvasDrawScope canvasHolder;
    /**
     * Holds scope.transformOrigin for pivot fractions; construction and reuse set it to
     * Size2.DEFAULT.
     */
    public long size;
    public final RenderNode2 renderNode;
    /**
     * Mutated-field bits from the previous updateProperties call, ORed into the next call's bits.
     */
    public int prevFlags;
    /**
     * True while the owner has been told this layer needs re-recording.
     */
    public boolean invalidated;
    public PaintHolder paint;
    /**
     * Set by the hardware path of drawLayer when elevation is positive; it decides whether Z is
     * turned off after drawing and whether updateProperties asks the parent to redraw.
     */
    public boolean hasChildLayers;

    public RenderLayer(FocusController ownerView, Function2 drawBlock, InvalidateCallback invalidateCallback) {
        this.ownerView = ownerView;
        this.drawBlock = drawBlock;
        this.invalidateCallback = invalidateCallback;
        this.outline = new OutlineHolder();
        this.matrixCache = new MatrixCache(Identity.INSTANCE);
        this.canvasHolder = new CanvasDrawScope();
        this.size = Size2.DEFAULT;
        // Overlapping rendering is turned on and bounds clipping starts off; updateProperties
        // later sets clipping from the scope.
        RenderNode2 renderNode = Build.VERSION.SDK_INT >= 29 ? new RenderNodeApi29() : new RenderNodeCompat(ownerView);
        renderNode.enableOverlappingRendering();
        renderNode.setClipToBounds(false);
        this.renderNode = renderNode;
    }

    @Override
    public final void applyInverseMatrix(float[] matrix) {
        // inverseOf gives null when the transform cannot be inverted, and in that case matrix is
        // left untouched.
        float[] matrixValues = this.matrixCache.inverseOf(this.renderNode);
        if (matrixValues != null) {
            MatrixOps.multiply(matrix, matrixValues);
        }
    }

    @Override
    public final void destroy() {
        RenderNode2 renderNode = this.renderNode;
        // The display list is discarded only if one was recorded.
        if (renderNode.hasDisplayList()) {
            renderNode.discardDisplayList();
        }
        this.drawBlock = null;
        this.invalidateCallback = null;
        // After this, invalidate does nothing and no draw block runs until reuse restores both.
        this.destroyed = true;
        setInvalidated(false);
        FocusController focusController = this.ownerView;
        focusController.observationClearRequested = true;
        focusController.recycle(this);
    }

    @Override
    public final void drawLayer(DrawContext canvas, LayoutDirection parentLayoutDirection) {
        Canvas androidCanvas = CanvasAccess.asAndroidCanvas(canvas);
        boolean isHardwareAccelerated = androidCanvas.isHardwareAccelerated();
        RenderNode2 renderNode = this.renderNode;
        // Hardware canvases draw the recorded display list, and software canvases replay the draw
        // block directly below.
        if (isHardwareAccelerated) {
            updateDisplayList();
            // Z ordering is enabled only around drawing a node with positive elevation and
            // disabled again right after.
            boolean z = renderNode.getElevation() > 0.0f;
            this.hasChildLayers = z;
            if (z) {
                canvas.enableZ();
            }
            renderNode.drawInto(androidCanvas);
            if (this.hasChildLayers) {
                canvas.disableZ();
                return;
            }
            return;
        }
        float left = renderNode.getLeft();
        float top = renderNode.getTop();
        float right = renderNode.getRight();
        float bottom = renderNode.getBottom();
        // Alpha below 1 draws into an offscreen layer with a lazily created paint carrying that
        // alpha, e.g. 0.5 composites the whole layer at half opacity; otherwise a plain save is
        // enough.
        if (renderNode.getAlpha() < 1.0f) {
            PaintHolder paintHolder = this.paint;
            if (paintHolder == null) {
                paintHolder = FlowCollectKt.createPaint();
                this.paint = paintHolder;
            }
            paintHolder.setAlpha(renderNode.getAlpha());
            Paint paint = (Paint) paintHolder.nativePaint;
            androidCanvas.saveLayer(left, top, right, bottom, paint);
        } else {
            canvas.save();
        }
        // Translating to the node's position and applying its matrix reproduces in software what
        // the node would draw.
        canvas.translate(left, top);
        canvas.concat(this.matrixCache.matrixOf(renderNode));
        // The outline clip applies when either clip flag is set on the node.
        if (renderNode.getClipToOutline() || renderNode.getClipToBounds()) {
            this.outline.clipToOutline(canvas);
        }
        Function2 drawBlock = this.drawBlock;
        if (drawBlock != null) {
            drawBlock.invoke(canvas, null);
        }
        // restore balances the saveLayer or save above, and invalidated is cleared because the
        // content was just drawn.
        canvas.restore();
        setInvalidated(false);
    }

    @Override
    public final long transformPoint(long point, boolean invert) {
        RenderNode2 renderNode = this.renderNode;
        MatrixCache matrixCache = this.matrixCache;
        // Forward mapping uses the cached matrix and skips the multiply when it is the identity.
        if (!invert) {
            float[] matrix = matrixCache.matrixOf(renderNode);
            return matrixCache.isIdentity ? point : MatrixOps.mapPoint(point, matrix);
        }
        // Inverse mapping needs an invertible transform.
        float[] matrixValues = matrixCache.inverseOf(renderNode);
        if (matrixValues == null) {
            // packed infinite offset: the matrix has no inverse
            return 9187343241974906880L;
        }
        return matrixCache.isIdentity ? point : MatrixOps.mapPoint(point, matrixValues);
    }

    @Override
    public final void updateProperties(LayerProperties scope) {
        // Merging the last call's bits means each changed property is applied on this update and
        // again on the next.
        int flags = this.prevFlags | scope.mutatedFields;
        // Bit 4096 stores the new transform origin, and the pivot is recomputed from it further
        // down.
        int i = flags & 4096;
        if (i != 0) {
            this.size = scope.transformOrigin;
        }
        RenderNode2 renderNode = this.renderNode;
        boolean u = renderNode.getClipToOutline();
        OutlineHolder outlineHolder = this.outline;
        // Whether clipping used a path before this update, compared afterwards with the new state
        // to decide how to redraw.
        boolean manualClipPath = u && outlineHolder.usePathForClip;
        if ((flags & 1) != 0) {
            renderNode.setScaleX(scope.scaleX);
        }
        if ((flags & 2) != 0) {
            renderNode.setScaleY(scope.scaleY);
        }
        if ((flags & 4) != 0) {
            renderNode.setAlpha(scope.alpha);
        }
        if ((flags & 8) != 0) {
            renderNode.setTranslationX(scope.translationX);
        }
        if ((flags & 16) != 0) {
            renderNode.updateTranslationY();
        }
        if ((flags & 32) != 0) {
            renderNode.setElevation(scope.shadowElevation);
        }
        if ((flags & 64) != 0) {
            renderNode.setAmbientShadowColor(Conversions.toArgb(scope.ambientShadowColor));
        }
        if ((flags & 128) != 0) {
            renderNode.setSpotShadowColor(Conversions.toArgb(scope.spotShadowColor));
        }
        if ((flags & 1024) != 0) {
            renderNode.setRotationZ(scope.rotationZ);
        }
        if ((flags & 256) != 0) {
            renderNode.updateRotationX();
        }
        if ((flags & 512) != 0) {
            renderNode.updateRotationY();
        }
        if ((flags & 2048) != 0) {
            renderNode.setCameraDistance(scope.cameraDistance);
        }
        if (i != 0) {
            // The pivot is the origin fraction times the node size, e.g. fractions 0.5 and 0.5 on
            // a 200 by 100 node give pivot (100, 50).
            renderNode.setPivotX(Size2.fractionX(this.size) * renderNode.getWidth());
            renderNode.setPivotY(Size2.fractionY(this.size) * renderNode.getHeight());
        }
        boolean z = scope.clip;
        ResidentialTunnelFactory residentialTunnelFactory = DefaultFlags.defaultShape;
        // With clip on, the default shape clips to bounds and any other shape clips to the
        // outline; with clip off, both stay off.
        boolean clipToOutline = z && scope.shape != residentialTunnelFactory;
        // Either bit in 24576 reapplies both clip settings together, so they stay consistent with
        // each other.
        if ((flags & 24576) != 0) {
            renderNode.setClipToOutline(clipToOutline);
            renderNode.setClipToBounds(scope.clip && scope.shape == residentialTunnelFactory);
        }
        if ((131072 & flags) != 0) {
            renderNode.updateRenderEffect();
        }
        if ((32768 & flags) != 0) {
            renderNode.updateCompositingStrategy();
        }
        // The boolean from update feeds the redraw decision below, and cacheIsDirty decides
        // whether the node gets a new outline.
        boolean z2 = outlineHolder.update(scope.outlineShape, scope.alpha, clipToOutline, scope.shadowElevation, scope.size);
        if (outlineHolder.cacheIsDirty) {
            renderNode.setOutline(outlineHolder.getOutline());
        }
        boolean z3 = clipToOutline && outlineHolder.usePathForClip;
        FocusController focusController = this.ownerView;
        // A full invalidate is needed when path clipping switches on or off, or stays on while
        // update returned true; otherwise the parent is only told a descendant changed.
        if (manualClipPath != z3 || (z3 && z2)) {
            if (!this.invalidated && !this.destroyed) {
                focusController.invalidate();
                setInvalidated(true);
            }
        } else {
            ViewParent parent = focusController.getParent();
            if (parent != null) {
                parent.onDescendantInvalidated(focusController, focusController);
            }
        }
        // A layer whose last hardware draw did not enable Z but now has elevation asks its parent
        // layer to redraw.
        if (!this.hasChildLayers && renderNode.getElevation() > 0.0f) {
            InvalidateCallback invalidateCallback = this.invalidateCallback;
            if (invalidateCallback != null) {
                invalidateCallback.invalidateParent();
            }
        }
        // 7963 is the sum of the scale, translation, rotation, camera-distance and origin bits
        // handled above (1, 2, 8, 16, 256, 512, 1024, 2048, 4096), so only those changes mark the
        // cached matrices stale.
        if ((flags & 7963) != 0) {
            this.matrixCache.invalidate();
        }
        // Only this call's own bits are kept, so a bit carries into at most one later call.
        this.prevFlags = scope.mutatedFields;
    }

    @Override
    public final void updateSize(long contentSize) {
        RenderNode2 renderNode = this.renderNode;
        int left = renderNode.getLeft();
        int top = renderNode.getTop();
        // The high and low ints of contentSize are the target left and top, and the node is
        // shifted by the difference, e.g. left 10 and a target of 25 moves it by 15.
        int right = (int) (contentSize >> 32);
        int bottom = (int) (contentSize & 4294967295L);
        if (left != right || top != bottom) {
            if (left != right) {
                renderNode.offsetLeftAndRight(right - left);
            }
            if (top != bottom) {
                renderNode.offsetTopAndBottom(bottom - top);
            }
            FocusController focusController = this.ownerView;
            ViewParent parent = focusController.getParent();
            if (parent != null) {
                parent.onDescendantInvalidated(focusController, focusController);
            }
            // The matrices are marked stale only when the node actually moved.
            this.matrixCache.invalidate();
        }
    }

    @Override
    public final void updateDisplayList() {
        RenderNode2 renderNode = this.renderNode;
        // Recording happens when the layer is invalidated or the node has no display list.
        if (this.invalidated || !renderNode.hasDisplayList()) {
            boolean u = renderNode.getClipToOutline();
            OutlineHolder outlineHolder = this.outline;
            Outline outline = null;
            // A clip path is passed only when outline clipping needs a path; otherwise outline
            // stays null.
            if (u && outlineHolder.usePathForClip) {
                outlineHolder.updateCache();
                outline = outlineHolder.outlinePath;
            }
            Function2 drawBlock = this.drawBlock;
            if (drawBlock != null) {
                Function0Adapter function0Adapter = new Function0Adapter(drawBlock, 0);
                renderNode.record(this.canvasHolder, outline, function0Adapter);
            }
            // Cleared whether or not a draw block was recorded.
            setInvalidated(false);
        }
    }

    @Override
    public final float[] getUnderlyingMatrix_sQKQjiQ() {
        return this.matrixCache.matrixOf(this.renderNode);
    }

    @Override
    public final void move(long position) {
        // The high and low ints of position become the node's width and height: right is left plus
        // the first and bottom is top plus the second, and the pivot follows from the origin
        // fractions.
        int left = (int) (position >> 32);
        int top = (int) (position & 4294967295L);
        RenderNode2 renderNode = this.renderNode;
        renderNode.setPivotX(Size2.fractionX(this.size) * left);
        renderNode.setPivotY(Size2.fractionY(this.size) * top);
        // When setPosition reports a change, the outline is pushed again, the owner is invalidated
        // once and the matrices are marked stale.
        if (renderNode.setPosition(renderNode.getLeft(), renderNode.getTop(), renderNode.getLeft() + left, renderNode.getTop() + top)) {
            renderNode.setOutline(this.outline.getOutline());
            if (!this.invalidated && !this.destroyed) {
                this.ownerView.invalidate();
                setInvalidated(true);
            }
            this.matrixCache.invalidate();
        }
    }

    @Override
    public final void inverseTransform(MutableRect rect, boolean inverse) {
        RenderNode2 renderNode = this.renderNode;
        MatrixCache matrixCache = this.matrixCache;
        if (!inverse) {
            float[] matrix = matrixCache.matrixOf(renderNode);
            // An identity transform leaves the rect as it is.
            if (matrixCache.isIdentity) {
                return;
            }
            MatrixOps.mapRect(matrix, rect);
            return;
        }
        float[] matrixValues = matrixCache.inverseOf(renderNode);
        if (matrixValues != null) {
            if (matrixCache.isIdentity) {
                return;
            }
            MatrixOps.mapRect(matrixValues, rect);
        } else {
            // A non-invertible transform collapses the rect to an empty box at the origin.
            rect.left = 0.0f;
            rect.top = 0.0f;
            rect.right = 0.0f;
            rect.bottom = 0.0f;
        }
    }

    @Override
    public final void invalidate() {
        // Repeated calls notify the owner only once, until drawing or recording clears the flag.
        if (!this.invalidated && !this.destroyed) {
            this.ownerView.invalidate();
            setInvalidated(true);
        }
    }

    @Override
    public final void concatInverse(float[] matrix) {
        // Multiplies by the forward matrix from the cache, whereas applyInverseMatrix uses the
        // inverse.
        MatrixOps.multiply(matrix, this.matrixCache.matrixOf(this.renderNode));
    }

    @Override
    public final void reuse(Function2 drawBlock, InvalidateCallback invalidateParentLayer) {
        MatrixCache matrixCache = this.matrixCache;
        // Resets the cache in place to a clean identity, so a recycled layer keeps no earlier
        // transform.
        matrixCache.isDirty = false;
        matrixCache.isInverseDirty = false;
        matrixCache.isIdentity = true;
        matrixCache.isInverseValid = true;
        MatrixOps.reset(matrixCache.matrix);
        MatrixOps.reset(matrixCache.inverseMatrix);
        setInvalidated(false);
        this.destroyed = false;
        this.hasChildLayers = false;
        this.size = Size2.DEFAULT;
        this.drawBlock = drawBlock;
        this.invalidateCallback = invalidateParentLayer;
    }

    @Override
    public final boolean isInLayer(long position) {
        // position packs two float bit patterns, with x in the high 32 bits and y in the low 32
        // bits.
        float x = Float.intBitsToFloat((int) (position >> 32));
        float y = Float.intBitsToFloat((int) (position & 4294967295L));
        RenderNode2 renderNode = this.renderNode;
        // Bounds clipping accepts the half-open box from 0 up to but excluding width and height,
        // e.g. x 100 on a 100-wide node is outside.
        if (renderNode.getClipToBounds()) {
            if (0.0f <= x) {
                if (x < renderNode.getWidth()) {
                    if (0.0f <= y) {
                        if (y < renderNode.getHeight()) {
                            return true;
                        }
                    }
                    return false;
                }
            }
            return false;
        }
        // With neither clip set, every point counts as inside.
        return renderNode.getClipToOutline() ? this.outline.isInOutline(position) : true;
    }

    public final void setInvalidated(boolean z) {
        // The owner is notified only on an actual change, so setting the same value again does
        // nothing.
        if (z != this.invalidated) {
            this.invalidated = z;
            FocusController focusController = this.ownerView;
            if (z) {
                focusController.notifyLayerIsDirty(this, true);
            } else {
                focusController.notifyLayerIsDirty(this, false);
            }
        }
    }
}

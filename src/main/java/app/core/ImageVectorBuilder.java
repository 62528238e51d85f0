/*
 * Builds a vector image from a stack of group builders. The root group is always at the bottom.
 * addPath appends a path to the group on top of the stack. build folds every unclosed group into
 * its parent and wraps the root and the image settings into a VectorImage. The builder is single
 * use: once built is set, later addPath or build calls report through ErrorLogger.report.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class ImageVectorBuilder {
    public boolean built;
    public final String name;
    public final float defaultWidth;
    public final float defaultHeight;
    public final float viewportWidth;
    public final float viewportHeight;
    public final long tintColor;
    public final int tintBlendMode;
    public final boolean autoMirror;
    /**
     * The last element is the current group. Index 0 always holds rootGroup, because build stops
     * popping at size 1.
     */
    public final ArrayList groupStack;
    public final GroupBuilder rootGroup;

    /**
     * defaultsMask selects which arguments are replaced by defaults: bit 1 sets the name to an
     * empty string, bit 32 sets tint to ColorDefaults.tint, and bit 64 sets the blend mode to 5.
     * For example, a mask of 97 (1+32+64) applies all three.
     */
    public ImageVectorBuilder(String name, float defaultWidth, float defaultHeight, float viewportWidth, float viewportHeight, long tintColor, int tintBlendMode, boolean autoMirror, int defaultsMask) {
        if ((defaultsMask & 32) != 0) {
            tintColor = ColorDefaults.tint;
        }
        String resolvedName = (defaultsMask & 1) != 0 ? "" : name;
        if ((defaultsMask & 64) != 0) {
            tintBlendMode = 5;
        }
        this.name = resolvedName;
        this.defaultWidth = defaultWidth;
        this.defaultHeight = defaultHeight;
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
        this.tintColor = tintColor;
        this.tintBlendMode = tintBlendMode;
        this.autoMirror = autoMirror;
        this.groupStack = new ArrayList();
        // The root is also pushed onto the stack, so addPath on a fresh builder lands in the root
        // group.
        GroupBuilder groupBuilder = new GroupBuilder(null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, null, 1023);
        this.rootGroup = groupBuilder;
        this.groupStack.add(groupBuilder);
    }

    /**
     * Only pathData and fill come from the caller; the name and all stroke and trim parameters are
     * fixed values.
     */
    public static void addPath(ImageVectorBuilder imageVectorBuilder, ArrayList pathData, FillPaint fill) {
        if (imageVectorBuilder.built) {
            ErrorLogger.report("ImageVector.Builder is single use, create a new instance to create a new ImageVector");
        }
        // Top of the stack is the group currently open.
        ArrayList stack = imageVectorBuilder.groupStack;
        ((GroupBuilder) stack.get(stack.size() - 1)).paths.add(new VectorPath("", pathData, 0, fill, 1.0f, null, 1.0f, 1.0f, 0, 2, 1.0f, 0.0f, 1.0f, 0.0f));
    }

    public final VectorImage build() {
        if (this.built) {
            ErrorLogger.report("ImageVector.Builder is single use, create a new instance to create a new ImageVector");
        }
        // Unclosed groups are collapsed from the top down. For a stack [root, A, B], B becomes a
        // VectorGroup in A's paths, then A becomes one in root's paths, and the loop ends at size
        // 1.
        while (true) {
            ArrayList stack = this.groupStack;
            if (stack.size() <= 1) {
                break;
            }
            if (this.built) {
                ErrorLogger.report("ImageVector.Builder is single use, create a new instance to create a new ImageVector");
            }
            GroupBuilder groupBuilder = (GroupBuilder) stack.remove(stack.size() - 1);
            // After the removal, the new top is the popped group's parent.
            ArrayList parentPaths = ((GroupBuilder) stack.get(stack.size() - 1)).paths;
            String groupName = groupBuilder.name;
            float rotation = groupBuilder.rotation;
            float pivotX = groupBuilder.pivotX;
            float pivotY = groupBuilder.pivotY;
            float scaleX = groupBuilder.scaleX;
            float scaleY = groupBuilder.scaleY;
            float translationX = groupBuilder.translationX;
            float translationY = groupBuilder.translationY;
            List clipPathData = groupBuilder.clipPathData;
            parentPaths.add(new VectorGroup(groupName, rotation, pivotX, pivotY, scaleX, scaleY, translationX, translationY, clipPathData, groupBuilder.paths));
        }
        // The root is converted last, so it already holds every collapsed child group.
        VectorGroup rootVectorGroup = new VectorGroup(this.rootGroup.name, this.rootGroup.rotation, this.rootGroup.pivotX, this.rootGroup.pivotY, this.rootGroup.scaleX, this.rootGroup.scaleY, this.rootGroup.translationX, this.rootGroup.translationY, this.rootGroup.clipPathData, this.rootGroup.paths);
        VectorImage vectorImage = new VectorImage(this.name, this.defaultWidth, this.defaultHeight, this.viewportWidth, this.viewportHeight, rootVectorGroup, this.tintColor, this.tintBlendMode, this.autoMirror);
        // Built is set only after the image exists, so a failed construction leaves the builder
        // usable.
        this.built = true;
        return vectorImage;
    }
}

package app.core;

import java.util.ArrayList;

/**
 * Stand-in for Compose's ImageVector.Builder under the names the icon code gives it besides
 * ImageVectorBuilder (IconBuilder, and its subclasses VectorBuilder and VectorIconBuilder): paths
 * go into the root group; build() makes the VectorImage, keeping its name.
 */
public class IconBuilder {
    public final String name;
    public final float defaultWidth;
    public final float defaultHeight;
    public final float viewportWidth;
    public final float viewportHeight;
    public final long tintColor;
    public final int tintBlendMode;
    public final boolean autoMirror;
    public final ArrayList paths = new ArrayList();
    public boolean built;

    /** Bit 1 of defaultsMask blanks the name, 64 uses blend mode SrcIn (5); the tint stays as given. */
    public IconBuilder(String name, float defaultWidth, float defaultHeight, float viewportWidth, float viewportHeight,
            long tintColor, int tintBlendMode, boolean autoMirror, int defaultsMask) {
        this.name = (defaultsMask & 1) != 0 ? "" : name;
        this.defaultWidth = defaultWidth;
        this.defaultHeight = defaultHeight;
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
        this.tintColor = tintColor;
        this.tintBlendMode = (defaultsMask & 64) != 0 ? 5 : tintBlendMode;
        this.autoMirror = autoMirror;
    }

    public static void addPath(IconBuilder builder, ArrayList pathData, Object fill) {
        if (builder.built) {
            throw new IllegalStateException("ImageVector.Builder is single use, create a new instance to create a new ImageVector");
        }
        builder.paths.add(new VectorPath("", pathData, VectorDefaults.fillType, fill, 1.0f, null, 1.0f, 1.0f, 0, 2,
                1.0f, 0.0f, 1.0f, 0.0f));
    }

    public VectorImage build() {
        if (built) {
            throw new IllegalStateException("ImageVector.Builder is single use, create a new instance to create a new ImageVector");
        }
        built = true;
        VectorGroup root = new VectorGroup("", 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, new ArrayList(), paths);
        return new VectorImage(name, defaultWidth, defaultHeight, viewportWidth, viewportHeight, root, tintColor,
                tintBlendMode, autoMirror);
    }
}

package app.core;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for ImageVector.Builder's GroupParams: an open group and the paths added to it. */
public final class GroupBuilder {
    public final String name;
    public final float rotation;
    public final float pivotX;
    public final float pivotY;
    public final float scaleX;
    public final float scaleY;
    public final float translationX;
    public final float translationY;
    public final List clipPathData;
    public final ArrayList paths = new ArrayList();

    /** Each set bit of defaultsMask (1 name ... 256 clip path) takes that parameter's default. */
    public GroupBuilder(String name, float rotation, float pivotX, float pivotY, float scaleX, float scaleY,
            float translationX, float translationY, List clipPathData, int defaultsMask) {
        this.name = (defaultsMask & 1) != 0 ? "" : name;
        this.rotation = (defaultsMask & 2) != 0 ? 0.0f : rotation;
        this.pivotX = (defaultsMask & 4) != 0 ? 0.0f : pivotX;
        this.pivotY = (defaultsMask & 8) != 0 ? 0.0f : pivotY;
        this.scaleX = (defaultsMask & 16) != 0 ? 1.0f : scaleX;
        this.scaleY = (defaultsMask & 32) != 0 ? 1.0f : scaleY;
        this.translationX = (defaultsMask & 64) != 0 ? 0.0f : translationX;
        this.translationY = (defaultsMask & 128) != 0 ? 0.0f : translationY;
        this.clipPathData = (defaultsMask & 256) != 0 ? new ArrayList() : clipPathData;
    }
}

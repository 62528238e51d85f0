/*
 * Size node that hands its current size and enabled flag to the parent data object when state is
 * created.
 */
package app.core;

public final class SizeState extends SinkBase implements SpringConfig {
    public float size;
    public boolean enabled;

    @Override
    public final Object createState(Density density, Object obj) {
        // An existing SizeParentData is reused and overwritten; anything else, including null,
        // makes a new one.
        SizeParentData parentData = obj instanceof SizeParentData ? (SizeParentData) obj : null;
        if (parentData == null) {
            parentData = new SizeParentData();
        }
        parentData.size = this.size;
        parentData.enabled = this.enabled;
        return parentData;
    }

    public SizeState() {
    }
}

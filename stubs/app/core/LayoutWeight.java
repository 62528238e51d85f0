package app.core;

/** Stand-in: Compose RowColumnParentData, the weight (and fill) a Row/Column child was given. */
public class LayoutWeight {
    public float weight;
    public boolean fill = true;

    public LayoutWeight() {
    }

    public LayoutWeight(float weight, boolean fill) {
        this.weight = weight;
        this.fill = fill;
    }
}

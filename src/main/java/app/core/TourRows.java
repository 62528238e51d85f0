/*
 * hintRow emits one row node and pushes it, so the icon and texts become its children. It pops in
 * finally, so the composer's node stack stays balanced even if a child throws. The help line is
 * emitted only when helpRes is non-null, so a null id adds no empty text.
 */
package app.core;

/** A hint row of a tour step: an icon, its label and, when given, a help line under it. */
public final class TourRows {
    private TourRows() {
    }

    public static void hintRow(VectorImage icon, int labelRes, Integer helpRes, Object composer, int changed, int defaults) {
        CoroutineScope3 c = MaterialNodes.composer(composer);
        CoroutineScope3.Node row = c.emit("row");
        c.push(row);
        try {
            MaterialNodes.icon(c, icon, null, null);
            TextViews.text(Flows.stringResource(labelRes, c), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, c, 0, 0, 131070);
            if (helpRes != null) {
                TextViews.text(Flows.stringResource(helpRes, c), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, c, 0, 0, 131070);
            }
        } finally {
            c.pop();
        }
    }
}

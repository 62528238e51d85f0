/*
 * Each entry point passes its report and a fixed name to card, which emits one card node with the
 * report attached and one text child per line.
 */
package app.core;

/** The smart-tools screen's three report cards: each is a card node holding its report, when there is one. */
public final class ReportCards {
    private ReportCards() {
    }

    public static void healthCard(HealthReport report, Object composer, int changed) {
        card("health", report, composer);
    }

    public static void networkCard(NetworkReport report, Object composer, int changed) {
        card("network", report, composer);
    }

    public static void weekCard(WeekReport report, Object composer, int changed) {
        card("week", report, composer);
    }

    private static void card(String name, Object report, Object composer) {
        CoroutineScope3 c = MaterialNodes.composer(composer);
        CoroutineScope3.Node node = c.emit("card");
        // The card is tagged under the semantics key "report" with the name given.
        node.semantics.put("report", name);
        node.value = report;
        // The card's lines, one text a line.
        android.content.res.Resources res = c.context().getResources();
        // Each report's own lines method supplies the text from the composer's resources; a null
        // report or any other type gives an empty list, leaving the card with no text.
        java.util.List<String> lines = report instanceof HealthReport ? ((HealthReport) report).lines(res)
                : report instanceof NetworkReport ? ((NetworkReport) report).lines(res)
                : report instanceof WeekReport ? ((WeekReport) report).lines(res) : java.util.Collections.emptyList();
        // Text children are appended in the order lines returned them.
        for (String line : lines) {
            CoroutineScope3.Node text = new CoroutineScope3.Node("text");
            text.text = line;
            node.children.add(text);
        }
    }
}

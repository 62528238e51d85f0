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
        CoroutineScope3.Node node = MaterialNodes.composer(composer).emit("card");
        node.semantics.put("report", name);
        node.value = report;
    }
}

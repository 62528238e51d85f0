package app.core

/** How through-tunnel traffic moved since the trend tracker's baseline. */
enum class TrafficTrend {
    /** No usable baseline or sample yet. */
    Unknown,

    /** Next to nothing came down since the baseline. */
    Quiet,

    /** Downloads went on since the baseline. */
    Progress,
}

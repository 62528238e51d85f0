package app.core

// What the first commit's ReleaseDecision (an updater's release request) decides and keeps in the owner guard.

/** How a release request of the updater proceeds (ReleaseDecision's answer). */
enum class ReleaseAction { StaleRequest, AlreadyPending, WaitForAutomaticTransition, StartRelease, UserTakeover }

/** Where a release stands in the owner guard: pending, or asked for while an automatic transition ran. */
enum class ReleaseState { ReleasePending, ReleaseRequestedDuringTransition }

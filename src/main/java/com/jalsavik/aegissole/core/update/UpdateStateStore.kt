package com.jalsavik.aegissole.core.update

/**
 * The updater's persisted state, under the name the update manager (UpdateRepository) gives it: the first commit's
 * UpdateInstallAttemptStore (preferences `update_install_attempt`: "attempt", "forced_authority",
 * "account_fence_generation"). The manager's names for its reads are in app.core (UpdateRepositoryParts.kt).
 */
typealias UpdateStateStore = UpdateInstallAttemptStore

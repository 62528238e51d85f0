package com.jalsavik.aegissole.core.update

/** How far an install attempt has come: the first commit's phase enum (app.core.InstallPhase, companion InstallAttemptPhase$Companion). */
typealias InstallAttemptPhase = app.core.InstallPhase

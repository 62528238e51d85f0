package com.jalsavik.aegissole.core.update

/**
 * How far an install attempt has come; phases only move forward: the session prepared, the installer asking for the
 * user's confirmation, that confirmation posted as a notification, and the installer's activity launched.
 */
enum class InstallAttemptPhase { Prepared, ConfirmationPending, ConfirmationNotified, ConfirmationLaunched }

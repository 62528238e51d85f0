package app.core

/** A control-plane answer that failed validation; [reason] names the check that refused it (for the log). */
class RemoteValidationException(val reason: String) : Exception(reason)

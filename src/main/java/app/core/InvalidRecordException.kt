package app.core

/** A sealed last-session record that does not open to a session (SessionRecordCipher.decrypt). */
class InvalidRecordException(message: String) : Exception(message)

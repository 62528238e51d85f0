package app.core

/** The signed-in account a piece of state belongs to; two are the same account when their ids match. */
data class Session(val id: String)

package app.core

/** Retrofit interface of the messages API on the control plane (its client carries the fleet-request guard); no caller calls a method yet. */
interface MessagesApi

package app.core

/** Retrofit interface of the research (lab) API on the control plane; no caller calls a method yet. */
interface ResearchApi

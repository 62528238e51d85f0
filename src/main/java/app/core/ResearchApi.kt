package app.core

/**
 * Retrofit interface of the research (lab) API on the control plane (ServiceFactory id 84); no first-commit file calls
 * a method of it.
 */
interface ResearchApi

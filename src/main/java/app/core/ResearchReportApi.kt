package app.core

/**
 * Retrofit interface of the research report API on the control plane (ServiceFactory id 88); no first-commit file
 * calls a method of it.
 */
interface ResearchReportApi

package app.core

/** Retrofit interface of the research report API on the control plane; no caller calls a method yet. */
interface ResearchReportApi

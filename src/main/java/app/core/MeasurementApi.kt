package app.core

/** Retrofit interface of the measurement API on the control plane (speed test, geo, quota); no caller calls a method yet. */
interface MeasurementApi

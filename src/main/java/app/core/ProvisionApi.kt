package app.core

/** Retrofit interface of the device provisioning API used by DeviceProvisioner; no caller calls a method yet. */
interface ProvisionApi

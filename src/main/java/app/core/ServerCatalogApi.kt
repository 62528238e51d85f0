package app.core

/** Retrofit interface of the server catalog API on the control plane (`https://cp.service.example/`); no caller calls a method yet. */
interface ServerCatalogApi

package app.core

/** Retrofit interface of the static content API (`https://static.content.example/`); no caller calls a method yet. */
interface StaticContentApi

package app.core

/** Retrofit interface of the Supabase-style (GoTrue) auth API, base `https://auth.service.example/auth/v1/` (fallback `https://cp.service.example/auth-edge/`); no caller calls a method yet. */
interface AuthApi

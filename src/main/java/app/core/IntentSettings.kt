package app.core

/**
 * The user's routing-intent settings, as IntentClassifier keeps them: with [autoIntentMode] on, the
 * session routes under the general intent (traffic is matched to intents by their domains); off, under
 * the chosen [intentPreset] (an intent key such as "ai", "video" or "general").
 */
data class IntentSettings(
    val autoIntentMode: Boolean = true,
    val intentPreset: String = "general",
)

/*
 * Two log helpers share one formatter that joins each pair as key=value, separated by single
 * spaces; for example ("age" to 5, "ok" to true) becomes "age=5 ok=true", and a null value prints
 * as null.
 */
package app.core

/** Logs an offline-cache event as `AEGIS_OFFLINE key=value ...` under the tag Aegis.Offline. */
fun debugLogOfflineEvent(vararg fields: Pair<String, Any?>) {
    Logs.tag("Aegis.Offline").d("AEGIS_OFFLINE %s", offlineFields(fields))
}

/** Logs an offline cache that was refused, like [debugLogOfflineEvent] but as a warning. */
fun debugLogOfflineRejection(vararg fields: Pair<String, Any?>) {
    Logs.tag("Aegis.Offline").w("AEGIS_OFFLINE %s", offlineFields(fields))
}

private fun offlineFields(fields: Array<out Pair<String, Any?>>): String =
    fields.joinToString(" ") { (key, value) -> "$key=$value" }

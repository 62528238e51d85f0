/*
 * Extensions on ConfigSyncManager that fill its content fields and build the tunnel's connect JSON
 * from them. syncContent stores the settings flows at once and fetches the two lists in a
 * coroutine. connectConfig reads those fields when it is called, so a connect made before the
 * fetch finishes gets no ad-block or routing rules. keepConnectConfig carries the connect-time
 * keys from the previous config over to another server's JSON.
 */
package app.core

import com.jalsavik.aegissole.core.network.RoutingRule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

// The ad-block list and routing rules ConfigSyncManager fetches, and the connect config built from
// them with the user's ad-block choice.

/**
 * Fetches the ad-block list and the routing rules from static content (a failed fetch keeps what was there)
 * and follows the ad-block choice [settings] keeps.
 */
fun ConfigSyncManager.syncContent(api: StaticContentApi, settings: RoutingSettings, scope: CoroutineScope) {
    // The flows themselves are kept rather than their values, so connectConfig sees the choice
    // that is current at connect time.
    adBlockEnabled = settings.adBlockEnabled
    routingMode = settings.routingMode
    scope.launch {
        // Each fetch has its own runCatching, so a failed ad-block fetch still lets the routing
        // rules be fetched; on failure, the field keeps its previous value.
        runCatching { adBlockList = api.adBlockList() }
            .onFailure { Logs.logger.warn(it, "config sync: ad-block list not fetched") }
        runCatching { routingRules = api.routingRules() }
            .onFailure { Logs.logger.warn(it, "config sync: routing rules not fetched") }
    }
}

/**
 * The config the tunnel connects with: the server's JSON with a routing section (engine-style rules, each
 * with its outboundTag): with ad blocking on, the ad-block domains first, to the "block" outbound; then, in Smart
 * mode, the fetched routing rules (Global sends all traffic through the tunnel). `ad_block` says whether ad
 * blocking is on, `routing_mode` which mode the user chose.
 */
fun ConfigSyncManager.connectConfig(serverJson: String): String {
    // The server JSON must be an object; any other JSON throws here.
    val config = Json.parseToJsonElement(serverJson).jsonObject.toMutableMap()
    val adBlockOn = adBlockEnabled?.value == true
    val rules = ArrayList<JsonElement>()
    // Each domain gets the domain: prefix, so ads.test becomes domain:ads.test.
    val blocked = adBlockList?.domains.orEmpty().map { JsonPrimitive("domain:$it") }
    // An empty or missing list adds no block rule, even with ad blocking on; when present, the
    // block rule always comes before the routing rules.
    if (adBlockOn && blocked.isNotEmpty()) {
        rules.add(rule("field", blocked, emptyList(), "block"))
    }
    // An unset flow or a null value falls back to Smart.
    val mode = routingMode?.value as ResultItem? ?: ResultItem.Smart
    // In Global mode no fetched rule is added, so the block rule is the only rule that can appear.
    if (mode == ResultItem.Smart) routingRules?.rules.orEmpty().forEach {
        val r = it as RoutingRule
        // A missing type defaults to field and a missing tag to proxy; domain and ip entries are
        // converted to strings.
        rules.add(rule(r.type ?: "field", r.domain.orEmpty().map { d -> JsonPrimitive(d.toString()) },
            r.ip.orEmpty().map { ip -> JsonPrimitive(ip.toString()) }, r.outboundTag ?: "proxy"))
    }
    // These three keys overwrite any the server JSON already had; mode names are lowercased, so
    // Smart is written as smart.
    config["ad_block"] = JsonPrimitive(adBlockOn)
    config["routing_mode"] = JsonPrimitive(mode.name.lowercase())
    config["routing"] = JsonObject(mapOf("rules" to JsonArray(rules)))
    return JsonObject(config).toString()
}

/**
 * Builds one rule in the key order type, domain, ip, outboundTag and leaves out empty arrays:
 * rule("field", [domain:x], [], "block") gives
 * {"type":"field","domain":["domain:x"],"outboundTag":"block"}.
 */
private fun rule(type: String, domain: List<JsonElement>, ip: List<JsonElement>, outboundTag: String): JsonObject {
    val fields = LinkedHashMap<String, JsonElement>()
    fields["type"] = JsonPrimitive(type)
    if (domain.isNotEmpty()) fields["domain"] = JsonArray(domain)
    if (ip.isNotEmpty()) fields["ip"] = JsonArray(ip)
    fields["outboundTag"] = JsonPrimitive(outboundTag)
    return JsonObject(fields)
}

/**
 * [serverJson] with what the connect config [lastConfig] adds to a server: the provisioned credential (`uuid`), the
 * routing mode and rules and the ad-block choice; another server, the same connect config.
 */
fun keepConnectConfig(lastConfig: String?, serverJson: String): String {
    val config = Json.parseToJsonElement(serverJson).jsonObject.toMutableMap()
    val last = lastConfig?.let { Json.parseToJsonElement(it).jsonObject }
    // Only keys present in the last config are copied. A null lastConfig leaves the server JSON's
    // keys as they are, only re-serialized.
    for (key in listOf("uuid", "ad_block", "routing_mode", "routing")) last?.get(key)?.let { config[key] = it }
    return JsonObject(config).toString()
}

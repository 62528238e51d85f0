/*
 * Assembles a server-list screen state and passes it to a SuspendAction collector, alongside small
 * helpers that emit a transformed or combined value. buildServerList groups visible servers by
 * country code and sorts groups and members with a primary-strength collator for the effective
 * language. It then filters members by the search query and decorates each remaining group with a
 * flag, display names and an expanded flag. The state goes to the collector once, after all groups
 * are built.
 */
package app.core

import com.jalsavik.aegissole.core.intent.RoutingIntent
import com.jalsavik.aegissole.core.server.ServerConfig
import java.text.Collator
import java.util.Locale

suspend fun mapAndEmit(value: Any?, transform: suspend (Any?) -> Any?, collector: SuspendAction) {
    collector.process(transform.invoke(value))
}

suspend fun combineAndEmit(
    collector: SuspendAction,
    transform: suspend (PingResult, ResultItem, ServerConfig, RoutingIntent, ProbeResult) -> Any?,
    pingResult: PingResult,
    hc: ResultItem,
    config: ServerConfig,
    routingIntent: RoutingIntent,
    src: ProbeResult
) {
    collector.process(transform.invoke(pingResult, hc, config, routingIntent, src))
}

/**
 * Always emits null first; a pairing follows only when both the slot and its lookup result are
 * non-null.
 */
suspend fun emitDeviceSlots(collector: SuspendAction, slot: SlotIdentity?, lookup: suspend (SlotIdentity) -> DeviceSlots?) {
    collector.process(null)
    if (slot != null) {
        val slots = lookup.invoke(slot)
        if (slots != null) {
            collector.process(OwnedDeviceSlots(slot, slots))
        }
    }
}

suspend fun buildServerList(
    pingResult: List<ServerConfig>,
    hc: Map<String, Int>,
    config: ServerConfig?,
    routingIntent: String,
    src: Set<String>,
    view: Boolean,
    yes: Boolean,
    remaining: ConnectionState,
    session: Boolean,
    localizationManager: ServerListViewModel,
    scope: SuspendAction
) {
    // In a session the selected-server lookup is skipped and the marked id comes from config
    // instead; outside one, a failing lookup just leaves k null.
    val k = if (session) null else {
        runCatching { localizationManager.intentSelectionService.selectedServer() }
            .getOrNull()?.id
    }
    val id = if (session) config?.id else null
    // True when every server has tier set, and also for an empty list, since all returns true on
    // no elements.
    val tier = pingResult.all { it.tier }
    val q = PlaceNames.effectiveLanguage()
    val emptyList: List<CountryGroup> = if (pingResult.isEmpty()) emptyList() else {
        // Servers with tier set never reach grouping, so a list of only such servers yields no
        // groups.
        val visible = pingResult.filter { !it.tier }
        if (visible.isEmpty()) emptyList() else {
            val collator = Collator.getInstance(q)
            collator.strength = Collator.PRIMARY
            visible.groupBy {
                // Blank codes share one fallback key, and uppercasing with Locale.ROOT puts "de"
                // and "DE" in one group.
                it.countryCode.trim().ifEmpty { "ZZ-UNKNOWN" }.uppercase(Locale.ROOT)
            }.map { (atomElements, subLine) ->
                CountryGroup(atomElements, subLine.sortedWith(LocaleComparator(q, collator)))
            }.sortedWith(LocaleComparator(collator, q))
        }
    }
    val busy = ArrayList<CountryGroupUi>()
    for (same in emptyList) {
        val map = same.namesFor(q)
        val map2 = same.namesFor(Locale.ENGLISH)
        val filteredServers = same.servers.filter {
            val displayLabel = map[it.id] ?: it.name
            val englishDisplayLabel = map2[it.id] ?: it.name
            // With a non-blank query, a server stays if any raw, localized or English name
            // contains the trimmed query ignoring case; otherwise every server passes.
            if (routingIntent.isNotBlank()) {
                val query = routingIntent.trim()
                listOf(
                    it.name,
                    it.country,
                    it.city,
                    it.countryCode,
                    displayLabel,
                    englishDisplayLabel,
                    PlaceNames.formatCity(it.city, it.countryCode, q),
                    PlaceNames.localizeCountryForUser(it.country, it.countryCode, q)
                ).any { value -> value.contains(query, true) }
            } else {
                true
            }
        }
        // Groups with no matching servers are left out of the result.
        val groupUi = if (filteredServers.isEmpty()) null else {
            val displayCountry = same.displayName(q)
            val code = same.countryCode
            // Two-letter codes become a regional-indicator flag, anything else a white flag
            val flag = if (code.length != 2) {
                "\ud83c\udff3\ufe0f"
            } else {
                // Uppercasing first gives lowercase codes the same flag as uppercase ones.
                val first = Character.codePointAt(code.uppercase(Locale.ROOT), 0) + 127397
                val second = Character.codePointAt(code.uppercase(Locale.ROOT), 1) + 127397
                String(Character.toChars(first)) + String(Character.toChars(second))
            }
            val items = filteredServers.map {
                ServerItem(it, (map[it.id] ?: it.name), hc[it.id], it.id == id, it.id == k, it.capabilities.contains("ai-clean"))
            }
            // A group starts expanded unless its code is in src, but one holding the current or
            // selected server is always expanded, even if the query hid that server.
            val expanded = code !in src || same.servers.any { it.id == id || it.id == k }
            CountryGroupUi(code, displayCountry, flag, items, expanded)
        }
        if (groupUi != null) {
            busy.add(groupUi)
        }
    }
    // Counts servers left after filtering, so two groups with 3 and 1 matches give 4.
    var objOfValue = 0
    for (group in busy) {
        objOfValue += group.items.size
    }
    val state = ServerListState(busy, routingIntent, view, objOfValue, yes, remaining.isActive(), session, tier)
    scope.process(state)
}

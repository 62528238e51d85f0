/*
 * Reads the routing.rules array from a JSON text and turns it into a RoutingConfig, returning null
 * whenever the rules fall outside a narrow set of accepted shapes. parse walks down to the array
 * and hands it to parseRules; any throwable along the way is wrapped as a failure and mapped to
 * null. parseRules checks rules in order and aborts on the first rule it does not accept. It
 * yields the default config when no ip rule appears, and otherwise a RuleSet of at most two geoip
 * codes. stringValue supplies the text of scalar fields to both.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.serialization.json.JsonElementKt;

public final class RoutingConfigParser {
    public static RoutingConfig parse(String json) {
        Object result;
        try {
            // A missing "routing" key gives null directly, while a non-object value throws inside
            // getJsonObject and is caught below, so it also ends as null.
            JsonElement element = (JsonElement) JsonElementKt.getJsonObject(RoutingConfig.HttpApi.parseToJsonElement(json)).get("routing");
            if (element == null) {
                return null;
            }

            element = (JsonElement) JsonElementKt.getJsonObject(element).get("rules");
            if (element == null) {
                return null;
            }

            JsonArray rules;
            if (element instanceof JsonArray) {
                rules = (JsonArray) element;
            } else {
                rules = null;
            }

            // A "rules" value that is not an array is passed to JsonElements.unexpectedType;
            // anything thrown here lands in the catch below.
            if (rules == null) {
                JsonElements.unexpectedType("JsonArray", element);
                throw null;
            }

            result = parseRules(rules);
        } catch (Throwable ex) {
            result = ResultKt.createFailure(ex);
        }

        RoutingConfig config;
        // Both a caught failure and a null from parseRules come out as null.
        if (result instanceof Failure) {
            config = null;
        } else {
            config = (RoutingConfig) result;
        }

        return config;
    }

    public static RoutingConfig parseRules(JsonArray array) {
        // Becomes true once an ip rule has been fully accepted, even if it held only
        // geoip:private.
        boolean hasCustomPrivateIpv4 = false;
        // A linked set drops repeated codes and keeps their first-seen order for the final
        // RuleSet.
        Set geoCodes = new LinkedHashSet();

        for (JsonElement element : (List<JsonElement>) array.e) {
            JsonObject rule;
            if (element instanceof JsonObject) {
                rule = (JsonObject) element;
            } else {
                rule = null;
            }
            // A non-object rule rejects the whole config, not just that rule.
            if ((rule) == null) {
                return null;
            }

            // Every rule needs an outboundTag; a rule without one, or with a non-scalar one,
            // rejects the config.
            String outboundTag = stringValue(rule, "outboundTag");
            if (outboundTag == null) {
                return null;
            }

            String network = stringValue(rule, "network");
            if (network != null) {
                // The network list is split on commas and trimmed, so "tcp, udp" becomes ["tcp",
                // "udp"] and the rule goes on to the checks below.
                Iterable parts = StringsKt.split(network, new char[]{','}, false, 0);
                Collection trimmed = new ArrayList(CollectionsKt.collectionSizeOrDefault(parts, 10));

                for (Object item : parts) {
                    trimmed.add(StringsKt.trim((String) item).toString());
                }

                List trimmedParts = (List) trimmed;
                Iterable iterable = trimmedParts;
                boolean containsUdp = false;
                if (trimmedParts.isEmpty()) {
                    continue;
                }

                Iterator iterator = iterable.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    Object obj = iterator.next();
                    String part = (String) obj;
                    // The match is exact and case-sensitive, so "tcp,UDP" contains no "udp" and
                    // the rule is skipped.
                    if (Intrinsics.areEqual(part, "udp")) {
                        containsUdp = true;
                        break;
                    }
                }
                // Rules restricted to networks without udp are skipped.
                if (!containsUdp) {
                    continue;
                }
            }

            JsonElement ip = (JsonElement) rule.get("ip");
            String port = stringValue(rule, "port");
            // A dns-out rule is accepted only as port "53" with no ip key; any other dns-out rule
            // rejects the config. A numeric 53 also passes, because stringValue returns a number's
            // text.
            if (outboundTag.equals("dns-out")) {
                if (Intrinsics.areEqual(port, "53") && ip == null) {
                    continue;
                }
                return null;
            }

            Set ruleKeys = ((Map) rule.e).keySet();
            // An ip rule must route to direct, carry no port, and use only keys from IP_RULE_KEYS.
            if (ip != null) {
                if (!outboundTag.equals("direct") || port != null) {
                    return null;
                }

                for (Object key : ruleKeys) {
                    if (!RoutingConfig.IP_RULE_KEYS.contains(key)) {
                        return null;
                    }
                }

                JsonArray ipArray;
                if (ip instanceof JsonArray) {
                    ipArray = (JsonArray) ip;
                } else {
                    ipArray = null;
                }

                if (ipArray == null) {
                    return null;
                }

                for (JsonElement ipElement : (List<JsonElement>) ipArray.e) {
                    JsonPrimitive primitive;
                    if (ipElement instanceof JsonPrimitive) {
                        primitive = (JsonPrimitive) ipElement;
                    } else {
                        primitive = null;
                    }

                    if (primitive == null) {
                        return null;
                    }

                    JsonFormat format = JsonElements.HttpApi;
                    String entry;
                    // A JSON null entry in the ip list rejects the config.
                    if (!(primitive instanceof JsonNull)) {
                        entry = primitive.getContent();
                    } else {
                        entry = null;
                    }
                    if (entry == null) {
                        return null;
                    }

                    // Lowercasing with Locale.ROOT keeps the match independent of the device
                    // locale, so "GeoIP:Private" is treated the same as "geoip:private".
                    String normalized = entry.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(normalized, "toLowerCase(...)");

                    // geoip:private is accepted without recording a code. Any other entry must
                    // match GEOIP_PATTERN, and its first capture group is added to geoCodes.
                    if (!normalized.equals("geoip:private")) {
                        GeoIpResult match = RoutingConfig.GEOIP_PATTERN.match(normalized);
                        if (match == null) {
                            return null;
                        }

                        String some = (String) ((StringPair) match.groupValues()).get(1);
                        if (some == null) {
                            return null;
                        }

                        geoCodes.add(some);
                    }
                }

                hasCustomPrivateIpv4 = true;
            } else {
                // A rule without ip must have no port and only keys from NON_IP_RULE_KEYS. Rules
                // with a domain key pass whatever their outbound.
                if (port != null) {
                    return null;
                }

                for (Object key : ruleKeys) {
                    if (!RoutingConfig.NON_IP_RULE_KEYS.contains(key)) {
                        return null;
                    }
                }

                if (rule.get("domain") != null) {
                    continue;
                }

                // Without a domain the rule must target proxy, and it stops the loop, so any rules
                // after it are never checked.
                if (!outboundTag.equals("proxy")) {
                    return null;
                }

                // A catch-all proxy rule ends the rule list.
                break;
            }
        }

        // With no accepted ip rule, the codes are ignored and the shared default is returned.
        if (!hasCustomPrivateIpv4) {
            return RoutingDefaults.DEFAULT;
        }

        // Two distinct codes such as "cn" and "ru" still give a RuleSet, while a third distinct
        // code makes the result null.
        return geoCodes.size() <= 2 ? new RuleSet(CollectionsKt.V0(geoCodes)) : null;
    }

    /**
     * Returns a scalar's text, or null when the key is absent, holds an object or array, or holds
     * JSON null.
     */
    public static String stringValue(JsonObject object, String key) {
        Object value = object.get(key);
        JsonPrimitive primitive;
        if (value instanceof JsonPrimitive) {
            primitive = (JsonPrimitive) value;
        } else {
            primitive = null;
        }
        if (primitive != null) {
            JsonFormat format = JsonElements.HttpApi;
            if (primitive instanceof JsonNull) {
                return null;
            }
            return primitive.getContent();
        }
        return null;
    }

}

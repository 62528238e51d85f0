/*
 * Turns raw server location strings and country codes into display labels in the user's language.
 * Three static tables back it: lowercase English country names to two-letter codes, codes to
 * per-language country names, and lowercase English city names to per-language city names. Each
 * inner map is keyed by one of the six language keys that toLanguageKey returns. formatCityName
 * and localizeCountry try these tables first, then the JDK's Locale display names, then the raw
 * input. formatServerLocation and serverLocation combine both for a ServerConfig, and
 * currentLocale supplies the app's chosen locale.
 */
package app.core;

import com.jalsavik.aegissole.core.server.ServerConfig;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class PlaceNames {
    /** The Kotlin object's instance, which Kotlin callers read before calling its functions. */
    public static final PlaceNames instance = new PlaceNames();
    /**
     * Lowercase English country name to uppercase code; callers lowercase with Locale.ROOT before
     * reading it. All three tables are typed Object, so every read casts to Map.
     */
    public static final Object countryCodeByName;
    /**
     * Uppercase code to a map from language key ("en", "zh-Hans", "zh-Hant", "ja", "ko", "ru") to
     * that country's name; callers uppercase the code before the lookup.
     */
    public static final Object countryNames;
    /**
     * Lowercase English city name to the same six-key language map.
     */
    public static final Object cityNames;

    static {
        // Only seven countries are listed; any other country name or code falls through to Locale
        // display names in localizeCountry.
        countryCodeByName = MapsKt.mapOf(
                new Pair("china", "CN"),
                new Pair("hong kong", "HK"),
                new Pair("japan", "JP"),
                new Pair("singapore", "SG"),
                new Pair("united states", "US"),
                new Pair("united kingdom", "GB"),
                new Pair("ireland", "IE")
        );
        countryNames = MapsKt.mapOf(
                new Pair("CN", MapsKt.mapOf(
                        new Pair("en", "China"),
                        new Pair("zh-Hans", "\u4e2d\u56fd"),
                        new Pair("zh-Hant", "\u4e2d\u570b"),
                        new Pair("ja", "\u4e2d\u56fd"),
                        new Pair("ko", "\uc911\uad6d"),
                        new Pair("ru", "\u041a\u0438\u0442\u0430\u0439"))),
                new Pair("IE", MapsKt.mapOf(
                        new Pair("en", "Ireland"),
                        new Pair("zh-Hans", "\u7231\u5c14\u5170"),
                        new Pair("zh-Hant", "\u611b\u723e\u862d"),
                        new Pair("ja", "\u30a2\u30a4\u30eb\u30e9\u30f3\u30c9"),
                        new Pair("ko", "\uc544\uc77c\ub79c\ub4dc"),
                        new Pair("ru", "\u0418\u0440\u043b\u0430\u043d\u0434\u0438\u044f"))),
                new Pair("US", MapsKt.mapOf(
                        new Pair("en", "United States"),
                        new Pair("zh-Hans", "\u7f8e\u56fd"),
                        new Pair("zh-Hant", "\u7f8e\u570b"),
                        new Pair("ja", "\u30a2\u30e1\u30ea\u30ab\u5408\u8846\u56fd"),
                        new Pair("ko", "\ubbf8\uad6d"),
                        new Pair("ru", "\u0421\u0428\u0410"))),
                new Pair("SG", MapsKt.mapOf(
                        new Pair("en", "Singapore"),
                        new Pair("zh-Hans", "\u65b0\u52a0\u5761"),
                        new Pair("zh-Hant", "\u65b0\u52a0\u5761"),
                        new Pair("ja", "\u30b7\u30f3\u30ac\u30dd\u30fc\u30eb"),
                        new Pair("ko", "\uc2f1\uac00\ud3ec\ub974"),
                        new Pair("ru", "\u0421\u0438\u043d\u0433\u0430\u043f\u0443\u0440"))),
                new Pair("HK", MapsKt.mapOf(
                        new Pair("en", "Hong Kong"),
                        new Pair("zh-Hans", "\u9999\u6e2f"),
                        new Pair("zh-Hant", "\u9999\u6e2f"),
                        new Pair("ja", "\u9999\u6e2f"),
                        new Pair("ko", "\ud64d\ucf69"),
                        new Pair("ru", "\u0413\u043e\u043d\u043a\u043e\u043d\u0433"))),
                new Pair("JP", MapsKt.mapOf(
                        new Pair("en", "Japan"),
                        new Pair("zh-Hans", "\u65e5\u672c"),
                        new Pair("zh-Hant", "\u65e5\u672c"),
                        new Pair("ja", "\u65e5\u672c"),
                        new Pair("ko", "\uc77c\ubcf8"),
                        new Pair("ru", "\u042f\u043f\u043e\u043d\u0438\u044f"))),
                new Pair("GB", MapsKt.mapOf(
                        new Pair("en", "United Kingdom"),
                        new Pair("zh-Hans", "\u82f1\u56fd"),
                        new Pair("zh-Hant", "\u82f1\u570b"),
                        new Pair("ja", "\u30a4\u30ae\u30ea\u30b9"),
                        new Pair("ko", "\uc601\uad6d"),
                        new Pair("ru", "\u0412\u0435\u043b\u0438\u043a\u043e\u0431\u0440\u0438\u0442\u0430\u043d\u0438\u044f")))
        );
        // Each entry comes from buildCityEntry, so its key is always the lowercased English name
        // given first.
        cityNames = MapsKt.mapOf(
                buildCityEntry("Amsterdam", "\u963f\u59c6\u65af\u7279\u4e39", "\u963f\u59c6\u65af\u7279\u4e39", "\u30a2\u30e0\u30b9\u30c6\u30eb\u30c0\u30e0", "\uc554\uc2a4\ud14c\ub974\ub2f4", "\u0410\u043c\u0441\u0442\u0435\u0440\u0434\u0430\u043c"),
                buildCityEntry("Beijing", "\u5317\u4eac", "\u5317\u4eac", "\u5317\u4eac", "\ubca0\uc774\uc9d5", "\u041f\u0435\u043a\u0438\u043d"),
                buildCityEntry("Dublin", "\u90fd\u67cf\u6797", "\u90fd\u67cf\u6797", "\u30c0\u30d6\u30ea\u30f3", "\ub354\ube14\ub9b0", "\u0414\u0443\u0431\u043b\u0438\u043d"),
                buildCityEntry("Frankfurt", "\u6cd5\u5170\u514b\u798f", "\u6cd5\u862d\u514b\u798f", "\u30d5\u30e9\u30f3\u30af\u30d5\u30eb\u30c8", "\ud504\ub791\ud06c\ud478\ub974\ud2b8", "\u0424\u0440\u0430\u043d\u043a\u0444\u0443\u0440\u0442"),
                buildCityEntry("Guangzhou", "\u5e7f\u5dde", "\u5ee3\u5dde", "\u5e83\u5dde", "\uad11\uc800\uc6b0", "\u0413\u0443\u0430\u043d\u0447\u0436\u043e\u0443"),
                buildCityEntry("Hong Kong", "\u9999\u6e2f", "\u9999\u6e2f", "\u9999\u6e2f", "\ud64d\ucf69", "\u0413\u043e\u043d\u043a\u043e\u043d\u0433"),
                buildCityEntry("Lianyungang", "\u8fde\u4e91\u6e2f", "\u9023\u96f2\u6e2f", "\u9023\u96f2\u6e2f", "\ub844\uc708\uac15", "\u041b\u044f\u043d\u044c\u044e\u043d\u044c\u0433\u0430\u043d"),
                buildCityEntry("London", "\u4f26\u6566", "\u502b\u6566", "\u30ed\u30f3\u30c9\u30f3", "\ub7f0\ub358", "\u041b\u043e\u043d\u0434\u043e\u043d"),
                buildCityEntry("Los Angeles", "\u6d1b\u6749\u77f6", "\u6d1b\u6749\u78ef", "\u30ed\u30b5\u30f3\u30bc\u30eb\u30b9", "\ub85c\uc2a4\uc564\uc824\ub808\uc2a4", "\u041b\u043e\u0441-\u0410\u043d\u0434\u0436\u0435\u043b\u0435\u0441"),
                buildCityEntry("New York", "\u7ebd\u7ea6", "\u7d10\u7d04", "\u30cb\u30e5\u30fc\u30e8\u30fc\u30af", "\ub274\uc695", "\u041d\u044c\u044e-\u0419\u043e\u0440\u043a"),
                buildCityEntry("Osaka", "\u5927\u962a", "\u5927\u962a", "\u5927\u962a", "\uc624\uc0ac\uce74", "\u041e\u0441\u0430\u043a\u0430"),
                buildCityEntry("Paris", "\u5df4\u9ece", "\u5df4\u9ece", "\u30d1\u30ea", "\ud30c\ub9ac", "\u041f\u0430\u0440\u0438\u0436"),
                buildCityEntry("Phoenix", "\u51e4\u51f0\u57ce", "\u9cf3\u51f0\u57ce", "\u30d5\u30a7\u30cb\u30c3\u30af\u30b9", "\ud53c\ub2c9\uc2a4", "\u0424\u0438\u043d\u0438\u043a\u0441"),
                buildCityEntry("San Jose", "\u5723\u4f55\u585e", "\u8056\u8377\u897f", "\u30b5\u30f3\u30ce\u30bc", "\uc0b0\ud638\uc138", "\u0421\u0430\u043d-\u0425\u043e\u0441\u0435"),
                buildCityEntry("Seattle", "\u897f\u96c5\u56fe", "\u897f\u96c5\u5716", "\u30b7\u30a2\u30c8\u30eb", "\uc2dc\uc560\ud2c0", "\u0421\u0438\u044d\u0442\u043b"),
                buildCityEntry("Seoul", "\u9996\u5c14", "\u9996\u723e", "\u30bd\u30a6\u30eb", "\uc11c\uc6b8", "\u0421\u0435\u0443\u043b"),
                buildCityEntry("Shanghai", "\u4e0a\u6d77", "\u4e0a\u6d77", "\u4e0a\u6d77", "\uc0c1\ud558\uc774", "\u0428\u0430\u043d\u0445\u0430\u0439"),
                buildCityEntry("Shenzhen", "\u6df1\u5733", "\u6df1\u5733", "\u6df1\u5733", "\uc120\uc804", "\u0428\u044d\u043d\u044c\u0447\u0436\u044d\u043d\u044c"),
                buildCityEntry("Singapore", "\u65b0\u52a0\u5761", "\u65b0\u52a0\u5761", "\u30b7\u30f3\u30ac\u30dd\u30fc\u30eb", "\uc2f1\uac00\ud3ec\ub974", "\u0421\u0438\u043d\u0433\u0430\u043f\u0443\u0440"),
                buildCityEntry("Sydney", "\u6089\u5c3c", "\u96ea\u68a8", "\u30b7\u30c9\u30cb\u30fc", "\uc2dc\ub4dc\ub2c8", "\u0421\u0438\u0434\u043d\u0435\u0439"),
                buildCityEntry("Taipei", "\u53f0\u5317", "\u53f0\u5317", "\u53f0\u5317", "\ud0c0\uc774\ubca0\uc774", "\u0422\u0430\u0439\u0431\u044d\u0439"),
                buildCityEntry("Tokyo", "\u4e1c\u4eac", "\u6771\u4eac", "\u6771\u4eac", "\ub3c4\ucfc4", "\u0422\u043e\u043a\u0438\u043e"),
                buildCityEntry("Toronto", "\u591a\u4f26\u591a", "\u591a\u502b\u591a", "\u30c8\u30ed\u30f3\u30c8", "\ud1a0\ub860\ud1a0", "\u0422\u043e\u0440\u043e\u043d\u0442\u043e")
        );
    }

    /**
     * Localizes a city label and keeps any trailing numeric suffix. Blank input or "Residential"
     * gives "". A city part that names a country, by the given code or by countryCodeByName, gives
     * the localized country. A city listed in cityNames gives its name in the locale's language,
     * and anything else returns the trimmed input. For example, "Tokyo 2" with a Japanese locale
     * becomes the "ja" name for tokyo followed by " 2".
     */
    public static String formatCityName(String rawCity, String countryCode, Locale locale) {
        String trimmed = StringsKt.trim(rawCity).toString();
        // Only the whole trimmed string is compared, case-insensitively. "Residential 2" splits to
        // the key "residential", which no table holds, so it comes back unchanged.
        if (trimmed.length() == 0 || trimmed.equalsIgnoreCase("Residential")) {
            return "";
        }
        Pair parts = splitCityName(trimmed);
        String cityPart = (String) parts.getFirst();
        String suffix = (String) parts.getSecond();
        Locale root = Locale.ROOT;
        // ROOT lowercasing keeps the key matching the table keys whatever the JVM's default locale
        // is.
        String cityKey = cityPart.toLowerCase(root);
        // A null code becomes "", so the two-letter check below fails and only the table lookups
        // apply.
        String code = countryCode != null ? StringsKt.trim(countryCode).toString().toUpperCase(root) : null;
        if (code == null) {
            code = "";
        }
        // Only two-letter codes go to Locale, and their English display name is compared with the
        // city part. For example, code "sg" uppercases to "SG", so a city of "Singapore 3" becomes
        // the localized country plus " 3". This check runs before the cityNames lookup, so the
        // country wins.
        if (code.length() == 2) {
            String displayCountry = new Locale("", code).getDisplayCountry(Locale.ENGLISH);
            // the city part is really the country named by the code
            if (!StringsKt.isBlank(displayCountry) && displayCountry.equalsIgnoreCase(cityPart)) {
                String country = localizeCountry(cityPart, code, locale);
                return suffix != null ? country + " " + suffix : country;
            }
        }
        // This check comes before cityNames, so "Hong Kong", which is in both tables, resolves as
        // a country through its mapped code even when countryCode is null or names another
        // country.
        String knownCode = (String) ((Map) countryCodeByName).get(cityKey);
        if (knownCode != null) {
            String country = localizeCountry(cityPart, knownCode, locale);
            return suffix != null ? country + " " + suffix : country;
        }
        Map names = (Map) ((Map) cityNames).get(cityKey);
        if (names != null) {
            // If the language key is missing, the name falls back to the city part as written,
            // without its suffix.
            String name = (String) names.get(toLanguageKey(locale));
            if (name == null) {
                name = cityPart;
            }
            return suffix != null ? name + " " + suffix : name;
        }
        // Unknown cities return the trimmed input as given, with inner spacing and suffix
        // untouched.
        return trimmed;
    }

    /**
     * True when the city part, with its numeric suffix removed, names a country. It uses the same
     * two tests as formatCityName: the English display name of a two-letter code, or an entry in
     * countryCodeByName. Unlike formatCityName it does not return early for blank or "Residential"
     * input. Such input gives false, because "" never equals a non-blank display name and neither
     * is a table key.
     */
    public static boolean hasKnownCountry(String rawCity, String countryCode) {
        String cityPart = (String) splitCityName(StringsKt.trim(rawCity).toString()).getFirst();
        Locale root = Locale.ROOT;
        String cityKey = cityPart.toLowerCase(root);
        String code = countryCode != null ? StringsKt.trim(countryCode).toString().toUpperCase(root) : null;
        // Both assignments store a non-blank code (a two-letter code or a table value), so the
        // isBlank checks mean "a match was found".
        String matchedCode = "";
        if (code == null) {
            code = "";
        }
        if (code.length() == 2) {
            String displayCountry = new Locale("", code).getDisplayCountry(Locale.ENGLISH);
            if (!StringsKt.isBlank(displayCountry) && displayCountry.equalsIgnoreCase(cityPart)) {
                matchedCode = code;
                return !StringsKt.isBlank(matchedCode);
            }
        }
        String knownCode = (String) ((Map) countryCodeByName).get(cityKey);
        if (knownCode != null) {
            matchedCode = knownCode;
        }
        return !StringsKt.isBlank(matchedCode);
    }

    /**
     * Returns the first hit of these steps: countryNames by the uppercased code; the JDK display
     * name for a two-letter code; the same two steps for the code that countryCodeByName gives for
     * rawCountry's lowercased name; then the trimmed rawCountry, or the code if rawCountry is
     * blank. For example, ("Germany", "de", a Korean locale) misses the table and returns Locale's
     * Korean display name for DE.
     */
    public static String localizeCountry(String rawCountry, String countryCode, Locale locale) {
        String code;
        if (countryCode != null) {
            code = StringsKt.trim(countryCode).toString().toUpperCase(Locale.ROOT);
        } else {
            code = null;
        }
        if (code == null) {
            code = "";
        }
        Map names = (Map) ((Map) countryNames).get(code);
        if (names != null) {
            String localized = (String) names.get(toLanguageKey(locale));
            if (localized != null) {
                return localized;
            }
        }
        if (code.length() == 2) {
            String displayCountry = new Locale("", code).getDisplayCountry(locale);
            // getDisplayCountry returns the code itself when it has no name for it, so a result
            // equal to the code is skipped.
            if (!StringsKt.isBlank(displayCountry) && !displayCountry.equalsIgnoreCase(code)) {
                return displayCountry;
            }
        }
        // Reached when the code is absent, not two letters, or unnamed. The raw name can still
        // recover a code, so "United Kingdom" with a null code gives "GB" and its localized name.
        String countryKey = StringsKt.trim(rawCountry).toString().toLowerCase(Locale.ROOT);
        String knownCode = (String) ((Map) countryCodeByName).get(countryKey);
        if (knownCode != null) {
            Map knownNames = (Map) ((Map) countryNames).get(knownCode);
            if (knownNames != null) {
                String localized = (String) knownNames.get(toLanguageKey(locale));
                if (localized != null) {
                    return localized;
                }
            }
            String displayCountry = new Locale("", knownCode).getDisplayCountry(locale);
            if (!StringsKt.isBlank(displayCountry) && !displayCountry.equalsIgnoreCase(knownCode)) {
                return displayCountry;
            }
        }
        String trimmedCountry = StringsKt.trim(rawCountry).toString();
        if (StringsKt.isBlank(trimmedCountry)) {
            // A blank raw name returns the normalized code, which is "" when countryCode was null.
            return code;
        }
        return trimmedCountry;
    }

    /**
     * Uses the app locale from currentLocale.
     */
    public static String localizeCountryForUser(String rawCountry, String countryCode) {
        return localizeCountry(rawCountry, countryCode, currentLocale());
    }

    /**
     * The label of an exit that leaves through a named ISP: the ISP, then the localized country
     * ("ISP \u00b7 country"); blank when no ISP is named, so callers fall back to the country.
     */
    public static String residentialEgressLabel(String isp, String countryCode, Locale locale) {
        String name = isp == null ? "" : StringsKt.trim(isp).toString();
        if (StringsKt.isBlank(name)) {
            return "";
        }
        // An empty raw name leaves the code as the only input. A null or blank code therefore
        // yields "" and the label is the ISP alone, while any other code yields a non-blank label.
        String country = localizeCountry("", countryCode, locale);
        return StringsKt.isBlank(country) ? name : name + " \u00b7 " + country;
    }

    /**
     * Takes the first tag of the app's locale list, so "ja-JP,en" gives ja-JP. A blank first tag,
     * or any throwable while reading the list, falls back to the JVM default locale.
     */
    public static Locale currentLocale() {
        Object result;
        try {
            String tags = AppLocales.getApplicationLocales().toLanguageTags();
            // substringBefore returns the whole string when there is no comma, so a single tag
            // passes through unchanged.
            result = StringsKt.trim(StringsKt.substringBefore(tags, ',', tags)).toString();
        } catch (Throwable throwable) {
            result = ResultKt.createFailure(throwable);
        }
        // A failure is caught into Result.Failure and mapped to "", which routes to
        // Locale.getDefault below.
        String tag = (String) (result instanceof Result.Failure ? "" : result);
        Locale locale;
        if (!StringsKt.isBlank(tag)) {
            locale = Locale.forLanguageTag(tag);
        } else {
            locale = Locale.getDefault();
        }
        return locale;
    }

    /**
     * Maps a locale onto the six keys used by the name tables, and any language other than ru, ko,
     * ja or zh becomes "en". Chinese picks "zh-Hant" when the script is Hant in any case or the
     * region is TW, HK or MO, so zh-Hant-CN and zh-HK both give "zh-Hant". Plain zh and zh-CN give
     * "zh-Hans".
     */
    public static String toLanguageKey(Locale locale) {
        Locale root = Locale.ROOT;
        String language = locale.getLanguage().toLowerCase(root);
        switch (language) {
            case "ru":
                return "ru";
            case "ko":
                return "ko";
            case "ja":
                return "ja";
            case "zh": {
                String script = locale.getScript();
                String country = locale.getCountry().toUpperCase(root);
                if (StringsKt.equals(script, "Hant", true)) return "zh-Hant";
                if (country.equals("TW")) return "zh-Hant";
                if (country.equals("HK")) return "zh-Hant";
                if (country.equals("MO")) return "zh-Hant";
                return "zh-Hans";
            }
            default:
                return "en";
        }
    }

    /**
     * Joins the localized city and country with " · ", drops blank parts, and returns server.name
     * when nothing is left. When the city field itself names a country, the city part is dropped
     * so the country appears once. For example, city "Japan 2" with code JP shows only the country
     * label, and the " 2" suffix is lost.
     */
    public static String formatServerLocation(ServerConfig server) {
        Locale locale = currentLocale();
        String city = server.city;
        String countryCode = server.countryCode;
        String cityName = formatCityName(city, countryCode, locale);
        if (hasKnownCountry(city, countryCode)) {
            cityName = null;
        }
        Iterable parts = ArraysKt.asList(new String[]{cityName == null ? "" : cityName, localizeCountry(server.country, countryCode, locale)});
        ArrayList<String> nonBlank = new ArrayList<>();
        for (Object part : parts) {
            if (!StringsKt.isBlank((String) part)) {
                nonBlank.add((String) part);
            }
        }
        // distinct keeps the first occurrence, so identical city and country labels appear once. A
        // limit of -1 means the join is never truncated.
        String joined = CollectionsKt.joinToString(CollectionsKt.distinct(nonBlank), " \u00b7 ", "", "", -1, "...", null);
        if (StringsKt.isBlank(joined)) {
            return server.name;
        }
        return joined;
    }

    /**
     * Picks one label by priority: the localized city (which may itself be a country label or the
     * raw city), else the localized country, else server.name. Unlike formatServerLocation it
     * never joins the two, and it takes its locale from the caller.
     */
    public static String serverLocation(ServerConfig server, Locale locale) {
        String countryCode = server.countryCode;
        String cityName = formatCityName(server.city, countryCode, locale);
        if (StringsKt.isBlank(cityName)) {
            cityName = null;
        }
        if (cityName != null) {
            return cityName;
        }
        String countryLabel = localizeCountry(server.country, countryCode, locale);
        if (StringsKt.isBlank(countryLabel)) {
            countryLabel = null;
        }
        if (countryLabel != null) {
            return countryLabel;
        }
        return server.name;
    }

    /**
     * The key is lowercased the same way as formatCityName's lookup key, so "Los Angeles" is found
     * from "los angeles" or "LOS ANGELES 2".
     */
    public static Pair buildCityEntry(String en, String zhHans, String zhHant, String ja, String ko, String ru) {
        String key = en.toLowerCase(Locale.ROOT);
        return new Pair(key, MapsKt.mapOf(new Pair("en", en), new Pair("zh-Hans", zhHans), new Pair("zh-Hant", zhHant), new Pair("ja", ja), new Pair("ko", ko), new Pair("ru", ru)));
    }

    // Splits a trailing all-digit word (e.g. "Tokyo 2") from the city name.
    public static Pair splitCityName(String value) {
        // Splitting on whitespace runs can leave empty leading or trailing pieces for padded
        // input; the blank filter below removes them.
        Pattern pattern = Pattern.compile("\\s+");
        Matcher matcher = pattern.matcher(value);
        int i = 0;
        Iterable tokens;
        if (!matcher.find()) {
            tokens = CollectionsKt.listOf(value.toString());
        } else {
            ArrayList<String> pieces = new ArrayList<>(10);
            int start = 0;
            do {
                pieces.add(value.subSequence(start, matcher.start()).toString());
                start = matcher.end();
            } while (matcher.find());
            pieces.add(value.subSequence(start, value.length()).toString());
            tokens = pieces;
        }
        ArrayList<String> words = new ArrayList<>();
        for (Object token : tokens) {
            if (!StringsKt.isBlank((String) token)) {
                words.add((String) token);
            }
        }
        String last = (String) CollectionsKt.lastOrNull(words);
        // Only a last word made entirely of digits counts as a suffix, and a single word is never
        // split. "Tokyo 2" gives ("Tokyo", "2"), while "Tokyo2", "2" and "Route 66A" give (value,
        // null). Character.isDigit also accepts non-ASCII decimal digits.
        if (words.size() > 1 && last != null) {
            while (true) {
                if (i >= last.length()) {
                    // The city part is rebuilt from the remaining words joined by single spaces,
                    // so "New   York 2" gives ("New York", "2"). The no-suffix result returns
                    // value with its spacing as given.
                    String join = CollectionsKt.joinToString(CollectionsKt.dropLast(words, 1), " ", "", "", -1, "...", null);
                    return new Pair(join, last);
                }
                if (!Character.isDigit(last.charAt(i))) {
                    break;
                }
                i++;
            }
        }
        return new Pair(value, null);
    }
}

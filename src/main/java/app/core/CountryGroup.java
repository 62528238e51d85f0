/*
 * Groups server configurations under one country code and turns them into display text for a given
 * locale. buildServerMap maps each server id to a location label from PlaceNames and keeps the
 * list order. localizedName names the whole group: it uses the first server with a non-blank
 * country, or a fixed word for "other" when the group is the unknown one. equals, hashCode and
 * toString treat both fields as the value.
 */
package app.core;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import com.jalsavik.aegissole.core.server.ServerConfig;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public final class CountryGroup {
    public static final CountryGroupCompanion Companion = new CountryGroupCompanion();
    public final String countryCode;
    public final List servers;

    public CountryGroup(String countryCode, List servers) {
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        this.countryCode = countryCode;
        this.servers = servers;
    }

    public final LinkedHashMap buildServerMap(Locale locale) {
        List list = this.servers;
        // Sizes the map from the list size, or from 10 when the size is unknown, so it need not
        // grow while filling; the capacity never goes below 16.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(list, 10));
        if (capacity < 16) {
            capacity = 16;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
        // A repeated id overwrites the earlier label, but the entry keeps the position of its
        // first insertion.
        for (Object next : list) {
            String id = ((ServerConfig) next).id;
            Companion.getClass();
            linkedHashMap.put(id, PlaceNames.serverLocation((ServerConfig) next, locale));
        }
        return linkedHashMap;
    }

    public final String localizedName(Locale locale) {
        Object found;
        String code = this.countryCode;
        // ZZ-UNKNOWN marks the group of servers without a known country; it gets a generic
        // localized word instead of a place name.
        if (!Intrinsics.areEqual(code, "ZZ-UNKNOWN")) {
            Object names = PlaceNames.countryCodeByName;
            List list = this.servers;
            Iterator it = list.iterator();
            // Stops at the first server whose country is not blank; found stays null if none
            // qualifies, which includes an empty list.
            while (true) {
                found = null;
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                if (!StringsKt.isBlank(((ServerConfig) next).country)) {
                    found = next;
                    break;
                }
            }
            ServerConfig serverConfig = (ServerConfig) found;
            String country;
            // Falls back to the group code, so code "DE" with all-blank countries passes "DE" as
            // both the country and the code.
            if (serverConfig == null || (country = serverConfig.country) == null) {
                country = code;
            }
            return PlaceNames.cityNames(country, code, locale);
        }
        Companion.getClass();
        String language = locale.getLanguage();
        if (language != null) {
            // Switches on the language's hash and then confirms with equals, so a hash collision
            // cannot pick the wrong word.
            switch (language.hashCode()) {
                case 3383:
                    if (language.equals("ja")) {
                        return "その他";
                    }
                    break;
                case 3428:
                    if (language.equals("ko")) {
                        return "기타";
                    }
                    break;
                case 3651:
                    if (language.equals("ru")) {
                        return "Другое";
                    }
                    break;
                case 3886:
                    if (language.equals("zh")) {
                        String country = locale.getCountry();
                        if (!TextMatch.equalsText(country, "TW", true)) {
                            TextMatch.equalsText(country, "HK", true);
                        }
                        return "其他";
                    }
                    break;
            }
        }
        // Used for English and for every language not matched in the switch above.
        return "Other";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CountryGroup)) {
            return false;
        }
        CountryGroup countryGroup = (CountryGroup) obj;
        return Intrinsics.areEqual(this.countryCode, countryGroup.countryCode) && Intrinsics.areEqual(this.servers, countryGroup.servers);
    }

    @Override
    public final int hashCode() {
        // Computes 31 times the code hash plus the servers hash, which stays consistent with
        // equals.
        return this.servers.hashCode() + (this.countryCode.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "CountryGroup(countryCode=" + this.countryCode + ", servers=" + this.servers + ")";
    }
}

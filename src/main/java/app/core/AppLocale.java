/*
 * Picks the language tag for the app's text. It first takes the first tag of the app-level locale
 * list and accepts it only if the switch lists it, mapping zh-CN to zh-Hans and zh-TW to zh-Hant.
 * Failing that, it reads the first locale of the app list, or of the system configuration when the
 * app list is empty. Chinese is sorted into simplified or traditional, and other languages are
 * kept only if supportedLanguages holds them. Anything else ends in "en".
 */
package app.core;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import android.content.res.Resources;
import android.os.LocaleList;
import androidx.core.os.LocaleListCompat;

import java.util.Locale;
import java.util.Set;

public final class AppLocale {
   public static final LocaleCompanion Companion = new LocaleCompanion();
   /**
    * zh is not in this set; the fallback returns zh-Hans or zh-Hant before this set is checked.
    */
   public static final Set supportedLanguages = SetsKt.setOf(new String[]{"en", "ja", "ko", "ru"});

   static {
      SetsKt.setOf(new String[]{"en", "ja", "zh-Hans", "zh-Hant", "ko", "ru"});
   }

   public static String getLocaleTag() {
      // First try the locale chosen for the app itself.
      LocaleListCompat appLocales = AppLocales.getApplicationLocales();
      Intrinsics.checkNotNullExpressionValue(appLocales, "getApplicationLocales(...)");
      String tag;
      if (appLocales.isEmpty()) {
         tag = "";
      } else {
         String tags = appLocales.toLanguageTags();
         Intrinsics.checkNotNullExpressionValue(tags, "toLanguageTags(...)");
         // Only the first tag counts: for "ja,en" substringBefore gives "ja", and with no comma
         // the whole string is returned.
         tag = StringsKt.substringBefore(tags, ',', tags);
      }

      if (!StringsKt.isBlank(tag)) {
         switch (tag) {
            case "zh-Hans":
               break;
            case "zh-Hant":
               break;
            case "en":
               break;
            case "ja":
               break;
            case "ko":
               break;
            case "ru":
               break;
            case "zh-CN":
               tag = "zh-Hans";
               break;
            case "zh-TW":
               tag = "zh-Hant";
               break;
            default:
               // An unlisted tag such as "fr" becomes null, so the fallback below runs instead of
               // returning it.
               tag = null;
               break;
         }

         if (tag != null) {
            return tag;
         }
      }

      // Otherwise fall back to the system locales.
      LocaleListCompat locales = AppLocales.getApplicationLocales();
      Intrinsics.checkNotNullExpressionValue(locales, "getApplicationLocales(...)");
      // When no app locale is set, the locales from the system configuration are used instead.
      if (locales.isEmpty()) {
         LocaleList systemLocales = Resources.getSystem().getConfiguration().getLocales();
         Intrinsics.checkNotNullExpressionValue(systemLocales, "getLocales(...)");
         locales = LocaleListCompat.wrap(systemLocales);
      }

      if (!locales.isEmpty()) {
         Locale locale = locales.get(0);
         if (locale != null) {
            String language = locale.getLanguage();
            Intrinsics.checkNotNullExpressionValue(language, "getLanguage(...)");
            Locale root = Locale.ROOT;
            String languageCode = language.toLowerCase(root);
            Intrinsics.checkNotNullExpressionValue(languageCode, "toLowerCase(...)");
            String country = locale.getCountry();
            Intrinsics.checkNotNullExpressionValue(country, "getCountry(...)");
            String countryCode = country.toUpperCase(root);
            Intrinsics.checkNotNullExpressionValue(countryCode, "toUpperCase(...)");
            String script = locale.getScript();
            if (languageCode.equals("zh")) {
               // Traditional is chosen when the script is Hant (any case) or the region is TW, HK
               // or MO. For example, zh with region HK gives zh-Hant, and zh with region SG gives
               // zh-Hans.
               if (!StringsKt.equals(script, "Hant", true) && !countryCode.equals("TW") && !countryCode.equals("HK") && !countryCode.equals("MO")) {
                  return "zh-Hans";
               }

               return "zh-Hant";
            }

            // The lowercased language is compared, so a ko-KR locale yields "ko", while "de" falls
            // through to "en".
            if (supportedLanguages.contains(languageCode)) {
               return languageCode;
            }
         }
      }

      return "en";
   }
}

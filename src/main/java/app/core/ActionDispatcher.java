/*
 * Maps one input to one output according to a variant number fixed at construction, so a single
 * class can serve as many different one-argument callbacks. invoke casts its argument to the type
 * that variant expects. It then either changes that argument (JSON and navigation builders, which
 * get the shared unit marker back) or returns a new value: a base context, strings, a link span
 * found in text, announcement keys, slide offsets, enter and exit animations, or two-digit hex.
 * Variants 11 and 12 create dispatchers with variants 9 and 10 to compute their slide offsets. An
 * argument of the wrong type for the variant fails with a ClassCastException.
 */
package app.core;

import kotlin.Result;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;
import kotlinx.serialization.json.JsonBuilder;
import android.content.Context;
import android.content.ContextWrapper;

import com.jalsavik.aegissole.core.announcements.ClientAnnouncement;
import com.jalsavik.aegissole.ui.navigation.DashboardRoute;
import com.jalsavik.aegissole.ui.navigation.WelcomeRoute;

import java.net.URI;
import java.util.Arrays;

public final class ActionDispatcher implements UiCallback {
   /**
    * Selects the branch of invoke; any number outside 0 to 28 falls to the default branch, which
    * converts a byte the same way variant 28 does.
    */
   public final int variant;

   public ActionDispatcher(int variant) {
      this.variant = variant;
   }

   /**
    * Branches that only configure their argument return the shared unit marker; variants 1 and 4
    * return null when nothing applies.
    */
   @Override
   public final Object invoke(Object value) {
      Object result = null;
      UnitMarker unit = UnitMarker.INSTANCE;
      switch (this.variant) {
      case 0: {
         JsonBuilder builder = (JsonBuilder) value;
         // Accepts relaxed JSON syntax and skips object keys that have no matching property, so
         // extra fields do not make decoding fail.
         builder.setLenient(true);
         builder.setIgnoreUnknownKeys(true);
         return unit;
      }
      case 1: {
         Context context = (Context) value;
         // Unwraps exactly one wrapper level; a context that is not a ContextWrapper yields null.
         return context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : result;
      }
      case 2:
         return String.valueOf(((ValueSource) value).value());
      case 3:
         return String.format("", Arrays.copyOf(new Object[]{(Byte) value}, 1));
      case 4: {
         RegexMatch match = (RegexMatch) value;
         // group() returns the whole matched text. Trailing sentence punctuation and closing
         // brackets are then stripped, so a link that ends a sentence or sits inside parentheses
         // does not take them in.
         String text = match.matcher.group();
         String trimmed = StringExtensions.trimTrailingPunctuation(text, '.', ',', ';', ':', '!', '?', ')', ']', '}');
         Object parsed;
         // Any parse failure is caught and kept as a failure value, which the next step maps to
         // null, so malformed text is rejected instead of thrown.
         try {
            parsed = new URI(trimmed);
         } catch (Throwable e) {
            parsed = ResultKt.createFailure(e);
         }

         URI uri = (URI) (parsed instanceof Result.Failure ? null : parsed);
         // Only the https scheme passes, compared without regard to case; a null URI or scheme
         // fails the check.
         if (StringsKt.equals(uri != null ? uri.getScheme() : null, "https", true)) {
            String host = uri != null ? uri.getHost() : null;
            // Also requires a non-blank host, no user-info part, and either no explicit port (-1)
            // or port 443.
            if (host != null && !StringsKt.isBlank(host) && (uri != null ? uri.getRawUserInfo() : null) == null
                  && CollectionsKt.contains(ArraysKt.asList(new Integer[]{-1, 443}), uri != null ? Integer.valueOf(uri.getPort()) : null)) {
               int start = match.range().start;
               // The end comes from the trimmed length, not from the match's own end. A
               // 25-character match starting at 10 whose last two characters are ")." is trimmed
               // to 23 characters, giving the span 10 to 33.
               int end = trimmed.length() + match.range().start;
               result = new TermNote(start, end, trimmed);
            }
         }

         return result;
      }
      case 5: {
         ClientAnnouncement announcement = (ClientAnnouncement) value;
         String id = announcement.getId();
         String link = announcement.link;
         // A missing link becomes an empty field, so the joined key never holds the text null for
         // it.
         String linkText = link == null ? "" : link;
         // Joins the six fields with pipes and writes each flag as 1 or 0, so two announcements
         // give equal keys only when every field renders alike; variant 6 keys by id alone.
         return id + "|" + announcement.title + "|" + (announcement.dismissible ? 1 : 0) + "|" + linkText + "|" + announcement.priority
               + "|" + (announcement.pinned ? 1 : 0);
      }
      case 6:
         return ((ClientAnnouncement) value).getId();
      case 7: {
         JsonBuilder builder = (JsonBuilder) value;
         builder.setLenient(true);
         // Together with lenient parsing, lets decoding fall back to property defaults for values
         // that do not fit, as kotlinx.serialization's coerceInputValues does.
         builder.setCoerceInputValues(true);
         return unit;
      }
      case 8: {
         NavFlags flags = (NavFlags) value;
         flags.inclusive = true;
         return unit;
      }
      case 9:
         // Integer division truncates toward zero: 400 gives 100 and 10 gives 2.
         return ((Integer) value).intValue() / 4;
      case 10:
         // Negates before dividing, and Java truncates toward zero, so 400 gives -100 and 10 gives
         // -2.
         return -((Integer) value).intValue() / 4;
      case 11: {
         // Variant 9 supplies the slide offset as a quarter of the size passed in.
         ActionDispatcher offset = new ActionDispatcher(9);
         TransitionSpec defaultSpec = EnterExitTransitions.defaultSpec;
         long unitOffset = 1;
         // The mask and shift put the value 1 into both 32-bit halves of one long, giving a packed
         // offset whose two components are both 1.
         SpringSpec spring = ComposeSizes.spring(1, new PackedOffset(unitOffset & 0xffffffffL | unitOffset << 32));
         SlideOffset slideOffset = new SlideOffset(0, offset);
         Object emptyEnter = EnterAnimation.empty;
         SlideSpec slide = new SlideSpec(slideOffset, spring);
         TransitionParts parts = new TransitionParts(null, slide, null, null, null, 61);
         // The slide is combined with the default enter transition, so both apply together.
         return new EnterAnimation(parts).plus(EnterExitTransitions.defaultEnter(null, 3));
      }
      case 12: {
         // Uses the negated quarter from variant 10 for the exit slide.
         ActionDispatcher offset = new ActionDispatcher(10);
         TransitionSpec defaultSpec = EnterExitTransitions.defaultSpec;
         long unitOffset = 1;
         SpringSpec spring = ComposeSizes.spring(1, new PackedOffset(unitOffset & 0xffffffffL | unitOffset << 32));
         SlideOffset slideOffset = new SlideOffset(1, offset);
         Object emptyExit = ExitAnimation.empty;
         SlideSpec slide = new SlideSpec(slideOffset, spring);
         TransitionParts parts = new TransitionParts(null, slide, null, null, null, 61);
         return new ExitAnimation(parts).plus(EnterExitTransitions.defaultExit(null, 3));
      }
      case 13:
         ((NavOptionsBuilder) value).pending = true;
         return unit;
      case 14: {
         NavFlags flags = (NavFlags) value;
         flags.inclusive = true;
         return unit;
      }
      case 15: {
         NavOptionsBuilder builder = (NavOptionsBuilder) value;
         WelcomeRoute route = WelcomeRoute.INSTANCE;
         // Variants 15 to 17 configure the builder identically: the welcome route is set by its
         // object, and pending is set.
         builder.route = route;
         // Resets the numeric target to -1 and inclusive to false before the flag values below are
         // applied.
         builder.popUpToId = -1;
         builder.popUpToInclusive = false;
         // The settings are collected on a fresh NavFlags and then copied, so saveState takes that
         // new object's value, not any earlier builder value.
         NavFlags flags = new NavFlags();
         flags.inclusive = true;
         builder.popUpToInclusive = flags.inclusive;
         builder.saveState = flags.saveState;
         builder.pending = true;
         return unit;
      }
      case 16: {
         NavOptionsBuilder builder = (NavOptionsBuilder) value;
         WelcomeRoute route = WelcomeRoute.INSTANCE;
         builder.route = route;
         builder.popUpToId = -1;
         builder.popUpToInclusive = false;
         NavFlags flags = new NavFlags();
         flags.inclusive = true;
         builder.popUpToInclusive = flags.inclusive;
         builder.saveState = flags.saveState;
         builder.pending = true;
         return unit;
      }
      case 17: {
         NavOptionsBuilder builder = (NavOptionsBuilder) value;
         WelcomeRoute route = WelcomeRoute.INSTANCE;
         builder.route = route;
         builder.popUpToId = -1;
         builder.popUpToInclusive = false;
         NavFlags flags = new NavFlags();
         flags.inclusive = true;
         builder.popUpToInclusive = flags.inclusive;
         builder.saveState = flags.saveState;
         builder.pending = true;
         return unit;
      }
      case 18: {
         NavFlags flags = (NavFlags) value;
         flags.inclusive = true;
         return unit;
      }
      case 19: {
         NavFlags flags = (NavFlags) value;
         flags.inclusive = true;
         return unit;
      }
      case 20:
         ((NavOptionsBuilder) value).pending = true;
         return unit;
      case 21:
         ((NavOptionsBuilder) value).pending = true;
         return unit;
      case 22: {
         NavOptionsBuilder builder = (NavOptionsBuilder) value;
         KClass routeClass = Reflection.getOrCreateKotlinClass(DashboardRoute.class);
         // Targets the dashboard by its class instead of by an instance, and clears inclusive and
         // saveState directly without going through a NavFlags.
         builder.routeClass = routeClass;
         builder.popUpToId = -1;
         builder.popUpToInclusive = false;
         builder.saveState = false;
         builder.pending = true;
         return unit;
      }
      case 23:
         ((NavFlags) value).inclusive = true;
         return unit;
      case 24:
         ((NavFlags) value).inclusive = true;
         return unit;
      case 25:
         return String.format("", Arrays.copyOf(new Object[]{(Byte) value}, 1));
      case 26:
         return String.format("", Arrays.copyOf(new Object[]{(Byte) value}, 1));
      case 27:
         return String.format("", Arrays.copyOf(new Object[]{(Byte) value}, 1));
      case 28: {
         // Masking with 0xff reads the byte as unsigned, so -1 becomes 255 and prints as ff, not
         // as a negative number.
         int unsigned = ((Byte) value).byteValue() & 0xff;
         CharsKt.checkRadix(16);
         String hex = Integer.toString(unsigned, 16);
         // Left-pads with zeros to two digits, so 10 becomes 0a; values never exceed ff, so the
         // result is always two characters long.
         return StringExtensions.padStart(hex, 2);
      }
      // Every variant number not listed above shares variant 28's byte-to-hex conversion.
      default: {
         int unsigned = ((Byte) value).byteValue() & 0xff;
         CharsKt.checkRadix(16);
         String hex = Integer.toString(unsigned, 16);
         return StringExtensions.padStart(hex, 2);
      }
      }
   }

   /** The string helpers the kinds above call (kotlin.text's trimEnd and a zero padStart). */
   static final class StringExtensions {
      private StringExtensions() {
      }

      /**
       * Removes any run of the given characters from the end only; text made up only of them
       * becomes empty.
       */
      static String trimTrailingPunctuation(String text, char... chars) {
         return StringsKt.trimEnd(text, chars);
      }

      /**
       * Pads on the left with '0' up to the given length; text that is already longer is returned
       * unchanged.
       */
      static String padStart(String text, int length) {
         return StringsKt.padStart(text, length, '0');
      }
   }
}

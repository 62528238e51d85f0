/*
 * Collects static helpers used by the app's Compose screens and text code. The composables follow
 * one pattern: open a restart group, fold parameter changes into dirty bits, skip the body when
 * nothing changed, otherwise emit layout nodes, then attach a restart block so the scope can rerun
 * with the same arguments. SupportCard composes IconTextRow and AnnouncementsPreview into a
 * contact card, and TelegramSupportDialog resolves a view model and drives a bottom sheet from its
 * state. The vector icons are built on first use and stored in static fields that later calls
 * reuse. Other helpers pack text units, apply spans, move selection handles, check indexes and
 * permissions, and format longs and bytes.
 */
package app.core;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;
import kotlin.text.HexExtensionsKt;
import kotlin.text.StringsKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.coroutines.BuildersKt;
import android.app.AppOpsManager;
import android.content.Context;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.LocaleList;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LocaleSpan;
import android.text.style.RelativeSizeSpan;

import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider.Factory;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.jalsavik.aegissole.R;
import com.jalsavik.aegissole.core.residential.net.HostRow;

import okio.Buffer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Only static members are declared, so the class is used through its name and the static icon
 * cache fields are shared by every caller in the process.
 */
public abstract class Units {
    /**
     * Each LocaleItem's locale is gathered in list order into a LocaleList, and one LocaleSpan
     * covers the range i to i2; a null localeSet adds no span at all.
     */
    public static final void applyLocaleSpan(Spannable spannable, LocaleSet localeSet, int i, int i2) {
        if (localeSet != null) {
            // The list is presized from the set's size, falling back to 10 when the set reports
            // none; the loop itself walks localeSet.items.
            ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(localeSet, 10));
            for (LocaleItem item : (List<LocaleItem>) localeSet.items) {
                arrayList.add(item.locale);
            }
            Locale[] localeArr = (Locale[]) arrayList.toArray(new Locale[0]);
            LocaleList localeList = new LocaleList((Locale[]) Arrays.copyOf(localeArr, localeArr.length));
            LocaleSpan localeSpan = new LocaleSpan(localeList);
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the
            // range does not take on the locale.
            spannable.setSpan(localeSpan, i, i2, 33);
        }
    }

    /**
     * Returns the cached ring icon when one exists; otherwise it draws two circular subpaths
     * around (12,12), an outer one of radius 10 and an inner one of radius 8, then caches the
     * result.
     */
    public static final VectorIcon radioButtonUncheckedIcon() {
        VectorIcon icon = cachedRadioUncheckedIcon;
        if (icon != null) {
            return icon;
        }
        IconBuilder builder = new IconBuilder("Filled.RadioButtonUnchecked", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
        int stable = VectorDefaults.stable;
        SolidFill fill = new SolidFill(ColorValues.black);
        // The outer circle starts at the top point (12,2) and is closed after four quarter curves
        // that pass through (2,12), (12,22) and (22,12).
        IconPath iconPath = UiHelpers.pathFrom(12.0f, 2.0f);
        iconPath.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f);
        iconPath.reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f);
        iconPath.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f);
        iconPath.reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f);
        iconPath.close();
        // The second subpath starts at (12,20) and traces the inner circle through (4,12), (12,4)
        // and (20,12) before closing.
        iconPath.moveTo(12.0f, 20.0f);
        iconPath.curveToRelative(-4.42f, 0.0f, -8.0f, -3.58f, -8.0f, -8.0f);
        iconPath.reflectiveCurveToRelative(3.58f, -8.0f, 8.0f, -8.0f);
        iconPath.reflectiveCurveToRelative(8.0f, 3.58f, 8.0f, 8.0f);
        iconPath.reflectiveCurveToRelative(-3.58f, 8.0f, -8.0f, 8.0f);
        iconPath.close();
        IconBuilder.addPath(builder, iconPath.nodes, fill);
        // The assignment expression stores the icon in the static field and returns it, so later
        // calls take the early return above.
        return cachedRadioUncheckedIcon = builder.build();
    }

    /**
     * The slot index is the buffer size minus the current group's slotOffset, plus i. For example,
     * size 10, slotOffset 4 and i 2 write slots[8]. top must be at least 1 so that groups[top - 1]
     * names the open group.
     */
    public static final void storeSlotValue(SlotBuffer slotBuffer, int i, Object obj) {
        slotBuffer.slots[slotBuffer.size - slotBuffer.groups[slotBuffer.top - 1].slotOffset + i] = obj;
    }

    public static final void storeTwoSlotValues(SlotBuffer slotBuffer, int i, Object obj, int i2, Object obj2) {
        // The base index is computed once and shared by both writes, giving the same indexes that
        // two storeSlotValue calls with i and i2 would.
        int iC = slotBuffer.size - slotBuffer.groups[slotBuffer.top - 1].slotOffset;
        Object[] slots = slotBuffer.slots;
        slots[i + iC] = obj;
        slots[iC + i2] = obj2;
    }

    // XORs every readable byte of the cursor's buffer with the repeating key.
    public static void xorCursorWithKey(Buffer.UnsafeCursor cursor, byte[] key) {
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        Intrinsics.checkNotNullParameter(key, "key");
        // The key must not be empty, because i % length divides by the key length as soon as the
        // buffer holds any byte.
        int length = key.length;
        int i = 0;
        long offset;
        do {
            byte[] data = cursor.data;
            int start = cursor.start;
            int end = cursor.end;
            if (data != null) {
                while (start < end) {
                    // i carries the key position across segments, so the key keeps running instead
                    // of restarting at each segment. With a 3-byte key and a 5-byte first segment,
                    // the bytes use key indexes 0, 1, 2, 0, 1, and the next segment starts at
                    // index 2.
                    int keyIndex = i % length;
                    data[start] ^= key[keyIndex];
                    start++;
                    i = keyIndex + 1;
                }
            }
            // The cursor must not already be at the end of the buffer when the method is called,
            // or this check throws before any seek is made.
            long j = cursor.offset;
            Buffer buffer = cursor.buffer;
            Intrinsics.checkNotNull(buffer);
            if (j == buffer.size()) {
                throw new IllegalStateException("no more bytes");
            }
            offset = cursor.offset;
        } while (cursor.seek(offset == -1L ? 0L : offset + (cursor.end - cursor.start)) != -1);
    }

    // Converts the unsigned value of the long to a double.
    public static final double longToUnitDouble(long j) {
        // The top 53 bits are shifted down so they stay non-negative, scaled back by 2048, and the
        // low 11 bits are added. With j = -1 this gives (2^53 - 1) * 2048 + 2047, which rounds to
        // 2^64 rather than -1.
        return (double) (j >>> 11) * 2048 + (j & 0x7ffL);
    }

    /**
     * The radix is i and the value is j, read as unsigned. Non-negative values go straight to
     * Long.toString, and the radix must be between 2 and 36.
     */
    public static final String unsignedLongToRadixString(int i, long j) {
        if (j >= 0) {
            CharsKt.checkRadix(i);
            String string = Long.toString(j, i);
            Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
            return string;
        }
        long j2 = i;
        // Halving first keeps the dividend positive, and shifting left again gives a quotient that
        // is exact or one too small. The remainder is then computed with wrapping arithmetic.
        long j3 = ((j >>> 1) / j2) << 1;
        long j4 = j - (j3 * j2);
        // When the remainder reaches the radix, one step is moved from the remainder into the
        // quotient. In radix 10 with j = -1, the estimate 1844674407370955160 leaves 15, which
        // becomes quotient 1844674407370955161 and remainder 5.
        if (j4 >= j2) {
            j4 -= j2;
            j3++;
        }
        CharsKt.checkRadix(i);
        String string2 = Long.toString(j3, i);
        Intrinsics.checkNotNullExpressionValue(string2, "toString(...)");
        CharsKt.checkRadix(i);
        String string3 = Long.toString(j4, i);
        Intrinsics.checkNotNullExpressionValue(string3, "toString(...)");
        // The remainder is always below the radix, so it adds exactly one digit after the
        // quotient's digits.
        return string2.concat(string3);
    }

    /**
     * Passes when 0 <= i < i2. A negative index gives an IndexOutOfBoundsException, a non-negative
     * index with a negative size gives an IllegalArgumentException, and any other index at or past
     * the size gives the "must be less than size" message.
     */
    public static void checkElementIndex(int i, int i2) {
        if (i >= 0 && i < i2) {
            return;
        }
        String strOutOfBoundsMessage;
        if (i >= 0) {
            if (i2 < 0) {
                // The extra 15 is the length of the "negative size: " prefix, so the builder never
                // has to grow.
                int capacity = String.valueOf(i2).length() + 15;
                String message = new StringBuilder(capacity).append("negative size: ").append(i2).toString();
                throw new IllegalArgumentException(message);
            }
            strOutOfBoundsMessage = UrlUtils.format("%s (%s) must be less than size (%s)", "index", i, i2);
        } else {
            strOutOfBoundsMessage = UrlUtils.format("%s (%s) must not be negative", "index", i);
        }
        throw new IndexOutOfBoundsException(strOutOfBoundsMessage);
    }

    /**
     * The range is valid when 0 <= i <= i2 <= i3, with i as start, i2 as end and i3 as size. The
     * start is blamed first, then the end, and only when both lie within 0..size is the order
     * reported. For example, start 5, end 3, size 10 yields "end index (3) must not be less than
     * start index (5)".
     */
    public static void checkRangeBounds(int i, int i2, int i3) {
        String strOutOfBoundsMessage;
        if (i < 0 || i2 < i || i2 > i3) {
            if (i < 0 || i > i3) {
                strOutOfBoundsMessage = outOfBoundsMessage(i, i3, "start index");
            } else if (i2 < 0 || i2 > i3) {
                strOutOfBoundsMessage = outOfBoundsMessage(i2, i3, "end index");
            } else {
                strOutOfBoundsMessage = UrlUtils.format("end index (%s) must not be less than start index (%s)", Integer.valueOf(i2), Integer.valueOf(i));
            }
            throw new IndexOutOfBoundsException(strOutOfBoundsMessage);
        }
    }

    /**
     * Callers reach this only after a bound has failed. A negative index gets the "must not be
     * negative" text, and a negative size throws an IllegalArgumentException instead of returning
     * text. Any other case is reported as exceeding the size.
     */
    public static String outOfBoundsMessage(int i, int i2, String desc) {
        if (i < 0) {
            return UrlUtils.format("%s (%s) must not be negative", desc, i);
        }
        if (i2 < 0) {
            int capacity = String.valueOf(i2).length() + 15;
            String message = new StringBuilder(capacity).append("negative size: ").append(i2).toString();
            throw new IllegalArgumentException(message);
        }
        return UrlUtils.format("%s (%s) must not be greater than size (%s)", desc, i, i2);
    }

    /**
     * Emits one box whose background is the theme's dividerColor on a RectShape. SupportCard calls
     * it before each of its three contact rows, and it has no parameters besides the change bits.
     */
    public static final void AnnouncementsPreview(int i, UiComposer composer) {
        composer.startRestartGroup(-2051821324);
        // With no change bits and a composer that is skipping, the previous output is kept
        // unchanged.
        if (i == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ModifierChain modifier = androidx.compose.foundation.layout.c.c(androidx.compose.foundation.layout.b.j(androidx.compose.foundation.layout.c.b(EmptyModifier.INSTANCE,
                    1.0f), 16, 0.0f, 0.0f, 0.0f, 14), 1);
            int stable = Sizes.stable;
            Layouts.box(androidx.compose.foundation.a_2.b(modifier, ((ThemeColors) composer.consume(ColorLocals.current)).dividerColor, RectShape.INSTANCE), composer, 0);
        }
        ScopeUpdate taskHandle = composer.endRestartGroup();
        if (taskHandle != null) {
            // The restart block keeps i, so the scope can rerun this composable when it is
            // invalidated.
            taskHandle.block = new TextRestart(i, 19, null);
        }
    }

    /**
     * Lays out a row with 8 spacing and centered children, made of a small circular progress
     * indicator followed by str in the caption style and muted color.
     */
    public static final void SectionLabel(String str, UiComposer composer, int i) {
        composer.startRestartGroup(-1552843329);
        // In the dirty bits, 4 marks str as changed and 2 as unchanged. The body is skipped only
        // when the masked bits equal 18 and the composer is skipping.
        int changed = i | (composer.changed(str) ? 4 : 2);
        if ((changed & 0x13) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            VerticalAlign centerVertically = Spacing.center;
            RowArrangement start = Arrangements.start;
            SpacedArrangement spacedArrangement = new SpacedArrangement(8);
            EmptyModifier companion = EmptyModifier.INSTANCE;
            ModifierChain modifier = androidx.compose.foundation.layout.b.i(androidx.compose.foundation.layout.c.b(companion, 1.0f), 0.0f, 4,
                    1);
            RowMeasure measurePolicy = ColumnPolicy.measure(spacedArrangement, centerVertically, composer, 54);
            int keyHash = composer.compoundKeyHash;
            CompositionScope locals = composer.currentLocals();
            ModifierChain materialized = Channels.materialize(composer, modifier);
            NodeOpsHolder.COMPANION.getClass();
            NodeFactory nodeFactory = NodeOps.create;
            // On first composition (inserting) a new layout node is created; on recomposition the
            // existing node is reused. The setters that follow push the measure policy, locals and
            // modifier onto it.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeUtils.set(composer, NodeOps.setMeasurePolicy, measurePolicy);
            ComposeUtils.set(composer, NodeOps.setLocals, locals);
            KeyHashSetter keyHashSetter = NodeOps.setCompositeKeyHash;
            // The composite key hash is written only when a node is being inserted or the
            // remembered hash differs, so unchanged recompositions skip this write.
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                UiHelpers.updateKeyHash(keyHash, composer, keyHash, keyHashSetter);
            }
            ComposeUtils.set(composer, NodeOps.setModifier, materialized);
            composer.startReplaceGroup(1740339733);
            ModifierChain indicatorModifier = androidx.compose.foundation.layout.c.c(companion, 16);
            float strokeWidth = 2;
            ProgressIndicators.circular(androidx.compose.foundation.layout.b.g(indicatorModifier, strokeWidth), 0L, strokeWidth, 0L, 0, composer, 390, 26);
            // Closes the replace group opened just above; end(true) further down closes the node
            // started by startReusableNode.
            composer.end(false);
            TextAppearance textStyle = ((TypeScale) composer.consume(TypeLocals.current)).caption;
            // changed & 0xe hands str's own dirty bits to the text call, so it can skip when str
            // is unchanged.
            TextBlocks.text(str, null, ((TextStyleHolder) composer.consume(LocalContentStyle.current)).mutedColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, textStyle, composer, changed & 0xe,
                    0, 65530);
            composer.end(true);
        }
        ScopeUpdate taskHandle = composer.endRestartGroup();
        if (taskHandle != null) {
            taskHandle.block = new TextRestart(i, 4, str);
        }
    }

    /**
     * Builds a rounded card with a title, a status-aware subtitle and three tappable contact rows
     * (email, Telegram, website), each preceded by an AnnouncementsPreview box. Bit 2 of i2 means
     * str was not supplied.
     */
    public static final void SupportCard(Rollout resolver, String str, EmptyModifier modifier, UiComposer composer, int i, int i2) {
        Intrinsics.checkNotNullParameter(resolver, "resolver");
        composer.startRestartGroup(779211867);
        int changed = i | (composer.changedInstance(resolver) ? 4 : 2);
        int textDefault = i2 & 2;
        int changed2;
        String string;
        // When str is defaulted its dirty bits are set to the "static" pattern 0x30 and not
        // compared, and the body below replaces it with null.
        if (textDefault != 0) {
            changed2 = changed | 0x30;
            string = str;
        } else {
            string = str;
            changed2 = changed | (composer.changed(str) ? 32 : 16);
        }
        // 0x180 fixes the modifier's dirty bits, so the skip test depends only on resolver, str
        // and the force bit.
        int dirty = changed2 | 0x180;
        EmptyModifier modifier2;
        if ((dirty & 0x93) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            modifier2 = modifier;
        } else {
            if (textDefault != 0) {
                string = null;
            }
            modifier2 = EmptyModifier.INSTANCE;
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.b);
            composer.startReplaceGroup(1735465238);
            boolean changedResolver = composer.changed(resolver);
            Object objH = composer.rememberedValue();
            Object empty = ComposeInternals.EMPTY;
            // The contact is read from the resolver's lazy value once and remembered. It is read
            // again only when the resolver changes.
            if (changedResolver || objH == empty) {
                objH = (SupportContact) resolver.contact.getValue();
                composer.updateRememberedValue(objH);
            }
            SupportContact supportContact = (SupportContact) objH;
            // status is a remembered state that starts at null. A non-null value replaces the
            // subtitle text and color, and the card passes it to the email and link actions.
            Object objJ = ComposeLambdaFactory.nextRemembered(1735467257, composer, false);
            if (objJ == empty) {
                objJ = Flows.stateOf(null);
                composer.updateRememberedValue(objJ);
            }
            StateHolder status = (StateHolder) objJ;
            composer.end(false);
            // The current status value keys the launched effect, so the effect restarts each time
            // status changes, including back to null.
            String str3 = (String) status.getValue();
            composer.startReplaceGroup(1735469754);
            Object objH2 = composer.rememberedValue();
            if (objH2 == empty) {
                objH2 = new SupportStatusEffect(status, null);
                composer.updateRememberedValue(objH2);
            }
            Function2 statusEffect = (Function2) objH2;
            composer.end(false);
            ContextFactory.launchedEffect(composer, statusEffect, str3);
            ModifierChain modifierB = androidx.compose.foundation.layout.c.b(modifier2, 1.0f);
            float f = 16;
            // The card modifier clips to a 16-radius rounded shape before painting the card
            // background, so the background follows the rounded corners.
            ModifierChain cardModifier = androidx.compose.foundation.a_2.b(SizeConverter.clip(modifierB, Shapes.rounded(f)), Sizes.cardBackground(composer), RectShape.INSTANCE);
            Spacing top = Arrangements.top;
            HorizontalAlign start = Spacing.start;
            ColumnMeasure columnPolicy = RowPolicy.measure(top, start, composer, 0);
            int keyHash = composer.compoundKeyHash;
            CompositionScope locals = composer.currentLocals();
            ModifierChain materialized = Channels.materialize(composer, cardModifier);
            NodeOpsHolder.COMPANION.getClass();
            NodeFactory nodeFactory = NodeOps.create;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = NodeOps.setMeasurePolicy;
            ComposeUtils.set(composer, setMeasurePolicy, columnPolicy);
            NodeSetter setLocals = NodeOps.setLocals;
            ComposeUtils.set(composer, setLocals, locals);
            KeyHashSetter keyHashSetter = NodeOps.setCompositeKeyHash;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                UiHelpers.updateKeyHash(keyHash, composer, keyHash, keyHashSetter);
            }
            NodeSetter setModifier = NodeOps.setModifier;
            ComposeUtils.set(composer, setModifier, materialized);
            ModifierChain headerModifier = androidx.compose.foundation.layout.b.j(androidx.compose.foundation.layout.b.i(androidx.compose.foundation.layout.c.b(modifier2,
                    1.0f), f, 0.0f, 2), 0.0f, 12, 0.0f, 10, 5);
            ColumnMeasure columnPolicy2 = RowPolicy.measure(top, start, composer, 0);
            int keyHash2 = composer.compoundKeyHash;
            CompositionScope locals2 = composer.currentLocals();
            ModifierChain materialized2 = Channels.materialize(composer, headerModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeUtils.set(composer, setMeasurePolicy, columnPolicy2);
            ComposeUtils.set(composer, setLocals, locals2);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash2)) {
                UiHelpers.updateKeyHash(keyHash2, composer, keyHash2, keyHashSetter);
            }
            ComposeUtils.set(composer, setModifier, materialized2);
            TextBlocks.text(Flows.string(R.string.announcements_support_title, composer), null, Sizes.textPrimary(composer), intToTextUnitSp(15), FontWeights.strong, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, composer, 199680, 0, 131026);
            CustomTabs.spacer(composer, androidx.compose.foundation.layout.c.c(modifier2, 2));
            String str4 = (String) status.getValue();
            composer.startReplaceGroup(-640857133);
            // With no status the default subtitle resource is shown; otherwise the status text
            // itself is shown.
            String subtitle = str4 == null ? Flows.string(R.string.announcements_support_subtitle, composer) : str4;
            composer.end(false);
            composer.startReplaceGroup(-640854073);
            // The color follows the same rule: the secondary text color with no status, the
            // highlight color while a status is set.
            long jB = (String) status.getValue() == null ? Sizes.textSecondary(composer) : Sizes.highlight;
            composer.end(false);
            TextBlocks.text(subtitle, null, jB, intToTextUnitSp(12), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131058);
            composer.end(true);
            AnnouncementsPreview(0, composer);
            VectorIcon emailIcon = cachedEmailIcon;
            // Each icon is built once into a static field of this class and reused on later
            // compositions.
            if (emailIcon == null) {
                IconBuilder builder = new IconBuilder("Filled.Email", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                int stable = VectorDefaults.stable;
                SolidFill fill = new SolidFill(ColorValues.black);
                IconPath iconPath = new IconPath();
                iconPath.moveTo(20.0f, 4.0f);
                iconPath.lineTo(4.0f, 4.0f);
                iconPath.curveToRelative(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f);
                iconPath.lineTo(2.0f, 18.0f);
                iconPath.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                iconPath.horizontalLineToRelative(16.0f);
                iconPath.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                iconPath.lineTo(22.0f, 6.0f);
                iconPath.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
                iconPath.close();
                iconPath.moveTo(20.0f, 8.0f);
                iconPath.lineToRelative(-8.0f, 5.0f);
                iconPath.lineToRelative(-8.0f, -5.0f);
                iconPath.lineTo(4.0f, 6.0f);
                iconPath.lineToRelative(8.0f, 5.0f);
                iconPath.lineToRelative(8.0f, -5.0f);
                iconPath.verticalLineToRelative(2.0f);
                iconPath.close();
                IconBuilder.addPath(builder, iconPath.nodes, fill);
                emailIcon = builder.build();
                cachedEmailIcon = emailIcon;
            }
            // The email row shows the contact's address as it is.
            String email = supportContact.email;
            composer.startReplaceGroup(1033222423);
            // The email action is rebuilt when the context, resolver or contact instance changes,
            // or when str changed ((dirty & 0x70) == 32), because all of these are captured by
            // EmailAction.
            boolean z2 = composer.changedInstance(context) | composer.changedInstance(resolver) | composer.changedInstance(supportContact) | (dirty & 0x70) == 32;
            Object objH3 = composer.rememberedValue();
            if (z2 || objH3 == empty) {
                objH3 = new EmailAction(context, resolver, supportContact, string, status);
                composer.updateRememberedValue(objH3);
            }
            Action onEmail = (Action) objH3;
            composer.end(false);
            IconTextRow(emailIcon, email, onEmail, composer, 0);
            AnnouncementsPreview(0, composer);
            VectorIcon sendIcon = cachedSendIcon;
            if (sendIcon == null) {
                IconBuilder builder = new IconBuilder("Filled.Send", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                int stable = VectorDefaults.stable;
                SolidFill fill = new SolidFill(ColorValues.black);
                ArrayList arrayList = new ArrayList<>(32);
                arrayList.add(new MoveNode(2.01f, 21.0f));
                arrayList.add(new LineNode(23.0f, 12.0f));
                arrayList.add(new LineNode(2.01f, 3.0f));
                arrayList.add(new LineNode(2.0f, 10.0f));
                arrayList.add(new RelativeLineNode(15.0f, 2.0f));
                arrayList.add(new RelativeLineNode(-15.0f, 2.0f));
                arrayList.add(CloseNode.INSTANCE);
                IconBuilder.addPath(builder, arrayList, fill);
                sendIcon = builder.build();
                cachedSendIcon = sendIcon;
            }
            // The Telegram row shows a handle instead of the full link when the path is a single
            // segment.
            Uri telegram = supportContact.telegram;
            String path = telegram.getPath();
            String handle = StringsKt.trim(path == null ? "" : path, '/');
            String str6;
            // The path is trimmed of '/' at both ends. "/example" becomes "@example", while an
            // empty path or one with an inner slash such as "/a/b" falls back to the whole URI
            // string.
            if (handle.length() > 0 && !StringsKt.contains(handle, '/', false)) {
                str6 = "@".concat(handle);
            } else {
                str6 = telegram.toString();
                Intrinsics.checkNotNullExpressionValue(str6, "toString(...)");
            }
            composer.startReplaceGroup(1033231203);
            boolean zI = composer.changedInstance(context) | composer.changedInstance(supportContact);
            Object objH4 = composer.rememberedValue();
            if (zI || objH4 == empty) {
                // The Telegram and website rows share ContactLinkAction, constructed with 0 here
                // and 1 for the website row. Both are rebuilt only when the context or contact
                // instance changes.
                objH4 = new ContactLinkAction(context, supportContact, status, 0);
                composer.updateRememberedValue(objH4);
            }
            Action onTelegram = (Action) objH4;
            composer.end(false);
            IconTextRow(sendIcon, str6, onTelegram, composer, 0);
            AnnouncementsPreview(0, composer);
            VectorIcon languageIcon = cachedLanguageIcon;
            if (languageIcon == null) {
                IconBuilder builder = new IconBuilder("Outlined.Language", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                int stable = VectorDefaults.stable;
                SolidFill fill = new SolidFill(ColorValues.black);
                IconPath iconPath = UiHelpers.pathFrom(11.99f, 2.0f);
                iconPath.curveTo(6.47f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f);
                iconPath.reflectiveCurveToRelative(4.47f, 10.0f, 9.99f, 10.0f);
                iconPath.curveTo(17.52f, 22.0f, 22.0f, 17.52f, 22.0f, 12.0f);
                iconPath.reflectiveCurveTo(17.52f, 2.0f, 11.99f, 2.0f);
                iconPath.close();
                iconPath.moveTo(18.92f, 8.0f);
                iconPath.horizontalLineToRelative(-2.95f);
                iconPath.curveToRelative(-0.32f, -1.25f, -0.78f, -2.45f, -1.38f, -3.56f);
                iconPath.curveToRelative(1.84f, 0.63f, 3.37f, 1.91f, 4.33f, 3.56f);
                iconPath.close();
                iconPath.moveTo(12.0f, 4.04f);
                iconPath.curveToRelative(0.83f, 1.2f, 1.48f, 2.53f, 1.91f, 3.96f);
                iconPath.horizontalLineToRelative(-3.82f);
                iconPath.curveToRelative(0.43f, -1.43f, 1.08f, -2.76f, 1.91f, -3.96f);
                iconPath.close();
                iconPath.moveTo(4.26f, 14.0f);
                iconPath.curveTo(4.1f, 13.36f, 4.0f, 12.69f, 4.0f, 12.0f);
                iconPath.reflectiveCurveToRelative(0.1f, -1.36f, 0.26f, -2.0f);
                iconPath.horizontalLineToRelative(3.38f);
                iconPath.curveToRelative(-0.08f, 0.66f, -0.14f, 1.32f, -0.14f, 2.0f);
                iconPath.reflectiveCurveToRelative(0.06f, 1.34f, 0.14f, 2.0f);
                iconPath.lineTo(4.26f, 14.0f);
                iconPath.close();
                iconPath.moveTo(5.08f, 16.0f);
                iconPath.horizontalLineToRelative(2.95f);
                iconPath.curveToRelative(0.32f, 1.25f, 0.78f, 2.45f, 1.38f, 3.56f);
                iconPath.curveToRelative(-1.84f, -0.63f, -3.37f, -1.9f, -4.33f, -3.56f);
                iconPath.close();
                iconPath.moveTo(8.03f, 8.0f);
                iconPath.lineTo(5.08f, 8.0f);
                iconPath.curveToRelative(0.96f, -1.66f, 2.49f, -2.93f, 4.33f, -3.56f);
                iconPath.curveTo(8.81f, 5.55f, 8.35f, 6.75f, 8.03f, 8.0f);
                iconPath.close();
                iconPath.moveTo(12.0f, 19.96f);
                iconPath.curveToRelative(-0.83f, -1.2f, -1.48f, -2.53f, -1.91f, -3.96f);
                iconPath.horizontalLineToRelative(3.82f);
                iconPath.curveToRelative(-0.43f, 1.43f, -1.08f, 2.76f, -1.91f, 3.96f);
                iconPath.close();
                iconPath.moveTo(14.34f, 14.0f);
                iconPath.lineTo(9.66f, 14.0f);
                iconPath.curveToRelative(-0.09f, -0.66f, -0.16f, -1.32f, -0.16f, -2.0f);
                iconPath.reflectiveCurveToRelative(0.07f, -1.35f, 0.16f, -2.0f);
                iconPath.horizontalLineToRelative(4.68f);
                iconPath.curveToRelative(0.09f, 0.65f, 0.16f, 1.32f, 0.16f, 2.0f);
                iconPath.reflectiveCurveToRelative(-0.07f, 1.34f, -0.16f, 2.0f);
                iconPath.close();
                iconPath.moveTo(14.59f, 19.56f);
                iconPath.curveToRelative(0.6f, -1.11f, 1.06f, -2.31f, 1.38f, -3.56f);
                iconPath.horizontalLineToRelative(2.95f);
                iconPath.curveToRelative(-0.96f, 1.65f, -2.49f, 2.93f, -4.33f, 3.56f);
                iconPath.close();
                iconPath.moveTo(16.36f, 14.0f);
                iconPath.curveToRelative(0.08f, -0.66f, 0.14f, -1.32f, 0.14f, -2.0f);
                iconPath.reflectiveCurveToRelative(-0.06f, -1.34f, -0.14f, -2.0f);
                iconPath.horizontalLineToRelative(3.38f);
                iconPath.curveToRelative(0.16f, 0.64f, 0.26f, 1.31f, 0.26f, 2.0f);
                iconPath.reflectiveCurveToRelative(-0.1f, 1.36f, -0.26f, 2.0f);
                iconPath.horizontalLineToRelative(-3.38f);
                iconPath.close();
                IconBuilder.addPath(builder, iconPath.nodes, fill);
                languageIcon = builder.build();
                cachedLanguageIcon = languageIcon;
            }
            Uri website = supportContact.website;
            // The website row shows only the host, or the full URI string when the URI has no
            // host.
            String host = website.getHost();
            if (host == null) {
                host = website.toString();
                Intrinsics.checkNotNullExpressionValue(host, "toString(...)");
            }
            composer.startReplaceGroup(1033245472);
            boolean zI2 = composer.changedInstance(context) | composer.changedInstance(supportContact);
            Object objH5 = composer.rememberedValue();
            if (zI2 || objH5 == empty) {
                objH5 = new ContactLinkAction(context, supportContact, status, 1);
                composer.updateRememberedValue(objH5);
            }
            Action onWebsite = (Action) objH5;
            composer.end(false);
            IconTextRow(languageIcon, host, onWebsite, composer, 0);
            composer.end(true);
        }
        ScopeUpdate taskHandle = composer.endRestartGroup();
        if (taskHandle != null) {
            // The restart block keeps the resolved string and modifier along with the original i
            // and i2, so a rerun repeats the same default handling.
            taskHandle.block = new RestartAction(resolver, string, modifier2, i, i2);
        }
    }

    /**
     * Draws a full-width row whose modifier takes action. It holds the icon (size 18, theme
     * iconColor), a 12 spacer, the text with weight 1, and a 16-size forward chevron in the
     * secondary text color.
     */
    public static final void IconTextRow(VectorIcon icon, String str, Action action, UiComposer composer, int i) {
        composer.startRestartGroup(1766163159);
        // Each parameter gets a 3-bit group: icon in bits 1 to 3, str in bits 4 to 6, action in
        // bits 7 to 9. The skip test of 146 under mask 0x93 means all three were reported
        // unchanged.
        int dirty = i | (composer.changed(icon) ? 4 : 2) | (composer.changed(str) ? 32 : 16) | (composer.changedInstance(action) ? 256 : 128);
        if ((dirty & 0x93) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            EmptyModifier companion = EmptyModifier.INSTANCE;
            ModifierChain modifierE = androidx.compose.foundation.a_2.e(7, action, androidx.compose.foundation.layout.c.b(companion, 1.0f), null,
                    false);
            float f = 16;
            float f1 = 12;
            ModifierChain modifierH = androidx.compose.foundation.layout.b.h(modifierE, f, f1);
            VerticalAlign centerVertically = Spacing.center;
            RowMeasure measurePolicy = ColumnPolicy.measure(Arrangements.start, centerVertically, composer, 48);
            int keyHash = composer.compoundKeyHash;
            CompositionScope locals = composer.currentLocals();
            ModifierChain materialized = Channels.materialize(composer, modifierH);
            NodeOpsHolder.COMPANION.getClass();
            NodeFactory nodeFactory = NodeOps.create;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeUtils.set(composer, NodeOps.setMeasurePolicy, measurePolicy);
            ComposeUtils.set(composer, NodeOps.setLocals, locals);
            KeyHashSetter keyHashSetter = NodeOps.setCompositeKeyHash;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                UiHelpers.updateKeyHash(keyHash, composer, keyHash, keyHashSetter);
            }
            ComposeUtils.set(composer, NodeOps.setModifier, materialized);
            long iconColor = ((ThemeColors) composer.consume(ColorLocals.current)).iconColor;
            IconPainter.icon(icon, null, androidx.compose.foundation.layout.c.i(companion, 18), iconColor, composer, dirty & 0xe | 0x1b0, 0);
            CustomTabs.spacer(composer, androidx.compose.foundation.layout.c.i(companion, f1));
            long jA = Sizes.textPrimary(composer);
            long jIntToTextUnitSp = intToTextUnitSp(14);
            // The weight is the constant 1.0, so this guard never throws here.
            if (!(1.0f > 0.0)) {
                throw new IllegalArgumentException("invalid weight; must be greater than zero");
            }
            // dirty >> 3 moves str's bits down to the text call's first-parameter position. For
            // example, str changed (32) becomes 4. 0xc00 marks the font size argument as static.
            TextBlocks.text(str, androidx.compose.foundation.layout.b.j(new LayoutWeightElement(1.0f, true), 0.0f, 0.0f, 8, 0.0f,
                    11), jA, jIntToTextUnitSp, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0xe & dirty >> 3 | 0xc00, 0,
                    131056);
            VectorIcon chevron = Chevrons.forward();
            long chevronColor = Sizes.textSecondary(composer);
            IconPainter.icon(chevron, null, androidx.compose.foundation.layout.c.i(companion, f), chevronColor, composer, 432, 0);
            composer.end(true);
        }
        ScopeUpdate taskHandle = composer.endRestartGroup();
        if (taskHandle != null) {
            taskHandle.block = new RestartCallback(icon, str, action, i);
        }
    }

    /**
     * Unless bit 0 of i is set and the defaults are still valid, the passed telegramState is
     * ignored. The TelegramAuthViewModel of the current ViewModelStoreOwner is used instead.
     */
    public static final void TelegramSupportDialog(Action onDismiss, Action onSignedIn, TelegramAuthViewModel telegramState, UiComposer composer, int i) {
        Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");
        Intrinsics.checkNotNullParameter(onSignedIn, "onSignedIn");
        composer.startRestartGroup(949944239);
        // 0x80 fixes telegramState's dirty bits, so only onDismiss, onSignedIn and the force bit
        // decide whether the body is skipped.
        int dirty = i | (composer.changedInstance(onDismiss) ? 4 : 2) | (composer.changedInstance(onSignedIn) ? 32 : 16) | 0x80;
        TelegramAuthViewModel telegramState2;
        if ((dirty & 0x93) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            telegramState2 = telegramState;
        } else {
            composer.startDefaults();
            TelegramAuthViewModel telegramStateT;
            int i2;
            if ((i & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                // Once the default is settled, telegramState's bits (0x380) are cleared so they
                // cannot affect the later remember checks.
                i2 = dirty & ~0x380;
                telegramStateT = telegramState;
            } else {
                composer.startReplaceableGroup(1890788296);
                ViewModelStoreOwner storeOwner = OwnerLookup.current(composer);
                if (storeOwner == null) {
                    // Resolving the default needs a ViewModelStoreOwner in composition; without
                    // one the dialog fails here.
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                Factory viewModelFactory = OwnerKt.r(storeOwner, composer);
                composer.startReplaceableGroup(1729797275);
                // Creation extras come from the owner when it supplies default ones; otherwise the
                // empty extras are used.
                CreationExtras extras = storeOwner instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) storeOwner).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
                ViewModel model = ComposeUtils.t(TelegramAuthViewModel.class, storeOwner, null, viewModelFactory, extras, composer);
                composer.end(false);
                composer.end(false);
                telegramStateT = (TelegramAuthViewModel) model;
                i2 = dirty & ~0x380;
            }
            composer.endDefaults();
            // The sheet state is remembered here; busyState follows the view model's state flow
            // and is passed to the sheet content.
            SheetStatus sheetState = BottomSheets.rememberState(6, 2, composer);
            StateHolder busyState = FlowCollectKt.collectAsState(telegramStateT.getState(), composer);
            Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.b);
            String strI = Flows.string(R.string.announcements_support_copied_telegram, composer);
            UnitMarker unit = UnitMarker.INSTANCE;
            composer.startReplaceGroup(1975751563);
            // The sign-in effect lambda is rebuilt when the view model, onSignedIn ((i2 & 0x70) ==
            // 32), context or copied-message string changes.
            boolean z = composer.changedInstance(telegramStateT) | (i2 & 0x70) == 32 | composer.changedInstance(context) | composer.changed(strI);
            Object objH = composer.rememberedValue();
            Object empty = ComposeInternals.EMPTY;
            if (z || objH == empty) {
                objH = new TelegramSignInEffect(telegramStateT, onSignedIn, context, strI, null);
                composer.updateRememberedValue(objH);
            }
            telegramState2 = telegramStateT;
            Function2 signInEffect = (Function2) objH;
            composer.end(false);
            // The effect is keyed on UnitMarker.INSTANCE, a constant, so it starts when the dialog
            // enters composition and is not restarted by later recompositions.
            ContextFactory.launchedEffect(composer, signInEffect, unit);
            composer.startReplaceGroup(1975780593);
            boolean zI = composer.changedInstance(telegramState2);
            Object objH2 = composer.rememberedValue();
            if (zI || objH2 == empty) {
                objH2 = new IndexedCallback(19, telegramState2);
                composer.updateRememberedValue(objH2);
            }
            kotlin.jvm.functions.Function1 disposeCallback = (kotlin.jvm.functions.Function1) objH2;
            composer.end(false);
            // The disposable effect, also keyed on the constant, registers a callback tied to the
            // view model that runs when the dialog leaves composition.
            ContextFactory.disposableEffect(unit, disposeCallback, composer);
            // onDismiss serves as the sheet's dismiss request (i2 & 0xe passes its bits), and the
            // sheet content is a composable lambda built over the view model, onDismiss and
            // busyState.
            BottomSheets.sheet(onDismiss, null, sheetState, 0.0f, null, 0L, 0L, 0.0f, 0L, null, null, null,
                    ComposeInternals.composableLambda(-1982590286, new ContentLambda(telegramState2, onDismiss, busyState, 7), composer), composer, i2 & 0xe, 4090);
        }
        ScopeUpdate taskHandle = composer.endRestartGroup();
        if (taskHandle != null) {
            taskHandle.block = new RestartCallback(onDismiss, onSignedIn, telegramState2, i, 16);
        }
    }

    /**
     * Shows label above a full-width row of buttons spaced by 8. The outlined primary button
     * appears only when action is non-null, and the plain secondary button for onHide is always
     * shown; each takes weight 1.
     */
    public static final void ContactOptions(String label, Action action, Action onHide, UiComposer composer, int i) {
        composer.startRestartGroup(-1203674291);
        int changed = i | (composer.changed(label) ? 4 : 2);
        // action's bits are computed only when the caller left them empty ((i & 0x30) == 0);
        // otherwise the caller's bits are kept as they are.
        int dirty = ((i & 0x30) == 0 ? changed | (composer.changedInstance(action) ? 32 : 16) : changed) | (composer.changedInstance(onHide) ? 256 : 128);
        if ((dirty & 0x93) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            TextAppearance textStyle = ((TypeScale) composer.consume(TypeLocals.current)).caption;
            TextBlocks.text(label, null, ((TextStyleHolder) composer.consume(LocalContentStyle.current)).labelColor, 0L, null, null, 0L, null, new TextAlignment(3), 0L, 0, false, 0, 0, textStyle, composer,
                    dirty & 0xe, 0, 65018);
            RowArrangement start = Arrangements.start;
            SpacedArrangement spacedArrangement = new SpacedArrangement(8);
            ModifierChain modifierB = androidx.compose.foundation.layout.c.b(EmptyModifier.INSTANCE, 1.0f);
            RowMeasure measurePolicy = ColumnPolicy.measure(spacedArrangement, Spacing.top, composer, 6);
            int keyHash = composer.compoundKeyHash;
            CompositionScope locals = composer.currentLocals();
            ModifierChain materialized = Channels.materialize(composer, modifierB);
            NodeOpsHolder.COMPANION.getClass();
            NodeFactory nodeFactory = NodeOps.create;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeUtils.set(composer, NodeOps.setMeasurePolicy, measurePolicy);
            ComposeUtils.set(composer, NodeOps.setLocals, locals);
            KeyHashSetter keyHashSetter = NodeOps.setCompositeKeyHash;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                UiHelpers.updateKeyHash(keyHash, composer, keyHash, keyHashSetter);
            }
            ComposeUtils.set(composer, NodeOps.setModifier, materialized);
            composer.startReplaceGroup(400234923);
            if (action != null) {
                // dirty >> 3 & 0xe hands action's bits to the button, and dirty >> 6 & 0xe below
                // does the same for onHide.
                Buttons.outlined(action, new LayoutWeightElement(1.0f, true), false, null, null, null, null, null, ThemeStyles.primaryContent, composer, dirty >> 3 & 0xe | 0x30000000, 508);
            }
            composer.end(false);
            Buttons.plain(onHide, new LayoutWeightElement(1.0f, true), false, null, null, null, ThemeStyles.secondaryContent, composer, dirty >> 6 & 0xe | 0x30000000, 508);
            composer.end(true);
        }
        ScopeUpdate taskHandle = composer.endRestartGroup();
        if (taskHandle != null) {
            taskHandle.block = new RestartAction(label, action, onHide, i);
        }
    }

    /**
     * These fields hold icons that are built on first use and then reused. Each is null until its
     * builder runs: the radio, shield and tune builders are the methods that return them, and
     * SupportCard fills the email, send and language fields inline.
     */
    public static VectorIcon cachedRadioUncheckedIcon;
    public static VectorIcon cachedShieldIcon;
    public static VectorIcon cachedTuneIcon;
    public static VectorIcon cachedEmailIcon;
    public static VectorIcon cachedSendIcon;
    public static VectorIcon cachedLanguageIcon;

    /**
     * The selection counts as crossed when the session reports CROSSED. Both anchors are resolved
     * through handleOffset, which uses that flag to choose which end of each boundary range to
     * keep.
     */
    public static final TextSelection resolveHandleLayout(SessionResult sessionResult, Sampler layoutResult) {
        boolean z = sessionResult.crossStatus() == CrossingState.CROSSED;
        SelectableText info = (SelectableText) sessionResult.info;
        return new TextSelection(handleOffset(info, z, true, layoutResult), handleOffset(info, z, false, layoutResult), z);
    }

    /**
     * Chooses where the dragged handle lands. The snapped anchor is taken when the selectable id
     * is not 1, when the handle moved to another line, or when the old anchor sits on a word edge
     * and the selection is not shrinking. A raw character anchor is taken when the handle moved
     * toward the other handle or the old anchor sits inside a word.
     */
    public static final AnchorInfo updateHandleSelection(SessionResult sessionResult, SelectableText subSelection, AnchorInfo offset) {
        boolean z = sessionResult.isStartHandle;
        int end = subSelection.rawEndOffset;
        int start = subSelection.rawStartOffset;
        // i is the raw offset of the handle being dragged (start or end, depending on
        // isStartHandle), and i2 is the offset of the other handle.
        int i = z ? start : end;
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.NONE;
        // Both values are lazy with no locking, so the line lookup and the snapped-anchor work run
        // only on the branches that need them.
        Lazy currentLine = LazyKt.lazy(mode, new OffsetLine(subSelection, i));
        int i2 = z ? end : start;
        Lazy snapped = LazyKt.lazy(mode, new SnappedAnchor(subSelection, i, i2, sessionResult, currentLine));
        if (1L != offset.selectableId) {
            return (AnchorInfo) snapped.getValue();
        }
        int i3 = subSelection.rawPreviousOffset;
        // If the dragged handle has not moved since the previous offset, the existing anchor is
        // returned unchanged.
        if (i == i3) {
            return offset;
        }
        LayoutResult layout = (LayoutResult) subSelection.layout;
        int previousLine = layout.paragraphs.lineForOffset(i3);
        if (((Number) currentLine.getValue()).intValue() != previousLine) {
            return (AnchorInfo) snapped.getValue();
        }
        int anchorOffset = offset.offset;
        // wordBoundary packs the word around the old anchor as start in the high 32 bits and end
        // in the low 32 bits.
        long jI = layout.wordBoundary(anchorOffset);
        // A previous offset of -1 means there is no earlier position to compare with, so only the
        // word-edge test below applies.
        if (i3 != -1) {
            if (i == i3) {
                return subSelection.anchorAt(i);
            }
            CrossingState crossed = CrossingState.CROSSED;
            CrossingState crossingState = start < end ? CrossingState.NOT_CROSSED : start > end ? crossed : CrossingState.COLLAPSED;
            // == binds tighter than ^, so the test reads isStartHandle XOR crossed. For a start
            // handle with start < end, i >= i3 means it moved right toward the end handle; for an
            // end handle, i <= i3 means it moved left. In both cases the selection shrinks, so the
            // raw offset is used.
            if (z ^ crossingState == crossed ? i >= i3 : i <= i3) {
                return subSelection.anchorAt(i);
            }
        }
        int stable = TextRanges.stable;
        // The anchor is compared with both halves of the packed word range. With the word 3..8 and
        // an anchor at 5, the anchor is inside the word and the raw offset is kept; at 3 or 8 the
        // snapped anchor is returned.
        if (anchorOffset != (int) (jI >> 32) && anchorOffset != (int) (4294967295L & jI)) {
            return subSelection.anchorAt(i);
        }
        return (AnchorInfo) snapped.getValue();
    }

    public static final AnchorInfo handleOffset(SelectableText selection, boolean z, boolean z2, Sampler layoutResult) {
        // boundary returns a packed range around the handle's raw offset (rawStartOffset for the
        // start handle, rawEndOffset for the end).
        long j = layoutResult.boundary(selection, z2 ? selection.rawStartOffset : selection.rawEndOffset);
        long l;
        // A start handle on an uncrossed selection takes the range start (high 32 bits) and an end
        // handle takes the range end (low 32 bits). A crossed selection swaps the two.
        if (z ^ z2) {
            int stable = TextRanges.stable;
            l = j >> 32;
        } else {
            int stable = TextRanges.stable;
            l = 4294967295L & j;
        }
        return selection.anchorAt((int) l);
    }

    /**
     * Copies the anchor's selectableId to the new offset i and recomputes the text direction at i
     * from the selection's layout.
     */
    public static final AnchorInfo copyWithOffset(AnchorInfo anchor, SelectableText selection, int i) {
        TextDirection direction = ((LayoutResult) selection.layout).directionAt(i);
        long selectableId = anchor.selectableId;
        return new AnchorInfo(direction, i, selectableId);
    }

    /**
     * i must be a valid index into str. Any character other than '-' there raises an
     * IllegalArgumentException whose message shows the index and the character found.
     */
    public static final void checkHyphenAt(String str, int i) {
        if (str.charAt(i) != '-') {
            throw new IllegalArgumentException(ComposeLambdaFactory.messageBuilder(i, "Expected '-' (hyphen) at index ", ", but was '").append(str.charAt(i)).append('\'').toString().toString());
        }
    }

    /**
     * Returns 0 when the permission and its app op are both allowed, -1 when the permission check
     * fails or no package can be found, and -2 when the permission is held but the op mode is not
     * 0 (allowed).
     */
    public static int checkAppOpPermission(Context context, String str) {
        int iMyPid = android.os.Process.myPid();
        int iMyUid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        // The permission is checked for this process's own pid and uid, so the result describes
        // the app itself and not a caller.
        if (context.checkPermission(str, iMyPid, iMyUid) == -1) {
            return -1;
        }
        String strPermissionToOp = AppOpsManager.permissionToOp(str);
        // A permission with no app op mapped to it is decided by the permission check alone and
        // returns 0.
        if (strPermissionToOp != null) {
            // Without a package name on the context, the first package registered for this uid is
            // used; if there is none, the result is denial.
            if (packageName == null) {
                String[] packagesForUid = context.getPackageManager().getPackagesForUid(iMyUid);
                if (packagesForUid == null || packagesForUid.length <= 0) {
                    return -1;
                }
                packageName = packagesForUid[0];
            }
            int iMyUid2 = android.os.Process.myUid();
            String packageName2 = context.getPackageName();
            int mode;
            if (iMyUid2 == iMyUid && Objects.equals(packageName2, packageName)) {
                if (Build.VERSION.SDK_INT >= 29) {
                    AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
                    int callingUid = Binder.getCallingUid();
                    // On API 29 and later the op is checked for the calling uid first and then for
                    // this uid with the op package name. A missing AppOpsManager counts as mode 1,
                    // which is not allowed.
                    mode = appOpsManager == null ? 1 : appOpsManager.checkOpNoThrow(strPermissionToOp, callingUid, packageName);
                    if (mode == 0) {
                        String opPackageName = context.getOpPackageName();
                        mode = appOpsManager != null ? appOpsManager.checkOpNoThrow(strPermissionToOp, iMyUid, opPackageName) : 1;
                    }
                } else {
                    // Below API 29, or when the package name differs from the context's,
                    // noteProxyOpNoThrow supplies the mode, and it also records the op.
                    mode = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(strPermissionToOp, packageName);
                }
            } else {
                mode = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(strPermissionToOp, packageName);
            }
            if (mode != 0) {
                return -2;
            }
        }
        return 0;
    }

    /**
     * Returns a remembered Boolean state that starts false. A remembered SubmitObserver is
     * launched as an effect keyed on submit, so a new submit instance restarts it.
     */
    public static final StateHolder rememberSubmitState(InteractionTracker submit, UiComposer composer) {
        Object objJ = composer.rememberedValue();
        Object empty = ComposeInternals.EMPTY;
        if (objJ == empty) {
            objJ = Flows.stateOf(Boolean.FALSE);
            composer.updateRememberedValue(objJ);
        }
        StateHolder state = (StateHolder) objJ;
        Object objJ2 = composer.rememberedValue();
        if (objJ2 == empty) {
            objJ2 = new SubmitObserver(submit, state, null);
            composer.updateRememberedValue(objJ2);
        }
        ContextFactory.launchedEffect(composer, (Function2) objJ2, submit);
        return state;
    }

    // Writes bytes of the long as two hex characters each, taken from the lookup table.
    public static final void encodeChunkTable(long j, byte[] bArr, int i, int i2, int i3) {
        // i5 counts bytes from the low end: i2 = 0 selects the most significant byte. Bytes i2
        // through i3 - 1, counted from the most significant, are written in order as two
        // characters each, starting at bArr[i]. For example, i2 = 0 and i3 = 8 write all 8 bytes
        // as 16 characters; i3 <= i2 writes nothing.
        int i5 = 7 - i2;
        int i6 = 8 - i3;
        if (i6 <= i5) {
            while (true) {
                int i7 = (int) (j >> (i5 << 3) & 0xffL);
                // Each table entry holds two characters, the first in bits 8 to 15 and the second
                // in bits 0 to 7, which the next lines split into bArr[i] and bArr[i + 1].
                int i8 = HexExtensionsKt.getBYTE_TO_LOWER_CASE_HEX_DIGITS()[i7];
                int i9 = i + 1;
                bArr[i] = (byte) (i8 >> 8);
                i += 2;
                bArr[i9] = (byte) i8;
                if (i5 == i6) {
                    return;
                }
                i5--;
            }
        }
    }

    /**
     * Returns the cached shield icon, or builds it from one closed path of line, vertical-line and
     * curve nodes and stores it in cachedShieldIcon.
     */
    public static final VectorIcon shieldIcon() {
        VectorIcon icon = cachedShieldIcon;
        if (icon != null) {
            return icon;
        }
        IconBuilder builder = new IconBuilder("Filled.Shield", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
        int stable = VectorDefaults.stable;
        SolidFill fill = new SolidFill(ColorValues.black);
        ArrayList arrayList = new ArrayList<>(32);
        arrayList.add(new MoveNode(12.0f, 1.0f));
        arrayList.add(new LineNode(3.0f, 5.0f));
        arrayList.add(new RelativeVerticalNode(6.0f));
        arrayList.add(new RelativeCurveNode(0.0f, 5.55f, 3.84f, 10.74f, 9.0f, 12.0f));
        arrayList.add(new RelativeCurveNode(5.16f, -1.26f, 9.0f, -6.45f, 9.0f, -12.0f));
        arrayList.add(new VerticalNode(5.0f));
        arrayList.add(new RelativeLineNode(-9.0f, -4.0f));
        arrayList.add(CloseNode.INSTANCE);
        IconBuilder.addPath(builder, arrayList, fill);
        return cachedShieldIcon = builder.build();
    }

    public static final long doubleToTextUnitSp(double d) {
        // Uses the same type constant (1 << 32) that lineHeightToPx and applyFontSizeSpan convert
        // through density.toPx. The double is narrowed to float first.
        return packFloatToUnit((float) d, 4294967296L);
    }

    public static final long intToTextUnitSp(int i) {
        // The int is widened to float, so 14 is packed as the float bits of 14.0.
        return packFloatToUnit(i, 4294967296L);
    }

    /**
     * Returns the cached tune icon, or builds its six rectangular subpaths once and stores the
     * result in cachedTuneIcon.
     */
    public static final VectorIcon tuneIcon() {
        VectorIcon icon = cachedTuneIcon;
        if (icon != null) {
            return icon;
        }
        IconBuilder builder = new IconBuilder("Filled.Tune", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
        int stable = VectorDefaults.stable;
        SolidFill fill = new SolidFill(ColorValues.black);
        IconPath iconPath = new IconPath();
        iconPath.moveTo(3.0f, 17.0f);
        iconPath.verticalLineToRelative(2.0f);
        iconPath.horizontalLineToRelative(6.0f);
        iconPath.verticalLineToRelative(-2.0f);
        iconPath.lineTo(3.0f, 17.0f);
        iconPath.close();
        iconPath.moveTo(3.0f, 5.0f);
        iconPath.verticalLineToRelative(2.0f);
        iconPath.horizontalLineToRelative(10.0f);
        iconPath.lineTo(13.0f, 5.0f);
        iconPath.lineTo(3.0f, 5.0f);
        iconPath.close();
        iconPath.moveTo(13.0f, 21.0f);
        iconPath.verticalLineToRelative(-2.0f);
        iconPath.horizontalLineToRelative(8.0f);
        iconPath.verticalLineToRelative(-2.0f);
        iconPath.horizontalLineToRelative(-8.0f);
        iconPath.verticalLineToRelative(-2.0f);
        iconPath.horizontalLineToRelative(-2.0f);
        iconPath.verticalLineToRelative(6.0f);
        iconPath.horizontalLineToRelative(2.0f);
        iconPath.close();
        iconPath.moveTo(7.0f, 9.0f);
        iconPath.verticalLineToRelative(2.0f);
        iconPath.lineTo(3.0f, 11.0f);
        iconPath.verticalLineToRelative(2.0f);
        iconPath.horizontalLineToRelative(4.0f);
        iconPath.verticalLineToRelative(2.0f);
        iconPath.horizontalLineToRelative(2.0f);
        iconPath.lineTo(9.0f, 9.0f);
        iconPath.lineTo(7.0f, 9.0f);
        iconPath.close();
        iconPath.moveTo(21.0f, 13.0f);
        iconPath.verticalLineToRelative(-2.0f);
        iconPath.lineTo(11.0f, 11.0f);
        iconPath.verticalLineToRelative(2.0f);
        iconPath.horizontalLineToRelative(10.0f);
        iconPath.close();
        iconPath.moveTo(15.0f, 9.0f);
        iconPath.horizontalLineToRelative(2.0f);
        iconPath.lineTo(17.0f, 7.0f);
        iconPath.horizontalLineToRelative(4.0f);
        iconPath.lineTo(21.0f, 5.0f);
        iconPath.horizontalLineToRelative(-4.0f);
        iconPath.lineTo(17.0f, 3.0f);
        iconPath.horizontalLineToRelative(-2.0f);
        iconPath.verticalLineToRelative(6.0f);
        iconPath.close();
        IconBuilder.addPath(builder, iconPath.nodes, fill);
        return cachedTuneIcon = builder.build();
    }

    // Stores the float bits in the low 32 bits and the unit type in the high bits.
    public static final long packFloatToUnit(float f, long j) {
        // j must have its low 32 bits clear, because the raw float bits are ORed in there. For
        // example, 14f has bits 0x41600000, and with type 1 << 32 the result is 0x141600000.
        long packed = j | Float.floatToRawIntBits(f) & 0xffffffffL;
        UnitType[] types = TextUnits.types;
        return packed;
    }

    /**
     * The code "CN", in any letter case, gets its own string resource; every other code is passed
     * to PlaceNames.localizeCountryForUser. Both returns close the replace group first.
     */
    public static final String hostCountryName(HostRow hostRow, UiComposer composer) {
        composer.startReplaceGroup(-1836344258);
        String code = hostRow.countryCode;
        if (StringsKt.equals(code, "CN", true)) {
            String label = Flows.string(R.string.residential_country_china_mainland, composer);
            composer.end(false);
            return label;
        }
        String label = PlaceNames.localizeCountryForUser("", code);
        composer.end(false);
        return label;
    }

    /**
     * Joins the parts with the separator resource. An optional city comes first. A non-blank
     * display name adds the name, then the owner and access labels for owned hosts, then the
     * number. An owned host without a name adds the owner and access labels, then the trimmed
     * device name or the number. Any other host adds only the number.
     */
    public static final String hostDescription(HostRow hostRow, UiComposer composer) {
        composer.startReplaceGroup(1001032124);
        String strI = Flows.string(R.string.residential_host_dot_sep, composer);
        String numberLabel = Flows.formatString(R.string.residential_host_number, new Object[]{hostRow.ordinal}, composer);
        String ownerLabel = Flows.string(R.string.residential_host_mine, composer);
        String accessLabel = Flows.string(Intrinsics.areEqual(hostRow.sharingMode, "shared") ? R.string.residential_host_shared : R.string.residential_host_private,
                composer);
        ArrayList arrayList = new ArrayList<>();
        Locale locale = PlaceNames.currentLocale();
        String city = hostRow.city;
        String cc = hostRow.countryCode;
        String cityLabel = PlaceNames.formatCityName(city, cc, locale);
        boolean redundant = PlaceNames.hasKnownCountry(city, cc);
        String str2 = null;
        // The city label is dropped when PlaceNames.hasKnownCountry returns true for this city and
        // country, and also when it is blank.
        if (redundant) {
            cityLabel = null;
        }
        if (cityLabel != null) {
            if (StringsKt.isBlank(cityLabel)) {
                cityLabel = null;
            }
            if (cityLabel != null) {
                arrayList.add(cityLabel);
            }
        }
        String name = hostRow.displayName;
        String trimmedText;
        if (name != null) {
            trimmedText = StringsKt.trim(name).toString();
        } else {
            trimmedText = null;
        }
        String str = "";
        if (trimmedText == null) {
            trimmedText = "";
        }
        int length = trimmedText.length();
        boolean own = hostRow.own;
        if (length > 0) {
            arrayList.add(trimmedText);
            if (own) {
                arrayList.add(ownerLabel);
                arrayList.add(accessLabel);
            }
            arrayList.add(numberLabel);
        } else if (own) {
            arrayList.add(ownerLabel);
            arrayList.add(accessLabel);
            String trimmedDevice = hostRow.deviceName;
            if (trimmedDevice != null) {
                str2 = StringsKt.trim(trimmedDevice).toString();
            }
            if (str2 != null) {
                str = str2;
            }
            // An owned host with no usable device name, whether null or blank after trimming,
            // falls back to the number label, so the description always ends with an identifier.
            arrayList.add(str.length() != 0 ? str : numberLabel);
        } else {
            arrayList.add(numberLabel);
        }
        // A limit of -1 means no truncation, so the "..." marker is never used and every collected
        // part appears.
        String strE0 = CollectionsKt.joinToString(arrayList, strI, "", "", -1, "...", null);
        composer.end(false);
        return strE0;
    }

    /**
     * For the type 1 << 32 at a font scale up to 1.05, the result is fontSize converted to pixels
     * and f is not used. Above that scale, f is multiplied by fontSize divided by f's own sp
     * value: 18 over 20 gives 0.9 times f. For the type 2 << 32, f is multiplied by the stored
     * value, so 1.5 and 20 give 30. Any other type yields NaN.
     */
    public static final float lineHeightToPx(long fontSize, float f, DensityScale density) {
        long type = TextUnits.typeOf(fontSize);
        float scale;
        if (UnitType.sameType(type, 4294967296L)) {
            if (!(density.fontScale() > 1.05)) {
                return density.toPx(fontSize);
            }
            long sp = density.toSp(f);
            scale = TextUnits.valueOf(fontSize) / TextUnits.valueOf(sp);
        } else {
            if (!UnitType.sameType(type, 8589934592L)) {
                return Float.NaN;
            }
            scale = TextUnits.valueOf(fontSize);
        }
        return scale * f;
    }

    public static final Object runBlockingCoroutine(Function2 block) throws InterruptedException {
        // Thread.interrupted() clears a pending interrupt, which is then discarded, so it does not
        // affect the blocking run that follows.
        Thread.interrupted();
        return androidx.room.coroutines.RunBlockingUninterruptible_androidKt.runBlockingUninterruptible(block);
    }

    public static final void applyForegroundColorSpan(Spannable spannable, long j, int i, int i2) {
        // A color value of 16 adds no span; any other value is converted with Colors.toArgb and
        // spans i to i2 with exclusive edges.
        if (j != 16L) {
            spannable.setSpan(new ForegroundColorSpan(Colors.toArgb(j)), i, i2, 33);
        }
    }

    /**
     * The type 1 << 32 becomes an AbsoluteSizeSpan of rounded pixels (dip false), and the type 2
     * << 32 becomes a RelativeSizeSpan of the stored value. Any other unit type adds no span.
     */
    public static final void applyFontSizeSpan(Spannable spannable, long j, DensityScale density, int i, int i2) {
        long jB = TextUnits.typeOf(j);
        if (UnitType.sameType(jB, 4294967296L)) {
            spannable.setSpan(new AbsoluteSizeSpan(SizeConverter.round(density.toPx(j)), false), i, i2, 33);
            return;
        }
        if (UnitType.sameType(jB, 8589934592L)) {
            spannable.setSpan(new RelativeSizeSpan(TextUnits.valueOf(j)), i, i2, 33);
        }
    }
}

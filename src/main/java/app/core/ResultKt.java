package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.UserManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.jalsavik.aegissole.R;
import com.jalsavik.aegissole.core.residential.net.AnnounceResponse;

import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Collection;
import kotlin.Result;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.Protocol;
import okhttp3.TlsVersion;
import okhttp3.internal.http.StatusLine;

public abstract class ResultKt {
    public static ImageVector iconCache;

    public static Subscriber createSubscriber(SuspendBlock itemFactory) {
        Subscriber subscriber = new Subscriber();
        subscriber.job = FocusDirections.launch(subscriber, subscriber, itemFactory);
        return subscriber;
    }

    /**
     * Parses an HTTP/1.x status line such as "HTTP/1.1 200 OK", or the "ICY 200 OK" form, into its
     * code, protocol and message. Any other shape throws ProtocolException carrying the whole
     * line.
     */
    public static StatusLine parseStatusLine(String statusLine) throws ProtocolException {
        Protocol protocol;
        // The code starts right after "HTTP/1.x " (9 chars). The ICY branch moves it to 4.
        int codeStart = 9;
        if (StringsKt.startsWith(statusLine, "HTTP/1.", false)) {
            // Nine chars is the shortest line that can hold "HTTP/1.x" plus the separating space
            // at index 8.
            if (statusLine.length() < 9 || statusLine.charAt(8) != ' ') {
                throw new ProtocolException("Unexpected status line: ".concat(statusLine));
            }
            // Only minor versions 0 and 1 are accepted. "HTTP/1.2 ..." is rejected and is not
            // mapped to 1.1.
            int httpMinorVersion = statusLine.charAt(7) - '0';
            protocol = Protocol.HTTP_1_0;
            if (httpMinorVersion != 0) {
                if (httpMinorVersion != 1) {
                    throw new ProtocolException("Unexpected status line: ".concat(statusLine));
                }
                protocol = Protocol.HTTP_1_1;
            }
        } else if (StringsKt.startsWith(statusLine, "ICY ", false)) {
            codeStart = 4;
            // ICY lines carry no version and are treated as HTTP/1.0.
            protocol = Protocol.HTTP_1_0;
        } else {
            throw new ProtocolException("Unexpected status line: ".concat(statusLine));
        }
        // At least three chars must follow the prefix for the code, e.g. "ICY 200" is the shortest
        // accepted ICY line.
        if (statusLine.length() < codeStart + 3) {
            throw new ProtocolException("Unexpected status line: ".concat(statusLine));
        }
        try {
            String substring = statusLine.substring(codeStart, codeStart + 3);
            int code = Integer.parseInt(substring);
            String message = "";
            // A bare code with nothing after it yields an empty message. Anything after the code
            // must start with a space, so "HTTP/1.1 2000" is rejected.
            if (statusLine.length() > codeStart + 3) {
                if (statusLine.charAt(codeStart + 3) != ' ') {
                    throw new ProtocolException("Unexpected status line: ".concat(statusLine));
                }
                String substring2 = statusLine.substring(codeStart + 4);
                message = substring2;
            }
            return new StatusLine(protocol, code, message);
        } catch (NumberFormatException unused) {
            throw new ProtocolException("Unexpected status line: ".concat(statusLine));
        }
    }

    /**
     * When z is false, a consumed entry reports 0. Otherwise the result is offset and size
     * combined by DurationUtils.addPacked.
     */
    public static final long getBufferedDuration(ItemEntry itemEntry, boolean z) {
        long packedSize = itemEntry.packedSize;
        long packedOffset = itemEntry.packedOffset;
        long result = DurationUtils.addPacked(packedOffset, packedSize);
        if (!z && itemEntry.isConsumed()) {
            return 0L;
        }
        return result;
    }

    public static final void putBundleValue(Bundle bundle, final String key, Bundle value) {
        bundle.putBundle(key, value);
    }

    public static final void putStringArrayListValue(Bundle bundle, final String key, List<String> value) {
        // Bundle stores only ArrayList, so any other List is copied first. An ArrayList argument
        // is stored as is.
        ArrayList<String> arrayList = value instanceof ArrayList ? (ArrayList) value : new ArrayList<>(value);
        bundle.putStringArrayList(key, arrayList);
    }

    public static final void putStringArrayValue(Bundle bundle, final String key, String[] value) {
        bundle.putStringArray(key, value);
    }

    public static final void putStringValue(final String key, String value, Bundle bundle) {
        bundle.putString(key, value);
    }

    public static final void removeStringFromBundle(final String key, Bundle bundle) {
        // This stores a null value rather than removing the key, so the key stays present in the
        // bundle.
        bundle.putString(key, (String) null);
    }

    /**
     * Returns normally for any value that is not a ResultFailure. A failure's exception is
     * rethrown as is, including checked exceptions.
     */
    public static final void throwOnFailure(Object result) {
        try {
            if (result instanceof Result.Failure) {
                throw ((Result.Failure) result).exception;
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Builds a wss URL only when every field passes. nodeId and cloudNode must be non-blank, and
     * at least one of agentKey and hostToken must be non-blank. Any failing check returns null
     * instead of throwing.
     */
    public static final String buildWebSocketUrl(AnnounceResponse announceResponse) {
        if (StringsKt.isBlank(announceResponse.nodeId) || StringsKt.isBlank(announceResponse.cloudNode)) {
            return null;
        }
        if (StringsKt.isBlank(announceResponse.agentKey) && StringsKt.isBlank(announceResponse.hostToken)) {
            return null;
        }
        int bridgePort = announceResponse.bridgePort;
        // The port must be in 1..65535, so 0, negative values and values past 16 bits are refused.
        if (1 <= bridgePort && bridgePort < 65536) {
            String bridgeAddress = announceResponse.bridgeAddress;
            if (!isValidHost(bridgeAddress)) {
                return null;
            }
            String bridgeWssPath = announceResponse.bridgeWssPath;
            // The path must start with '/', have no surrounding whitespace and contain no "://".
            // The loop below also rejects inner whitespace, '?' and '#', so no query or fragment
            // can be appended through it.
            if (StringsKt.startsWith(bridgeWssPath, '/', false) && bridgeWssPath.equals(StringsKt.trim(bridgeWssPath).toString()) && !StringsKt.contains(bridgeWssPath, "://", false)) {
                for (int i = 0; i < bridgeWssPath.length(); i++) {
                    char charAt = bridgeWssPath.charAt(i);
                    if (AppHelpers.isWhitespaceChar(charAt)) {
                        return null;
                    }
                    if (charAt == '?' || charAt == '#') {
                        return null;
                    }
                }
                return "wss://" + bridgeAddress + ':' + bridgePort + bridgeWssPath;
            }
            return null;
        }
        return null;
    }

    public static TextParagraph createParagraph(String str, TextStyle mergedStyle, long j, Density density, FontResolver fontResolver, int i, int i2) {
        EmptyLists empty;
        return new TextParagraph(new ParagraphIntrinsics(str, mergedStyle, empty = EmptyLists.EMPTY, empty, fontResolver, density), i, 1, j);
    }

    /**
     * Returns the trimmed value in lower case only if it is exactly 64 hex digits of either case.
     * Null, any other length or any non-hex char yields null.
     */
    public static final String normalizeSha256Hex(String str) {
        String str2;
        if (str == null) {
            return null;
        }
        String trim = StringsKt.trim(str).toString();
        if (trim.length() != 64) {
            return null;
        }
        int i = 0;
        while (true) {
            if (i >= trim.length()) {
                str2 = trim;
                break;
            }
            char charAt = trim.charAt(i);
            // ':' follows '9', and 'g'/'G' follow 'f'/'F', so these bounds accept exactly 0-9, a-f
            // and A-F.
            if (!((('0' > charAt || charAt >= ':') && (('a' > charAt || charAt >= 'g') && ('A' > charAt || charAt >= 'G'))) ? false : true)) {
                return null;
            }
            i++;
        }
        if (str2 == null) {
            return null;
        }
        // Locale.ROOT keeps the case mapping independent of the device's default locale.
        String lowerCase = str2.toLowerCase(Locale.ROOT);
        return lowerCase;
    }

    /**
     * Keeps a remembered list of item slots. Each distinct non-null item seen here gets its own
     * slot, and every slot is composed below.
     */
    public static final void rememberStableItems(StableItem stableItem, ModifierChain modifierChain, ComposerImpl composer, int i) {
        ComposableState defaultContent = ComposableDefaults.content;
        composer.startRestartGroup(-1316639904);
        int i2;
        // Each parameter owns a 3-bit slot in the change mask: 4, 32 and 256 mean changed, 2, 16
        // and 128 mean unchanged. A slot already set by the caller is not rechecked.
        if ((i & 6) == 0) {
            i2 = (composer.changed(stableItem) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 48) == 0) {
            i2 |= composer.changed(modifierChain) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            i2 |= composer.changedInstance(defaultContent) ? 256 : 128;
        }
        // 147 picks bit 0 plus the three "unchanged" bits. Skipping is allowed only when bit 0 is
        // clear and all three parameters report unchanged (2+16+128 = 146).
        if ((i2 & 147) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Object rememberedValue = composer.rememberedValue();
            // On first composition the holder starts with a fresh Object as value, so the first
            // real item never compares equal to it and is always added.
            if (rememberedValue == ComposeInternals.EMPTY) {
                StateHolder4 holder = new StateHolder4();
                holder.value = new Object();
                holder.items = new ArrayList<>();
                composer.updateRememberedValue(holder);
                rememberedValue = holder;
            }
            StateHolder4 holder4 = (StateHolder4) rememberedValue;
            composer.startReplaceableGroup(-1256811491);
            boolean sameItem = Intrinsics.areEqual(stableItem, holder4.value);
            ArrayList<ItemSlot> keys = holder4.items;
            // The slot list is rebuilt only when the item differs from the last one seen. This
            // step keeps every earlier item and appends the new one once.
            if (!sameItem) {
                holder4.value = stableItem;
                ArrayList arrayList = new ArrayList(keys.size());
                int size = keys.size();
                for (int i3 = 0; i3 < size; i3++) {
                    arrayList.add(keys.get(i3).item);
                }
                ArrayList arrayList2 = (ArrayList) CollectionsKt.toMutableList((Collection) arrayList);
                if (!arrayList2.contains(stableItem)) {
                    arrayList2.add(stableItem);
                }
                // The slot list is cleared before it is refilled, and null entries are dropped, so
                // each slot holds a non-null item.
                keys.clear();
                ArrayList arrayList3 = new ArrayList(arrayList2.size());
                int size2 = arrayList2.size();
                for (int i4 = 0; i4 < size2; i4++) {
                    Object obj = arrayList2.get(i4);
                    if (obj != null) {
                        arrayList3.add(obj);
                    }
                }
                int size3 = arrayList3.size();
                for (int i5 = 0; i5 < size3; i5++) {
                    StableItem key = (StableItem) arrayList3.get(i5);
                    keys.add(new ItemSlot(key, AppHelpers.rememberComposableLambda(-1654683077, new ItemContent(key, stableItem, arrayList2, holder4, 1), composer)));
                }
            }
            composer.endReplaceableGroup(false);
            LayoutPolicy layoutPolicy = RowColumnMeasure.measurePolicy(CompilerOps.topStart, false);
            int i6 = composer.compoundKeyHash;
            CompositionScope currentCompositionLocalScope = composer.currentCompositionLocalScope();
            ModifierChain materialize = Channels.materialize(composer, modifierChain);
            NodeFactory factory = NodeOps.factory;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            ComposeUtils.set(composer, NodeOps.setMeasurePolicy, layoutPolicy);
            ComposeUtils.set(composer, NodeOps.setLocalScope, currentCompositionLocalScope);
            NodeFactoryMethod reconcile = NodeOps.setCompositeKeyHash;
            // The compound key hash is written only on insert or when it differs from the stored
            // one. This avoids a node update on every recomposition.
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), i6)) {
                MiscUtils.writeIntPair(i6, composer, i6, reconcile);
            }
            ComposeUtils.set(composer, NodeOps.setModifier, materialize);
            ScopeUpdate currentRecomposeScope = composer.currentRecomposeScope();
            // A recompose scope must exist at this point. Without it the holder would have no
            // callback.
            if (currentRecomposeScope == null) {
                throw new IllegalStateException("no recompose scope found");
            }
            currentRecomposeScope.flags |= 1;
            holder4.callback = currentRecomposeScope;
            composer.startReplaceableGroup(1748085441);
            int size4 = keys.size();
            for (int i7 = 0; i7 < size4; i7++) {
                ItemSlot itemSlot = keys.get(i7);
                StableItem stableItem2 = itemSlot.item;
                // Each slot sits in a movable group keyed by its item, so its composed state
                // follows the item when the list order changes.
                composer.startMovableGroupWithData(1201076541, 0, stableItem2, null);
                itemSlot.content.invoke(AppHelpers.rememberComposableLambda(-1135367807, new ItemSlotContent(stableItem2, 0), composer), composer, 6);
                composer.endReplaceableGroup(false);
            }
            composer.endReplaceableGroup(false);
            composer.endReplaceableGroup(true);
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.scope = new StableItemsRecomposer(stableItem, modifierChain, i);
        }
    }

    /**
     * In i2, bit 2 means modifierChain was not passed and defaults to EmptyModifier.
     */
    public static final void ObserveStateContent(Repository repository, ModifierChain modifierChain, ComposableState composableState, ComposerImpl composer, int i, int i2) {
        composer.startRestartGroup(464178177);
        int i3;
        if ((i & 6) == 0) {
            i3 = (composer.changed(repository) ? 4 : 2) | i;
        } else {
            i3 = i;
        }
        if ((i2 & 2) != 0) {
            i3 |= 48;
        } else if ((i & 48) == 0) {
            i3 |= composer.changed(modifierChain) ? 32 : 16;
        }
        // 384 fills composableState's slot, so it is never change-checked. That parameter is
        // always replaced by ComposableDefaults.content below.
        int i5 = i3 | 384;
        if ((i5 & 147) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if ((i2 & 2) != 0) {
                modifierChain = EmptyModifier.INSTANCE;
            }
            composableState = ComposableDefaults.content;
            StableItem stableItem = (StableItem) repository.itemsState.getValue();
            AccessibilityProvider t = (AccessibilityProvider) composer.consume(AccessibilityLocals.accessibilityProvider);
            boolean changed = composer.changed(stableItem) | composer.changedInstance(t);
            Object rememberedValue = composer.rememberedValue();
            // The collector is recreated when the item or the accessibility provider changes.
            // Because LaunchedEffect is keyed on the item, a new item restarts the effect.
            if (changed || rememberedValue == ComposeInternals.EMPTY) {
                rememberedValue = new ValueCollector(stableItem, t, null);
                composer.updateRememberedValue(rememberedValue);
            }
            ContextFactory.LaunchedEffect(composer, (SuspendBlock) rememberedValue, stableItem);
            // Masking with 1008 (bits 4-9) forwards only the modifier and content slots. The item
            // is reread here, so its slot is left for the callee to check.
            rememberStableItems((StableItem) repository.itemsState.getValue(), modifierChain, composer, i5 & 1008);
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.scope = new ObserveStateRecomposer(repository, modifierChain, composableState, i, i2, 3);
        }
    }

    public static final void LanguageSettingsDialog(UiAction onDismiss, ComposerImpl composer, int i) {
        composer.startRestartGroup(-90184424);
        // Skips only when the single parameter's slot reports unchanged (2) and bit 0 is clear.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            List list = ArraysKt.asList(new LanguageOption[]{new LanguageOption("", Integer.valueOf(R.string.settings_language_system)), new LanguageOption("en", Integer.valueOf(R.string.settings_language_en)), new LanguageOption("zh-CN", Integer.valueOf(R.string.settings_language_zh)), new LanguageOption("zh-TW", Integer.valueOf(R.string.settings_language_zh_hant)), new LanguageOption("ja", Integer.valueOf(R.string.settings_language_ja)), new LanguageOption("ko", Integer.valueOf(R.string.settings_language_ko)), new LanguageOption("ru", Integer.valueOf(R.string.settings_language_ru))});
            String languageTags = AppLocales.getApplicationLocales().toLanguageTags();
            ModalHost.present(onDismiss, null, AppHelpers.rememberComposableLambda(1276367265, new LanguageListContent(list, onDismiss, languageTags, 1), composer), composer, 390, 2);
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.scope = new ActionDispatcher2(i, 5, onDismiss);
        }
    }

    public static final void RoutingModeSection(ResultItem languageChoice, ValueCallback onSelect, UiAction onDismiss, ComposerImpl composer, int i) {
        composer.startRestartGroup(626965744);
        // Skips when languageChoice and onSelect both report unchanged. onDismiss has no slot
        // checked here.
        if ((((composer.changed(languageChoice) ? 4 : 2) | i | (composer.changedInstance(onSelect) ? 32 : 16)) & 147) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ModalHost.present(onDismiss, null, AppHelpers.rememberComposableLambda(-1889062905, new RoutingModeContent(onSelect, languageChoice, 1), composer), composer, 390, 2);
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.scope = new RoutingModeRecomposer(languageChoice, onSelect, onDismiss, i, 17);
        }
    }

    public static final void TextCursorHandle(boolean z, HandleStyle handleStyle, TextFieldState textFieldState, ComposerImpl composer, int i) {
        composer.startRestartGroup(-1344558920);
        int i2;
        if ((i & 6) == 0) {
            i2 = (composer.changed(z) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 48) == 0) {
            i2 |= composer.changed(handleStyle) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            i2 |= composer.changedInstance(textFieldState) ? 256 : 128;
        }
        if (composer.shouldExecute(i2 & 1, (i2 & 147) != 146)) {
            // i3 == 4 means the caller reported z changed. Either that or a changed state rebuilds
            // the remembered listeners.
            int i3 = i2 & 14;
            boolean changed = i3 == 4 | composer.changed(textFieldState);
            Object rememberedValue = composer.rememberedValue();
            EmptyMarker empty = ComposeInternals.EMPTY;
            if (changed || rememberedValue == empty) {
                rememberedValue = new StartListener(textFieldState, z);
                composer.updateRememberedValue(rememberedValue);
            }
            DownloadListener downloadListener = (DownloadListener) rememberedValue;
            boolean changedInstance = i3 == 4 | composer.changedInstance(textFieldState);
            Object rememberedValue2 = composer.rememberedValue();
            if (changedInstance || rememberedValue2 == empty) {
                rememberedValue2 = new HandleDragCallback(textFieldState, z);
                composer.updateRememberedValue(rememberedValue2);
            }
            HandleDragObserver dragObserver = (HandleDragObserver) rememberedValue2;
            boolean isReversed = SelectionUtil.isReversed(textFieldState.getSelectionRange().packed);
            long j = textFieldState.getSelectionRange().packed;
            // The selection is packed with one offset in each 32-bit half. With z the high half is
            // used, otherwise the low half, e.g. (3L << 32) | 7 gives 3 or 7.
            int i4 = (int) (z ? j >> 32 : j & 4294967295L);
            // Height of the line that holds the handle's offset, 0 when there is no layout for it.
            SelectionLayoutState editorState = textFieldState.editorState;
            float lineHeight;
            if (editorState != null) {
                LayoutSnapshot snapshot = editorState.getLayoutSnapshot();
                if (snapshot != null) {
                    TextLayout layout = snapshot.layout;
                    // Empty text or a negative offset leaves the height at 0.
                    if (i4 >= 0 && layout.input.text.value.length() != 0) {
                        MultiParagraphLayout paragraphs = layout.paragraphs;
                        // The line index is clamped to both lineCount and maxLineCount, so an
                        // offset past the last visible line maps to that line.
                        int line = Math.min(paragraphs.getLineForOffset(i4), Math.min(paragraphs.lineCount - 1, paragraphs.maxLineCount - 1));
                        // An offset beyond the end of the clamped line, such as text cut off by a
                        // line limit, also gives 0.
                        if (i4 <= paragraphs.getLineEnd(line, false)) {
                            paragraphs.requireLineIndex(line);
                            ArrayList paragraphInfos = paragraphs.paragraphInfos;
                            ParagraphInfo paragraphInfo = (ParagraphInfo) paragraphInfos.get(FocusDirections.findParagraphIndex(line, paragraphInfos));
                            TextParagraph paragraph = paragraphInfo.paragraph;
                            int localLine = line - paragraphInfo.startLineIndex;
                            TextLines lines = paragraph.lines;
                            // Line-local index: the global line minus the first line index of the
                            // paragraph that owns it.
                            lineHeight = lines.getLineBottom(localLine) - lines.getLineTop(localLine);
                        } else {
                            lineHeight = 0.0F;
                        }
                    } else {
                        lineHeight = 0.0F;
                    }
                } else {
                    lineHeight = 0.0F;
                }
            } else {
                lineHeight = 0.0F;
            }
            boolean changedInstance2 = composer.changedInstance(downloadListener);
            Object rememberedValue3 = composer.rememberedValue();
            if (changedInstance2 || rememberedValue3 == empty) {
                rememberedValue3 = new PointerLambda(4, downloadListener);
                composer.updateRememberedValue(rememberedValue3);
            }
            ModifierChain pointerInput = PointerInputs.pointerInput(downloadListener, (PointerInputEventHandler) rememberedValue3);
            // Shifting by 3 moves z, handleStyle and textFieldState into the callee's slots two to
            // four. 1008 keeps just those bits.
            Channels.cursorHandle(dragObserver, z, handleStyle, isReversed, 0L, lineHeight, pointerInput, composer, (i2 << 3) & 1008);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.scope = new TextCursorRecomposer(z, handleStyle, textFieldState, i);
        }
    }

    /**
     * In i2, bit 8 means str defaults to null and bit 16 means z defaults to true. A defaulted
     * argument overrides whatever value was passed.
     */
    public static final void SettingsRow(ImageVector imageVector, final String text, UiAction onClick, String str, boolean z, ComposerImpl composer, int i, int i2) {
        composer.startRestartGroup(-934889147);
        int i3;
        if ((i & 6) == 0) {
            i3 = (composer.changed(imageVector) ? 4 : 2) | i;
        } else {
            i3 = i;
        }
        if ((i & 48) == 0) {
            i3 |= composer.changed(text) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            i3 |= composer.changedInstance(onClick) ? 256 : 128;
        }
        if ((i2 & 8) != 0) {
            i3 |= 3072;
        } else if ((i & 3072) == 0) {
            i3 |= composer.changed(str) ? 2048 : 1024;
        }
        if ((i2 & 16) != 0) {
            i3 |= 24576;
        } else if ((i & 24576) == 0) {
            i3 |= composer.changed(z) ? 16384 : 8192;
        }
        // 9363 covers bit 0 plus the "unchanged" bit of all five slots. Skipping needs all five
        // unchanged with bit 0 clear (9362).
        if ((i3 & 9363) != 9362 || !composer.getSkipping()) {
            if ((i2 & 8) != 0) {
                str = null;
            }
            if ((i2 & 16) != 0) {
                z = true;
            }
            ModifierChain height = androidx.compose.foundation.layout.c.b(EmptyModifier.INSTANCE, 1.0F);
            ComposableState composableLambda = AppHelpers.rememberComposableLambda(680575326, new SettingsRowContent(5, imageVector, str, text), composer);
            // Shifting by 6 moves onClick's slot (bits 7-9) to bits 1-3 and z's slot (bits 13-15)
            // to bits 7-9, matching the callee's order. For example, changed 256 becomes 4.
            int i4 = i3 >> 6;
            CoreUtils.FocusableButton(onClick, height, z, composableLambda, composer, (i4 & 14) | 24624 | (i4 & 896), 8);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.scope = new ActionInvoker(imageVector, text, onClick, str, z, i, i2);
        }
    }

    public static final void SettingsScreen(UiAction onNavigateBack, UiAction onOpenPrivacy, UiAction onOpenTerms, UiAction onSignedOut, AegisMainViewModel mainViewModel, AccountViewModel accountViewModel, ComposerImpl composer, int i) {
        AccountViewModel accountViewModel2;
        AegisMainViewModel aegisMainViewModel;
        composer.startRestartGroup(147129171);
        // 73728 (65536 + 8192) marks both view model slots as unchanged up front, so they never
        // force recomposition.
        int i2 = i | (composer.changedInstance(onNavigateBack) ? 4 : 2) | (composer.changedInstance(onOpenPrivacy) ? 32 : 16) | (composer.changedInstance(onOpenTerms) ? 256 : 128) | (composer.changedInstance(onSignedOut) ? 2048 : 1024) | 73728;
        // 74899 adds bit 0 and the first five "unchanged" bits to the view model bits. The screen
        // is skipped only when everything reports unchanged (74898).
        if ((i2 & 74899) != 74898 || !composer.getSkipping()) {
            composer.startDefaults();
            int i3;
            // Defaults are resolved when the caller did not request skipping them (bit 0 of i
            // clear) or the composer invalidated them. Both view models then come from the current
            // ViewModelStoreOwner.
            if ((i & 1) == 0 || composer.getDefaultsInvalid()) {
                composer.startMovableGroup(1890788296);
                ViewModelStoreOwner c = OwnerLookup.current(composer);
                if (c != null) {
                    ViewModelProvider.Factory d = OwnerKt.r(c, composer);
                    composer.startMovableGroup(1729797275);
                    CreationExtras creationExtras = c instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) c).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
                    ViewModel viewModel = ComposeUtils.t(AegisMainViewModel.class, c, null, d, creationExtras, composer);
                    composer.endReplaceableGroup(false);
                    composer.endReplaceableGroup(false);
                    AegisMainViewModel aegisMainViewModel2 = (AegisMainViewModel) viewModel;
                    composer.startMovableGroup(1890788296);
                    ViewModelStoreOwner c2 = OwnerLookup.current(composer);
                    if (c2 != null) {
                        ViewModelProvider.Factory d2 = OwnerKt.r(c2, composer);
                        composer.startMovableGroup(1729797275);
                        CreationExtras creationExtras2 = c2 instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) c2).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
                        ViewModel viewModel2 = ComposeUtils.t(AccountViewModel.class, c2, null, d2, creationExtras2, composer);
                        composer.endReplaceableGroup(false);
                        composer.endReplaceableGroup(false);
                        AegisMainViewModel aegisMainViewModel3 = aegisMainViewModel2;
                        accountViewModel2 = (AccountViewModel) viewModel2;
                        aegisMainViewModel = aegisMainViewModel3;
                        // -516097 clears bits 13-18, which drops the two view model slots once
                        // their values have been resolved here.
                        i3 = i2 & -516097;
                    } else {
                        throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                    }
                } else {
                    // Without a ViewModelStoreOwner in composition the screen cannot get its view
                    // models and fails immediately.
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
            } else {
                composer.skipToGroupEnd();
                aegisMainViewModel = mainViewModel;
                accountViewModel2 = accountViewModel;
                i3 = i2 & -516097;
            }
            composer.endDefaults();
            State routingMode = FlowCollectKt.rememberCollectedState(aegisMainViewModel.routingMode, composer);
            composer.startReplaceableGroup(-2047192398);
            Object rememberedValue = composer.rememberedValue();
            EmptyMarker empty = ComposeInternals.EMPTY;
            // The four dialog and progress flags are remembered once and start false. They persist
            // across recompositions but not beyond this composition.
            if (rememberedValue == empty) {
                rememberedValue = Flows.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(rememberedValue);
            }
            MutableValue showLanguageDialog = (MutableValue) rememberedValue;
            Object rememberedValue2 = HashUtils.nextRememberedValue(-2047190542, composer, false);
            if (rememberedValue2 == empty) {
                rememberedValue2 = Flows.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(rememberedValue2);
            }
            MutableValue showRoutingDialog = (MutableValue) rememberedValue2;
            Object rememberedValue3 = HashUtils.nextRememberedValue(-2047188590, composer, false);
            if (rememberedValue3 == empty) {
                rememberedValue3 = Flows.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(rememberedValue3);
            }
            MutableValue showSignOutDialog = (MutableValue) rememberedValue3;
            Object rememberedValue4 = HashUtils.nextRememberedValue(-2047186766, composer, false);
            if (rememberedValue4 == empty) {
                rememberedValue4 = Flows.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(rememberedValue4);
            }
            MutableValue signingOut = (MutableValue) rememberedValue4;
            composer.endReplaceableGroup(false);
            Object rememberedValue5 = composer.rememberedValue();
            if (rememberedValue5 == empty) {
                rememberedValue5 = ContextFactory.coroutineScope(composer);
                composer.updateRememberedValue(rememberedValue5);
            }
            CoroutineScope coroutineScope = (CoroutineScope) rememberedValue5;
            EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
            FillElement fillElement = androidx.compose.foundation.layout.c.c;
            CompositionLocalKey colorSchemeKey = LocalContentStyle.colorScheme;
            ModifierChain paddingAll = androidx.compose.foundation.layout.b.g(androidx.compose.foundation.a_2.b(fillElement, ((TextStyleHolder) composer.consume(colorSchemeKey)).background, Shapes.DEFAULT), 32);
            ArrangementSpec top = Arrangements.TOP;
            float f = 16;
            Spacing spacing = new Spacing(f);
            HorizontalAlignment start = CompilerOps.start;
            ColumnPolicy columnPolicy = ColumnLayouts.measurePolicy(spacing, start, composer, 6);
            int i4 = composer.compoundKeyHash;
            CompositionScope currentCompositionLocalScope = composer.currentCompositionLocalScope();
            ModifierChain materialize = Channels.materialize(composer, paddingAll);
            NodeFactory factory = NodeOps.factory;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = NodeOps.setMeasurePolicy;
            ComposeUtils.set(composer, setMeasurePolicy, columnPolicy);
            NodeSetter setLocalScope = NodeOps.setLocalScope;
            ComposeUtils.set(composer, setLocalScope, currentCompositionLocalScope);
            NodeFactoryMethod reconcile = NodeOps.setCompositeKeyHash;
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), i4)) {
                MiscUtils.writeIntPair(i4, composer, i4, reconcile);
            }
            NodeSetter setModifier = NodeOps.setModifier;
            ComposeUtils.set(composer, setModifier, materialize);
            CoreUtils.TopBar(Flows.stringResource(R.string.settings_title, composer), Flows.stringResource(R.string.tv_done, composer), onNavigateBack, null, composer, (i3 << 6) & 896);
            ModifierChain paddingAll2 = androidx.compose.foundation.layout.b.g(PointsUi.verticalScroll(fillElement, PointsUi.rememberScrollState(composer)), 8);
            ColumnPolicy columnPolicy2 = ColumnLayouts.measurePolicy(new Spacing(10), start, composer, 6);
            int i5 = composer.compoundKeyHash;
            CompositionScope currentCompositionLocalScope2 = composer.currentCompositionLocalScope();
            ModifierChain materialize2 = Channels.materialize(composer, paddingAll2);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            ComposeUtils.set(composer, setMeasurePolicy, columnPolicy2);
            ComposeUtils.set(composer, setLocalScope, currentCompositionLocalScope2);
            if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), i5)) {
                MiscUtils.writeIntPair(i5, composer, i5, reconcile);
            }
            ComposeUtils.set(composer, setModifier, materialize2);
            ImageVector languageIcon = Channels.getLanguageIcon();
            String label = Flows.stringResource(R.string.settings_language, composer);
            composer.startReplaceableGroup(1217591810);
            String tag = AppLocales.getApplicationLocales().toLanguageTags();
            // "zh-TW" and "zh-Hant" must be tested before plain "zh", or Traditional Chinese would
            // be shown as the Simplified label. Unmatched tags show the system label.
            String languageName = Flows.stringResource((StringsKt.startsWith(tag, "zh-TW", false) || StringsKt.startsWith(tag, "zh-Hant", false)) ? R.string.settings_language_zh_hant : StringsKt.startsWith(tag, "zh", false) ? R.string.settings_language_zh : StringsKt.startsWith(tag, "ja", false) ? R.string.settings_language_ja : StringsKt.startsWith(tag, "ko", false) ? R.string.settings_language_ko : StringsKt.startsWith(tag, "ru", false) ? R.string.settings_language_ru : StringsKt.startsWith(tag, "en", false) ? R.string.settings_language_en : R.string.settings_language_system, composer);
            composer.endReplaceableGroup(false);
            composer.startReplaceableGroup(-1398772602);
            Object rememberedValue6 = composer.rememberedValue();
            if (rememberedValue6 == empty) {
                rememberedValue6 = new ShowDialogAction(28, showLanguageDialog);
                composer.updateRememberedValue(rememberedValue6);
            }
            UiAction openLanguageDialog = (UiAction) rememberedValue6;
            composer.endReplaceableGroup(false);
            // Mask 16 defaults z, so this row is enabled even though false is passed.
            SettingsRow(languageIcon, label, openLanguageDialog, languageName, false, composer, 384, 16);
            ImageVector altRouteIcon = DelayUtils.altRouteIcon;
            // Each icon is built on first use and stored in a static field, so later compositions
            // reuse the same vector.
            if (altRouteIcon == null) {
                ImageVectorBuilder builder = new ImageVectorBuilder("AutoMirrored.Filled.AltRoute", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, true, 96);
                int fillType = VectorDefaults.fillType;
                long iconColor = Colors.black;
                SolidFill fill = new SolidFill(iconColor);
                IconPathBuilder path = new IconPathBuilder();
                path.moveTo(9.78F, 11.16F);
                path.lineToRelative(-1.42F, 1.42F);
                path.curveToRelative(-0.68F, -0.69F, -1.34F, -1.58F, -1.79F, -2.94F);
                path.lineToRelative(1.94F, -0.49F);
                path.curveTo(8.83F, 10.04F, 9.28F, 10.65F, 9.78F, 11.16F);
                path.close();
                path.moveTo(11.0F, 6.0F);
                path.lineTo(7.0F, 2.0F);
                path.lineTo(3.0F, 6.0F);
                path.horizontalLineToRelative(3.02F);
                path.curveTo(6.04F, 6.81F, 6.1F, 7.54F, 6.21F, 8.17F);
                path.lineToRelative(1.94F, -0.49F);
                path.curveTo(8.08F, 7.2F, 8.03F, 6.63F, 8.02F, 6.0F);
                path.horizontalLineTo(11.0F);
                path.close();
                path.moveTo(21.0F, 6.0F);
                path.lineToRelative(-4.0F, -4.0F);
                path.lineToRelative(-4.0F, 4.0F);
                path.horizontalLineToRelative(2.99F);
                path.curveToRelative(-0.1F, 3.68F, -1.28F, 4.75F, -2.54F, 5.88F);
                path.curveToRelative(-0.5F, 0.44F, -1.01F, 0.92F, -1.45F, 1.55F);
                path.curveToRelative(-0.34F, -0.49F, -0.73F, -0.88F, -1.13F, -1.24F);
                path.lineTo(9.46F, 13.6F);
                path.curveTo(10.39F, 14.45F, 11.0F, 15.14F, 11.0F, 17.0F);
                path.curveToRelative(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
                path.horizontalLineToRelative(0.0F);
                path.verticalLineToRelative(5.0F);
                path.horizontalLineToRelative(2.0F);
                path.verticalLineToRelative(-5.0F);
                path.curveToRelative(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
                path.curveToRelative(0.0F, -2.02F, 0.71F, -2.66F, 1.79F, -3.63F);
                path.curveToRelative(1.38F, -1.24F, 3.08F, -2.78F, 3.2F, -7.37F);
                path.horizontalLineTo(21.0F);
                path.close();
                ImageVectorBuilder.addPath(builder, path.nodes, fill);
                altRouteIcon = builder.build();
                DelayUtils.altRouteIcon = altRouteIcon;
            }
            String label2 = Flows.stringResource(R.string.settings_routing_mode, composer);
            ResultItem currentMode = (ResultItem) routingMode.getValue();
            composer.startReplaceableGroup(-1772295732);
            String modeName = Flows.stringResource(currentMode == ResultItem.Smart ? R.string.settings_routing_smart : R.string.settings_routing_global, composer);
            composer.endReplaceableGroup(false);
            composer.startReplaceableGroup(-1398763804);
            Object rememberedValue7 = composer.rememberedValue();
            if (rememberedValue7 == empty) {
                rememberedValue7 = new ShowDialogAction(29, showRoutingDialog);
                composer.updateRememberedValue(rememberedValue7);
            }
            UiAction openRoutingDialog = (UiAction) rememberedValue7;
            composer.endReplaceableGroup(false);
            SettingsRow(altRouteIcon, label2, openRoutingDialog, modeName, false, composer, 384, 16);
            ImageVector privacyTipIcon = MathUtils.privacyTipIcon;
            if (privacyTipIcon == null) {
                ImageVectorBuilder builder = new ImageVectorBuilder("Filled.PrivacyTip", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                int fillType = VectorDefaults.fillType;
                long iconColor = Colors.black;
                SolidFill fill = new SolidFill(iconColor);
                IconPathBuilder path = new IconPathBuilder();
                path.moveTo(12.0F, 1.0F);
                path.lineTo(3.0F, 5.0F);
                path.verticalLineToRelative(6.0F);
                path.curveToRelative(0.0F, 5.55F, 3.84F, 10.74F, 9.0F, 12.0F);
                path.curveToRelative(5.16F, -1.26F, 9.0F, -6.45F, 9.0F, -12.0F);
                path.verticalLineTo(5.0F);
                path.lineTo(12.0F, 1.0F);
                path.lineTo(12.0F, 1.0F);
                path.close();
                path.moveTo(11.0F, 7.0F);
                path.horizontalLineToRelative(2.0F);
                path.verticalLineToRelative(2.0F);
                path.horizontalLineToRelative(-2.0F);
                path.verticalLineTo(7.0F);
                path.close();
                path.moveTo(11.0F, 11.0F);
                path.horizontalLineToRelative(2.0F);
                path.verticalLineToRelative(6.0F);
                path.horizontalLineToRelative(-2.0F);
                path.verticalLineTo(11.0F);
                path.close();
                ImageVectorBuilder.addPath(builder, path.nodes, fill);
                privacyTipIcon = builder.build();
                MathUtils.privacyTipIcon = privacyTipIcon;
            }
            SettingsRow(privacyTipIcon, Flows.stringResource(R.string.legal_privacy_title, composer), onOpenPrivacy, null, false, composer, (i3 << 3) & 896, 24);
            ImageVector descriptionIcon = MediaTypes.descriptionIcon;
            if (descriptionIcon == null) {
                ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Description", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                int fillType = VectorDefaults.fillType;
                long iconColor = Colors.black;
                SolidFill fill = new SolidFill(iconColor);
                IconPathBuilder path = new IconPathBuilder();
                path.moveTo(14.0F, 2.0F);
                path.lineTo(6.0F, 2.0F);
                path.curveToRelative(-1.1F, 0.0F, -1.99F, 0.9F, -1.99F, 2.0F);
                path.lineTo(4.0F, 20.0F);
                path.curveToRelative(0.0F, 1.1F, 0.89F, 2.0F, 1.99F, 2.0F);
                path.lineTo(18.0F, 22.0F);
                path.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                path.lineTo(20.0F, 8.0F);
                path.lineToRelative(-6.0F, -6.0F);
                path.close();
                path.moveTo(16.0F, 18.0F);
                path.lineTo(8.0F, 18.0F);
                path.verticalLineToRelative(-2.0F);
                path.horizontalLineToRelative(8.0F);
                path.verticalLineToRelative(2.0F);
                path.close();
                path.moveTo(16.0F, 14.0F);
                path.lineTo(8.0F, 14.0F);
                path.verticalLineToRelative(-2.0F);
                path.horizontalLineToRelative(8.0F);
                path.verticalLineToRelative(2.0F);
                path.close();
                path.moveTo(13.0F, 9.0F);
                path.lineTo(13.0F, 3.5F);
                path.lineTo(18.5F, 9.0F);
                path.lineTo(13.0F, 9.0F);
                path.close();
                ImageVectorBuilder.addPath(builder, path.nodes, fill);
                descriptionIcon = builder.build();
                MediaTypes.descriptionIcon = descriptionIcon;
            }
            SettingsRow(descriptionIcon, Flows.stringResource(R.string.legal_terms_title, composer), onOpenTerms, null, false, composer, i3 & 896, 24);
            ModifierChain height = androidx.compose.foundation.layout.c.b(emptyModifier, 1.0F);
            float f3 = 12;
            CornerShape c3 = Shapes.rounded(f3);
            long j = ((TextStyleHolder) composer.consume(colorSchemeKey)).containerColor;
            long d3 = LocalContentStyle.resolveColor(j, composer);
            long j2 = Colors.transparent;
            long quaternaryColor = Colors.withAlpha(0.38f, d3);
            TextStyleHolder scheme = (TextStyleHolder) composer.consume(colorSchemeKey);
            TextColorSet cached = scheme.buttonColors;
            // Default button colors are derived once per color scheme and cached on it.
            if (cached == null) {
                float baseAlpha = TextDefaults.BASE_ALPHA;
                long primary = LocalContentStyle.baseColor(scheme, 39);
                long secondary = LocalContentStyle.alphaColor(scheme, LocalContentStyle.baseColor(scheme, 39));
                long baseColor = LocalContentStyle.baseColor(scheme, TextDefaults.TEXT_SIZE_INDEX);
                long tertiary = Colors.compositeOver(Colors.withAlpha(TextDefaults.ALPHA_SCALE, baseColor), LocalContentStyle.baseColor(scheme, 39));
                long disabled = Colors.withAlpha(0.38f, LocalContentStyle.alphaColor(scheme, LocalContentStyle.baseColor(scheme, 39)));
                cached = new TextColorSet(primary, secondary, tertiary, disabled);
                scheme.buttonColors = cached;
            }
            // 16 marks an unspecified color; those fall back to the scheme's defaults.
            ContextFactory.Button(height, c3, new TextColorSet(j == 16 ? cached.primary : j, d3 == 16 ? cached.secondary : d3, j2 != 16 ? j2 : cached.tertiary, quaternaryColor != 16 ? quaternaryColor : cached.disabled), null, AppHelpers.rememberComposableLambda(1176438193, new ButtonContent(7, accountViewModel2), composer), composer, 196614);
            ImageVector exitToAppIcon = DelayUtils.exitToAppIcon;
            if (exitToAppIcon == null) {
                ImageVectorBuilder builder = new ImageVectorBuilder("AutoMirrored.Filled.ExitToApp", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, true, 96);
                int fillType = VectorDefaults.fillType;
                long iconColor = Colors.black;
                SolidFill fill = new SolidFill(iconColor);
                IconPathBuilder path = new IconPathBuilder();
                path.moveTo(10.09F, 15.59F);
                path.lineTo(11.5F, 17.0F);
                path.lineToRelative(5.0F, -5.0F);
                path.lineToRelative(-5.0F, -5.0F);
                path.lineToRelative(-1.41F, 1.41F);
                path.lineTo(12.67F, 11.0F);
                path.horizontalLineTo(3.0F);
                path.verticalLineToRelative(2.0F);
                path.horizontalLineToRelative(9.67F);
                path.lineToRelative(-2.58F, 2.59F);
                path.close();
                path.moveTo(19.0F, 3.0F);
                path.horizontalLineTo(5.0F);
                path.curveToRelative(-1.11F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                path.verticalLineToRelative(4.0F);
                path.horizontalLineToRelative(2.0F);
                path.verticalLineTo(5.0F);
                path.horizontalLineToRelative(14.0F);
                path.verticalLineToRelative(14.0F);
                path.horizontalLineTo(5.0F);
                path.verticalLineToRelative(-4.0F);
                path.horizontalLineTo(3.0F);
                path.verticalLineToRelative(4.0F);
                path.curveToRelative(0.0F, 1.1F, 0.89F, 2.0F, 2.0F, 2.0F);
                path.horizontalLineToRelative(14.0F);
                path.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                path.verticalLineTo(5.0F);
                path.curveToRelative(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                path.close();
                ImageVectorBuilder.addPath(builder, path.nodes, fill);
                exitToAppIcon = builder.build();
                DelayUtils.exitToAppIcon = exitToAppIcon;
            }
            // Label and enabled state both follow signingOut, so the row is disabled and
            // relabelled while a sign-out runs.
            String label3 = Flows.stringResource(((Boolean) signingOut.getValue()).booleanValue() ? R.string.tv_signing_out : R.string.account_sign_out, composer);
            boolean enabled = !((Boolean) signingOut.getValue()).booleanValue();
            composer.startReplaceableGroup(-1398695033);
            Object rememberedValue8 = composer.rememberedValue();
            if (rememberedValue8 == empty) {
                rememberedValue8 = new FlagSetter(0, showSignOutDialog);
                composer.updateRememberedValue(rememberedValue8);
            }
            UiAction openSignOutDialog = (UiAction) rememberedValue8;
            composer.endReplaceableGroup(false);
            // Mask 8 defaults only str, so the enabled flag passed here is honored, unlike rows
            // passing 16.
            SettingsRow(exitToAppIcon, label3, openSignOutDialog, null, enabled, composer, 384, 8);
            String text = Flows.stringResource(R.string.tv_sign_out_explanation, composer);
            ModifierChain paddingHV = androidx.compose.foundation.layout.b.i(emptyModifier, f3, 0.0F, 2);
            CompositionLocalKey typographyKey = TypographyLocals.typography;
            TextStyle c4 = TextStyle.copy(((TextStyles) composer.consume(typographyKey)).bodySmall, 0L, Units.intToTextUnitSp(10), null, null, 0L, 0L, null, 16777213);
            TextComposables.Text(text, paddingHV, ((TextStyleHolder) composer.consume(colorSchemeKey)).secondaryText, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, c4, composer, 48, 0, 65528);
            String versionText = Flows.stringResource(R.string.tv_version, new Object[]{"1.0.80"}, composer);
            ModifierChain paddingHV2 = androidx.compose.foundation.layout.b.i(emptyModifier, f3, 0.0F, 2);
            TextStyle c5 = TextStyle.copy(((TextStyles) composer.consume(typographyKey)).bodySmall, 0L, Units.intToTextUnitSp(10), null, null, 0L, 0L, null, 16777213);
            TextComposables.Text(versionText, paddingHV2, ((TextStyleHolder) composer.consume(colorSchemeKey)).secondaryText, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, c5, composer, 48, 0, 65528);
            DispatcherProvider2.showPlainContainer(composer, androidx.compose.foundation.layout.c.c(emptyModifier, f));
            // These two group ends close the inner scrolling column and then the outer column, in
            // that order.
            composer.endReplaceableGroup(true);
            composer.endReplaceableGroup(true);
            composer.startReplaceableGroup(-2047054454);
            // Each dialog is composed only while its flag is true. Its close action, remembered
            // once, is what clears the flag.
            if (((Boolean) showLanguageDialog.getValue()).booleanValue()) {
                composer.startReplaceableGroup(-2047052663);
                Object rememberedValue9 = composer.rememberedValue();
                if (rememberedValue9 == empty) {
                    rememberedValue9 = new FlagSetter(1, showLanguageDialog);
                    composer.updateRememberedValue(rememberedValue9);
                }
                UiAction closeLanguageDialog = (UiAction) rememberedValue9;
                composer.endReplaceableGroup(false);
                LanguageSettingsDialog(closeLanguageDialog, composer, 6);
            }
            composer.endReplaceableGroup(false);
            composer.startReplaceableGroup(-2047051231);
            if (((Boolean) showRoutingDialog.getValue()).booleanValue()) {
                ResultItem languageChoice = (ResultItem) routingMode.getValue();
                composer.startReplaceableGroup(-2047048104);
                // onSelect is rebuilt when the view model instance changes, so it never calls into
                // a stale view model.
                boolean changedInstance = composer.changedInstance(aegisMainViewModel);
                Object rememberedValue10 = composer.rememberedValue();
                if (changedInstance || rememberedValue10 == empty) {
                    rememberedValue10 = new LambdaAdapter(26, aegisMainViewModel, showRoutingDialog);
                    composer.updateRememberedValue(rememberedValue10);
                }
                ValueCallback onSelect = (ValueCallback) rememberedValue10;
                Object rememberedValue11 = HashUtils.nextRememberedValue(-2047044025, composer, false);
                if (rememberedValue11 == empty) {
                    rememberedValue11 = new FlagSetter(2, showRoutingDialog);
                    composer.updateRememberedValue(rememberedValue11);
                }
                UiAction closeRoutingDialog = (UiAction) rememberedValue11;
                composer.endReplaceableGroup(false);
                RoutingModeSection(languageChoice, onSelect, closeRoutingDialog, composer, 384);
            }
            composer.endReplaceableGroup(false);
            if (((Boolean) showSignOutDialog.getValue()).booleanValue()) {
                composer.startReplaceableGroup(-2047040214);
                Object rememberedValue12 = composer.rememberedValue();
                if (rememberedValue12 == empty) {
                    rememberedValue12 = new FlagSetter(3, showSignOutDialog);
                    composer.updateRememberedValue(rememberedValue12);
                }
                UiAction closeSignOutDialog = (UiAction) rememberedValue12;
                composer.endReplaceableGroup(false);
                ContextFactory.Surface(closeSignOutDialog, AppHelpers.rememberComposableLambda(-838291938, new SignInContent(accountViewModel2, coroutineScope, onSignedOut, showSignOutDialog, signingOut), composer), null, AppHelpers.rememberComposableLambda(-1706219300, new SignOutCancelButton(12, showSignOutDialog), composer), null, SurfaceDefaults.shape, SurfaceDefaults.elevation, null, 0L, 0L, 0L, 0L, 0.0f, null, composer, 1772598, 0, 16276);
            }
        } else {
            composer.skipToGroupEnd();
            aegisMainViewModel = mainViewModel;
            accountViewModel2 = accountViewModel;
        }
        ScopeUpdate endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.scope = new SettingsScreenLambda(onNavigateBack, onOpenPrivacy, onOpenTerms, onSignedOut, aegisMainViewModel, accountViewModel2, i);
        }
    }

    /**
     * Falls back to the view's tag under view_tree_disjoint_parent when there is no real parent.
     * Returns null when neither is set.
     */
    public static final ViewParent findViewTreeParent(View view) {
        ViewParent parent = view.getParent();
        if (parent != null) {
            return parent;
        }
        Object tag = view.getTag(R.id.view_tree_disjoint_parent);
        if (tag instanceof ViewParent) {
            return (ViewParent) tag;
        }
        return null;
    }

    /**
     * Discardable means active, not done and not consumed.
     */
    public static final boolean isDiscardable(ItemEntry itemEntry) {
        return (itemEntry.isConsumed() || !itemEntry.isActive || itemEntry.isDone) ? false : true;
    }

    public static final boolean isInProgress(ItemEntry itemEntry) {
        return itemEntry.isActive && !itemEntry.isDone;
    }

    /**
     * j holds int bounds in its two halves and j2 holds float margins. Margins count only when
     * scale is 1, otherwise they are zeroed.
     */
    public static final boolean isOutsideBounds(ItemEntry itemEntry, long j, long j2) {
        int i;
        if (itemEntry.scale == 1) {
            i = 1;
        } else {
            i = 0;
        }
        long j3 = itemEntry.packedOffset;
        float f2 = Float.intBitsToFloat((int) (j3 >> 32));
        float f3 = Float.intBitsToFloat((int) (j3 & 4294967295L));
        float f4 = Float.intBitsToFloat((int) (j2 >> 32)) * i;
        float f5 = i * Float.intBitsToFloat((int) (j2 & 4294967295L));
        // For bounds 100x50 with margins 10x5, x must lie in -10..110 and y in -5..55, inclusive,
        // to count as inside.
        if (f2 > ((int) (j >> 32)) + f4 || f2 < (-f4) || f3 < (-f5) || f3 > ((int) (j & 4294967295L)) + f5) {
            return true;
        }
        return false;
    }

    public static final boolean isPointInsideText(TextFieldState textFieldState, boolean z) {
        LayoutSession activeSession;
        SelectionLayoutState editorState = textFieldState.editorState;
        // Without an editor state or active session the point is treated as outside.
        if (!(editorState == null || (activeSession = editorState.getActiveSession()) == null)) {
            Bounds bounds = TextCursorUtils.transformBounds(activeSession);
            long packed = textFieldState.getCursorPosition(z);
            float intBitsToFloat = Float.intBitsToFloat((int) (packed >> 32));
            boolean z2 = false;
            // All four edges are inclusive, so a point exactly on the boundary counts as inside.
            if (bounds.left <= intBitsToFloat) {
                if (intBitsToFloat <= bounds.right) {
                    float intBitsToFloat2 = Float.intBitsToFloat((int) (packed & 4294967295L));
                    if (bounds.top <= intBitsToFloat2) {
                        if (intBitsToFloat2 <= bounds.bottom) {
                            z2 = true;
                        }
                    }
                }
            }
            if (z2) {
                return true;
            }
        }
        return false;
    }

    // Throws the given throwable unchecked, without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so a checked exception escapes without a throws
        // clause. The return type lets callers write "throw rethrowUnchecked(...)".
        throw (T) thrown;
    }

    public static TlsVersion parseTlsVersion(String javaName) {
        // The switch on hashCode only narrows the candidates. Each branch still confirms with
        // equals, so a colliding name falls through to the exception.
        int hashCode = javaName.hashCode();
        if (hashCode != 79201641) {
            if (hashCode != 79923350) {
                switch (hashCode) {
                    case -503070501:
                        if (javaName.equals("TLSv1.3")) {
                            return TlsVersion.TLS_1_3;
                        }
                        break;
                    case -503070502:
                        if (javaName.equals("TLSv1.2")) {
                            return TlsVersion.TLS_1_2;
                        }
                        break;
                    case -503070503:
                        if (javaName.equals("TLSv1.1")) {
                            return TlsVersion.TLS_1_1;
                        }
                        break;
                }
            } else if (javaName.equals("TLSv1")) {
                return TlsVersion.TLS_1_0;
            }
        } else if (javaName.equals("SSLv3")) {
            return TlsVersion.SSL_3_0;
        }
        // Any name not matched above is rejected, including differently cased variants.
        throw new IllegalArgumentException("Unexpected TLS version: ".concat(javaName));
    }

    public static boolean isUserUnlocked2(Context context) {
        return context.getSystemService(UserManager.class).isUserUnlocked();
    }

    public static void checkArgument(String message, boolean z) {
        if (!z) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkCalledOnLooper(Handler handler) {
        Looper myLooper = Looper.myLooper();
        if (myLooper != handler.getLooper()) {
            String str = "null current looper";
            if (myLooper != null) {
                str = myLooper.getThread().getName();
            }
            String name = handler.getLooper().getThread().getName();
            int length = String.valueOf(name).length();
            int length2 = String.valueOf(str).length();
            // The fixed text adds 35 chars and the final period 1 more. The size is only an
            // initial capacity.
            StringBuilder sb = new StringBuilder(length2 + length + 35 + 1);
            HashUtils.appendMessage(sb, "Must be called on ", name, " thread, but got ", str);
            sb.append(".");
            throw new IllegalStateException(sb.toString());
        }
    }

    public static void checkNotEmpty(String str) {
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
    }

    public static void checkNotEmptyWithMessage(String str, String str2) {
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException(str2);
        }
    }

    public static void checkNotNull(Object obj) {
        if (obj == null) {
            throw new NullPointerException("null reference");
        }
    }

    public static void checkNotNullWithMessage(Object obj, String str) {
        if (obj == null) {
            throw new NullPointerException(str);
        }
    }

    public static final Result.Failure createFailure(Throwable exception) {
        return new Result.Failure(exception);
    }

    /**
     * For each anchor, reads the first data slot of its group. If that slot holds a TaskHandle,
     * its owner is set to the tracker.
     */
    public static void updateScopes(SlotTable slots, List anchors, ScopeOwner tracker) {
        Object slotValue;
        ScopeUpdate scope;
        if (!anchors.isEmpty()) {
            int i = 0;
            int size = anchors.size();
            while (i < size) {
                int group = slots.anchorIndex((Anchor) anchors.get(i));
                int address = slots.groupIndexToAddress(group);
                int dataIndex = slots.dataIndex(slots.groups, address);
                // The data of a group ends where the next group's data begins. A group with no
                // data yields the EMPTY marker and is skipped.
                if (dataIndex < slots.dataEndIndex(slots.groups, slots.groupIndexToAddress(group + 1))) {
                    slotValue = slots.slots[slots.dataAt(dataIndex)];
                } else {
                    slotValue = ComposeInternals.EMPTY;
                }
                if (slotValue instanceof ScopeUpdate) {
                    scope = (ScopeUpdate) slotValue;
                } else {
                    scope = null;
                }
                if (scope != null) {
                    scope.owner = tracker;
                }
                i++;
            }
        }
    }

    /**
     * A host must be non-blank with no surrounding or inner whitespace. '/', '?', '#' and '@' are
     * refused, so no path, query, fragment or user info can follow it into a URL.
     */
    public static final boolean isValidHost(String str) {
        if (StringsKt.isBlank(str) || !str.equals(StringsKt.trim(str).toString())) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char charAt = str.charAt(i);
            if (AppHelpers.isWhitespaceChar(charAt)) {
                return false;
            }
            if (charAt == '/' || charAt == '?' || charAt == '#' || charAt == '@') {
                return false;
            }
        }
        return !StringsKt.contains(str, "://", false);
    }

    /**
     * Settled means no longer active and done, the mirror of isInProgress.
     */
    public static final boolean isSettled(ItemEntry itemEntry) {
        return !itemEntry.isActive && itemEntry.isDone;
    }

    public static SharedPreferences getFirebaseMessagingPrefs(Context context) {
        // The application context is preferred, so the preferences are not tied to a shorter-lived
        // context. The given context is used only if none exists.
        Context context2 = context.getApplicationContext();
        if (context2 == null) {
            context2 = context;
        }
        // Mode 0 is Context.MODE_PRIVATE.
        return context2.getSharedPreferences("com.google.firebase.messaging", 0);
    }

    public static final String asStringOrNull(kotlinx.serialization.json.JsonElement element) {
        String str;
        // Returns a() only for an element that is a d whose b() is true. Every other element
        // yields null.
        kotlinx.serialization.json.JsonPrimitive primitive = element instanceof kotlinx.serialization.json.JsonPrimitive ? (kotlinx.serialization.json.JsonPrimitive) element : null;
        if (primitive != null) {
            kotlinx.serialization.json.JsonPrimitive stringPrimitive = primitive.isString() ? primitive : null;
            if (stringPrimitive != null) {
                str = stringPrimitive.getContent();
                return str;
            }
        }
        str = null;
        return str;
    }
}

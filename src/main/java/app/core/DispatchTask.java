/*
 * Bundles many small callbacks into one class. The constructor stores a kind code plus two
 * objects, and now() switches on that code, casts target and argument to the types its branch
 * needs, and runs the branch. invoke() forwards to now(), so one instance can serve wherever a
 * no-argument callback is expected. Most branches act on view models, navigation, the clipboard,
 * saved session files or a network lane, then return UnitMarker.INSTANCE. The rest return a
 * result: a Boolean, a serial descriptor, a name map, a restored session, a formatted string or a
 * match. Beyond its three final fields an instance keeps no state.
 */
package app.core;

import kotlinx.coroutines.flow.MutableStateFlow;

import androidx.lifecycle.ViewModelKt;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.internal.EnumDescriptor;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.json.JsonNames;

import kotlin.Result;
import kotlin.collections.ArraysKt;
import kotlin.text.Charsets;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ResultKt;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.text.Annotation;
import android.text.Spanned;
import android.util.Base64;

import com.jalsavik.aegissole.R;
import com.jalsavik.aegissole.core.residential.lane.NativeLane;
import com.jalsavik.aegissole.core.server.ServerConfig;
import com.jalsavik.aegissole.ui.navigation.DashboardRoute;

import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.regex.Matcher;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class DispatchTask implements Clock3, zR, Action {
    /**
     * Selects the branch in now(). Codes 0 to 28 have their own case, and any other value falls
     * into the default case, which toggles a country code.
     */
    public final int kind;
    /**
     * Cast to a different type in each branch, so it must match what the chosen kind expects or
     * the cast throws ClassCastException when now() runs.
     */
    public final Object target;
    /**
     * Second operand, cast per branch like target. For some kinds it is a follow-up callback that
     * runs after the branch's own work.
     */
    public final Object argument;

    /**
     * General constructor: the caller picks the kind and must pass objects whose types match that
     * branch.
     */
    public DispatchTask(int i, Object target, Object argument) {
        this.kind = i;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Fixes the kind at 16, so now() runs the branch that trims the holder's list at the given
     * item.
     */
    public DispatchTask(PairingHolder holder, ListItem secondaryAddress, boolean z) {
        this.kind = 16;
        this.target = holder;
        this.argument = secondaryAddress;
    }

    @Override // kotlin.jvm.functions.Function0, as the screens that take it as a callback call it
    public final Object invoke() {
        return now();
    }

    /**
     * Dispatches on kind. No branch catches a ClassCastException from its casts, so a mismatched
     * target or argument surfaces to the caller.
     */
    @Override // app.core.Clock3
    public final Object now() {
        // Starts true. Cases 9 and 10 clear it when a check fails, and case 15 keeps it true
        // unless a well-formed marker fails to match.
        boolean z = true;
        boolean matches = false;
        // Stays null throughout. Case 14 returns it when no session is restored, and case 15 uses
        // it as the marker value when reading fails.
        Object obj = null;
        switch (this.kind) {
            case 0: {
                // Kind 0 detaches the argument observer from the target lifecycle registry.
                LifecycleRegistry.Observer observer = (LifecycleRegistry.Observer) this.argument;
                ((LifecycleRegistry) this.target).removeObserver(observer);
                return UnitMarker.INSTANCE;
            }
            case 1: {
                // Kind 1 hands the holder's current string to the target function.
                String it = ((StringHolder) this.argument).value;
                ((Function1) this.target).invoke(it);
                return UnitMarker.INSTANCE;
            }
            case 2: {
                // Kind 2: a null NavState skips the hide step but still returns to the dashboard.
                NavState navState = (NavState) this.target;
                if (navState != null) {
                    // The flag is set and visibility dropped before the job is launched, so the
                    // job starts from the hidden state.
                    navState.dismissed = true;
                    Boolean hidden = Boolean.FALSE;
                    MutableStateFlow visibleState = navState.visibleState;
                    visibleState.setValue(hidden);
                    BuildersKt.launch(ViewModelKt.getViewModelScope(navState), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NavStateJob(navState, null));
                }
                // Resolves the dashboard route to its numeric id through its serializer, the same
                // id used for the lookup and the pop below.
                RouteType routeType = RouteTypes.of(DashboardRoute.class);
                AppNavigator navigator = (AppNavigator) this.argument;
                RouteController graph = navigator.navigator;
                int routeId = RouteIds.idOf(RouteSerializers.of(routeType));
                // The lookup searches from the graph root. A missing dashboard destination throws
                // IllegalArgumentException before any back-stack change is made.
                if (RouteController.findDestination(routeId, graph.getRoot(), null, true) == null) {
                    throw new IllegalArgumentException(("Destination with route " + routeType.displayName() + " cannot be found in navigation graph " + graph.getRoot()).toString());
                }
                // navigateUp runs only when the pop to the dashboard could not be done.
                if (!graph.popBackStack(routeId, false, false)) {
                    graph.navigateUp();
                }
                return UnitMarker.INSTANCE;
            }
            case 3: {
                SupportViewModel viewModel = (SupportViewModel) this.target;
                // Kind 3 clears the text and the error only while the flag is false. The argument
                // callback runs in both cases.
                if (!((Boolean) viewModel.flagState.getValue()).booleanValue()) {
                    MutableStateFlow textState = viewModel.textState;
                    textState.setValue("");
                    viewModel.errorState.setValue(null);
                }
                ((Clock3) this.argument).now();
                return UnitMarker.INSTANCE;
            }
            case 4: {
                // Kind 4 pastes the clipboard into the import field. It reads only the first clip
                // item, and a missing clip, zero items or a null text all lead to the
                // empty-clipboard error below.
                ClipData primaryClip = ((AndroidClipboard) this.argument).clipboardManager.getPrimaryClip();
                ClipboardText clipText;
                if (primaryClip != null && primaryClip.getItemCount() > 0) {
                    ClipData.Item itemAt = primaryClip.getItemAt(0);
                    CharSequence text = itemAt != null ? itemAt.getText() : null;
                    if (text == null) {
                        clipText = null;
                    } else if (!(text instanceof Spanned)) {
                        String s = text.toString();
                        clipText = new ClipboardText(s);
                    } else {
                        Spanned spanned = (Spanned) text;
                        // Only annotations whose key equals "androidx.compose.text.SpanStyle"
                        // become SpanRange entries. Other annotations are skipped.
                        Annotation[] spans = spanned.getSpans(0, text.length(), Annotation.class);
                        ArrayList arrayList = new ArrayList();
                        // getLastIndex returns -1 for an empty array, so the loop below never runs
                        // then; otherwise it visits indexes 0 to length inclusive.
                        int length = ArraysKt.getLastIndex(spans);
                        if (length >= 0) {
                            int i = 0;
                            while (true) {
                                Annotation annotation = spans[i];
                                if (Intrinsics.areEqual(annotation.getKey(), "androidx.compose.text.SpanStyle")) {
                                    int spanStart = spanned.getSpanStart(annotation);
                                    int spanEnd = spanned.getSpanEnd(annotation);
                                    String value = annotation.getValue();
                                    // The annotation value is Base64 text (flag 0). It is decoded
                                    // into a fresh Parcel, which is rewound to position 0 so reads
                                    // start at the first tag.
                                    Parcel obtain = Parcel.obtain();
                                    byte[] decode = Base64.decode(value, 0);
                                    obtain.unmarshall(decode, 0, decode.length);
                                    obtain.setDataPosition(0);
                                    // Color and background start unspecified, as do font size and
                                    // letter spacing. A field whose tag never appears keeps its
                                    // default or stays null.
                                    long color = Colors.UNSPECIFIED;
                                    long fontSize = TextUnits.UNSPECIFIED;
                                    long background = color;
                                    long letterSpacing = fontSize;
                                    FontWeightValue fontWeight = null;
                                    FontStyleValue fontStyle = null;
                                    FontSynthesisValue fontSynthesis = null;
                                    String fontFeatureSettings = null;
                                    BaselineShiftValue baselineShift = null;
                                    TextTransform textTransform = null;
                                    DecorationValue decoration = null;
                                    ShadowValue shadow = null;
                                    // Each record is a one-byte tag followed by that field's payload.
                                    while (obtain.dataAvail() > 1) {
                                        byte readByte = obtain.readByte();
                                        if (readByte == 1) {
                                            // Tag 1 needs 8 bytes for the color long.
                                            if (obtain.dataAvail() < 8) {
                                                break;
                                            }
                                            color = obtain.readLong();
                                            int marker = Colors.TYPE_MARKER;
                                        } else if (readByte == 2) {
                                            // Tags 2 and 7 need 5 bytes: one unit byte, then a
                                            // float.
                                            if (obtain.dataAvail() < 5) {
                                                break;
                                            }
                                            byte unitType = obtain.readByte();
                                            // Unit byte 1 maps to 1L << 32 and 2 maps to 2L << 32.
                                            // Any other byte maps to 0, which gives UNSPECIFIED
                                            // without reading the float.
                                            long unit = unitType == 1 ? 4294967296L : unitType == 2 ? 8589934592L : 0L;
                                            fontSize = TextUnitTypes.equal(unit, 0L) ? TextUnits.UNSPECIFIED : TextUnitMath.pack(obtain.readFloat(), unit);
                                        } else if (readByte == 3) {
                                            // Tag 3 needs a 4-byte int for the weight.
                                            if (obtain.dataAvail() < 4) {
                                                break;
                                            }
                                            Object weightDefaults = FontWeightValue.DEFAULTS;
                                            int readInt = obtain.readInt();
                                            fontWeight = new FontWeightValue(readInt);
                                        } else if (readByte == 4) {
                                            if (obtain.dataAvail() < 1) {
                                                break;
                                            }
                                            byte styleByte = obtain.readByte();
                                            // Style byte 1 gives 1, and every other byte, 0
                                            // included, gives 0.
                                            fontStyle = new FontStyleValue((styleByte == 0 || styleByte != 1) ? 0 : 1);
                                        } else if (readByte == 5) {
                                            if (obtain.dataAvail() < 1) {
                                                break;
                                            }
                                            byte synthesisByte = obtain.readByte();
                                            // Byte mapping: 0 gives 0, 1 gives 65535, 2 gives 1, 3
                                            // gives 2, and any other byte gives 0.
                                            fontSynthesis = new FontSynthesisValue(synthesisByte != 0 ? synthesisByte != 1 ? synthesisByte != 2 ? synthesisByte != 3 ? 0 : 2 : 1 : 65535 : 0);
                                        } else if (readByte == 6) {
                                            // Tag 6 reads a Parcel string with no size check
                                            // beforehand.
                                            fontFeatureSettings = obtain.readString();
                                        } else if (readByte == 7) {
                                            if (obtain.dataAvail() < 5) {
                                                break;
                                            }
                                            byte unitType = obtain.readByte();
                                            long unit = unitType == 1 ? 4294967296L : unitType == 2 ? 8589934592L : 0L;
                                            letterSpacing = TextUnitTypes.equal(unit, 0L) ? TextUnits.UNSPECIFIED : TextUnitMath.pack(obtain.readFloat(), unit);
                                        } else if (readByte == 8) {
                                            if (obtain.dataAvail() < 4) {
                                                break;
                                            }
                                            // Tag 8 reads one 4-byte float for the baseline shift.
                                            float readFloat = obtain.readFloat();
                                            baselineShift = new BaselineShiftValue(readFloat);
                                        } else if (readByte == 9) {
                                            if (obtain.dataAvail() < 8) {
                                                break;
                                            }
                                            // Tag 9 reads scaleX and then skewX, in that order, 4
                                            // bytes each.
                                            float scaleX = obtain.readFloat();
                                            float skewX = obtain.readFloat();
                                            textTransform = new TextTransform(scaleX, skewX);
                                        } else if (readByte == 10) {
                                            if (obtain.dataAvail() < 8) {
                                                break;
                                            }
                                            // Tag 10 reads the background color as an 8-byte long.
                                            background = obtain.readLong();
                                            int marker = Colors.TYPE_MARKER;
                                        } else if (readByte == 11) {
                                            if (obtain.dataAvail() < 4) {
                                                break;
                                            }
                                            // Bit value 2 means line-through and bit value 1 means
                                            // underline. For example, 3 sets both and yields the
                                            // OR of the two masks, 2 alone yields LINE_THROUGH, 1
                                            // alone yields UNDERLINE, and 0 yields NONE.
                                            int readInt2 = obtain.readInt();
                                            boolean lineThrough = (readInt2 & 2) != 0;
                                            boolean underline = (readInt2 & 1) != 0;
                                            decoration = DecorationValue.LINE_THROUGH;
                                            DecorationValue underlineValue = DecorationValue.UNDERLINE;
                                            if (lineThrough && underline) {
                                                List combined = CollectionsKt.listOf(new DecorationValue[]{decoration, underlineValue});
                                                Number number = 0;
                                                int size = combined.size();
                                                for (int i4 = 0; i4 < size; i4++) {
                                                    DecorationValue part = (DecorationValue) combined.get(i4);
                                                    number = number.intValue() | part.mask;
                                                }
                                                decoration = new DecorationValue(number.intValue());
                                            } else if (!lineThrough) {
                                                if (underline) {
                                                    decoration = underlineValue;
                                                } else {
                                                    decoration = DecorationValue.NONE;
                                                }
                                            }
                                        } else if (readByte == 12) {
                                            // Tag 12 needs 20 bytes: an 8-byte color and three
                                            // 4-byte floats.
                                            if (obtain.dataAvail() < 20) {
                                                break;
                                            }
                                            Object shadowDefaults = ShadowValue.DEFAULTS;
                                            long shadowColor = obtain.readLong();
                                            int marker = Colors.TYPE_MARKER;
                                            float offsetX = obtain.readFloat();
                                            float offsetY = obtain.readFloat();
                                            // X's raw bits go into the high 32 bits and y's into
                                            // the low 32 bits. The mask stops a negative y, whose
                                            // bits form a negative int, from sign-extending over
                                            // x.
                                            long offset = (long) Float.floatToRawIntBits(offsetX) << 32 | Float.floatToRawIntBits(offsetY) & 0xffffffffL;
                                            float blurRadius = obtain.readFloat();
                                            shadow = new ShadowValue(shadowColor, offset, blurRadius);
                                        }
                                    }
                                    // Fields this format never carries are passed as null, and the
                                    // last argument is passed as given.
                                    SpanStyleValue spanStyle = new SpanStyleValue(color, fontSize, fontWeight, fontStyle, fontSynthesis, null, fontFeatureSettings, letterSpacing, baselineShift, textTransform, null, background, decoration, shadow, 49152);
                                    // Each range keeps the annotation's start and end offsets
                                    // within the clipped text.
                                    arrayList.add(new SpanRange(spanStart, spanEnd, spanStyle));
                                }
                                // Stops after the last index so the loop never reads past the
                                // array.
                                if (i == length) {
                                    break;
                                }
                                i++;
                            }
                        }
                        String s2 = text.toString();
                        clipText = new ClipboardText(s2, arrayList, 4);
                    }
                } else {
                    clipText = null;
                }
                // Only the plain string is used from here on; the span list plays no further part.
                String clipString = clipText != null ? clipText.text : null;
                SupportViewModel viewModel = (SupportViewModel) this.target;
                String trimmed = clipString != null ? StringsKt.trim(clipString).toString() : null;
                if (trimmed == null) {
                    trimmed = "";
                }
                MutableStateFlow errorState = viewModel.errorState;
                // A clipboard that is empty, missing or whitespace-only after trimming sets the
                // empty-clipboard error and leaves the text unchanged. Otherwise the trimmed text
                // replaces the field and any error is cleared.
                if (trimmed.length() == 0) {
                    errorState.setValue(new UiMessage(MessageKind.ERROR, R.string.servers_import_error_clipboard_empty));
                } else {
                    MutableStateFlow textState = viewModel.textState;
                    textState.setValue(trimmed);
                    errorState.setValue(null);
                }
                return UnitMarker.INSTANCE;
            }
            case 5: {
                SupportViewModel viewModel = (SupportViewModel) this.target;
                Context context = (Context) this.argument;
                try {
                    // Kind 5 opens the support website in a VIEW intent with the new-task flag.
                    // Any throwable from reading the contact or starting the activity is caught,
                    // and the branch still returns UnitMarker.INSTANCE.
                    Uri uri = ((SupportContact) viewModel.supportContactResolver.contact.getValue()).website;
                    Intent addFlags = new Intent("android.intent.action.VIEW", uri).addFlags(268435456);
                    context.startActivity(addFlags);
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                }
                return UnitMarker.INSTANCE;
            }
            case 6: {
                ((ValueSetter) this.argument).setValue(Boolean.FALSE);
                SubscribeHost host = (SubscribeHost) this.target;
                MutableStateFlow state = host.state;
                if ((state.getValue() instanceof DoneState) || (state.getValue() instanceof EmptyResult)) {
                    // PendingState is set before the job launches, so a second call while pending
                    // launches nothing.
                    state.setValue(PendingState.INSTANCE);
                    BuildersKt.launch(ViewModelKt.getViewModelScope(host), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SubscribeContinuation(host, null));
                }
                return UnitMarker.INSTANCE;
            }
            case 7:
                ((ItemListController) this.target).setSelected((ListItem) this.argument, false);
                return UnitMarker.INSTANCE;
            case 8: {
                EnumCodec codec = (EnumCodec) this.target;
                // Kind 8 returns the codec's overridden descriptor when one is set. Otherwise it
                // builds one named by the argument, adding each enum constant's name in
                // declaration order as a non-optional element.
                PluginGeneratedSerialDescriptor descriptor = (EnumDescriptor) codec.overriddenDescriptor;
                if (descriptor == null) {
                    Enum[] values = (Enum[]) codec.values;
                    descriptor = new EnumDescriptor((String) this.argument, values.length);
                    for (Enum value : values) {
                        descriptor.addElement(value.name(), false);
                    }
                }
                return descriptor;
            }
            case 9: {
                RetryAction action = (RetryAction) this.target;
                // Kind 9 is true only when the owner session is registered and the argument
                // session is allowed. The second check is skipped once the first fails.
                if (!((AuthManager) action.manager).isRegistered((Session) action.owner) || !((AuthManager) action.manager).isAllowed((Session) this.argument)) {
                    z = false;
                }
                return Boolean.valueOf(z);
            }
            case 10:
                // Kind 10 is the logical AND of two Boolean suppliers; the argument supplier runs
                // only if the target returned true.
                if (!((Boolean) ((Clock3) this.target).now()).booleanValue() || !((Boolean) ((Clock3) this.argument).now()).booleanValue()) {
                    z = false;
                }
                return Boolean.valueOf(z);
            case 11: {
                // Kind 11 reads the code first, then starts a job only if the state is not already
                // StatusPending. Setting StatusPending before the launch blocks a duplicate
                // launch.
                String rawCode = (String) ((ReadableState) this.argument).getValue();
                StatusPublisher publisher = (StatusPublisher) this.target;
                MutableStateFlow state = publisher.state;
                if (!(state.getValue() instanceof StatusPending)) {
                    state.setValue(StatusPending.INSTANCE);
                    BuildersKt.launch(ViewModelKt.getViewModelScope(publisher), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StatusJob(publisher, rawCode, null));
                }
                return UnitMarker.INSTANCE;
            }
            case 12: {
                // Kind 12 maps each alternative JSON name to its element index. LinkedHashMap
                // keeps the order in which names were found.
                Map namesMap = new LinkedHashMap();
                JsonFormat json = (JsonFormat) this.argument;
                JsonSettings settings = json.settings;
                SerialDescriptor serialDescriptor = (SerialDescriptor) this.target;
                // Validation runs before any names are collected, so its failure stops the branch
                // first.
                JsonNamesSupport.validate(json, serialDescriptor);
                int count = serialDescriptor.getElementsCount();
                for (int i6 = 0; i6 < count; i6++) {
                    Iterable elementAnnotations = serialDescriptor.getElementAnnotations(i6);
                    ArrayList matching = new ArrayList();
                    for (Object next : elementAnnotations) {
                        if (next instanceof JsonNames) {
                            matching.add(next);
                        }
                    }
                    // An element whose annotations include zero or several JsonNames is
                    // treated as having none.
                    JsonNames alternativeNames = (JsonNames) (matching.size() == 1 ? matching.get(0) : null);
                    if (alternativeNames != null) {
                        String[] names = alternativeNames.names();
                        if (names != null) {
                            for (String name : names) {
                                String elementName;
                                // The kind only picks the wording of the error message.
                                if (Intrinsics.areEqual(serialDescriptor.getKind(), SerialKind.ENUM.INSTANCE)) {
                                    elementName = "enum value";
                                } else {
                                    elementName = "property";
                                }
                                // A name already in the map throws, whether a different element
                                // used it or the same element listed it twice. For example, names
                                // a and b on element 0 plus a on element 2 fail while adding a for
                                // element 2.
                                if (namesMap.containsKey(name)) {
                                    String message = "The suggested name '" + name + "' for " + elementName + " " + serialDescriptor.getElementName(i6)
                                            + " is already one of the names for " + elementName + " "
                                            + serialDescriptor.getElementName(((Number) MapsKt.getValue(namesMap, name)).intValue()) + " in " + serialDescriptor;
                                    throw new SerializationException(message);
                                }
                                namesMap.put(name, i6);
                            }
                        }
                    }
                }
                // An empty result returns Kotlin's shared empty map instead of the new
                // LinkedHashMap.
                return namesMap.isEmpty() ? MapsKt.emptyMap() : namesMap;
            }
            case 13: {
                // Kind 13 deletes the saved snapshot only when it exists, parses, and matches the
                // argument owner on both id and generation. In every other case the file is left
                // as is.
                SessionStore2 store = (SessionStore2) this.target;
                Context storeContext = store.context;
                if (SessionStoreCompanion.snapshotExists(storeContext)) {
                    Context context = store.context;
                    SessionSnapshot snapshot = SnapshotParser.parse(SessionStoreCompanion.readSnapshot(context));
                    if (snapshot != null) {
                        CacheKey owner = (CacheKey) this.argument;
                        String ownerId = owner.id;
                        if (Intrinsics.areEqual(snapshot.ownerId, ownerId) && snapshot.ownerGeneration == owner.generation) {
                            SessionStoreCompanion.clearSnapshot(context);
                        }
                    }
                }
                return UnitMarker.INSTANCE;
            }
            case 14: {
                // Kind 14 returns a RestoredSession or null. A user-stop marker in the no-backup
                // directory, or a null owner, clears the snapshot and returns null.
                Context context = (Context) this.target;
                if (Files.exists(context.getApplicationContext().getNoBackupFilesDir().toPath()
                        .resolve("aegis_user_stop.marker"))) {
                    SessionStoreCompanion.snapshotExists(context);
                    SessionStoreCompanion.clearSnapshot(context);
                } else {
                    CacheKey owner = (CacheKey) this.argument;
                    if (owner == null) {
                        SessionStoreCompanion.snapshotExists(context);
                        SessionStoreCompanion.clearSnapshot(context);
                    } else if (SessionStoreCompanion.snapshotExists(context)) {
                        SessionSnapshot snapshot = SnapshotParser.parse(SessionStoreCompanion.readSnapshot(context));
                        if (snapshot != null) {
                            // The snapshot stores the raw owner id; it and the owner's id are both
                            // digested here before they are compared.
                            String ownerDigest = OwnerHashes.hashOwner(snapshot.ownerId);
                            boolean sameOwner = Intrinsics.areEqual(OwnerHashes.hashOwner(owner.id), ownerDigest);
                            RestoreDecision restore = RestoreDecision.RESTORE;
                            // RESTORE needs the same digest and the same generation. For example,
                            // a matching id with an older generation gives REJECT_AND_DELETE.
                            if ((sameOwner && owner.generation == snapshot.ownerGeneration ? restore : RestoreDecision.REJECT_AND_DELETE) == restore) {
                                // A restorable snapshot is used only while the argument owner is
                                // also the currently authenticated owner. Otherwise control falls
                                // through to deleting it.
                                if (Intrinsics.areEqual(AuthenticatedOwners.current(context), owner)) {
                                    // usable is computed from the stored server config at restore
                                    // time, not read from the snapshot.
                                    boolean usable = snapshot.serverConfig.isUsable();
                                    ServerConfig serverConfig = snapshot.serverConfig;
                                    boolean requiresFleetAdmission = snapshot.requiresFleetAdmission;
                                    String serverId = snapshot.serverConfig.id;
                                    String serverName = snapshot.serverName;
                                    int configVersion = snapshot.configVersion;
                                    String configJson = snapshot.configJson;
                                    return new RestoredSession(serverId, serverName, configVersion, owner, usable, configJson, serverConfig, requiresFleetAdmission);
                                }
                            }
                            // Reached for a rejected snapshot or a non-current owner, so that
                            // snapshot is deleted and null is returned.
                            SessionStoreCompanion.clearSnapshot(context);
                        }
                    }
                }
                return obj;
            }
            case 15: {
                // Kind 15 reports whether the user-stop marker in the storage directory belongs to
                // the argument owner. A missing file gives false.
                Path userStopFile = SessionStoreCompanion.storageDir((Context) this.target).resolve("aegis_user_stop.marker");
                if (Files.exists(userStopFile)) {
                    Object readResult;
                    try {
                        byte[] bytes = Files.readAllBytes(userStopFile);
                        Charset charset = Charsets.UTF_8;
                        readResult = new String(bytes, charset);
                    } catch (Throwable th2) {
                        // A read failure is kept as a Result failure and turned into a null marker
                        // below. With z still true, that counts as a match.
                        readResult = ResultKt.createFailure(th2);
                    }
                    String marker = (String) (!(readResult instanceof Result.Failure) ? readResult : obj);
                    // The marker reads "<owner digest>:<number>"; a marker in any other form still counts as a match.
                    if (marker != null) {
                        Set keys = SnapshotParser.KEYS;
                        CacheKey owner = (CacheKey) this.argument;
                        if (owner != null) {
                            // Example: "abc:7" gives separator 3 and suffix "7", which parses, so
                            // the result is whether "abc" equals the owner's digest. A null owner
                            // or ":7" (separator 0) leaves z true.
                            int separator = StringsKt.indexOf(marker, ':', 0, false);
                            if (separator > 0) {
                                String substring = marker.substring(separator + 1);
                                if (StringsKt.toIntOrNull(substring) != null) {
                                    String substring2 = marker.substring(0, separator);
                                    z = substring2.equals(OwnerHashes.hashOwner(owner.id));
                                }
                            }
                        }
                    }
                    matches = z;
                }
                return Boolean.valueOf(matches);
            }
            case 16: {
                PairingHolder holder = (PairingHolder) this.target;
                ListItem secondaryAddress = (ListItem) this.argument;
                // Under the holder's lock the list is replaced by the items before the first one
                // equal to the argument. That item and everything after it are dropped, and a list
                // without it is kept whole.
                synchronized (holder.lock) {
                    MutableStateFlow state = holder.state;
                    Iterable items = (Iterable) state.getValue();
                    ArrayList remaining = new ArrayList();
                    for (Object item : items) {
                        if (Intrinsics.areEqual((ListItem) item, secondaryAddress)) {
                            break;
                        }
                        remaining.add(item);
                    }
                    state.setValue(remaining);
                }
                return UnitMarker.INSTANCE;
            }
            case 17:
                // Kind 17 builds an ENUM descriptor named by target with no type parameters,
                // filling its elements through an IndexedAction over the argument codec.
                return SerialDescriptorsKt.buildSerialDescriptor((String) this.target, SerialKind.ENUM.INSTANCE, new SerialDescriptor[0], new IndexedAction(11, (EnumCodec) this.argument));
            case 18:
                ((Clock3) this.target).now();
                ((Clock3) this.argument).now();
                return UnitMarker.INSTANCE;
            case 19: {
                // Kind 19: a positive counter is decremented and nothing else runs. For example, 2
                // becomes 1, while at 0 the target callback runs and the counter stays 0.
                StateHolder counter = (StateHolder) this.argument;
                if (counter.getIntValue() > 0) {
                    counter.setIntValue(counter.getIntValue() - 1);
                } else {
                    ((Clock3) this.target).now();
                }
                return UnitMarker.INSTANCE;
            }
            case 20: {
                float cardWidth = PairingScreenKt.cardWidth;
                ((ValueSetter) this.argument).setValue(Boolean.FALSE);
                ((PairingViewModel) this.target).reset();
                return UnitMarker.INSTANCE;
            }
            case 21:
                ((RefreshController) this.target).pendingState.setValue(null);
                ((Clock3) this.argument).now();
                return UnitMarker.INSTANCE;
            case 22: {
                ResidentialPickerViewModel pickerViewModel = (ResidentialPickerViewModel) this.argument;
                PickerJob job = new PickerJob(pickerViewModel, null);
                // Kind 22 launches the picker job in the target scope, not in the view model's own
                // scope.
                BuildersKt.launch((CoroutineScope) this.target, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, job);
                return UnitMarker.INSTANCE;
            }
            case 23: {
                String raw = (String) ((ValueSetter) this.argument).getValue();
                // Kind 23 returns the formatted form of the setter's current value.
                return RedeemClient.format(raw);
            }
            case 24: {
                // Kind 24 follows the pattern of kind 11 with RedeemPending: the code is read, and
                // a redeem job starts only when not already pending.
                String rawCode = (String) ((ReadableState) this.argument).getValue();
                RedeemViewModel client = (RedeemViewModel) this.target;
                MutableStateFlow state = client.state;
                if (!(state.getValue() instanceof RedeemPending)) {
                    state.setValue(RedeemPending.INSTANCE);
                    BuildersKt.launch(ViewModelKt.getViewModelScope(client), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RedeemJob(client, rawCode, null));
                }
                return UnitMarker.INSTANCE;
            }
            case 25: {
                InputPattern inputPattern = (InputPattern) this.target;
                String input = (String) this.argument;
                Matcher matcher = inputPattern.pattern.matcher(input);
                // Kind 25 runs the target pattern over the argument input, searching from index 0.
                return RegexMatches.find(matcher, 0, input);
            }
            case 26: {
                V6LaneController controller = (V6LaneController) this.target;
                String reason = (String) this.argument;
                // Kind 26 does nothing once the controller is closed. Otherwise it restarts the
                // lane after a network change.
                if (!controller.closed.get()) {
                    LogTree log = Logs.TREE;
                    log.tag("Aegis.Tunnel");
                    log.debug("[resi-v6] network change (%s) \u2014 restarting", reason);
                    Future future = controller.refreshTask;
                    if (future != null) {
                        // The scheduled refresh is cancelled without interrupting it, and the
                        // field is cleared so no stale task remains.
                        future.cancel(false);
                    }
                    controller.refreshTask = null;
                    // Attempts, probe host, probe result and readiness are reset so the restart
                    // begins from a clean state.
                    controller.attempts.set(0L);
                    controller.lastProbeHost = null;
                    controller.probeOk = false;
                    controller.laneReady = false;
                    try {
                        NativeLane.nativeConsumerStop();
                    } catch (Throwable th3) {
                        ResultKt.createFailure(th3);
                    }
                    synchronized (controller) {
                    }
                    controller.lastStartMillis = 0L;
                    // The generation is incremented and the new value is passed, so the probe runs
                    // under a generation no earlier start used.
                    controller.probeAndStart(controller.generation.incrementAndGet());
                }
                return UnitMarker.INSTANCE;
            }
            case 27: {
                ServerListViewModel serverList = (ServerListViewModel) this.target;
                // Kind 27 starts a refresh only when neither measuring nor refreshing is active.
                // The sheet is dismissed in either case.
                if (!((Boolean) serverList.measuringActiveState.getValue()).booleanValue() && !((Boolean) serverList.refreshingState.getValue()).booleanValue()) {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(serverList), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ServerListJob(serverList, null));
                }
                ((PickerSheet) this.argument).dismiss();
                return UnitMarker.INSTANCE;
            }
            case 28: {
                ((ServerListViewModel) this.target).serverManager.clearManualOverride();
                LogTree log = Logs.TREE;
                log.tag("Aegis.ServerList");
                log.debug("[serverlist] onUseSmartPick: manual override cleared");
                ((Clock3) this.argument).now();
                return UnitMarker.INSTANCE;
            }
            default: {
                // Kinds outside 0 to 28 toggle the entry's country code in the target's set.
                // Example: with {"DE"}, "DE" leaves an empty set and "FR" gives {"DE","FR"}.
                CountryGroupUi entry = (CountryGroupUi) this.argument;
                ServerListViewModel serverList = (ServerListViewModel) this.target;
                String countryCode = entry.countryCode;
                MutableStateFlow expandedCountries = serverList.measuringState;
                Set countries = (Set) expandedCountries.getValue();
                Set updated;
                if (countries.contains(countryCode)) {
                    updated = SetsKt.minus(countries, countryCode);
                } else {
                    updated = SetsKt.plus(countries, countryCode);
                }
                // minus and plus return new sets, so assigning the result is what publishes the
                // change to the state flow.
                expandedCountries.setValue(updated);
                return UnitMarker.INSTANCE;
            }
        }
    }
}

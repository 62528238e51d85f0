/*
 * Renders one of several Compose content blocks chosen by kind, using four untyped slots whose
 * meaning depends on that kind. Each constructor fills the slots, and invoke casts them back;
 * every branch first applies the skip check on the change mask. Kind 0 draws an icon row with a
 * title, optional subtitle and optional arrow, and kind 1 attaches a remembered state action.
 * Kinds 2 and 3 draw device confirm and rename buttons, kind 4 a note with an optional link, kind
 * 5 a dialog, and any other kind the button for an update state. Callbacks are remembered and
 * rebuilt only when their inputs change.
 */
package app.core;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import android.content.Context;

import androidx.compose.foundation.layout.HorizontalAlignElement;
import androidx.compose.foundation.layout.LayoutWeightElement;

import com.jalsavik.aegissole.R;
import com.jalsavik.aegissole.core.network.Device;
import com.jalsavik.aegissole.core.update.UpdateManifest;

/**
 * Each instance is one composable body; invoke receives the composer and the change mask as its
 * two arguments.
 */
public final class ScreenContentLambda implements Function2 {
    // Selects which content block invoke renders.
    public final int kind;
    /**
     * The slots are untyped. What each one holds for a given kind is fixed only by the
     * constructors and the casts in invoke, so both must change together.
     */
    public final Object second;
    public final Object first;
    public final Object third;
    public final Object fourth;

    /**
     * Builds a dialog body as kind 5: onClose goes into second, the model into first, the options
     * into third and the state into fourth.
     */
    public ScreenContentLambda(Clock3 onClose, InputModel model, InputOptions options, MutableValue state) {
        kind = 5;
        this.second = onClose;
        this.first = model;
        this.third = options;
        this.fourth = state;
    }

    /**
     * General form, where the caller picks the kind and supplies the slots in order.
     */
    public ScreenContentLambda(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Builds a note body as kind 4: the text goes into third, the action into second, its label
     * into fourth, and the tag into first, which later prefixes the action button's tag.
     */
    public ScreenContentLambda(String text, Clock3 onAction, String actionLabel, String tag) {
        kind = 4;
        this.third = text;
        this.second = onAction;
        this.fourth = actionLabel;
        this.first = tag;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Shared values are read once here. empty is the composer's marker for a slot with nothing
        // remembered yet, and is used below to detect first composition.
        EmptyModifier modifier = EmptyModifier.INSTANCE;
        EmptySlot empty = ComposerDefaults.EMPTY;
        UnitMarker unit = UnitMarker.INSTANCE;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        // Kinds 0 to 5 each have their own branch; every other value, including negatives, falls
        // through to the update-button branch.
        switch (this.kind) {
            case 0:
                {
                    ComposeContext composer = (ComposeContext) composerArg;
                    // When the low two bits of the change mask equal 2 and the composer permits
                    // skipping, the whole body is skipped. Each branch repeats this same check.
                    if ((((Number) changedArg).intValue() & 3) == 2 && composer.skipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Row: icon, title column, optional trailing arrow
                        UiModifier padded = androidx.compose.foundation.layout.b.h(modifier, 16, 14);
                        // The row's measure policy combines the default row arrangement with
                        // rowAlign.
                        VerticalBias rowAlign = Alignments.rowAlign;
                        RowMeasure rowMeasure = RowMeasures.create(Arrangements.rowDefault, rowAlign, composer, 48);
                        int rowKey = composer.compoundKeyHash;
                        LocalsMap rowLocals = composer.currentLocals();
                        UiModifier rowModifier = ModifierSupport.materialize(composer, padded);
                        NodeConstructor constructor = UiNodeOps.CONSTRUCTOR;
                        // A new node is created while inserting, and the existing one is reused
                        // otherwise. Then the measure policy, locals, key hash and modifier are
                        // set. The key hash is written only on insert or when it differs from the
                        // remembered value.
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        NodeSetter setMeasure = UiNodeOps.SET_MEASURE_POLICY;
                        NodeUpdater.set(composer, setMeasure, rowMeasure);
                        NodeSetter setLocals = UiNodeOps.SET_LOCALS;
                        NodeUpdater.set(composer, setLocals, rowLocals);
                        KeyHashSetter setKeyHash = UiNodeOps.SET_KEY_HASH;
                        if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), rowKey)) {
                            MiscUtils.writeIntPair(rowKey, composer, rowKey, setKeyHash);
                        }
                        NodeSetter setModifier = UiNodeOps.SET_MODIFIER;
                        NodeUpdater.set(composer, setModifier, rowModifier);
                        // first must be a TintedIcon; its tint is reused for the trailing arrow as
                        // well.
                        TintedIcon icon = (TintedIcon) first;
                        IconView.show(icon.image, null, androidx.compose.foundation.layout.c.i(modifier, 20), icon.tint,
                                composer, 432, 0);
                        Spacers.space(composer, androidx.compose.foundation.layout.c.i(modifier, 12));
                        if (!(1.0F > 0.0)) {
                            Checks.illegalArgument("invalid weight; must be greater than zero");
                        }
                        // Weight 1 with fill makes the title column take the width left after the
                        // icon and spacer, pushing any arrow to the row's end.
                        LayoutWeightElement element = new LayoutWeightElement(1.0F, true);
                        ColumnMeasure columnMeasure = ColumnMeasures.create(new SpacedArrangement(2),
                                Alignments.columnAlign, composer, 6);
                        int columnKey = composer.compoundKeyHash;
                        LocalsMap columnLocals = composer.currentLocals();
                        UiModifier columnModifier = ModifierSupport.materialize(composer, element);
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        NodeUpdater.set(composer, setMeasure, columnMeasure);
                        NodeUpdater.set(composer, setLocals, columnLocals);
                        if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), columnKey)) {
                            MiscUtils.writeIntPair(columnKey, composer, columnKey, setKeyHash);
                        }
                        NodeUpdater.set(composer, setModifier, columnModifier);
                        CompositionKey typographyKey = Typographies.LOCAL;
                        // The title style and colour come from the typography and colour-scheme
                        // composition locals.
                        TextStyling titleStyle = ((TextStyles) composer.consume(typographyKey)).primaryStyle;
                        CompositionKey colorsKey = ColorSchemes.LOCAL;
                        long titleColor = ((ColorPalette) composer.consume(colorsKey)).textColor;
                        // The title text is taken from third, cast to String.
                        TextBlock.show((String) third, null, titleColor, 0L, null, null, 0L, null, null, 0L, 0, false,
                                0, 0, titleStyle, composer, 0, 0, 65530);
                        // The subtitle sits in its own group, opened and closed whether or not
                        // fourth is null, so the start and end calls stay balanced on both paths.
                        composer.startGroup(225468597);
                        String subtitle = (String) fourth;
                        if (subtitle != null) {
                            TextStyling subtitleStyle = ((TextStyles) composer.consume(typographyKey)).secondaryStyle;
                            TextBlock.show(subtitle, null, ((ColorPalette) composer.consume(colorsKey)).mutedTextColor,
                                    0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, subtitleStyle, composer, 0, 0,
                                    65530);
                        }
                        // Closes the subtitle group first, then the column node.
                        composer.endGroup(false);
                        composer.endGroup(true);
                        composer.startGroup(1982188175);
                        // second is used only as a presence flag: when it is non-null the arrow is
                        // drawn, and its value is never read here.
                        if (second != null) {
                            Spacers.space(composer, androidx.compose.foundation.layout.c.i(modifier, 8));
                            VectorImage arrow = Widgets.arrowForwardIcon;
                            // The arrow vector is built on first use and cached in
                            // Widgets.arrowForwardIcon, so later compositions reuse it. Its path
                            // is laid out on a 24 by 24 viewport.
                            if (arrow == null) {
                                VectorBuilder builder = new VectorBuilder("AutoMirrored.Filled.ArrowForward", 24.0F,
                                        24.0F, 24.0F, 24.0F, 0L, 0, true, 96);
                                int fillType = PathDefaults.FILL_TYPE;
                                SolidFill fill = new SolidFill(Colors.FILL);
                                PathCommands path = new PathCommands();
                                path.moveTo(12.0F, 4.0F);
                                path.lineToRelative(-1.41F, 1.41F);
                                path.lineTo(16.17F, 11.0F);
                                path.horizontalLineTo(4.0F);
                                path.verticalLineToRelative(2.0F);
                                path.horizontalLineToRelative(12.17F);
                                path.lineToRelative(-5.58F, 5.59F);
                                path.lineTo(12.0F, 20.0F);
                                path.lineToRelative(8.0F, -8.0F);
                                path.close();
                                VectorBuilder.addPath(builder, path.nodes, fill);
                                arrow = builder.build();
                                Widgets.arrowForwardIcon = arrow;
                            }
                            IconView.show(arrow, null, androidx.compose.foundation.layout.c.i(modifier, 18), icon.tint,
                                    composer, 432, 0);
                        }
                        // Closes the arrow group, then the row node. Both calls run even without
                        // an arrow, so the groups stay paired.
                        composer.endGroup(false);
                        composer.endGroup(true);
                    }
                    return unit;
                }
            case 1:
                {
                    ComposeContext composer = (ComposeContext) composerArg;
                    if ((((Number) changedArg).intValue() & 3) == 2 && composer.skipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // The four states are compared with changed, and the flags are OR-ed
                        // together. A new StateActions is created when any state object differs or
                        // nothing is remembered yet; otherwise the remembered one is reused.
                        composer.startGroup(-1128907592);
                        MutableValue firstState = (MutableValue) first;
                        boolean changedFirst = composer.changed(firstState);
                        MutableValue secondState = (MutableValue) second;
                        boolean changedSecond = changedFirst | composer.changed(secondState);
                        MutableValue thirdState = (MutableValue) third;
                        boolean changedThird = changedSecond | composer.changed(thirdState);
                        MutableValue fourthState = (MutableValue) fourth;
                        boolean changedAll = changedThird | composer.changed(fourthState);
                        Object remembered = composer.rememberedValue();
                        if (changedAll || remembered == empty) {
                            remembered = new StateActions(firstState, secondState, thirdState, fourthState);
                            composer.updateRememberedValue(remembered);
                        }
                        CallableRef action = (CallableRef) remembered;
                        composer.endGroup(false);
                        // The remembered action is attached through CallbackHost only after its
                        // remember group has closed.
                        CallbackHost.attach((Clock3) action, null, composer, 0);
                    }
                    return unit;
                }
            case 2:
                {
                    ComposeContext composer = (ComposeContext) composerArg;
                    if ((((Number) changedArg).intValue() & 3) == 2 && composer.skipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        composer.startGroup(-1926798566);
                        DeviceController controller = (DeviceController) first;
                        // The controller and launcher are compared by instance and the device with
                        // changed. The DeviceAction is rebuilt only when one of them differs or on
                        // first composition.
                        boolean changedController = composer.changedInstance(controller);
                        Device device = (Device) second;
                        boolean changedDevice = changedController | composer.changed(device);
                        ResultLauncher launcher = (ResultLauncher) third;
                        boolean changedAll = changedDevice | composer.changedInstance(launcher);
                        Object remembered = composer.rememberedValue();
                        if (changedAll || remembered == empty) {
                            // The action also receives the fourth slot, cast to MutableValue.
                            DeviceAction action = new DeviceAction(controller, device, launcher, (MutableValue) fourth, 1);
                            composer.updateRememberedValue(action);
                            remembered = action;
                        }
                        Clock3 onClick = (Clock3) remembered;
                        composer.endGroup(false);
                        // The button shows ConfirmButtonContent and runs the remembered action on
                        // click.
                        Widgets.actionButton(onClick, null, false, null, null, null, null, null,
                                ConfirmButtonContent.INSTANCE, composer, 805306368, 510);
                    }
                    return unit;
                }
            case 3:
                {
                    ComposeContext composer = (ComposeContext) composerArg;
                    if ((((Number) changedArg).intValue() & 3) == 2 && composer.skipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // third holds the name being entered. Its text is read twice: once for the
                        // blank check and once for the comparison with the device name.
                        ObservableValue nameInput = (MutableValue) third;
                        boolean blank = StringsKt.isBlank((String) nameInput.getValue());
                        Device device = (Device) first;
                        // The button is enabled only when the name is not blank and differs from
                        // the device's current name. With a device named Hall, input "Hall" or "
                        // " disables it, while "Porch" enables it.
                        boolean enabled = !blank && !Intrinsics.areEqual((String) nameInput.getValue(), device.name);
                        composer.startGroup(-1361499542);
                        DeviceEditor editor = (DeviceEditor) second;
                        // nameInput is compared as a state object, not by its text, so a change of
                        // text alone does not rebuild the action. Only a new editor, device or
                        // state object does.
                        boolean changedAll = composer.changedInstance(editor) | composer.changed(device)
                                | composer.changed(nameInput);
                        Object remembered = composer.rememberedValue();
                        if (changedAll || remembered == empty) {
                            remembered = new DeviceAction(editor, device, nameInput, (MutableValue) fourth, 2);
                            composer.updateRememberedValue(remembered);
                        }
                        Clock3 onClick = (Clock3) remembered;
                        composer.endGroup(false);
                        Widgets.actionButton(onClick, null, enabled, null, null, null, null, null,
                                RenameButtonContent.INSTANCE, composer, 805306368, 506);
                    }
                    return unit;
                }
            case 4:
                {
                    ComposeContext composer = (ComposeContext) composerArg;
                    if ((((Number) changedArg).intValue() & 3) == 2 && composer.skipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // The column's modifier comes from b.g applied to 14. The note below uses
                        // the note style and the muted text colour.
                        UiModifier padded = androidx.compose.foundation.layout.b.g(modifier, 14);
                        ColumnMeasure columnMeasure = ColumnMeasures.create(Arrangements.columnDefault,
                                Alignments.columnAlign, composer, 0);
                        int columnKey = composer.compoundKeyHash;
                        LocalsMap columnLocals = composer.currentLocals();
                        UiModifier columnModifier = ModifierSupport.materialize(composer, padded);
                        NodeConstructor constructor = UiNodeOps.CONSTRUCTOR;
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        NodeUpdater.set(composer, UiNodeOps.SET_MEASURE_POLICY, columnMeasure);
                        NodeUpdater.set(composer, UiNodeOps.SET_LOCALS, columnLocals);
                        KeyHashSetter setKeyHash = UiNodeOps.SET_KEY_HASH;
                        if (composer.inserting || !Intrinsics.areEqual(composer.rememberedValue(), columnKey)) {
                            MiscUtils.writeIntPair(columnKey, composer, columnKey, setKeyHash);
                        }
                        NodeUpdater.set(composer, UiNodeOps.SET_MODIFIER, columnModifier);
                        TextStyling noteStyle = ((TextStyles) composer.consume(Typographies.LOCAL)).noteStyle;
                        long noteColor = ((ColorPalette) composer.consume(ColorSchemes.LOCAL)).mutedTextColor;
                        TextBlock.show((String) third, null, noteColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0,
                                0, noteStyle, composer, 0, 0, 65530);
                        composer.startGroup(1095891547);
                        Clock3 onAction = (Clock3) second;
                        // The link button appears only when both the action and its label are
                        // non-null. If either is missing, the group is still opened and closed.
                        if (onAction != null) {
                            String actionLabel = (String) fourth;
                            if (actionLabel != null) {
                                Spacers.space(composer, androidx.compose.foundation.layout.c.c(modifier, 12));
                                HorizontalBias actionAlign = Alignments.actionAlign;
                                // The modifier joins a horizontal alignment element using
                                // actionAlign with a tag made from first plus ".action", so first
                                // must be a non-null String here. For example, a tag of "sync"
                                // gives "sync.action".
                                Widgets.linkButton(onAction, androidx.compose.ui.platform.a_2.a(
                                        new HorizontalAlignElement(actionAlign), ((String) first).concat(".action")),
                                        false, null, null, null, null,
                                        ComposableLambdas.remember(45194048, new TextContent(actionLabel, 2), composer),
                                        composer, 805306368);
                            }
                        }
                        // Closes the action group, then the column node.
                        composer.endGroup(false);
                        composer.endGroup(true);
                    }
                    return unit;
                }
            case 5:
                {
                    ComposeContext composer = (ComposeContext) composerArg;
                    if ((((Number) changedArg).intValue() & 3) == 2 && composer.skipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        DimenSet dimens = Dimens.DEFAULT;
                        // Shows a dialog with two content lambdas, each remembered under a fixed
                        // key. The first wraps the close callback in ClickContent, and the second
                        // renders the form from the model, options and state.
                        Dialogs.show(null, ComposableLambdas.remember(-1107706707, new ClickContent(7, (Clock3) second),
                                composer),
                                ComposableLambdas.remember(781788516, new FormContent((InputModel) first,
                                        (InputOptions) third, (MutableValue) fourth, 3), composer),
                                0.0F, 0.0F, null, null, composer, 3462);
                    }
                    return unit;
                }
            default:
                {
                    ComposeContext composer = (ComposeContext) composerArg;
                    if ((((Number) changedArg).intValue() & 3) == 2 && composer.skipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        UpdateState state = (UpdateState) first;
                        // While the update is being checked or is in progress, nothing is emitted,
                        // not even a group.
                        if (!(state instanceof UpdateChecking) && !(state instanceof UpdateInProgress)) {
                            boolean available = state instanceof UpdateAvailable;
                            UpdateViewModel viewModel = (UpdateViewModel) second;
                            // Each remaining state type opens a group with its own key, so the
                            // composer treats each state's button as distinct content.
                            if (available) {
                                composer.startGroup(1224517764);
                                // An available update shows the update-now label and a
                                // StartUpdateAction. The action is rebuilt when the view model or
                                // the state instance changes.
                                String label = Flows.getString(R.string.update_cta_update_now, composer);
                                composer.startGroup(1147882933);
                                boolean changed = composer.changedInstance(viewModel) | composer.changedInstance(state);
                                Object remembered = composer.rememberedValue();
                                if (changed || remembered == empty) {
                                    remembered = new StartUpdateAction(viewModel, state, 3);
                                    composer.updateRememberedValue(remembered);
                                }
                                Clock3 onClick = (Clock3) remembered;
                                composer.endGroup(false);
                                Widgets.primaryButton(onClick, null, false, null, null, null,
                                        ComposableLambdas.remember(173413558, new TextContent(label, 5), composer),
                                        composer, 805306368, 510);
                                composer.endGroup(false);
                            } else {
                                boolean ready = state instanceof UpdateReady;
                                Context context = (Context) third;
                                // A ready update shows the install label. Its InstallAction also
                                // needs the Android context, so a change of context rebuilds it
                                // too.
                                if (ready) {
                                    composer.startGroup(1224817782);
                                    String label = Flows.getString(R.string.update_cta_install, composer);
                                    composer.startGroup(1147892562);
                                    boolean changed = composer.changedInstance(context)
                                            | composer.changedInstance(viewModel) | composer.changedInstance(state);
                                    Object remembered = composer.rememberedValue();
                                    if (changed || remembered == empty) {
                                        remembered = new InstallAction(context, viewModel, state, 1);
                                        composer.updateRememberedValue(remembered);
                                    }
                                    Clock3 onClick = (Clock3) remembered;
                                    composer.endGroup(false);
                                    Widgets.primaryButton(onClick, null, false, null, null, null,
                                            ComposableLambdas.remember(1361850399, new TextContent(label, 6), composer),
                                            composer, 805306368, 510);
                                    composer.endGroup(false);
                                } else if (state instanceof UpdateRetry) {
                                    composer.startGroup(1225137361);
                                    String label = Flows.getString(R.string.update_cta_update_now, composer);
                                    composer.startGroup(1147902964);
                                    boolean changed = composer.changedInstance(state)
                                            | composer.changedInstance(context) | composer.changedInstance(viewModel);
                                    UpdateManifest manifest = (UpdateManifest) fourth;
                                    boolean changedAll = changed | composer.changed(manifest);
                                    Object remembered = composer.rememberedValue();
                                    if (changedAll || remembered == empty) {
                                        remembered = new RetryUpdateAction(state, viewModel, manifest, context, 1);
                                        composer.updateRememberedValue(remembered);
                                    }
                                    Clock3 onClick = (Clock3) remembered;
                                    composer.endGroup(false);
                                    Widgets.primaryButton(onClick, null, false, null, null, null,
                                            ComposableLambdas.remember(946523582, new TextContent(label, 7), composer),
                                            composer, 805306368, 510);
                                    composer.endGroup(false);
                                } else {
                                    // Any other state emits an empty group, so the start and end
                                    // calls stay paired.
                                    composer.startGroup(1147922310);
                                    composer.endGroup(false);
                                }
                            }
                        }
                    }
                    return unit;
                }
        }
    }
}

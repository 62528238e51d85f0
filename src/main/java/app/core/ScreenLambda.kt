/*
 * Draws one of fourteen screen fragments into a composer: kinds 0 to 12 each have their own body,
 * and every other kind falls to an update-status body. The kind is fixed at construction. The
 * fields value and extra hold whatever the chosen body captured, and each body casts them to the
 * types it expects, so a mismatched pair fails with a cast exception only when invoke runs. Each
 * body first checks the changed flags and may skip. Otherwise it opens layout nodes with
 * startNode, sets their measure policy, local map, key hash and modifier, emits its children and
 * closes each node with end(true). Click callbacks are stored with rememberedValue inside replace
 * groups, so they survive recompositions until their captured inputs change.
 */
package app.core

import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import com.jalsavik.aegissole.R
import com.jalsavik.aegissole.core.update.UpdateManifest

/** Compose content lambdas for several screens; [kind] selects the body that [invoke] runs. */
class ScreenLambda : BinaryFunction {

    /** Generic slot: [target] and [second] are the values captured by the body chosen by [code]. */
    constructor(code: Int, target: Any?, second: Any?) {
        kind = code
        value = target
        extra = second
    }

    /** Icon-and-label row. */
    constructor(icon: VectorIcon?, label: String?) {
        kind = 9
        extra = icon
        value = label
    }

    /**
     * Chooses the branch of invoke and never changes after construction.
     */
    @JvmField
    val kind: Int

    /**
     * First and second captured inputs. Their type depends on kind: for example, value is a title
     * String and extra a boolean state for 0, an ImportController and a Context for 1, and an
     * UpdateManifest and an update state for the fallback.
     */
    @JvmField
    val value: Any?

    @JvmField
    val extra: Any?

    override fun invoke(composerObj: Any?, changedObj: Any?): Any? {
        // Sentinel returned by rememberedValue when a slot holds nothing yet. Each remember block
        // compares against it by identity to decide whether a new click action must be built.
        val empty = ComposerDefaults.EMPTY
        // Starting point of every modifier chain built in the bodies below.
        val baseModifier = EmptyModifier.INSTANCE
        val unit = Unit
        // Kinds 0 to 12 are matched one by one. Any other kind reaches the update body in the else
        // branch.
        when (kind) {
            0 -> {
                val composer = composerObj as UiComposer
                // The body is skipped, keeping its previous output, when the low two bits of the
                // changed flags equal 2 and the composer says skipping is allowed. For example,
                // flags 6 give 6 and 3 = 2, so a skip is possible, while flags 7 give 3 and force
                // a redraw. Every branch below opens with this same test.
                if (((changedObj as Number).toInt() and 3) == 2 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // Built once, then cached.
                    var icon = ModifierSupport.mailIcon
                    // The cached icon sits in a shared static field, so the path below is built
                    // only on the first draw that finds it null.
                    if (icon == null) {
                        // The icon uses a 24 by 24 viewport. The first subpath is a rectangle from
                        // x 2 to 22 and y 4 to 20, its corners rounded by relative curves about 2
                        // units across.
                        val builder = VectorIconBuilder("Filled.Mail", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillType = PathFillTypes.NON_ZERO
                        val brush = SolidBrush(ColorValue.BLACK)
                        val path = VectorPathBuilder()
                        path.moveTo(20.0f, 4.0f)
                        path.lineTo(4.0f, 4.0f)
                        path.curveToRelative(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
                        path.lineTo(2.0f, 18.0f)
                        path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        path.horizontalLineToRelative(16.0f)
                        path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.lineTo(22.0f, 6.0f)
                        path.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                        path.close()
                        // The second subpath traces a band 2 units thick: down from (20,8) to
                        // (12,13) and up to (4,8), then up to (4,6), down to (12,11), up to (20,6)
                        // and back to (20,8).
                        path.moveTo(20.0f, 8.0f)
                        path.lineToRelative(-8.0f, 5.0f)
                        path.lineToRelative(-8.0f, -5.0f)
                        path.lineTo(4.0f, 6.0f)
                        path.lineToRelative(8.0f, 5.0f)
                        path.lineToRelative(8.0f, -5.0f)
                        path.verticalLineToRelative(2.0f)
                        path.close()
                        VectorIconBuilder.addPath(builder, path.nodes, brush)
                        icon = builder.build()
                        ModifierSupport.mailIcon = icon
                    }
                    // A null title is shown as an empty string rather than skipping the row.
                    val title = value as String?
                    val text = title ?: ""
                    val active = Strings.stringResource(R.string.subscription_active, composer)
                    // The subtitle is the subscription-active string only while the state in extra
                    // holds true; otherwise null is passed. extra must be a non-null
                    // MutableStateValue holding a Boolean.
                    ListRows.iconRow(
                        text, null, if (!((extra as MutableStateValue).getValue() as Boolean)) null else active, icon,
                        0L, 0L, null, false, composer, 0, 1010
                    )
                }
            }
            1 -> {
                val composer = composerObj as UiComposer
                if (((changedObj as Number).toInt() and 3) == 2 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    val rowStart = Arrangements.START
                    // The outer column spaces its children 8 apart. It holds the heading row, the
                    // three step rows and the button.
                    val columnPolicy = ColumnLayouts.measurePolicy(SpacedArrangement(8f), Alignments.START, composer, 6)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentLocalMap()
                    val columnModifier = ModifierSupport.materialize(composer, baseModifier)
                    val factory = UiNodeOps.CONSTRUCTOR
                    // Node protocol used throughout: startNode, then createNode on first insertion
                    // or useNode when reusing, then the setters. The matching end(true) at the end
                    // of this body closes the node.
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setPolicy = UiNodeOps.SET_MEASURE_POLICY
                    NodeUpdater.set(composer, setPolicy, columnPolicy)
                    val setLocals = UiNodeOps.SET_LOCAL_MAP
                    NodeUpdater.set(composer, setLocals, localMap)
                    val setKeyHash = UiNodeOps.SET_KEY_HASH
                    // The key hash is pushed only on first insertion or when the remembered hash
                    // differs, so an unchanged node is not updated again.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        KeyHashes.apply(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = UiNodeOps.SET_MODIFIER
                    NodeUpdater.set(composer, setModifier, columnModifier)
                    val centerVertically = Alignments.CENTER_VERTICALLY
                    // Inner heading row with the hint icon, a spacer and the title, all vertically
                    // centred.
                    val rowPolicy = RowLayouts.measurePolicy(Arrangements.START, centerVertically, composer, 48)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocalMap = composer.currentLocalMap()
                    val rowModifier = ModifierSupport.materialize(composer, baseModifier)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, setPolicy, rowPolicy)
                    NodeUpdater.set(composer, setLocals, rowLocalMap)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        KeyHashes.apply(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    NodeUpdater.set(composer, setModifier, rowModifier)
                    val hintIcon = ImportIcons.hint()
                    val iconModifier = androidx.compose.foundation.layout.c.i(baseModifier, 16f)
                    val colorsLocal = ColorLocals.LOCAL_COLORS
                    // The icon is tinted with the theme primary colour, read from the colours
                    // local.
                    IconViews.icon(
                        hintIcon, null, iconModifier, (composer.consume(colorsLocal) as ThemeColors).primary,
                        composer, 432, 0
                    )
                    Spacers.spacer(composer, androidx.compose.foundation.layout.c.m(baseModifier, 6f))
                    TextViews.text(
                        Strings.stringResource(R.string.servers_import_where, composer), null, 0L, 0L, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0,
                        (composer.consume(TypeLocals.LOCAL_TYPE_SCALE) as TypeScale).titleSmall, composer, 0, 0, 65534
                    )
                    // Closes the heading row, so the step rows and the button that follow belong
                    // to the outer column.
                    composer.end(true)
                    // Steps are numbered 1, 2 and 3 explicitly and each takes its own string
                    // resource.
                    ThemeViews.stepRow(1, Strings.stringResource(R.string.servers_import_where_step1, composer), composer, 6)
                    ThemeViews.stepRow(2, Strings.stringResource(R.string.servers_import_where_step2, composer), composer, 6)
                    ThemeViews.stepRow(3, Strings.stringResource(R.string.servers_import_where_step3, composer), composer, 6)
                    // The replace group scopes the remembered click action. Its key must stay the
                    // same so the slot is found again on recomposition.
                    composer.startReplaceGroup(-1293085788)
                    val controller = value as ImportController?
                    val controllerChanged = composer.changedInstance(controller)
                    val context = extra as Context?
                    val changed = controllerChanged or composer.changedInstance(context)
                    var remembered = composer.rememberedValue()
                    // A new ClickAction(5, ...) is built when the controller or the context
                    // changed by instance, or when nothing is remembered yet. Otherwise the stored
                    // action is reused, so the button keeps a stable callback.
                    if (changed || remembered === empty) {
                        remembered = ClickAction(5, controller, context)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as Action?
                    composer.end(false)
                    // The button's container colour is the theme primary at 0.1 alpha. Its label
                    // comes from ImportContents.buttonLabel.
                    Buttons.filledButton(
                        onClick, null, false, ButtonShapes.DEFAULT,
                        ColorValue.withAlpha(0.1f, (composer.consume(colorsLocal) as ThemeColors).primary), 0L, 0.0f,
                        null, null, ImportContents.buttonLabel, composer, 0, 998
                    )
                    // Closes the outer column.
                    composer.end(true)
                }
            }
            2 -> {
                val composer = composerObj as UiComposer
                if (((changedObj as Number).toInt() and 3) == 2 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // Only the handler's instance is checked. The state in extra is captured when
                    // the action is first built and is kept until the handler changes.
                    composer.startReplaceGroup(-1926775134)
                    val handler = value as ConfirmHandler?
                    val changed = composer.changedInstance(handler)
                    var remembered = composer.rememberedValue()
                    if (changed || remembered === empty) {
                        remembered = ClickAction(6, handler, extra as MutableStateValue?)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as Action?
                    composer.end(false)
                    // Confirm button for a dialog. Its content is DialogContents.confirmLabel.
                    DialogButtons.textButton(
                        onClick, null, false, null, null, null, null, null, DialogContents.confirmLabel, composer,
                        805306368, 510
                    )
                }
            }
            3 -> {
                val composer = composerObj as UiComposer
                if (((changedObj as Number).toInt() and 3) == 2 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // value must be a non-null DestinationContent. Its content is invoked with the
                    // back stack entry held in extra and changed flags of 0.
                    val content = (value as DestinationContent).content
                    val zero = 0
                    content.invoke(extra as BackStackEntry?, composer, zero)
                }
            }
            4 -> {
                val composer = composerObj as UiComposer
                if (((changedObj as Number).toInt() and 3) == 2 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // Runs the block in extra through ContentProviders.provide with the provided
                    // values held in value.
                    val block = extra as ComposableBlock?
                    ContentProviders.provide(value as ProvidedValues?, block, composer, 0)
                }
            }
            5 -> {
                val composer = composerObj as UiComposer
                if (((changedObj as Number).toInt() and 3) == 2 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // value must be a non-null BackStackEntry.
                    val entry = value as BackStackEntry
                    val destination = entry.destination
                    // A null destination throws explicitly with a message naming
                    // ComposeNavigator.Destination, before the cast is attempted.
                    if (destination == null) {
                        throw NullPointerException(
                            "null cannot be cast to non-null type androidx.navigation.compose.ComposeNavigator.Destination"
                        )
                    }
                    // A destination of any other type fails here with a cast exception. extra
                    // supplies the animated scope passed to its content.
                    val composeDestination = destination as ComposeDestination
                    val zero = 0
                    composeDestination.content.invoke(extra as AnimatedScope?, entry, composer, zero)
                }
            }
            6 -> {
                val composer = composerObj as UiComposer
                if (((changedObj as Number).toInt() and 3) == 2 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // Small emphasised label. Its colour is read from the state in extra each time
                    // this body runs, so callers change the colour by updating that state. value
                    // is the text.
                    val style = (composer.consume(TypeLocals.LOCAL_TYPE_SCALE) as TypeScale).labelSmall
                    val color = ((extra as StateValue).getValue() as ColorValue).value
                    val weight = FontWeights.EMPHASIZED
                    val padded = androidx.compose.foundation.layout.b.h(baseModifier, 8f, 3f)
                    TextViews.text(
                        value as String?, padded, color, 0L, weight, null, 0L, null, null, 0L, 0, false, 0, 0, style,
                        composer, 196656, 0, 65496
                    )
                }
            }
            7 -> {
                val composer = composerObj as UiComposer
                if (((changedObj as Number).toInt() and 3) == 2 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // Protocol row: it has no click action and shows the standard protocol string
                    // as its trailing text.
                    SettingsRows.row(
                        ProtocolIcons.icon(), Strings.stringResource(R.string.settings_protocol, composer), null, 0L,
                        null, false, Strings.stringResource(R.string.settings_protocol_standard, composer), composer,
                        0, 60
                    )
                    // Built once, then cached.
                    var uploadIcon = UploadIcons.fileUpload
                    // Shared static cache, filled once in the same way as the mail icon.
                    if (uploadIcon == null) {
                        val builder = VectorIconBuilder("Filled.FileUpload", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillType = PathFillTypes.NON_ZERO
                        val brush = SolidBrush(ColorValue.BLACK)
                        val path = VectorPathBuilder()
                        // The first subpath is the arrow: a stem 6 wide from y 16 up to y 10,
                        // widening by 4 on each side to a point at (12,3).
                        path.moveTo(9.0f, 16.0f)
                        path.horizontalLineToRelative(6.0f)
                        path.verticalLineToRelative(-6.0f)
                        path.horizontalLineToRelative(4.0f)
                        path.lineToRelative(-7.0f, -7.0f)
                        path.lineToRelative(-7.0f, 7.0f)
                        path.horizontalLineToRelative(4.0f)
                        path.close()
                        // The second subpath is the base bar, from (5,18) to (19,20).
                        path.moveTo(5.0f, 18.0f)
                        path.horizontalLineToRelative(14.0f)
                        path.verticalLineToRelative(2.0f)
                        path.lineTo(5.0f, 20.0f)
                        path.close()
                        VectorIconBuilder.addPath(builder, path.nodes, brush)
                        uploadIcon = builder.build()
                        UploadIcons.fileUpload = uploadIcon
                    }
                    // Server import row. value must be an Action or null and becomes the row's
                    // click.
                    SettingsRows.row(
                        uploadIcon, Strings.stringResource(R.string.servers_import_title, composer),
                        Strings.stringResource(R.string.servers_import_row_subtitle, composer), 0L, value as Action?,
                        true, null, composer, 196608, 72
                    )
                    // Guide row. Its click is the Action held in extra.
                    SettingsRows.row(
                        UpdateViews.guideIcon(), Strings.stringResource(R.string.oem_guide_title, composer), null, 0L,
                        extra as Action?, true, null, composer, 196608, 76
                    )
                }
            }
            8 -> {
                val composer = composerObj as UiComposer
                if (((changedObj as Number).toInt() and 3) == 2 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // The column scrolls vertically with a remembered scroll state and carries the
                    // selectableGroup semantics block around all language rows.
                    val listModifier = Semantics.semantics(
                        Scrolling.verticalScroll(baseModifier, Scrolling.rememberScrollState(composer)), false,
                        SemanticsBlocks.selectableGroup
                    )
                    val columnPolicy = ColumnLayouts.measurePolicy(Arrangements.TOP, Alignments.START, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentLocalMap()
                    val columnModifier = ModifierSupport.materialize(composer, listModifier)
                    val factory = UiNodeOps.CONSTRUCTOR
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, UiNodeOps.SET_MEASURE_POLICY, columnPolicy)
                    NodeUpdater.set(composer, UiNodeOps.SET_LOCAL_MAP, localMap)
                    val setKeyHash = UiNodeOps.SET_KEY_HASH
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        KeyHashes.apply(keyHash, composer, keyHash, setKeyHash)
                    }
                    NodeUpdater.set(composer, UiNodeOps.SET_MODIFIER, columnModifier)
                    // Outer replace group around the loop. Each iteration opens its own group with
                    // the same key and closes it before the next one, so the slots follow the list
                    // order.
                    composer.startReplaceGroup(-32928062)
                    // choices is cast to a list of LanguageOption. Each item gives a language code
                    // as first and a string resource id as second, read as a Number.
                    for (choice in SettingsRows.choices as List<LanguageOption>) {
                        val code = choice.first as String?
                        val labelRes = (choice.second as Number).toInt()
                        val rowBase = androidx.compose.foundation.layout.c.e(
                            androidx.compose.foundation.layout.c.b(baseModifier, 1.0f), 48f, 0.0f, 2
                        )
                        val selectedCode = value as String?
                        val selected = code == selectedCode
                        val role = SemanticRole(3)
                        composer.startReplaceGroup(-379344739)
                        val onSelect = extra as Action1?
                        val changed = composer.changed(onSelect) or composer.changed(code)
                        var remembered = composer.rememberedValue()
                        if (changed || remembered === empty) {
                            // OptionClick captures the handler and this row's code, so a click
                            // reports that row's language.
                            remembered = OptionClick(onSelect, code, 1)
                            composer.updateRememberedValue(remembered)
                        }
                        val onClick = remembered as Action?
                        composer.end(false)
                        // The selectable element carries the selected flag, the role and the
                        // click, and it is attached to the full-width row of height 48.
                        val selectableModifier =
                            ModifierSupport.then(rowBase, SelectableNodeElement(selected, role, onClick, 1))
                        val centerVertically = Alignments.CENTER_VERTICALLY
                        val rowPolicy = RowLayouts.measurePolicy(Arrangements.START, centerVertically, composer, 48)
                        val rowKeyHash = composer.compoundKeyHash
                        val rowLocalMap = composer.currentLocalMap()
                        val rowModifier = ModifierSupport.materialize(composer, selectableModifier)
                        val rowFactory = UiNodeOps.CONSTRUCTOR
                        composer.startNode()
                        if (composer.inserting) {
                            composer.createNode(rowFactory)
                        } else {
                            composer.useNode()
                        }
                        NodeUpdater.set(composer, UiNodeOps.SET_MEASURE_POLICY, rowPolicy)
                        NodeUpdater.set(composer, UiNodeOps.SET_LOCAL_MAP, rowLocalMap)
                        val rowSetKeyHash = UiNodeOps.SET_KEY_HASH
                        if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                            KeyHashes.apply(rowKeyHash, composer, rowKeyHash, rowSetKeyHash)
                        }
                        NodeUpdater.set(composer, UiNodeOps.SET_MODIFIER, rowModifier)
                        // The radio repeats the same comparison as selected, so the row and the
                        // radio agree.
                        RadioButtons.radio(code == selectedCode, null, false, null, composer, 48)
                        Spacers.spacer(composer, androidx.compose.foundation.layout.c.i(baseModifier, 8f))
                        TextViews.text(
                            Strings.stringResource(labelRes, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, (composer.consume(TypeLocals.LOCAL_TYPE_SCALE) as TypeScale).bodyLarge,
                            composer, 0, 0, 65534
                        )
                        // Closes this row's node. The two ends after the loop close the loop's
                        // group and then the column.
                        composer.end(true)
                    }
                    composer.end(false)
                    composer.end(true)
                }
            }
            9 -> {
                val composer = composerObj as UiComposer
                if (((changedObj as Number).toInt() and 3) == 2 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // Plain centred row: icon first, then label, with no padding of its own.
                    val centerVertically = Alignments.CENTER_VERTICALLY
                    val rowBase = EmptyModifier.INSTANCE
                    val rowPolicy = RowLayouts.measurePolicy(Arrangements.START, centerVertically, composer, 48)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentLocalMap()
                    val rowModifier = ModifierSupport.materialize(composer, rowBase)
                    val factory = UiNodeOps.CONSTRUCTOR
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, UiNodeOps.SET_MEASURE_POLICY, rowPolicy)
                    NodeUpdater.set(composer, UiNodeOps.SET_LOCAL_MAP, localMap)
                    val setKeyHash = UiNodeOps.SET_KEY_HASH
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        KeyHashes.apply(keyHash, composer, keyHash, setKeyHash)
                    }
                    NodeUpdater.set(composer, UiNodeOps.SET_MODIFIER, rowModifier)
                    val iconModifier = androidx.compose.foundation.layout.b.j(rowBase, 0.0f, 0.0f, 16f, 0.0f, 11)
                    // extra holds the icon and value the label, as stored by the second
                    // constructor.
                    IconViews.icon(extra as VectorIcon?, null, iconModifier, 0L, composer, 432, 8)
                    val style = (composer.consume(TypeLocals.LOCAL_TYPE_SCALE) as TypeScale).titleMedium
                    TextViews.text(
                        value as String?, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, style,
                        composer, 0, 0, 65534
                    )
                    composer.end(true)
                }
            }
            10 -> {
                val composer = composerObj as UiComposer
                if (((changedObj as Number).toInt() and 3) == 2 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // The action is remembered inside this group, keyed on the editor instance
                    // only.
                    composer.startReplaceGroup(-1286554769)
                    val editor = value as ValueEditor?
                    val changed = composer.changedInstance(editor)
                    var remembered = composer.rememberedValue()
                    if (changed || remembered === empty) {
                        // ToggleAction(1, ...) is rebuilt only when the editor changes. The state
                        // in extra is kept from the first build.
                        remembered = ToggleAction(1, editor, extra as MutableStateValue?)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as Action?
                    composer.end(false)
                    DialogButtons.actionButton(
                        onClick, null, false, null, null, null, EditorContents.actionLabel, composer, 805306368, 510
                    )
                }
            }
            11 -> {
                val composer = composerObj as UiComposer
                if (((changedObj as Number).toInt() and 3) == 2 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    val typeScale = DefaultTypeScale.VALUE
                    val shapes = DefaultShapes.VALUE
                    // Applies value's colours, with the default shapes and type scale, around the
                    // block in extra.
                    ThemeProvider.apply(value as ThemeColors?, shapes, typeScale, extra as ComposableBlock?, composer, 432)
                }
            }
            12 -> {
                val composer = composerObj as UiComposer
                if ((3 and (changedObj as Number).toInt()) == 2 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // Full-width padded row holding a weighted text column and a trailing check
                    // icon.
                    val rowBase = androidx.compose.foundation.layout.b.h(
                        androidx.compose.foundation.layout.c.b(baseModifier, 1.0f), 12f, 9f
                    )
                    val centerVertically = Alignments.CENTER_VERTICALLY
                    val rowPolicy = RowLayouts.measurePolicy(Arrangements.START, centerVertically, composer, 48)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentLocalMap()
                    val rowModifier = ModifierSupport.materialize(composer, rowBase)
                    val factory = UiNodeOps.CONSTRUCTOR
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setPolicy = UiNodeOps.SET_MEASURE_POLICY
                    NodeUpdater.set(composer, setPolicy, rowPolicy)
                    val setLocals = UiNodeOps.SET_LOCAL_MAP
                    NodeUpdater.set(composer, setLocals, localMap)
                    val setKeyHash = UiNodeOps.SET_KEY_HASH
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        KeyHashes.apply(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = UiNodeOps.SET_MODIFIER
                    NodeUpdater.set(composer, setModifier, rowModifier)
                    if (!(1.0f > 0.0)) {
                        Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                    }
                    // Weight 1 with fill set lets the text column take the width the check icon
                    // leaves.
                    val element = LayoutWeightElement(1.0f, true)
                    val columnPolicy = ColumnLayouts.measurePolicy(Arrangements.TOP, Alignments.START, composer, 0)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocalMap = composer.currentLocalMap()
                    val columnModifier = ModifierSupport.materialize(composer, element)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, setPolicy, columnPolicy)
                    NodeUpdater.set(composer, setLocals, columnLocalMap)
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        KeyHashes.apply(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    NodeUpdater.set(composer, setModifier, columnModifier)
                    composer.startReplaceGroup(-1772295732)
                    // value is the mode this row stands for and extra the mode currently chosen.
                    // Smart selects the smart title and subtitle; any other value, null included,
                    // selects the global ones.
                    val smart = RoutingMode.Smart
                    val mode = extra as RoutingMode?
                    val title = Strings.stringResource(
                        if ((value as RoutingMode?) == smart) R.string.settings_routing_smart else R.string.settings_routing_global,
                        composer
                    )
                    composer.end(false)
                    val typeLocal = TypeLocals.LOCAL_TYPE_SCALE
                    // The title uses titleMedium with its font size replaced by 12 sp, drawn in
                    // the emphasised weight.
                    val titleStyle = TextStyling.copy(
                        (composer.consume(typeLocal) as TypeScale).titleMedium, 0L, TextUnits.sp(12), null, null, 0L,
                        0L, null, 16777213
                    )
                    TextViews.text(
                        title, null, 0L, 0L, FontWeights.EMPHASIZED, null, 0L, null, null, 0L, 0, false, 0, 0,
                        titleStyle, composer, 196608, 0, 65502
                    )
                    composer.startReplaceGroup(-1051287108)
                    val subtitle = Strings.stringResource(
                        if ((value as RoutingMode?) == smart) R.string.settings_routing_smart_subtitle
                        else R.string.settings_routing_global_subtitle,
                        composer
                    )
                    composer.end(false)
                    // The subtitle uses bodyMedium at 10 sp in the onSurfaceVariant colour.
                    val subtitleStyle = TextStyling.copy(
                        (composer.consume(typeLocal) as TypeScale).bodyMedium, 0L, TextUnits.sp(10), null, null, 0L,
                        0L, null, 16777213
                    )
                    TextViews.text(
                        subtitle, null, (composer.consume(ColorLocals.LOCAL_COLORS) as ThemeColors).onSurfaceVariant,
                        0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, subtitleStyle, composer, 0, 0, 65530
                    )
                    // Closes the text column, so the check icon that follows sits in the row
                    // beside it.
                    composer.end(true)
                    composer.startReplaceGroup(-385186122)
                    // The check appears when the row's mode equals the chosen mode, including when
                    // both are null. The group opens and closes either way, so the slot layout is
                    // the same whether or not the icon is drawn.
                    if ((value as RoutingMode?) == mode) {
                        IconViews.icon(CheckIcons.check(), null, null, 0L, composer, 48, 12)
                    }
                    composer.end(false)
                    // Closes the row.
                    composer.end(true)
                }
            }
            else -> {
                val composer = composerObj as UiComposer
                if (((changedObj as Number).toInt() and 3) == 2 && composer.canSkip()) {
                    composer.skipToGroupEnd()
                } else {
                    // Update body: a column with the update-required text, the available version,
                    // then at most one status block chosen by the state in extra.
                    val columnPolicy = ColumnLayouts.measurePolicy(Arrangements.TOP, Alignments.START, composer, 0)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentLocalMap()
                    val columnModifier = ModifierSupport.materialize(composer, baseModifier)
                    val factory = UiNodeOps.CONSTRUCTOR
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, UiNodeOps.SET_MEASURE_POLICY, columnPolicy)
                    NodeUpdater.set(composer, UiNodeOps.SET_LOCAL_MAP, localMap)
                    val setKeyHash = UiNodeOps.SET_KEY_HASH
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        KeyHashes.apply(keyHash, composer, keyHash, setKeyHash)
                    }
                    NodeUpdater.set(composer, UiNodeOps.SET_MODIFIER, columnModifier)
                    TextViews.text(
                        Strings.stringResource(R.string.update_required_subtitle, composer), null, 0L, 0L, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, ThemeViews.typeScale(composer).bodyMedium, composer, 0, 0,
                        65534
                    )
                    val gap = 8f
                    Spacers.spacer(composer, androidx.compose.foundation.layout.c.c(baseModifier, gap))
                    // value must be a non-null UpdateManifest. Its version fills the placeholder
                    // of the available-update string.
                    val available = Strings.formatStringResource(
                        R.string.update_available_subtitle, arrayOf<Any?>((value as UpdateManifest).version), composer
                    )
                    val smallStyle = ThemeViews.typeScale(composer).bodySmall
                    TextViews.text(
                        available, null, ThemeViews.colors(composer).onSurfaceVariant, 0L, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, smallStyle, composer, 0, 0, 65530
                    )
                    // Each state check has its own replace group, which is opened and closed even
                    // when the check fails, so a change of state keeps the slot layout in step.
                    composer.startReplaceGroup(956609587)
                    val state = extra as UpdateState?
                    if (state is UpdateDownloading) {
                        Spacers.spacer(composer, androidx.compose.foundation.layout.c.c(baseModifier, 12f))
                        val progress = state.progress
                        val label = Strings.stringResource(R.string.update_downloading, composer)
                        val total = state.total
                        UpdateViews.downloadProgress(progress, state.downloaded, total, label, null, composer, 0)
                    }
                    composer.end(false)
                    composer.startReplaceGroup(956623963)
                    if (state is UpdateInstalling) {
                        // The installing label comes from LayoutHelpers.spacedString, called with
                        // the base modifier, a 12 gap and the installing resource, and is drawn as
                        // small text.
                        val label = LayoutHelpers.spacedString(
                            baseModifier, 12f, composer, R.string.update_installing, composer
                        )
                        val style = ThemeViews.typeScale(composer).bodySmall
                        TextViews.text(
                            label, null, ThemeViews.colors(composer).onSurfaceVariant, 0L, null, null, 0L, null, null,
                            0L, 0, false, 0, 0, style, composer, 0, 0, 65530
                        )
                    }
                    composer.end(false)
                    composer.startReplaceGroup(956636997)
                    if (state is UpdateReadyState) {
                        // A ready state with no issue shows nothing. A missing install permission
                        // shows the permission explainer, and any other issue shows the generic
                        // failure text in the error colour.
                        if (state.issue != null) {
                            Spacers.spacer(composer, androidx.compose.foundation.layout.c.c(baseModifier, gap))
                            val permissionMissing = InstallIssue.InstallPermissionMissing
                            val message: String
                            if (state.issue == permissionMissing) {
                                // The two branches use different group keys, so the composer keeps
                                // their slots apart when the issue changes.
                                composer.startReplaceGroup(-408657867)
                                message = Strings.stringResource(R.string.update_permission_explainer, composer)
                                composer.end(false)
                            } else {
                                composer.startReplaceGroup(-408545213)
                                message = Strings.stringResource(R.string.update_failed, composer)
                                composer.end(false)
                            }
                            val style = ThemeViews.typeScale(composer).bodySmall
                            TextViews.text(
                                message, null, ThemeViews.colors(composer).error, 0L, null, null, 0L, null, null, 0L,
                                0, false, 0, 0, style, composer, 0, 0, 65530
                            )
                        }
                    }
                    composer.end(false)
                    composer.startReplaceGroup(956662538)
                    if (state is UpdateFailed) {
                        Spacers.spacer(composer, androidx.compose.foundation.layout.c.c(baseModifier, gap))
                        // The message is chosen by the reason's ordinal: 0 gives network, 1
                        // integrity, 3 tunnel release and 4 the permission explainer, while 2 and
                        // any ordinal above 4 give the generic failure text. Reordering that
                        // enum's constants changes which message is shown.
                        val ordinal = state.reason.ordinal
                        val message: String
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 3) {
                                    if (ordinal != 4) {
                                        // Each message branch has a distinct group key, like the
                                        // ready-state branches.
                                        composer.startReplaceGroup(956685927)
                                        message = Strings.stringResource(R.string.update_failed, composer)
                                        composer.end(false)
                                    } else {
                                        composer.startReplaceGroup(956674165)
                                        message = Strings.stringResource(R.string.update_permission_explainer, composer)
                                        composer.end(false)
                                    }
                                } else {
                                    composer.startReplaceGroup(956678902)
                                    message = Strings.stringResource(R.string.update_failed_tunnel_release, composer)
                                    composer.end(false)
                                }
                            } else {
                                composer.startReplaceGroup(956669425)
                                message = Strings.stringResource(R.string.update_failed_integrity, composer)
                                composer.end(false)
                            }
                        } else {
                            composer.startReplaceGroup(956683407)
                            message = Strings.stringResource(R.string.update_failed_network, composer)
                            composer.end(false)
                        }
                        val style = ThemeViews.typeScale(composer).bodySmall
                        TextViews.text(
                            message, null, ThemeViews.colors(composer).error, 0L, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, style, composer, 0, 0, 65530
                        )
                    }
                    // Closes the last state group, then the update column.
                    composer.end(false)
                    composer.end(true)
                }
            }
        }
        // Unit is returned for every kind, whether the body ran or was skipped.
        return unit
    }
}

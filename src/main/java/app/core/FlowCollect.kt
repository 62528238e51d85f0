/*
 * Holds a base class whose subclasses write one value through a prepared database statement, and a
 * companion of static helpers. The helpers decode a binary tagged-field format, rewrite a JSON
 * proxy configuration, and cache a check-circle icon. Others work out text context-menu flags,
 * look for a bring-into-view ancestor, collect a StateFlow into Compose state, claim a reusable
 * continuation and double a 16-byte block. The decoders pass a shared ParseState along: each
 * returns the offset after what it read and leaves the decoded value in intValue, longValue or
 * result, so callers must read that field before the next decode overwrites it. redirectProxy and
 * applyLocalPorts read tags and ports through getJsonString.
 */
package app.core

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.view.inputmethod.ExtractedText
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import java.util.TreeMap
import java.util.regex.Pattern
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KClass
import kotlinx.serialization.SerializationException

/**
 * Subclasses supply the statement text, how a value is bound into it, and the view and attachment
 * answers; writeToConnection joins the statement steps in a fixed order.
 */
abstract class ConnectionWriter {
    abstract fun createView(p0: Int): View
    abstract fun isAttached(): Boolean
    abstract fun tableName(): String
    /**
     * Binds the fields of the value into the prepared statement; writeToConnection calls it after
     * prepare and before step, so it must not step the statement itself.
     */
    abstract fun write(p0: RoomStatement, p1: Any?)

    /**
     * A null value writes nothing and prepares no statement. Otherwise one statement is prepared
     * from tableName(), filled, stepped once and closed by use, which also closes it when write or
     * step throws.
     */
    fun writeToConnection(connection: DatabaseConnection, o: Any?) {
        o ?: return
        connection.prepare(tableName()).use { st ->
            write(st, o)
            st.step()
        }
    }

    companion object {
        const val DEFAULT_MODE: Int = 0

        const val DEFAULT_FLAGS: Int = 0

        @JvmField
        val UNSET: Int = 0

        /**
         * Mutable shared value with no synchronisation in this class; every caller sees the same
         * instance.
         */
        @JvmField
        var fallbackIcon: ImageVector? = null

        @JvmField
        var enabled: Boolean? = null

        /**
         * Attribute ids for a vector element, in a fixed order, so the position of an id in the
         * array is the index to read it back at.
         */
        @JvmField
        val vector_ATTRIBUTES = intArrayOf(
            android.R.attr.name, android.R.attr.tint, android.R.attr.height, android.R.attr.width,
            android.R.attr.alpha, android.R.attr.autoMirrored, android.R.attr.tintMode,
            android.R.attr.viewportWidth, android.R.attr.viewportHeight
        )

        @JvmField
        var context: Context? = null

        /**
         * Cache filled by buildCheckCircle on its first call and returned on every later call.
         */
        @JvmField
        var checkCircleIcon: ImageVector? = null

        /**
         * Attribute ids for a group element, kept in a fixed order like the other attribute
         * arrays.
         */
        @JvmField
        val group_ATTRIBUTES = intArrayOf(
            android.R.attr.name, android.R.attr.pivotX, android.R.attr.pivotY, android.R.attr.scaleX,
            android.R.attr.scaleY, android.R.attr.rotation, android.R.attr.translateX, android.R.attr.translateY
        )

        /**
         * Plain object used only for its identity as a lock.
         */
        @JvmField
        val MUTEX = Any()

        @JvmField
        val sharedPool = ObjectPool(11)

        /**
         * Attribute ids for a path element, kept in a fixed order like the other attribute arrays.
         */
        @JvmField
        val path_ATTRIBUTES = intArrayOf(
            android.R.attr.name, android.R.attr.fillColor, android.R.attr.pathData,
            android.R.attr.strokeColor, android.R.attr.strokeWidth, android.R.attr.trimPathStart,
            android.R.attr.trimPathEnd, android.R.attr.trimPathOffset, android.R.attr.strokeLineCap,
            android.R.attr.strokeLineJoin, android.R.attr.strokeMiterLimit, android.R.attr.strokeAlpha,
            android.R.attr.fillAlpha, android.R.attr.fillType
        )

        @JvmField
        val clip_path_ATTRIBUTES = intArrayOf(android.R.attr.name, android.R.attr.pathData)

        @JvmField
        val SYNC_LOCK = Any()

        /**
         * Collects the values found while stepping from [from] towards [to] through the nested
         * sorted maps, or returns null when no complete path exists.
         */
        @JvmStatic
        fun SortedIndex.collectRange(from: Int, to: Int): List<Any?>? {
            // Equal ends need no steps, so the result is an empty list, not null.
            if (from == to) {
                return emptyList()
            }
            // The direction picks the stepping rule: ascending takes the largest key still within
            // range, descending takes the smallest, so each step jumps as far toward to as the
            // bucket allows.
            val ascending = to > from
            val res = ArrayList<Any?>()
            var key = from
            // Example, ascending from 1 to 5: buckets[1] has keys 2, 4 and 7; descending iteration
            // skips 7 (past to) and takes 4, then buckets[4] must hold 5 or the result is null.
            while (if (ascending) key < to else key > to) {
                val buckets = this.buckets
                val subMap = if (ascending) {
                    // buckets[key] has to be a TreeMap from Int keys to values; a missing bucket
                    // makes the whole range unreachable.
                    val map = buckets[key] as TreeMap<Int, Any?>?
                    if (map != null) Pair(map, map.descendingKeySet()) else null
                } else {
                    val map = buckets[key] as TreeMap<Int, Any?>?
                    if (map != null) Pair(map, map.keys) else null
                }
                if (subMap == null) return null
                val m = subMap.first as Map<Int, Any?>
                val it3 = (subMap.second as Iterable<Int>).iterator()
                var found = false
                while (it3.hasNext()) {
                    val subKey = it3.next()
                    // Ascending accepts subKey in (key, to]; descending accepts subKey in [to,
                    // key). A key equal to the current key never counts, so each step moves key
                    // strictly toward to and the loop ends.
                    if (if (ascending) key + 1 > subKey || subKey > to else to > subKey || subKey >= key) {
                        continue
                    }
                    // The value at an accepted key must be non-null, or the !! throws.
                    val v = m[subKey]!!
                    res.add(v)
                    found = true
                    key = subKey
                    break
                }
                // No key in range in this bucket means no complete path, so null is returned even
                // though earlier steps succeeded.
                if (!found) {
                    return null
                }
            }
            return res
        }

        @JvmStatic
        fun buildCheckCircle(): ImageVector {
            // Returns the cached instance when one exists, so the path is built only once while
            // the cache is kept.
            val existing = checkCircleIcon
            if (existing != null) return existing
            val icon = ImageVector.Builder(
                name = "Filled.CheckCircle",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 24.0f,
                viewportHeight = 24.0f,
                autoMirror = false,
            ).apply {
                // A filled circle of radius 10 centred at 12,12, then a second closed subpath
                // drawing the check mark, both in black on a 24 by 24 viewport.
                path(fill = SolidColor(Color.Black)) {
                    moveTo(12.0f, 2.0f)
                    curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                    reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f)
                    reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f)
                    reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f)
                    close()
                    moveTo(10.0f, 17.0f)
                    lineToRelative(-5.0f, -5.0f)
                    lineToRelative(1.41f, -1.41f)
                    lineTo(10.0f, 14.17f)
                    lineToRelative(7.59f, -7.59f)
                    lineTo(19.0f, 8.0f)
                    lineToRelative(-9.0f, 9.0f)
                    close()
                }
            }.build()
            checkCircleIcon = icon
            return icon
        }

        @JvmStatic
        fun loadClassForDescriptor(descriptor: SerialDescriptor): Class<*> {
            // Question marks are dropped so a nullable type's serial name resolves to the same
            // class as the non-null one.
            var className = descriptor.serialName.replace("?", "")
            try {
                return Class.forName(className)
            } catch (e: ClassNotFoundException) {
                var ex: ClassNotFoundException = e
                // Retry with the last package separators turned into nested-class separators.
                while (className.contains(".")) {
                    // The regex matches the last run of dots only, which becomes a dollar sign.
                    // Example: a.b.Outer.Inner is tried as a.b.Outer$Inner, then a.b$Outer$Inner,
                    // then a$b$Outer$Inner, until no dot is left.
                    className = Pattern.compile("(\\.+)(?!.*\\.)")
                        .matcher(className).replaceAll("\\$")
                    try {
                        return Class.forName(className)
                    } catch (e2: ClassNotFoundException) {
                        ex = e2
                    }
                }
                // Reached only after every rewritten name failed; the message names the serial
                // name as given, with the question marks.
                var str = "Cannot find class with name \"" + descriptor.serialName +
                        "\". Ensure that the serialName for this argument is the default fully qualified name"
                // Enum kinds get an extra hint about minified builds added to the message.
                if (descriptor.kind is SerialKind.ENUM) {
                    str += ".\nIf the build is minified, try annotating the Enum class with \"androidx.annotation.Keep\" to ensure the Enum is not removed."
                }
                throw IllegalArgumentException(str)
            }
        }

        /** Works out which text context menu actions are currently available. */
        @JvmStatic
        suspend fun resolveMenuFlags(manager: TextSelectionManager): MenuItemFlags {
            // Password fields never offer copy or cut, whatever the selection.
            val isPassword = manager.visualTransformation is PasswordMaskTransformation
            val collapsed = manager.value.selection.collapsed
            val hasSelection = !collapsed
            val canCopy = !collapsed && !isPassword
            // Paste needs an editable field, a clipboard and a current clip whose description has
            // a text MIME type; reading the clip entry is the step that can suspend.
            val canPaste = if (!manager.editable) {
                false
            } else {
                val clipboard = manager.clipboard
                if (clipboard == null) {
                    false
                } else {
                    val entry = clipboard.getClipEntry()
                    entry != null && entry.clipData.description.hasMimeType("text/*")
                }
            }
            val canCut = hasSelection && manager.editable && !isPassword
            // Select all is offered unless the selection already spans the text; with empty text
            // and a collapsed selection both lengths are 0, so it is not offered.
            val canSelectAll = manager.value.selection.length != manager.value.annotatedString.text.length
            val canAutofill = manager.editable && manager.value.selection.collapsed
            // Bits: 1 copy, 2 paste, 4 cut, 8 select all, 16 autofill. Example: editable plain
            // field with part of the text selected and text on the clipboard gives 1|2|4|8 = 15;
            // autofill is off because the selection is not collapsed.
            return MenuItemFlags(
                (if (canPaste) 2 else 0) or (if (canCopy) 1 else 0) or (if (canCut) 4 else 0) or
                        (if (canSelectAll) 8 else 0) or (if (canAutofill) 16 else 0)
            )
        }

        @Composable
        @JvmStatic
        fun mainScreen(
            onPrimaryAction: () -> Unit,
            onSecondaryAction: () -> Unit,
            controller: ConnectionController = hiltViewModel<MainViewModel>().controller,
        ) {
            // Keyed on the controller, so observe restarts when a different controller is passed,
            // and it is cancelled when this call leaves the composition.
            LaunchedEffect(controller) {
                controller.observe()
            }
            // The surface fills the available space and takes its background from
            // screenBackground.
            screenSurface(
                Modifier.fillMaxSize().background(screenBackground()),
                null,
            ) {
                mainContent(onPrimaryAction, onSecondaryAction)
            }
        }

        @Composable
        @JvmStatic
        fun showConnectionState(
            st: TextSelectionManager,
            u: SpringConfig,
        ) {
            // Remembered so the menu state, the scope and the flags survive recomposition.
            val visibilityHandler = remember { ContextMenuStateHolder() }
            val coroutineScope = rememberCoroutineScope()
            // Starts at 0, so no menu items are enabled until a resolveMenuFlags run has finished.
            val menuFlags = remember { mutableStateOf(MenuItemFlags(0)) }
            // Setting the state to null is how the menu is closed.
            val onRequestClose: () -> Unit = { visibilityHandler.setState(null) }
            val hu = st.enabled
            // Flags are recomputed on each open in a coroutine, because reading the clipboard
            // suspends; populateMenu reads the last finished result.
            val onOpen: () -> Unit = {
                coroutineScope.launch { menuFlags.value = resolveMenuFlags(st) }
            }
            contextMenuArea(
                visibilityHandler,
                onRequestClose,
                { populateMenu(menuFlags, visibilityHandler, st) },
                null,
                hu,
                onOpen,
                u
            )
        }

        /** Returns the child composition context held by the current group, creating it when missing. */
        @JvmStatic
        fun rememberRefState(composer: CompositionDriver): ChildCompositionContext {
            // Opens a reference group with a fixed key so the same slot is found on each
            // recomposition of this call site.
            composer.startGroup(206, GroupKeys.REFERENCE)
            // While inserting, the new group is marked through the slot writer before its slot is
            // read.
            if (composer.inserting) {
                SlotWriters.markGroup(composer.writer)
            }
            // Reuses the ContextReference stored by an earlier composition; anything else in the
            // slot causes a new one to be created.
            val slot = composer.nextSlot()
            var holder = slot as? ContextReference
            if (holder == null) {
                holder = ContextReference(
                    ChildCompositionContext(
                        composer,
                        composer.compoundKeyHash,
                        composer.forceRecomposeScopes,
                        composer.collectParameterInformation,
                        composer.composition.observerHolder,
                    )
                )
                // Stores the new holder in the slot so later recompositions find and reuse it
                // instead of creating another context.
                composer.updateValue(holder)
            }
            val scope = composer.currentLocalScope()
            val childContext = holder.context
            // Refreshed on every call so the child context sees the composition locals in scope at
            // this point now.
            childContext.localScope.value = scope
            // Closes the group opened at the start; every path through the method reaches this
            // call.
            composer.end(false)
            return childContext
        }

        @JvmStatic
        fun getJsonString(obj: JsonObject, key: String): String? {
            // A missing key, JsonNull, an object or an array all give null. Any other primitive
            // gives its content as text, so the number 10553 and the string "10553" both give
            // "10553".
            return obj[key].let {
                when (it) {
                    is JsonPrimitive -> {
                        when (it) {
                            is JsonNull -> null
                            else -> it.content
                        }
                    }
                    else -> null
                }
            }
        }

        @JvmStatic
        fun throwSubtypeNotRegistered(serialName: String?, baseClass: KClass<*>) {
            val scope = "in the polymorphic scope of '" + baseClass.simpleName + "'"
            // A null serial name means the discriminator itself was absent; otherwise the message
            // names the unregistered subclass.
            val message = if (serialName == null) {
                "Class discriminator was missing and no default serializers were registered $scope."
            } else {
                "Serializer for subclass '" + serialName + "' is not found " + scope +
                        ".\nCheck if class with serial name '" + serialName +
                        "' exists and serializer is registered in a corresponding SerializersModule.\nTo be registered automatically, class '" +
                        serialName + "' has to be '@Serializable', and the base class '" +
                        baseClass.simpleName + "' has to be sealed and '@Serializable'."
            }
            // The method never returns normally; every call ends by throwing this exception.
            throw SerializationException(message)
        }

        @JvmStatic
        fun toExtractedText(value: TextValue): ExtractedText {
            val text = ExtractedText()
            val str = value.annotatedString.text
            text.text = str
            // The whole text is reported, starting at offset 0.
            text.startOffset = 0
            text.partialEndOffset = str.length
            // A partial start offset of -1 marks this as the full text, not a partial change, for
            // the input method.
            text.partialStartOffset = -1
            val selection = value.selection
            // min and max give start no greater than end even when the selection was made
            // backwards.
            text.selectionStart = selection.min
            text.selectionEnd = selection.max
            // Text without a newline is reported as single-line.
            text.flags = if (!value.annotatedString.text.contains('\n')) ExtractedText.FLAG_SINGLE_LINE else 0
            return text
        }

        /** Points every server of the "proxy" outbound at the loopback address and the given port. */
        @JvmStatic
        fun redirectProxy(configJson: String, port: Int): String {
            var result = configJson
            // A port outside 1..65535 returns the input string untouched, without parsing it.
            if (port in 1..65535) {
                // Malformed JSON makes parseToJsonElement throw; valid JSON whose root is not an
                // object comes back unchanged.
                val root = Json.parseToJsonElement(configJson) as? JsonObject
                if (root != null) {
                    val outbounds = root["outbounds"] as? JsonArray
                    if (outbounds != null) {
                        var changed = false
                        val newOutbounds = JsonArray(outbounds.map { outbound ->
                            val obj = outbound as? JsonObject
                            // Only object outbounds tagged "proxy" that have settings.vnext as an
                            // array are rewritten; all other outbounds pass through as they are.
                            if (obj != null && getJsonString(obj, "tag") == "proxy") {
                                val settings = obj["settings"] as? JsonObject
                                if (settings != null) {
                                    val vnext = settings["vnext"] as? JsonArray
                                    if (vnext != null) {
                                        val newVnext = JsonArray(vnext.map { server ->
                                            val serverObj = server as? JsonObject
                                            if (serverObj != null) {
                                                val map = serverObj.toMutableMap()
                                                map["address"] = JsonPrimitive("127.0.0.1")
                                                map["port"] = JsonPrimitive(port)
                                                JsonObject(map)
                                            } else {
                                                // Entries of vnext that are not objects are kept as
                                                // they are.
                                                server
                                            }
                                        })
                                        val newSettings = JsonObject(settings + ("vnext" to newVnext))
                                        // Marks that a proxy outbound was rewritten, so only then
                                        // is the root serialised again.
                                        changed = true
                                        return@map JsonObject(obj + ("settings" to newSettings))
                                    }
                                }
                            }
                            outbound
                        })
                        // Without a change the original string is returned byte for byte, not a
                        // reformatted copy.
                        if (changed) {
                            val map = root.toMutableMap()
                            map["outbounds"] = newOutbounds
                            result = JsonObject(map).toString()
                        }
                    }
                }
            }
            return result
        }

        /** Applies non-default socks and DNS ports to the inbounds and the routing rules. */
        @JvmStatic
        fun applyLocalPorts(configJson: String, ports: PortConfig): String {
            val dnsPort = ports.dnsPort
            val socksPort = ports.socksPort
            // With the default socks port 1080 and DNS port 10553 nothing is parsed and the input
            // string is returned.
            if (socksPort != 1080 || dnsPort != 10553) {
                val root = Json.parseToJsonElement(configJson) as? JsonObject
                // Once a port differs and the root is an object, the result is always serialised
                // again, even when no inbound or rule matched.
                if (root != null) {
                    val map = root.toMutableMap()
                    val inbounds = root["inbounds"] as? JsonArray
                    if (inbounds != null) {
                        map["inbounds"] = JsonArray(inbounds.map { inbound ->
                            val obj = inbound as? JsonObject
                            // Only inbounds tagged "socks-in" get the socks port, as a number.
                            if (obj != null && getJsonString(obj, "tag") == "socks-in") {
                                JsonObject(obj + ("port" to JsonPrimitive(socksPort)))
                            } else {
                                inbound
                            }
                        })
                    }
                    val routing = root["routing"] as? JsonObject
                    if (routing != null) {
                        val rules = routing["rules"] as? JsonArray
                        if (rules != null) {
                            val newRules = JsonArray(rules.map { rule ->
                                val obj = rule as? JsonObject
                                if (obj != null && getJsonString(obj, "port") == "10553") {
                                    val ips = obj["ip"] as? JsonArray
                                    if (ips != null && ips.any { (it as? JsonPrimitive)?.contentOrNull == "127.0.0.1" }) {
                                        return@map JsonObject(obj + ("port" to JsonPrimitive(dnsPort.toString())))
                                    }
                                }
                                rule
                            })
                            // The routing object keeps its other keys; only rules is replaced.
                            map["routing"] = JsonObject(routing + ("rules" to newRules))
                        }
                    }
                    return JsonObject(map).toString()
                }
            }
            return configJson
        }

        @JvmStatic
        fun acquireSlot(cy1: DelegateContinuation): CancellableTask {
            // Any other continuation cannot be reused and gets a new task created with mode 1.
            if (cy1 !is DispatchedDelegate) {
                return CancellableTask(1, cy1)
            }
            var reused: CancellableTask? = null
            var claimed: CancellableTask? = null
            // Loops until the reusable field is claimed or a stored task is taken. Null becomes
            // the claimed marker with nothing to reuse; a stored task is swapped for the marker by
            // compare-and-set.
            claim@ while (true) {
                val updater = DispatchedDelegate.REUSABLE_UPDATER
                val state = updater.get(cy1)
                val marker = ReusableMarkers.CLAIMED
                if (state == null) {
                    updater.set(cy1, marker)
                    claimed = null
                    break
                }
                if (state is CancellableTask) {
                    // A failed compare-and-set is retried while the field still holds the same
                    // task; once it holds something else the outer loop reads it again.
                    do {
                        if (updater.compareAndSet(cy1, state, marker)) {
                            claimed = state
                            break@claim
                        }
                    } while (updater.get(cy1) === state)
                    continue
                }
                // The marker or a Throwable leaves the loop spinning until the field changes; any
                // other value is an error.
                if (state !== marker && state !is Throwable) {
                    throw IllegalStateException("Inconsistent state $state")
                }
            }
            if (claimed != null) {
                val stateUpdater = CancellableTask.STATE_UPDATER
                val state = stateUpdater.get(claimed)
                // A claimed task that completed with a resume token is detached from its parent
                // and not reused, so a new task is created below.
                if (state is CompletedState && state.resumeToken != null) {
                    claimed.detachFromParent()
                } else {
                    // Otherwise the task is reset to its initial decision and active state and
                    // handed back again, instead of allocating a new one.
                    CancellableTask.DECISION_UPDATER.set(claimed, 536870911)
                    stateUpdater.set(claimed, ActiveMarker.INSTANCE)
                    reused = claimed
                }
                if (reused != null) {
                    return reused
                }
            }
            // Reached when nothing was stored or the stored task could not be reused.
            return CancellableTask(2, cy1)
        }

        @JvmStatic
        fun DatabaseConfig.shouldSkipField(i: Int, i1: Int): Boolean {
            // Returns false when i is greater than i1 and allowDowngradeWipe is set, before any
            // other field is looked at.
            if (i > i1 && allowDowngradeWipe) return false
            // Without requireMigration the answer is always false.
            if (!requireMigration) return false
            val default = noMigrationFrom
            // Otherwise true unless noMigrationFrom lists i. Example: with noMigrationFrom {3},
            // i=3 gives false and i=2 gives true.
            return default == null || !default.contains(i)
        }

        @JvmStatic
        @Throws(ParseException::class)
        fun mergeNested(c1: Any, ae: MessageParser, bs: ByteArray, i: Int, i1: Int, i2: Int, mf: ParseState): Int {
            val schema = ae as CompiledSchema
            // Each nested level raises the depth count; the 100th level throws before parsing,
            // which bounds the recursion on deeply nested input.
            mf.recursionDepth++
            if (mf.recursionDepth >= 100) throw ParseException("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.")
            // Parses the group's fields into c1 and returns the offset after the group; i2 is
            // passed through unchanged.
            val i3 = schema.parseGroupMessage(c1, bs, i, i1, i2, mf)
            // The depth is lowered again only on normal return; a thrown exception leaves the
            // raised count in the ParseState.
            mf.recursionDepth--
            mf.result = c1
            return i3
        }

        @JvmStatic
        @Throws(ParseException::class)
        fun parseLengthDelimited(c1: Any, ae: MessageParser, bs: ByteArray, i: Int, i1: Int, mf: ParseState): Int {
            // The length prefix is read inline when it fits in one byte; a negative byte means a
            // continuation bit is set, so the slow varint path finishes it.
            var index = i + 1
            var idx = bs[i].toInt()
            if (idx < 0) {
                index = readVarint32Slow(idx, bs, index, mf)
                idx = mf.intValue
            }
            // The length must be non-negative and fit between the prefix end and the limit i1.
            // Example: limit 10, prefix ending at 3 allows up to 7 bytes.
            if (idx < 0 || idx > i1 - index) throw ParseException.truncated()
            mf.recursionDepth++
            if (mf.recursionDepth >= 100) throw ParseException("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.")
            val i2 = idx + index
            // The nested message is merged from exactly its own byte range, and the offset after
            // it is returned.
            ae.mergeFrom(c1, bs, index, i2, mf)
            mf.recursionDepth--
            mf.result = c1
            return i2
        }

        @JvmStatic
        fun readPackedVarints(tag: Int, bs: ByteArray, start: Int, limit: Int, list: ProtoList, st: ParseState): Int {
            // Reads the first value at start without a tag check, as the caller has already read
            // that tag.
            val intList = list as IntList
            var pos = readVarint32(bs, start, st)
            intList.addInt(st.intValue)
            // Each further element must repeat the same tag; on a different tag pos still points
            // at that tag, so the caller reads it again.
            while (pos < limit) {
                val next = readVarint32(bs, pos, st)
                if (tag != st.intValue) {
                    break
                }
                pos = readVarint32(bs, next, st)
                intList.addInt(st.intValue)
            }
            return pos
        }

        @JvmStatic
        fun readVarint64(bs: ByteArray, i: Int, mf: ParseState): Int {
            // A non-negative first byte is a complete one-byte value.
            val first = bs[i].toLong()
            if (first >= 0L) {
                mf.longValue = first
                return i + 1
            }
            var pos = i + 2
            var b = bs[i + 1]
            // Worked example: bytes 0x96 0x01 give 0x16 from the first and 1 shifted by 7 from the
            // second, so 22 + 128 = 150, and the return is i + 2.
            var value = first and 0x7fL or ((b.toInt() and 0x7f).toLong() shl 7)
            var shift = 7
            // Each byte with its top bit set adds another seven bits, at the next shift, from the
            // byte after it.
            while (b < 0) {
                b = bs[pos]
                shift += 7
                value = value or ((b.toInt() and 0x7f).toLong() shl shift)
                pos++
            }
            mf.longValue = value
            return pos
        }

        @JvmStatic
        @Throws(ParseException::class)
        fun readBytesField(bs: ByteArray, i: Int, mf: ParseState): Int {
            // The length is a varint, and the bytes follow it directly.
            var pos = readVarint32(bs, i, mf)
            val idx = mf.intValue
            if (idx < 0) throw ParseException.negativeSize()
            // The length is checked against the end of the whole array, not against a field limit.
            if (idx > bs.size - pos) throw ParseException.truncated()
            // Zero length yields the shared EMPTY value instead of a copy.
            if (idx == 0) {
                mf.result = ByteStrings.EMPTY
                return pos
            }
            mf.result = ByteStrings.copyFrom(bs, pos, idx)
            pos += idx
            return pos
        }

        @JvmStatic
        fun readFixed32(i: Int, bs: ByteArray): Int {
            // Little-endian: byte i is the lowest. Example: bytes 01 00 00 00 give 1, bytes 00 00
            // 00 80 give Int.MIN_VALUE.
            return ((bs[i + 3].toInt() and 255) shl 24) or (bs[i].toInt() and 255) or ((bs[i + 1].toInt() and 255) shl 8) or ((bs[i + 2].toInt() and 255) shl 16)
        }

        @JvmStatic
        fun readFixed64(i: Int, bs: ByteArray): Long {
            // Little-endian like readFixed32, over eight bytes. Each byte is masked to 255 so a
            // negative byte does not sign-extend into the higher bits.
            return (bs[i].toLong() and 255L) or ((bs[i + 1].toLong() and 255L) shl 8) or ((bs[i + 2].toLong() and 255L) shl 16) or ((bs[i + 3].toLong() and 255L) shl 24) or ((bs[i + 4].toLong() and 255L) shl 32) or ((bs[i + 5].toLong() and 255L) shl 40) or ((bs[i + 6].toLong() and 255L) shl 48) or ((bs[i + 7].toLong() and 255L) shl 56)
        }

        @JvmStatic
        @Throws(ParseException::class)
        fun readRepeatedMessage(ae: MessageParser, i: Int, bs: ByteArray, i1: Int, i2: Int, y: ProtoList, mf: ParseState): Int {
            // The first element's tag was already read by the caller, so i1 is its length prefix.
            val obj = ae.newInstance()
            var i3 = parseLengthDelimited(obj, ae, bs, i1, i2, mf)
            ae.finish(obj)
            mf.result = obj
            y.add(obj)
            // Later elements are read while the next tag equals i; a different tag ends the list,
            // and i3 stays before that tag so the caller reads it next.
            while (i3 < i2) {
                val next = readVarint32(bs, i3, mf)
                if (i != mf.intValue) break
                val obj2 = ae.newInstance()
                i3 = parseLengthDelimited(obj2, ae, bs, next, i2, mf)
                ae.finish(obj2)
                mf.result = obj2
                y.add(obj2)
            }
            return i3
        }

        @JvmStatic
        @Throws(ParseException::class)
        fun skipField(i: Int, bs: ByteArray, i1: Int, i2: Int, s: UnknownFields, mf: ParseState): Int {
            // The field number is the tag shifted right by three; zero is not a valid field
            // number.
            if (i ushr 3 == 0) throw ParseException.invalidTag()
            // The low three bits are the wire type: 0 varint, 1 fixed 64-bit, 2 length-delimited,
            // 3 start of group, 5 fixed 32-bit. Types 4, 6 and 7 throw.
            val i3 = i and 7
            if (i3 == 0) {
                val i4 = readVarint64(bs, i1, mf)
                s.storeField(i, mf.longValue)
                return i4
            } else if (i3 == 1) {
                s.storeField(i, readFixed64(i1, bs))
                return i1 + 8
            } else if (i3 == 2) {
                val index = readVarint32(bs, i1, mf)
                val length = mf.intValue
                if (length < 0) throw ParseException.negativeSize()
                if (length > bs.size - index) throw ParseException.truncated()
                if (length == 0) {
                    s.storeField(i, ByteStrings.EMPTY)
                } else {
                    s.storeField(i, ByteStrings.copyFrom(bs, index, length))
                }
                return index + length
            } else if (i3 == 3) {
                val s2 = UnknownFields.create()
                // The end tag keeps the field number and sets wire type 4. Example: tag 11 (field
                // 1, group start) gives end tag 12.
                val endtag = i and -8 or 4
                mf.recursionDepth++
                if (mf.recursionDepth >= 100) throw ParseException("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.")
                var pos = i1
                var tag = 0
                // Fields inside the group are stored in a fresh UnknownFields, recursing for
                // nested groups, until the matching end tag turns up.
                while (pos < i2) {
                    pos = readVarint32(bs, pos, mf)
                    tag = mf.intValue
                    if (tag == endtag) {
                        break
                    }
                    pos = skipField(tag, bs, pos, i2, s2, mf)
                }
                mf.recursionDepth--
                if (pos > i2 || tag != endtag) throw ParseException.malformed()
                s.storeField(i, s2)
                return pos
            } else if (i3 == 5) {
                s.storeField(i, readFixed32(i1, bs))
                return i1 + 4
            } else {
                throw ParseException.invalidTag()
            }
        }

        @JvmStatic
        fun readVarint32Slow(i: Int, bs: ByteArray, i1: Int, mf: ParseState): Int {
            // i is the first byte sign-extended, so its low seven bits are masked; the rest of the
            // value comes from the bytes at i1 and after.
            val b = i and 127
            val pos2 = i1 + 1
            val b2 = bs[i1]
            // A non-negative byte is the last one, so it is shifted in without masking.
            if (b2 >= 0) {
                mf.intValue = b or (b2.toInt() shl 7)
                return pos2
            }
            val b3 = b or ((b2.toInt() and 127) shl 7)
            val pos3 = i1 + 2
            val b4 = bs[pos2]
            if (b4 >= 0) {
                mf.intValue = b3 or (b4.toInt() shl 14)
                return pos3
            }
            val b5 = b3 or ((b4.toInt() and 127) shl 14)
            val pos4 = i1 + 3
            val b6 = bs[pos3]
            if (b6 >= 0) {
                mf.intValue = b5 or (b6.toInt() shl 21)
                return pos4
            }
            val b7 = b5 or ((b6.toInt() and 127) shl 21)
            var pos = i1 + 4
            val b8 = bs[pos4]
            if (b8 >= 0) {
                mf.intValue = b7 or (b8.toInt() shl 28)
                return pos
            }
            // The fifth byte's bits above position 31 drop out of the Int, so only the low 32 bits
            // of a longer value are kept.
            val b9 = b7 or ((b8.toInt() and 127) shl 28)
            // Skip the remaining continuation bytes of an over-long encoding.
            var next: Int
            while (true) {
                next = pos + 1
                if (bs[pos] >= 0) {
                    break
                }
                pos = next
            }
            mf.intValue = b9
            return next
        }

        @JvmStatic
        fun readVarint32(bs: ByteArray, i: Int, mf: ParseState): Int {
            var pos = i
            // pos moves past the first byte before the slow path continues, so readVarint32Slow
            // starts at the second byte.
            val b = bs[pos++]
            if (b >= 0) {
                mf.intValue = b.toInt()
                return pos
            }
            return readVarint32Slow(b.toInt(), bs, pos, mf)
        }

        @JvmStatic
        fun packFloatPair(f: Float, f1: Float): Long {
            // f goes in the high 32 bits, f1 in the low 32. Example: 1f and 2f give
            // 0x3F80000040000000.
            val high = f.toRawBits().toLong()
            // The mask keeps a negative bit pattern from sign-extending over the high half.
            return (f1.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
        }

        @JvmStatic
        fun packDimensions(f: Float, f1: Float): Long {
            // Packs the same way as packFloatPair: f high, f1 low.
            val high = f.toRawBits().toLong()
            return (f1.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
        }

        @JvmStatic
        fun createPaint(): PaintWrapper {
            return PaintWrapper(Paint(7))
        }

        @JvmStatic
        fun hasLetterOrNonAscii(s: String): Boolean {
            for (i in 0 until s.length) {
                val c = s[i]
                // Returns at the first character at or above 0x80 or any letter; an empty string
                // gives false. Example: "123-45" gives false, "a1" gives true.
                if (c >= '\u0080' || Character.isLetter(c)) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun checkElementIndex(i: Int, size: Int) {
            // Valid indexes are 0 until size, so a size of 0 rejects every index.
            if (i < 0 || i >= size) {
                throw IndexOutOfBoundsException("index ($i) is out of bound of [0, $size)")
            }
        }

        /** Asks the nearest ancestor able to scroll to bring this node's bounds into view. */
        @JvmStatic
        suspend fun bringIntoView(nd: NodeDelegate, bounds: () -> Any?) {
            val ma = nd as ModifierNodeBase
            val attached = ma.node.isAttached
            // An unattached node makes the whole call do nothing.
            if (attached) {
                if (!attached) {
                    ErrorReporter.throwIllegalState("visitAncestors called on an unattached node")
                }
                // The search starts at the node's parent within its own layout node, then moves to
                // the tail of each ancestor layout node.
                var current = ma.node.parent
                var layoutNode: LayoutTreeNode? = NodeTree.requireLayoutNode(nd)
                var found: ModifierNodeBase? = null
                search@ while (layoutNode != null) {
                    // Layout nodes whose aggregate kind set lacks the bit are skipped whole, as
                    // none of their nodes can be a match.
                    if (layoutNode.nodes.head.aggregateChildKindSet and 0x80000 != 0) {
                        while (current != null) {
                            if (current.kindSet and 0x80000 != 0) {
                                var candidate: ModifierNodeBase? = current
                                var stack: NodeStack? = null
                                while (candidate != null) {
                                    if (candidate is BringIntoViewParentNode) {
                                        found = candidate
                                        break@search
                                    }
                                    // A delegating node's matching delegates are searched too: a
                                    // single one is followed in place, and with more they all go
                                    // on a stack, popped in turn.
                                    if (candidate.kindSet and 0x80000 != 0 && candidate is DelegatingModifierNode) {
                                        var delegate = candidate.delegate
                                        var count = 0
                                        while (delegate != null) {
                                            if (delegate.kindSet and 0x80000 != 0) {
                                                if (++count == 1) {
                                                    candidate = delegate
                                                } else {
                                                    if (stack == null) {
                                                        stack = NodeStack(arrayOfNulls<ModifierNodeBase>(16))
                                                    }
                                                    if (candidate != null) {
                                                        stack.add(candidate)
                                                        candidate = null
                                                    }
                                                    stack.add(delegate)
                                                }
                                            }
                                            delegate = delegate.child
                                        }
                                        if (count == 1) {
                                            continue
                                        }
                                    }
                                    candidate = NodeTree.pop(stack)
                                }
                            }
                            current = current.parent
                        }
                    }
                    layoutNode = layoutNode.parentNode()
                    current = layoutNode?.nodes?.tail
                }
                // With no such ancestor the call returns without scrolling.
                val parent = found as BringIntoViewParentNode? ?: return
                val coordinates = NodeTree.requireCoordinates(nd)
                // The caller's bounds are used when given; otherwise the node's full bounds are
                // brought into view.
                parent.bringChildIntoView(coordinates) { bounds() ?: coordinates.fullBounds() }
            }
        }

        @Composable
        @JvmStatic
        fun rememberCollectedState(km: StateFlow<Any?>): State<Any?> {
            val localLifecycleOwner = LocalLifecycleOwner.current
            val minActiveState = Lifecycle.State.STARTED
            val collectContext = EmptyCoroutineContext
            // The current flow value is the initial state, so the first frame has a value before
            // any collection starts.
            val currentState = km.value
            val lifecycle = localLifecycleOwner.lifecycle
            // Keyed on the flow, lifecycle, minimum state and context, so a change to any of them
            // restarts the producer.
            return produceState(currentState, km, lifecycle, minActiveState, collectContext) {
                // Collection runs only while the lifecycle is at least STARTED; it is cancelled
                // below that and restarted on return.
                lifecycle.repeatOnLifecycle(minActiveState) {
                    // With the empty context the collection runs in the producer's own context,
                    // without a switch.
                    if (collectContext == EmptyCoroutineContext) {
                        km.collect { value = it }
                    } else {
                        withContext(collectContext) { km.collect { value = it } }
                    }
                }
            }
        }

        @JvmStatic
        fun containsPoint(hu: RectBounds, f: Float, f1: Float): Boolean {
            val left = hu.left
            // All four edges are inclusive. Example: a rect from 0,0 to 10,10 contains the point
            // (10, 5).
            return f <= hu.right && left <= f && f1 <= hu.bottom && hu.top <= f1
        }

        /** Doubles a 16-byte block in GF(2^128), as used for CMAC subkeys. */
        @JvmStatic
        fun doubleBlock(bs: ByteArray): ByteArray {
            if (bs.size != 16) {
                throw IllegalArgumentException("value must be a block.")
            }
            val result = ByteArray(16)
            for (i in 0 until 16) {
                // Each byte is shifted left one bit, and the top bit of the next byte is carried
                // into its lowest bit.
                val shifted = (bs[i].toInt() shl 1 and 0xfe).toByte()
                result[i] = shifted
                if (i < 15) {
                    result[i] = ((bs[i + 1].toInt() shr 7 and 1) or shifted.toInt()).toByte()
                }
            }
            // The top bit of byte 0 decides whether 0x87 is xored into the last byte. Example:
            // byte 0 is 0x80 and the rest are 0, so bytes 0 to 14 become 0 and byte 15 becomes
            // 0x87.
            result[15] = ((bs[0].toInt() shr 7 and 0x87) xor result[15].toInt()).toByte()
            return result
        }
    }
}

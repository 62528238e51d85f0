/*
 * Stand-ins (stubs/): the library pieces that TaskDispatcher's library kinds (and TimeoutScheduler, LifecycleBackCallback)
 * reach, under plain names where the shrunk code gives short ones; their members keep the names the callers use. The
 * served artifacts (WorkManager, zxing, Firebase) keep these internals private or have no such class. No built code
 * constructs those kinds: TaskDispatcher's app kinds (the residential DNS listeners, the service's stop) don't reach here.
 * None of this is the app's.
 */
package app.core

import android.graphics.Typeface
import android.os.Handler
import android.os.StrictMode
import android.window.OnBackInvokedDispatcher
import androidx.work.impl.model.WorkGenerationalId
import com.journeyapps.barcodescanner.CaptureActivity

/** Kind 0: Compose's view-translation target, whose virtual-view responses kind 0 hands on (CompileKt.y). */
class ScanRequest

/** Kind 4: zxing-android-embedded's barcode callback; f is its capture manager. */
class CaptureCallback(@JvmField val f: Any?)

/** Kind 4: zxing-android-embedded's CaptureManager: its activity, whether the scan's image is returned, and its close. */
class CaptureManager(@JvmField val a: CaptureActivity, @JvmField val d: Boolean) {
    fun a() {
        a.finish()
    }
}

/** Kind 4: a decoded barcode with the camera frame it was read from. */
class BarcodeResult(@JvmField val a: DecodedBarcode, @JvmField val b: SourceData)

/** Kind 4: zxing's decode result: text, raw bytes, format and metadata. */
class DecodedBarcode(
    @JvmField val a: String,
    @JvmField val b: ByteArray?,
    @JvmField val d: Any,
    @JvmField val e: Map<Any?, Any?>?,
)

/** Kind 4: a camera frame: its image, image format and rotation. */
class SourceData(@JvmField val a: RawImageData, @JvmField val b: Int, @JvmField val c: Int)

/** Kind 4: a frame's bytes, width and height. */
class RawImageData(@JvmField val a: ByteArray, @JvmField val b: Int, @JvmField val c: Int)

/** Kind 5: androidx's OnBackPressedDispatcher: the platform dispatcher it registers its callback with. */
class DispatcherHolder {
    @JvmField
    var dispatcher: OnBackInvokedDispatcher? = null

    @JvmField
    var callbackState = false

    fun register(enabled: Boolean) {
        callbackState = enabled
    }
}

/** Kind 6: Firebase components' OptionalProvider: set once (b), its waiting handler (a) told then. */
class OptionalProvider {
    @JvmField
    var a: DeferredHandler? = null

    @JvmField
    var b: ComponentProvider = d

    companion object {
        @JvmField
        val d: ComponentProvider = ComponentProvider { null }
    }
}

/** Kinds 6 and 7: Firebase's Provider. */
fun interface ComponentProvider {
    fun get(): Any?
}

/** Kind 6: Firebase's Deferred.DeferredHandler. */
interface DeferredHandler {
    fun handle(provider: ComponentProvider)
}

/** Kind 7: Firebase components' LazySet: providers queued (a) until the set (b) is made. */
class LazySet {
    @JvmField
    val a: MutableSet<Any?> = LinkedHashSet()

    @JvmField
    var b: MutableSet<Any?>? = null
}

/** Kind 8: WorkManager's constraint listener. */
interface ConstraintListener {
    fun a(state: Any?)
}

/** Kind 8: WorkManager's constraint tracker; e is its current state. */
class ConstraintTracker {
    @JvmField
    var e: Any? = null
}

/** Kind 9: Firebase's thread factory: the priority (c) and StrictMode policy (d) its threads run with. */
class PriorityThreadFactory(@JvmField val c: Int, @JvmField val d: StrictMode.ThreadPolicy?)

/** Kind 10: a future completed by a value (j) or a failure (k). */
open class ResolvableFuture {
    @JvmField
    var value: Any? = null

    @JvmField
    var failure: Throwable? = null

    fun j(result: Any?) {
        value = result
    }

    fun k(error: Throwable) {
        failure = error
    }
}

/** Kind 10: the completer whose future (f) a callable's result completes. */
class FutureCompleter(@JvmField val f: Any?)

/** Kind 11: Firebase Messaging's token store. */
class TokenStore

/** Kind 13: a blocking token source. */
interface TokenProvider {
    fun b(): Any?
}

/** Kind 15: WorkManager's ExecutionListener. */
interface WorkExecutionListener {
    fun a(id: WorkGenerationalId, needsReschedule: Boolean)
}

/** Kind 20: a font request's callback, handed the typeface. */
interface TypefaceCallback {
    fun k(typeface: Typeface)
}

/** Kind 21: WorkManager's StartStopToken. */
class WorkToken

/** Kind 21: WorkManager's WorkLauncher: stops a token's work with a stop reason. */
interface WorkLauncher {
    fun x(token: WorkToken, reason: Int)
}

/** TimeoutScheduler's runnable scheduler: the handler (payload) it posts to. */
class RunnableHandler(@JvmField val payload: Handler)

/** Kind 12: kotlinx.coroutines' Android main dispatcher (HandlerContext) and its handler. */
class DispatchContext(@JvmField val mainHandler: Handler)

/** Kind 12: a cancellable continuation resumed on the dispatcher without dispatch. */
interface DispatchTarget {
    fun C(context: DispatchContext)
}

/** SerialExecutor kind 0's delegate: WorkManager's task executor. */
interface TaskExecutor : java.util.concurrent.Executor

/** SerialExecutor kind 1's queued task (androidx's SerialExecutorImpl.Task): runs, then lets the executor take the next. */
class QueuedRunnable(
    @JvmField val kind: Int,
    @JvmField val executor: SerialExecutor,
    @JvmField val runnable: Runnable,
    @JvmField val flag: Boolean,
) : Runnable {
    override fun run() {
        try {
            runnable.run()
        } finally {
            synchronized(executor.lock) {
                executor.scheduleNext()
            }
        }
    }
}

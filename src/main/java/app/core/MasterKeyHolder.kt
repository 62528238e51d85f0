/*
 * Packs several unrelated roles into one class, where the meaning of holder, count and cache
 * depends on how an instance was built. The roles are a span list with a last-hit cache, a
 * key-to-index map over a visible range, an image view styled from XML attributes, an AES-256-GCM
 * key builder for the Android keystore, packed three-long records, a descriptor path and a status
 * line. Each method casts holder and cache to the type its role expects, so calling it on an
 * instance built for another role fails at the cast. Spans are added by appendSpan and looked up
 * by findSpan. For the key role, setKeyScheme or a preset KeyGenParameterSpec must come before
 * buildKey.
 */
package app.core

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.AttributeSet
import android.widget.ImageView
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.security.ProviderException
import java.util.Arrays
import javax.crypto.KeyGenerator
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import okhttp3.Protocol

/**
 * Multi-purpose holder; [kind] selects which role an instance plays.
 */
class MasterKeyHolder : OffsetMapper
{
    // Fixed at construction. The constructors here set 0, 1, 5, 6, 7 or 8, or take the value from
    // the caller. toString only reacts to 4 and 11.
    val kind : Int
    // The main payload, whose type depends on the role: ImageView, ItemStore, IntMap, LongArray of
    // records, alias String, path element array or Protocol.
    var holder : Any? = null
    // A role-dependent number: the total size of appended spans, the first index of a key range,
    // the count of used record longs, 1 when the default key scheme was chosen, the last path
    // position, or the number printed in the status line.
    var count : Int = 0
    // Secondary payload: the span last found by findSpan, the key array, a LongArray kept the same
    // length as the records, the KeyGenParameterSpec, path indices, the text whose length bounds
    // clampStart, or the status text.
    var cache : Any? = null


    constructor(i:Int){
        kind = i
    }

    // Note the argument order: the first Int becomes count and the second becomes kind. This is
    // the constructor through which a caller can pick kind 4 or 11 for toString.
    constructor(i:Int, ii : Int, c : Any?,Keylive:String?){
        kind = ii
        holder = c
        count = i
        cache= Keylive
    }

    // Stores its three arguments unchanged, with the matrix in holder, the list in cache and the
    // Int in count.
    constructor(c : BitMatrix,d:ArrayList<Any?>,e:Int) : this(8) {
        holder= c
        cache=d
        count=e
    }

    constructor(c:ImageView) : this(0) {
        holder = c
    }

    // Builds keys for the items of the range that exist. cache gets a key array indexed from the
    // range start, holder gets an IntMap pairing indices and keys, and count gets the first index.
    // For example, first 3 and last 5 over 10 items fill slots 0 to 2 for indices 3 to 5.
    constructor(c : IndexRange,group: IntervalContent) : this(7) {
        val visibleRange = c
        val intervals = group.intervals
        val first = visibleRange.first
        if (first < 0) {
            Assertions.checkFailed("negative nearestRange.first")
        }
        // Clamps the range to the existing items. For example, last 20 over 10 items becomes 9.
        val last = Math.min(visibleRange.last, intervals.count - 1)
        // When the range starts past the last item, it yields the shared empty map, an empty key
        // array and count 0 instead of failing.
        if (last < first) {
            holder = IntMapDefaults.empty
            cache= emptyArray<Any?>()
            count=0
            return
        }
        val size = last - first + 1
        val keys = arrayOfNulls<Any>(size)
        this.cache = keys
        // With the range start kept in count, keys[i - count] puts absolute index i into slot 0
        // onward.
        this.count = first

        val result = IntMap(size)
        val fromIndex=first
        val f = intervals.count
        val toIndex=last
        if (fromIndex < 0 || fromIndex >= f) {
            Assertions.indexOutOfBounds(
                "Index " + fromIndex + ", size " + intervals.count
            )
        }
        if (toIndex < 0 || toIndex >= intervals.count) {
            Assertions.indexOutOfBounds(
                "Index " + toIndex + ", size " + intervals.count
            )
        }
        if (toIndex < fromIndex) {
            Assertions.requireFailed("toIndex ($toIndex) should be not smaller than fromIndex ($fromIndex)")
        }
        val spans = intervals.holder as ItemStore

        var spanIndex: Int = Intervals.binarySearch(fromIndex, spans)

        // start of the span that contains fromIndex:
        var itemsIndex = (spans.items[spanIndex] as Span).start
        // find all items and keys from fromIndex to toIndex:
        while (itemsIndex <= toIndex) {
            val span = spans.items[spanIndex] as Span
            val keyFactory = span.content.keyFactory as KeyFunction?
            val spanStart = span.start
            // Visits the overlap of the requested range with this span. For example, a span
            // starting at 4 with length 3 covers 4 to 6, so a request for 5 to 9 visits 5 and 6
            // here and moves on to the next span.
            for (i in Math.max(fromIndex, spanStart)..Math.min(toIndex, spanStart + span.length - 1)) {
                val itemIndex = i - spanStart
                // The span's key factory receives the position inside the span, i - start. Without
                // a factory, the key falls back to IndexKey built from the absolute index.
                val key = (keyFactory as UnaryFunction?)?.invoke(itemIndex) ?: IndexKey(i)
                // Stores the pair in the map that indexOf later searches by key.
                result.put(i,key)
                keys[i - this.count] = key
            }
            spanIndex++
            itemsIndex += span.length
        }

        holder=result
    }

    // Starts an empty span list with room for 16 spans. count stays 0 until appendSpan adds sizes.
    constructor() : this(6) {
        val spanArray = arrayOfNulls<Span>(16)
        val spans = ItemStore(spanArray)
        this.holder=spans
    }

    // Only the alias string is kept, in holder, and buildKey reads it when count is 1. The
    // application context is fetched and discarded.
    constructor(context: Context) : this(5) {
        @kotlin.Suppress("UNUSED_VARIABLE")
        val appContext = context.applicationContext

            holder=
                "_androidx_security_master_key_"
    }

    constructor(c:FileCache){

        kind = 1

        holder= c
    }

    // Appends a span that starts where the previous spans end and grows count by its size. For
    // example, sizes 3 then 5 give spans starting at 0 and 3, with count 8. A size of zero adds
    // nothing, and a negative size fails.
    fun appendSpan(size: Int, data: Dispatcher) {
        if (size < 0) {
            Assertions.requireFailed("size should be >=0")
        }
        if (size == 0) {
            return
        }
        val span = Span(count, size, data)

        count += size

        val index = span
        val spans = (holder as ItemStore)


        spans.add(index)
    }



    // Runs the drawable fix on the view's current drawable again, then applies the cached TintSpec
    // using the view's current drawable state. It does nothing without a drawable and applies no
    // tint without a TintSpec.
    fun  applyTint() {
            val imageView=holder as ImageView
            val drawable = imageView.drawable
            drawable?.let { DrawableFixes.fixDrawable(it) }
            if (drawable != null) {
                val tint = cache as TintSpec?
                if (tint != null) {
                    TintApplier.tint(drawable, tint, imageView.drawableState)
                }
            }

        }

    // Scans the records three longs at a time for the first one whose id, the low 26 bits of its
    // third long, equals the low 26 bits of j. It hands that record's four packed ints to fr and
    // stops. No call is made if no record matches.
    fun forEachRecord(j: Int, fr: QuadFunction) {
        val fp = j and 0x3ffffff
        val records = holder as LongArray
        val iCount = count
        var i = 0
        // The two bounds keep i + 2 inside the array and stop at the records written so far, which
        // count tracks.
        while (i < records.size - 2 && i < iCount) {
            val pId = records[i + 2].toInt() and 0x3ffffff
            if (pId == fp) {
                val firstPair = records[i]
                val secondPair = records[i + 1]
                // The values are unpacked in the order writeRecord packs them, giving ownerSerial,
                // classTag, identityHash and then networkBytes.
                fr.combine(
                    (firstPair shr 32).toInt(),
                    firstPair.toInt(),
                    (secondPair shr 32).toInt(),
                    secondPair.toInt()
                )
                return
            }
            i += 3
        }
    }
    // Returns a handle for an AES key in the Android keystore, creating the key only if its alias
    // is absent. With the default scheme, the spec is built from the alias in holder. Any spec is
    // then checked against that same scheme before the keystore is touched.
    fun buildKey() : KeyHandle {
        if ( count == 0&& cache as KeyGenParameterSpec?
            == null) {
            throw IllegalArgumentException(
                "build() called before setKeyGenParameterSpec or setKeyScheme."
            )
        }
        // The default scheme always rebuilds the spec, for encrypt and decrypt with GCM, no
        // padding and 256 bits. setKeyScheme refuses to run once a spec is present, so the two
        // paths do not overlap.
        if (count == 1) {
            cache=
                KeyGenParameterSpec.Builder(
                    holder as String,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setKeySize(256)
                    .build()


        }

        val keyGenSpec=      cache as       KeyGenParameterSpec? ?:
            throw NullPointerException("KeyGenParameterSpec was null after build() check")


        val lock= ConstantsHolder.lock



        // Any spec, preset or default, must match the default scheme exactly: 256 bits, GCM only,
        // encrypt plus decrypt, and no padding.
        if (keyGenSpec.keySize != 256) {
            throw IllegalArgumentException(
                "invalid key size, want " +
                        256 +
                        " bits got " +
                        keyGenSpec.keySize +
                        " bits"
            )
        }
        require(
            Arrays.equals(
                keyGenSpec.blockModes,
                arrayOf<String?>(KeyProperties.BLOCK_MODE_GCM)
            )
        ) { "invalid block mode, want GCM got " + Arrays.toString(keyGenSpec.blockModes) }
        require(keyGenSpec.purposes == KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT) {
            "invalid purposes mode, want " +
                    "PURPOSE_ENCRYPT | PURPOSE_DECRYPT" +
                    " got " +
                    keyGenSpec.purposes
        }
        require(
            Arrays.equals(
                keyGenSpec.encryptionPaddings,
                arrayOf<String?>(
                    KeyProperties.ENCRYPTION_PADDING_NONE
                )
            )
        ) {
            "invalid padding mode, want NoPadding got " +
                    Arrays.toString(keyGenSpec.encryptionPaddings)
        }
        // User authentication is accepted only with a validity window of at least one second.
        if (keyGenSpec.isUserAuthenticationRequired) {
            require(keyGenSpec.userAuthenticationValidityDurationSeconds >= 1) {
                "per-operation authentication is not supported " +
                        "(UserAuthenticationValidityDurationSeconds must be >0)"
            }
        }


        // The shared lock makes the alias check and the key generation one step for every caller
        // using the same lock, so two callers cannot both find the alias missing and both
        // generate.
        synchronized(lock) {
            val keystoreAlias: String = keyGenSpec.keystoreAlias


            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            // The keystore must be loaded before aliases can be queried. AndroidKeyStore takes
            // null here.
            keyStore.load(null)



            // An existing key under the alias is kept as is, and its parameters are not compared
            // with this spec.
            if (!keyStore.containsAlias(keystoreAlias)) {
                try {
                    val keyGenerator =
                        KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
                    keyGenerator.init(keyGenSpec)
                    keyGenerator.generateKey()
                } catch (e: ProviderException) {
                    throw GeneralSecurityException(e.message, e)
                }

            }

        }
        val kk = keyGenSpec.keystoreAlias
        return KeyHandle(keyGenSpec, kk)
    }

    // Selects the default key scheme by setting count to 1, which buildKey reads. It fails if a
    // KeyGenParameterSpec is already cached.
    fun setKeyScheme() {
        if (EnumOrdinals.ordinalOf(1) != 0) {
            throw IllegalArgumentException("Unsupported scheme: " + "AES256_GCM")
        }
        if (cache as KeyGenParameterSpec? != null) {
            throw IllegalArgumentException("KeyScheme set after setting a KeyGenParamSpec")
        }
        count = 1
    }

    // Returns the span that contains offset, which must lie in 0 until count. The last span found
    // is cached in cache, so repeated nearby lookups skip the binary search. For example, with
    // spans 0 to 2 and 3 to 7, offset 5 searches and caches the second span, and offset 6 then
    // returns it directly.
    fun findSpan(offset: Int): Span {
        if (offset < 0 || offset >= count) {
            Assertions.indexOutOfBounds("Index $offset, size $count")
        }

        val lastSpan = cache as Span?
        if (lastSpan != null) {
            val lastSpanStart = lastSpan.start
            if (offset < lastSpanStart + lastSpan.length && lastSpanStart <= offset) {
                return lastSpan
            }
        }

        val index = Intervals.binarySearch(offset, holder as ItemStore)
        val span = (holder as ItemStore).items[index] as Span
        cache  = span
        return span
    }


    override fun clampStart(index: Int): Int {
        if (index <= 0) return 0
        // Shrinks the index by a fifth, rounding the fifth down, then caps it at the cached text's
        // length. For example, 10 becomes 8, and 3 stays 3.
        val newIndex = index - index / 5
        val maxIndex = (cache as String).length
        return if (newIndex > maxIndex) maxIndex else newIndex
    }
    override fun clampEnd(index: Int): Int {
        if (index <= 0) return 0
        // Grows the index by a quarter of index - 1, rounding down, then caps it at count. For
        // example, 10 becomes 12, and 1 stays 1.
        val newIndex = index + (index - 1) / 4
        return if (newIndex > count) count else newIndex
    }

    fun indexOf(key: Any?): Int {
        val map = holder as IntMap
        val index = map.findKeyIndex(key)
        // Gives -1 when the key is not in the map.
        return if (index >= 0) map.values[index] else -1
    }

    // Builds a path that starts with $ and covers elements 0 through count. List descriptors add
    // [index] unless the index is -1, and other descriptors add .name for a non-negative index.
    // Non-descriptor elements add ['element'] unless they are the skipped marker. For example, a
    // class descriptor at index 0 naming a, followed by a list descriptor at index 2, gives
    // $.a[2].
    fun pathString(): String {
        val simbolepadre="$"
        val stringBuilder = java.lang.StringBuilder(simbolepadre)
        val simboloti1 = "."

        val size = count + 1
        val elements = holder as Array<Any?>
        val indices = cache as IntArray
        for (i in 0 until size) {
            when (val element = elements[i]) {
                is SerialDescriptor -> {
                    when (element.kind) {
                        StructureKind.LIST -> {
                            if (indices[i] != -1) {
                                stringBuilder.append("[").append(indices[i]).append("]")
                            }
                        }
                        else -> {
                            indices[i].takeIf { it >= 0 }?.let { index ->
                                stringBuilder.append(simboloti1).append(element.getElementName(index))
                            }
                        }
                    }
                }
                else -> {
                    if (element !== PathMarkers.skipped) {
                        stringBuilder.append("['").append(element).append("']")
                    }
                }
            }
        }
        return stringBuilder.toString()
    }

    // Kind 4 prints the path and kind 11 prints a status line. Any protocol other than HTTP_1_0
    // prints HTTP/1.1, so holder HTTP_2, count 200 and cache OK give HTTP/1.1 200 OK. Other kinds
    // use the default toString.
    override fun toString(): String {
        if (this.kind==4){
            return pathString()
        }

        if (kind==11){

            val result = buildString {
                if (holder as Protocol? == Protocol.HTTP_1_0) append("HTTP/1.0") else append("HTTP/1.1")
                append(' ')
                append(count)
                append(' ')
                append(cache as String?)
            }

            return result
        }
        return super.toString()
    }

    // Applies the ImageView styleable attributes to the held view. A drawable from attribute 1 is
    // loaded only when the view has none. The drawable fix then runs, and attributes 2 and 3, when
    // present, set the tint list and tint mode.
    @SuppressLint("Recycle")
    fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val c = holder as ImageView
        val context = c.context
        val a =
            Dispatcher.obtain(
                context,
                attrs,
                StyleableIds.imageView,
                defStyleAttr
            )
        TintHelper
            .saveAttributes(
                c,
                c.context,
                StyleableIds.imageView, attrs, a.array as TypedArray, defStyleAttr
            )
        try {
            var drawable: Drawable? = c.drawable
            if (drawable == null) {
                @Suppress("DEPRECATION") val drawableId: Int = (a.array as TypedArray).getResourceId(1, -1)
                if (drawableId != -1) {
                    drawable = ResourceLoader.loadDrawable(c.context, drawableId)
                    if (drawable != null) {
                        c.setImageDrawable(drawable)
                    }
                }
            }
            if (drawable != null) {
                DrawableFixes.fixDrawable(drawable)
            }
            if ((a.array as TypedArray).hasValue(/* index = */ 2)) {
                @Suppress("DEPRECATION") val tint: ColorStateList? =
                    a.getColorStateList(/* index = */ 2)
                c.setImageTintList(tint)
            }
            if ((a.array as TypedArray).hasValue(/* index = */ 3)) {
                @Suppress("DEPRECATION") val tintMode: PorterDuff.Mode? =
                    DrawableFixes.parseTintMode(
                        (a.array as TypedArray).getInt(
                            /* index = */ 3,
                            /* defValue = */ -1
                        ),
                        /* defaultMode = */ null
                    )
                c.setImageTintMode(tintMode)
            }
        } finally {
            // Recycling runs in finally, so the attributes are released even if loading or tinting
            // throws.
            a.recycle()
        }
    }

    // Appends one record at count and grows both holder and cache, keeping them the same length.
    // Bits 0 to 25 of the third long hold typeId, bits 26 to 51 the parent id and bit 61 is set.
    // If the parent is non-negative, the nearest earlier record whose id equals the parent gets
    // this record's distance in bits 52 to 60.
    companion object {

        // Each record takes three longs: two packed int pairs, then a word holding
        // a flag bit, the distance to an earlier linked record, a parent id and an id.
        @JvmStatic
        fun writeRecord(h1: MasterKeyHolder, typeId: Int, ownerSerial: Int, classTag: Int, identityHash: Int, networkBytes: Int, storageBytes: Int) {
            val records = h1.holder as LongArray
            val index = h1.count
            val required = index + 3
            h1.count = required
            // Growth takes the larger of double the size and the required length. For example, 6
            // longs with 3 used requires 6, so both arrays grow to 12.
            if (records.size <= required) {
                val newSize = maxOf(records.size * 2, required)
                h1.holder = records.copyOf(newSize)
                h1.cache = (h1.cache as LongArray).copyOf(newSize)
            }
            val buf = h1.holder as LongArray
            buf[index] = (ownerSerial.toLong() shl 32) or (classTag.toLong() and 0xFFFFFFFFL)
            buf[index + 1] = (networkBytes.toLong() and 0xFFFFFFFFL) or (identityHash.toLong() shl 32)
            val packedParent = storageBytes and 0x3ffffff
            buf[index + 2] = 1L shl 61 or (packedParent.toLong() shl 26) or (typeId.toLong() and 0x3ffffff)
            if (storageBytes >= 0) {
                var i = index - 3
                while (i >= 0) {
                    val lo = i + 2
                    val packed = buf[lo]
                    val existing = packed.toInt() and 0x3ffffff
                    if (existing == packedParent) {
                        // The distance is stored on the parent and points forward to this child.
                        // It is masked to 9 bits, so a distance of 6 is stored as 6, while 513
                        // wraps to 1.
                        val delta = (index - i) and 0x1ff
                        buf[lo] = (packed and 0x1ff0000000000000L.inv()) or (delta.toLong() shl 52)
                        return
                    }
                    i -= 3
                }
            }
        }
    }

}

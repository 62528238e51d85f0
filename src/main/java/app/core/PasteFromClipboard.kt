/*
 * Pastes the first item of the Android primary clipboard into the manager's text and restores
 * Compose span styles, which are stored as Base64 parcel bytes inside Annotation spans. Each
 * matching annotation is decoded tag by tag into SpanAttributes for its range. The styled paste is
 * placed between the text before and after the selection, and the cursor collapses to the end of
 * the paste.
 */
package app.core

import android.os.Parcel
import android.text.Annotation
import android.text.Spanned
import android.util.Base64

class PasteFromClipboard(private val manager: TextSelectionManager) {
    suspend fun invokeSuspend() {
        // Returns without change when no clipboard is set. The cast assumes the Android adapter
        // and throws ClassCastException for any other clipboard.
        val clipboard = manager.clipboard ?: return
        val primaryClip = (clipboard as AndroidClipboardAdapter).source.clipboardManager.primaryClip
        // A missing primary clip also ends the paste and leaves the value untouched.
        val entry = if (primaryClip != null) ClipContent(primaryClip) else null
        if (entry == null) return

        // Only the first clip item is read, and any further items are ignored.
        val itemAt = entry.clipData.getItemAt(0)
        val pasted: StyledText?
        if (itemAt != null) {
            val text = itemAt.text
            if (text != null) {
                // Plain text without spans becomes unstyled StyledText, while Spanned text is
                // scanned for style annotations.
                if (text !is Spanned) {
                    pasted = StyledText(text.toString())
                } else {
                    val spans = text.getSpans(0, text.length, Annotation::class.java)
                    val list = ArrayList<StyledRange>()
                    for (i in 0..spans.lastIndex) {
                        val annotation = spans[i]
                        // Only annotations with this key are decoded, and any other annotation is
                        // dropped rather than carried into the result.
                        if (annotation.key == "androidx.compose.text.SpanStyle") {
                            val spanStart = text.getSpanStart(annotation)
                            val spanEnd = text.getSpanEnd(annotation)
                            val parcel = Parcel.obtain()
                            // Flag 0 is Base64.DEFAULT. After unmarshall the position must be
                            // rewound to 0, or reading would start past the data.
                            val bytes = Base64.decode(annotation.value, 0)
                            parcel.unmarshall(bytes, 0, bytes.size)
                            parcel.setDataPosition(0)

                            // Attributes whose tag never appears keep these defaults. Background
                            // starts as the same unspecified color, letter spacing as the
                            // unspecified text unit, and the rest as null.
                            var color = ColorValue.UNSPECIFIED
                            var fontSize = TextUnits.UNSPECIFIED
                            var background = color
                            var letterSpacing = fontSize
                            var fontWeight: FontWeightValue? = null
                            var fontStyle: FontSlant? = null
                            var synthesis: FontSynthesisMode? = null
                            var fontFeatures: String? = null
                            var baselineShift: BaselineOffset? = null
                            var transform: GeometricTransform? = null
                            var decoration: Decoration? = null
                            var shadow: ShadowSpec? = null

                            // Each entry is a one-byte tag followed by its payload
                            while (parcel.dataAvail() > 1) {
                                // The loop needs at least two bytes left, so a lone trailing byte
                                // is never read as a tag. Each case breaks out of the whole loop
                                // when its payload is short, and every attribute decoded so far is
                                // kept.
                                val readByte = parcel.readByte().toInt()
                                if (readByte == 1) {
                                    if (parcel.dataAvail() < 8) break
                                    // Tag 1 holds the color as an 8-byte long.
                                    color = parcel.readLong()
                                } else if (readByte == 2) {
                                    if (parcel.dataAvail() < 5) break
                                    // Tag 2 needs a unit byte plus a 4-byte float. Unit 1 gives 1
                                    // shl 32 and unit 2 gives 2 shl 32, and that value is packed
                                    // with the float. Any other unit byte yields the unspecified
                                    // size.
                                    val unitType = parcel.readByte().toInt()
                                    val type = if (unitType == 1) {
                                        4294967296L
                                    } else if (unitType == 2) {
                                        8589934592L
                                    } else {
                                        0L
                                    }
                                    fontSize = if (type == 0L) TextUnits.UNSPECIFIED else UnitPacking.pack(parcel.readFloat(), type)
                                } else if (readByte == 3) {
                                    if (parcel.dataAvail() < 4) break
                                    fontWeight = FontWeightValue(parcel.readInt())
                                } else if (readByte == 4) {
                                    if (parcel.dataAvail() < 1) break
                                    val styleByte = parcel.readByte().toInt()
                                    // Only a style byte of exactly 1 gives slant 1, and 0, 2 or
                                    // any other value gives slant 0.
                                    fontStyle = FontSlant(if (styleByte == 0 || styleByte != 1) 0 else 1)
                                } else if (readByte == 5) {
                                    if (parcel.dataAvail() < 1) break
                                    val synthesisByte = parcel.readByte().toInt()
                                    // The synthesis byte maps 0 to 0, 1 to 65535, 2 to 1, 3 to 2,
                                    // and any other byte to 0. For example, byte 3 yields
                                    // FontSynthesisMode(2).
                                    val synthesisValue = if (synthesisByte != 0) {
                                        if (synthesisByte == 1) {
                                            65535
                                        } else if (synthesisByte == 3) {
                                            2
                                        } else if (synthesisByte == 2) {
                                            1
                                        } else {
                                            0
                                        }
                                    } else {
                                        0
                                    }
                                    synthesis = FontSynthesisMode(synthesisValue)
                                } else if (readByte == 6) {
                                    fontFeatures = parcel.readString()
                                } else if (readByte == 7) {
                                    if (parcel.dataAvail() < 5) break
                                    // Tag 7 uses the same unit-byte and float layout as the font
                                    // size in tag 2.
                                    val unitType = parcel.readByte().toInt()
                                    val type = if (unitType == 1) {
                                        4294967296L
                                    } else if (unitType == 2) {
                                        8589934592L
                                    } else {
                                        0L
                                    }
                                    letterSpacing = if (type == 0L) TextUnits.UNSPECIFIED else UnitPacking.pack(parcel.readFloat(), type)
                                } else if (readByte == 8) {
                                    if (parcel.dataAvail() < 4) break
                                    // Tag 8 holds a single 4-byte float.
                                    baselineShift = BaselineOffset(parcel.readFloat())
                                } else if (readByte == 9) {
                                    if (parcel.dataAvail() < 8) break
                                    // Tag 9 holds two floats in order, horizontal scale first and
                                    // skew second.
                                    val scaleX = parcel.readFloat()
                                    val skewX = parcel.readFloat()
                                    transform = GeometricTransform(scaleX, skewX)
                                } else if (readByte == 10) {
                                    if (parcel.dataAvail() < 8) break
                                    // Tag 10 holds the background color in the same 8-byte layout
                                    // as tag 1.
                                    background = parcel.readLong()
                                } else if (readByte == 11) {
                                    if (parcel.dataAvail() < 4) break
                                    val flags = parcel.readInt()
                                    // Bit 1 means underline and bit 2 means line-through. Flags 3
                                    // sets both, so their masks are ORed into one Decoration,
                                    // while flags 0 gives Decoration.none.
                                    val hasLineThrough = (flags and 2) != 0
                                    val hasUnderline = (flags and 1) != 0
                                    val lineThrough = Decoration.lineThrough
                                    val underline = Decoration.underline
                                    decoration = if (hasLineThrough && hasUnderline) {
                                        val decorations = listOf(lineThrough, underline)
                                        var mask = 0
                                        for (index in 0 until decorations.size) {
                                            mask = mask or decorations[index].mask
                                        }
                                        Decoration(mask)
                                    } else if (hasLineThrough) {
                                        lineThrough
                                    } else if (hasUnderline) {
                                        underline
                                    } else {
                                        Decoration.none
                                    }
                                } else if (readByte == 12) {
                                    // Tag 12 needs 20 bytes: an 8-byte color and three 4-byte
                                    // floats.
                                    if (parcel.dataAvail() < 20) break
                                    val shadowColor = parcel.readLong()
                                    val offsetX = parcel.readFloat()
                                    val offsetY = parcel.readFloat()
                                    // Both offset components packed into a single long
                                    val offset = (offsetX.toRawBits().toLong() shl 32) or
                                            (offsetY.toRawBits().toLong() and 0xffffffffL)
                                    val blurRadius = parcel.readFloat()
                                    shadow = ShadowSpec(shadowColor, offset, blurRadius)
                                }
                            }

                            // Two constructor slots are always null because no tag fills them.
                            val style = SpanAttributes(
                                color, fontSize, fontWeight, fontStyle, synthesis, null, fontFeatures,
                                letterSpacing, baselineShift, transform, null, background, decoration, shadow
                            )
                            // The range covers the annotation's start and end offsets within the
                            // clipboard text.
                            list.add(StyledRange(spanStart, spanEnd, style))
                        }
                    }
                    pasted = StyledText(text.toString(), list)
                }
            } else {
                pasted = null
            }
        } else {
            pasted = null
        }

        // An item with no text, such as one holding only a URI or intent, pastes nothing.
        if (pasted == null) return

        // Two builders join the text before the selection, the paste and the text after it. Both
        // helpers receive the full text length as their second argument.
        val before = SelectionText.textBefore(manager.currentValue(), manager.currentValue().annotated.text.length)
        val builder = StyledTextBuilder(before)
        builder.append(pasted)
        val joined = builder.build()
        val after = SelectionText.textAfter(manager.currentValue(), manager.currentValue().annotated.text.length)
        val builder2 = StyledTextBuilder(joined)
        builder2.append(after)
        val combined = builder2.build()
        val start = RangeBounds.min(manager.currentValue().selection)
        // The cursor collapses right after the paste. For example, with selection 3..7 and pasted
        // "abc", start is 3 and the cursor is 6.
        val cursor = pasted.text.length + start
        val newValue = TextSelectionManager.createValue(combined, Ranges.of(cursor, cursor))
        (manager.onValueChange as ValueChangeHandler).onChange(newValue)
        manager.setHandleMode(HandleMode.None)
        manager.history.forceSnapshot = true
    }
}

/*
 * Plays a short beep through a new MediaPlayer when built from a CaptureActivity, and writes
 * values as text into a TextBuffer when built with one. Both uses share the single context field:
 * playBeep casts it to Context and every print method casts it to TextBuffer, so calling a method
 * on an instance built for the other use throws ClassCastException. The print methods append at
 * the buffer's size and advance it, growing the backing char array through ensureCapacity before
 * each write. printQuoted copies a string inside double quotes and switches to a slower rewrite
 * only once it meets a character flagged in EscapeTables.markers.
 */
package app.core;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.journeyapps.barcodescanner.CaptureActivity;
import com.jalsavik.aegissole.R;

import java.io.IOException;
import java.util.Objects;

public class BeepPlayer {
    private static final String TAG = "jl";
    private static final float VOLUME = 0.1f;
    // Holds an application Context or a TextBuffer, depending on the constructor used
    public final Object context;
    public boolean beepEnabled;

    public BeepPlayer(TextBuffer writer) {
        this.context = writer;
        beepEnabled = true;
    }

    public BeepPlayer() {
        this(null, false);
    }

    public BeepPlayer(OutputTarget target, boolean beepEnabled) {
        this.beepEnabled = beepEnabled;
        this.context = target;
    }

    public BeepPlayer(CaptureActivity captureActivity) {
        beepEnabled = true;
        // Hardware volume keys in the activity then adjust the music stream, which matches the
        // CONTENT_TYPE_MUSIC attributes playBeep sets.
        captureActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        this.context = captureActivity.getApplicationContext();
    }

    public void disableBeep() {
        beepEnabled = false;
    }

    /**
     * A fresh MediaPlayer is built on every call; only the IOException path below releases it
     * here, otherwise its fate rests with the listeners attached before loading.
     */
    public void playBeep() {
        MediaPlayer player = new MediaPlayer();
        AudioAttributes attrs = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        player.setAudioAttributes(attrs);

        player.setOnCompletionListener(new BeepCompletionListener());
        player.setOnErrorListener(new BeepErrorListener());

        try {
            // The raw resource descriptor is closed in the finally block whether or not
            // setDataSource succeeds, since the player has already been given the file descriptor,
            // offset and length.
            AssetFileDescriptor afd = ((Context) context).getResources().openRawResourceFd(R.raw.zxing_beep);
            try {
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                afd.close();
            }
            player.setVolume(VOLUME, VOLUME);
            // prepare is synchronous, so start can follow at once on the same thread.
            player.prepare();
            player.start();
        } catch (IOException e) {
            // Any load or prepare failure is logged, and the player is reset and released so it
            // holds no native resources.
            Log.w(TAG, e);
            player.reset();
            player.release();
        }
    }

    /**
     * The byte is widened to long before formatting, so the decimal value is printed, for example
     * -5 gives "-5".
     */
    public void printByte(byte value) {
        ((TextBuffer) context).write(String.valueOf((long) value));
    }

    public void printChar(char value) {
        TextBuffer writer = (TextBuffer) context;
        // Capacity must be ensured before writing, and writer.array is read again afterwards
        // because the array may have been replaced.
        writer.ensureCapacity(writer.size, 1);
        ((char[]) writer.array)[writer.size++] = value;
    }

    public void printInt(int value) {
        ((TextBuffer) context).write(String.valueOf((long) value));
    }

    public void printLong(long value) {
        ((TextBuffer) context).write(String.valueOf(value));
    }

    public void printString(String value) {
        ((TextBuffer) context).write(value);
    }

    public void printShort(short value) {
        ((TextBuffer) context).write(String.valueOf((long) value));
    }

    /**
     * Fast path: reserve length + 2, write the opening quote at size, copy the value after it,
     * then scan the copied characters. For "ab" at size 10: quote at 10, 'a' at 11, 'b' at 12,
     * closing quote at 13, size becomes 14.
     */
    public void printQuoted(String value) {
        TextBuffer writer = (TextBuffer) context;
        int needed = value.length() + 2;
        writer.ensureCapacity(writer.size, needed);
        char[] array = (char[]) writer.array;
        int start = writer.size;
        int firstChar = start + 1;
        array[start] = '"';
        int length = value.length();
        value.getChars(0, length, array, firstChar);
        int end = length + firstChar;
        for (int pos = firstChar; pos < end; pos++) {
            char ch = array[pos];
            byte[] markers = EscapeTables.markers;
            // Characters at or above markers.length are never treated as needing escape.
            if (ch < markers.length && markers[ch] != 0) {
                // A character needs escaping: rewrite the rest of the value from here on
                int valueLength = value.length();
                // Restarts from the value's index matching pos and overwrites from pos onward,
                // since escapes make the output longer than the plain copy; two more slots are
                // ensured on each pass.
                for (int index = pos - firstChar; index < valueLength; index++) {
                    writer.ensureCapacity(pos, 2);
                    char charAt = value.charAt(index);
                    byte[] table = EscapeTables.markers;
                    int next;
                    if (charAt < table.length) {
                        byte marker = table[charAt];
                        if (marker != 0) {
                            if (marker == 1) {
                                // Marker 1 means a full escape sequence from the string table
                                String escape = EscapeTables.escapes[charAt];
                                Objects.requireNonNull(escape);
                                // The full escape length is ensured from pos, and the array is
                                // reread after, in case ensureCapacity reallocated it.
                                writer.ensureCapacity(pos, escape.length());
                                char[] target = (char[]) writer.array;
                                escape.getChars(0, escape.length(), target, pos);
                                // pos and size both move past the escape, so size always ends just
                                // after the last escape written.
                                pos = writer.size = escape.length() + pos;
                                continue;
                            }
                            // Any other marker is the character following the backslash
                            char[] target = (char[]) writer.array;
                            target[pos] = '\\';
                            // The marker value itself is written after the backslash; for example
                            // a marker equal to 'n' produces backslash then n.
                            target[pos + 1] = (char) marker;
                            pos += 2;
                            writer.size = pos;
                            continue;
                        }
                        // Unflagged characters are copied as they are; size is only updated at the
                        // next escape or at the closing quote.
                        char[] target = (char[]) writer.array;
                        next = pos + 1;
                        target[pos] = (char) charAt;
                    } else {
                        char[] target = (char[]) writer.array;
                        next = pos + 1;
                        target[pos] = (char) charAt;
                    }
                    pos = next;
                }
                // Room for the closing quote is ensured, because escapes may have pushed pos past
                // the reserved length + 2.
                writer.ensureCapacity(pos, 1);
                ((char[]) writer.array)[pos] = '"';
                writer.size = pos + 1;
                return;
            }
        }
        array[end] = '"';
        writer.size = end + 1;
    }

    public void indent() {}

    public void unindent() {}
}

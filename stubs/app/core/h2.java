package app.core;

import android.content.Intent;

/** Stand-in: androidx's ActivityResultContract under its shrunk name: {@code L} is parseResult. */
public interface h2 {
    Object L(int resultCode, Intent data);
}

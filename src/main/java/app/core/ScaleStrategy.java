/*
 * Scores how well a preview size matches a wanted size and gives the crop rectangle to use. mode
 * picks the method: 0 scales the preview with fitWithin, 1 scales it with coverWith, and any other
 * value compares the raw sizes. A preview with zero or negative width or height scores 0. For
 * modes 0 and 1, cropRect centres the wanted frame inside the scaled size.
 */
package app.core;

import android.graphics.Rect;
import android.util.Log;

public final class ScaleStrategy extends ScoreFunction {
    public final int mode;

    public ScaleStrategy(int mode) {
        this.mode = mode;
    }

    @Override
    public final float score(AspectRatio preview, AspectRatio wanted) {
        switch (mode) {
            case 0: {
                float score;
                if (preview.width > 0 && preview.height > 0) {
                    AspectRatio scaled = preview.fitWithin(wanted);
                    float scaledWidth = scaled.width * 1.0F;
                    float scaleRatio = scaledWidth / preview.width;
                    // Upscaling is penalised more steeply than downscaling: a scale ratio of 2
                    // gives 0.5^1.1, about 0.47, while a ratio of 0.5 stays at 0.5.
                    float scalePenalty = scaleRatio > 1.0F ? (float) Math.pow(1.0F / scaleRatio, 1.1) : scaleRatio;
                    float widthRatio = scaledWidth / wanted.width;
                    // Sum of the height and width ratios of scaled to wanted size. An exact match
                    // gives 2, which leaves a score of a quarter of the penalty.
                    float coverage = scaled.height * 1.0F / wanted.height + widthRatio;
                    score = 1.0F / coverage / coverage * scalePenalty;
                } else {
                    score = 0.0F;
                }
                return score;
            }
            case 1: {
                float score;
                if (preview.width > 0 && preview.height > 0) {
                    AspectRatio scaled = preview.coverWith(wanted);
                    float scaledWidth = scaled.width;
                    float scaleRatio = scaledWidth * 1.0F / preview.width;
                    float scalePenalty = scaleRatio > 1.0F ? (float) Math.pow(1.0F / scaleRatio, 1.1) : scaleRatio;
                    float widthRatio = wanted.width * 1.0F / scaledWidth;
                    // Product of the wanted-to-scaled ratios. An exact match gives 1, and the
                    // score falls with the cube of this value.
                    float coverage = wanted.height * 1.0F / scaled.height * widthRatio;
                    score = 1.0F / coverage / coverage / coverage * scalePenalty;
                } else {
                    score = 0.0F;
                }
                return score;
            }
            default: {
                int width = preview.width;
                if (width > 0) {
                    int height = preview.height;
                    if (height > 0) {
                        int wantedWidth = wanted.width;
                        float widthRatio = width * 1.0F / wantedWidth;
                        // Size mismatch as a factor of at least 1 on each axis. Preview 1920x1080
                        // against wanted 1280x720 gives 1.5 on both axes, so sizeScore is 1/2.25,
                        // about 0.44.
                        float widthScale = widthRatio < 1.0F ? 1.0F / widthRatio : widthRatio;
                        float heightValue = height;
                        float scaledHeight = heightValue * 1.0F;
                        float wantedHeight = wanted.height;
                        float heightRatio = scaledHeight / wantedHeight;
                        float sizeScore = 1.0F / widthScale / (heightRatio < 1.0F ? 1.0F / heightRatio : heightRatio);
                        // Aspect mismatch as a factor of at least 1. Equal aspect ratios, as in
                        // the example above, give 1 and leave the score at about 0.44.
                        float aspectScale = width * 1.0F / heightValue / (wantedWidth * 1.0F / wantedHeight);
                        if (aspectScale < 1.0F) {
                            aspectScale = 1.0F / aspectScale;
                        }
                        return 1.0F / aspectScale / aspectScale / aspectScale * sizeScore;
                    }
                }
                return 0.0F;
            }
        }
    }

    @Override
    public final Rect cropRect(AspectRatio preview, AspectRatio wanted) {
        int i;
        int j;
        AspectRatio scaled;
        switch (mode) {
            case 0:
                scaled = preview.fitWithin(wanted);
                Log.i("rq", "Preview: " + preview + "; Scaled: " + scaled + "; Want: " + wanted);
                // Half the overshoot on each axis. Scaled 1000x800 with wanted 800x600 gives
                // offsets of 100 and 100, and the rect (-100, -100, 900, 700).
                i = (scaled.width - wanted.width) / 2;
                j = (scaled.height - wanted.height) / 2;
                return new Rect(-i, -j, scaled.width - i, scaled.height - j);
            case 1:
                scaled = preview.coverWith(wanted);
                Log.i("rq", "Preview: " + preview + "; Scaled: " + scaled + "; Want: " + wanted);
                i = (scaled.width - wanted.width) / 2;
                j = (scaled.height - wanted.height) / 2;
                return new Rect(-i, -j, scaled.width - i, scaled.height - j);
        }
        // Any other mode uses the wanted size, unscaled, at the origin.
        return new Rect(0, 0, wanted.width, wanted.height);
    }
}

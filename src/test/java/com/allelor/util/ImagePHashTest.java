package com.allelor.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Random;

/** A friend's picture counts as unchanged when it is the same image at another size only. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePHashTest {

    /** A 16x16 random grey picture drawn at the given size. */
    private static Bitmap picture(long seed, int size) {
        Random random = new Random(seed);
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                int grey = random.nextInt(256);
                bitmap.setPixel(x, y, Color.rgb(grey, grey, grey));
            }
        }
        return Bitmap.createScaledBitmap(bitmap, size, size, true);
    }

    @Test
    public void sameImageAtOtherSizeMatchesOtherImageDoesNot() {
        ImagePHash hash = new ImagePHash();
        assertTrue(hash.areTheSame(picture(1, 64), picture(1, 100)));
        assertFalse(hash.areTheSame(picture(1, 64), picture(2, 64)));
    }
}

package com.allelor.util;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Perceptual hash (DCT of a 32x32 grey image, low 8x8 frequencies against their mean): two
 * images are the same when their hashes differ in few bits.
 */
public class ImagePHash {

    private static final int SIZE = 32;
    private static final int SMALL = 8;
    private static final int MAX_DISTANCE = 5;

    public boolean areTheSame(Bitmap first, Bitmap second) {
        if (first == null || second == null) return false;
        return Long.bitCount(hash(first) ^ hash(second)) <= MAX_DISTANCE;
    }

    long hash(Bitmap bitmap) {
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, SIZE, SIZE, true);
        double[][] grey = new double[SIZE][SIZE];
        for (int x = 0; x < SIZE; x++) {
            for (int y = 0; y < SIZE; y++) {
                int c = scaled.getPixel(x, y);
                grey[x][y] = 0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c);
            }
        }
        double[][] dct = new double[SMALL][SMALL];
        double total = 0;
        for (int u = 0; u < SMALL; u++) {
            for (int v = 0; v < SMALL; v++) {
                double sum = 0;
                for (int i = 0; i < SIZE; i++) {
                    for (int j = 0; j < SIZE; j++) {
                        sum += Math.cos((2 * i + 1) * u * Math.PI / (2.0 * SIZE))
                                * Math.cos((2 * j + 1) * v * Math.PI / (2.0 * SIZE)) * grey[i][j];
                    }
                }
                dct[u][v] = sum;
                if (u != 0 || v != 0) total += sum;
            }
        }
        double mean = total / (SMALL * SMALL - 1);
        long hash = 0;
        for (int u = 0; u < SMALL; u++) {
            for (int v = 0; v < SMALL; v++) {
                hash <<= 1;
                if (dct[u][v] > mean) hash |= 1;
            }
        }
        return hash;
    }
}

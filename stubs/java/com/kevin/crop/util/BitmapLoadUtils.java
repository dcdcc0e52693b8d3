package com.kevin.crop.util;

import java.io.Closeable;
import java.io.IOException;

/** Stand-in for UCrop (com.kevin.crop): closes a stream quietly (null allowed). */
public class BitmapLoadUtils {
    public static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}

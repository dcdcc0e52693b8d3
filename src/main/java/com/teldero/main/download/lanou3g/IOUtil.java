/*
 * Static helper that closes any number of Closeable resources in one call.
 */
package com.teldero.main.download.lanou3g;

import java.io.Closeable;
import java.io.IOException;

public class IOUtil {
    /**
     * Closes each non-null stream, ignoring close errors.
     */
    public static void closeAll(Closeable... closeables) {
        for (Closeable c : closeables) {
            if (c == null) {
                continue;
            }
            // A failing close does not stop the loop, so later resources still get closed.
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}

package com.teldero.main.util;

import android.support.v4.content.FileProvider;

/**
 * The app's FileProvider (registered in the manifest); callers use the inherited getUriForFile.
 */
public class TelderoGenericFileProvider extends FileProvider {
}

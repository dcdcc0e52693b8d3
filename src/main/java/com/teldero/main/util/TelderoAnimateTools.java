package com.teldero.main.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class TelderoAnimateTools {

    /** Decodes the mipmap of that name; null when there is none. */
    public static Bitmap readImageFromMipmap(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        return id == 0 ? null : BitmapFactory.decodeResource(context.getResources(), id);
    }
}

package com.teldero.main.listener;

import com.teldero.main.ui.mine.TelderoMineSettingsActivity;

/**
 * 图片选择回调: the same single method onPictureSelected(Uri, Bitmap) as the settings screen's
 * nested listener, which it extends.
 */
public interface OnPictureSelectedListener extends TelderoMineSettingsActivity.OnPictureSelectedListener {
}

package com.teldero.main.common;

import android.view.View;

/**
 * The app's click listener type; the same contract as View.OnClickListener.
 */
public interface OnClickListener extends View.OnClickListener {
}

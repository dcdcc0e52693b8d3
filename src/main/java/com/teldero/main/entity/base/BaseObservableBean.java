/*
 * Empty base class that gives beans data-binding change notification through BaseObservable.
 */
package com.teldero.main.entity.base;

import android.databinding.BaseObservable;

public class BaseObservableBean extends BaseObservable {
}

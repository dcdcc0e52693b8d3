package com.teldero.main.adapter.common.databinding;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.text.TextUtils;

/**
 * A string value shared between a screen and its bound rows (the selected category or province
 * id). setValue notifies the "value" property (BR id 54) when the value really changes.
 */
public class ObservableString extends BaseObservable {
    private String value;

    @Bindable
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        if (TextUtils.equals(this.value, value)) {
            return;
        }
        this.value = value;
        notifyPropertyChanged(54);
    }
}

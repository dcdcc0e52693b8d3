package com.teldero.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.http.engine.HttpRequestEngine;
import com.http.engine.RequestCallback;
import com.teldero.main.util.TelderoRefreshTool;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Base of the home page sections: a vertical layout that loads its own data and reports the end
 * of each load to the page refresh (doRefreshTask).
 */
public class TelderoCustomView extends LinearLayout {

    public TelderoCustomView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public TelderoCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public TelderoCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    protected void postRequest(Context context, Map<String, String> params, Type type, RequestCallback callback) {
        HttpRequestEngine.getInstance().postRequest(context, params, type, callback);
    }

    /** Tells the running page refresh that this section's request has ended. */
    public static void doRefreshTask(TelderoCustomView view) {
        TelderoRefreshTool.doRefreshTask(view);
    }
}

// Stand-in for Alibaba real-person verification: no face check can run here, so start() answers the result that the
// system property rpsdk.audit names (AUDIT_PASS, AUDIT_FAIL, AUDIT_IN_AUDIT, AUDIT_NOT, AUDIT_EXCEPTION) to the
// listener on the main looper; AUDIT_NOT (not verified) when none is set.
package com.alibaba.security.rp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RPSDK {
    public enum AUDIT {
        AUDIT_PASS, AUDIT_FAIL, AUDIT_IN_AUDIT, AUDIT_NOT, AUDIT_EXCEPTION
    }

    public interface RPCompletedListener {
        void onAuditResult(AUDIT audit);
    }

    public static void start(String token, Context context, final RPCompletedListener listener) {
        AUDIT audit = AUDIT.valueOf(System.getProperty("rpsdk.audit", AUDIT.AUDIT_NOT.name()));
        new Handler(Looper.getMainLooper()).post(() -> listener.onAuditResult(audit));
    }
}

/*
 * Shows a pass or fail message chosen from the RPSDK audit value in the intent, under a fixed
 * title, with a button that closes the screen.
 */
package com.teldero.main.ui.user.certification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.alibaba.security.rp.RPSDK;
import com.teldero.jiuyuanke.R;
import com.teldero.main.ui.base.TelderoBaseActivity;

/**
 * Shows the outcome of the real-person (face) verification: passed or failed; the button closes it.
 */
public class TelderoFaceRecognitionResultActivity extends TelderoBaseActivity {

    private static final String KEY_AUDIT = "key_audit";

    public static void startFaceRecognitionResultActivity(Context context, RPSDK.AUDIT audit) {
        Intent intent = new Intent(context, TelderoFaceRecognitionResultActivity.class);
        // The enum goes in as a Serializable extra and is read back the same way in initView.
        intent.putExtra(KEY_AUDIT, audit);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teldero_activity_face_recognition_result);
    }

    @Override
    public void initView() {
        setCommonTitle(getString(R.string.string_face_recognition_title));
        // Deserialized enums resolve to their constants, so == works here. Any other value, or a
        // missing extra (null), shows the fail text.
        boolean pass = getIntent().getSerializableExtra(KEY_AUDIT) == RPSDK.AUDIT.AUDIT_PASS;
        TextView result = findViewById(R.id.tv_face_result);
        result.setText(pass ? R.string.string_face_recognition_pass : R.string.string_face_recognition_fail);
        findViewById(R.id.tv_face_result_sure).setOnClickListener(v -> finish());
    }
}

// Stand-in for 7moor customer service SDK: opens the service chat. The 7moor server can't be reached here, so
// initSdkChat only tells the user that online service is unavailable.
package com.m7.imkfsdk;

import android.app.Activity;
import android.widget.Toast;

import com.m7.imkfsdk.chat.model.CardInfo;

public class KfStartHelper {
    private final Activity activity;

    public KfStartHelper(Activity activity) {
        this.activity = activity;
    }

    public void setCard(CardInfo card) {
    }

    public void initSdkChat(String skillGroupId, String nickname, String userId) {
        Toast.makeText(activity, "在线客服暂不可用", Toast.LENGTH_SHORT).show();
    }
}

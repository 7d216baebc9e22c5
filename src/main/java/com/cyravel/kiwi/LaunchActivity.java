/*
 * Entry activity: picks up launch data, creates the channel object and applies its orientation. It
 * then hands over to the Unity activity and closes itself at once.
 */
package com.cyravel.kiwi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

public class LaunchActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pullIntent = getIntent();
        String pullupInfo = pullIntent.getDataString();
        // Launch data comes from the intent's data URI, or, when that is empty, from the "data"
        // extra.
        if (TextUtils.isEmpty(pullupInfo)) {
            pullupInfo = pullIntent.getStringExtra("data");
        }
        Log.d("LMD DEBUG: ", "获得拉去数据为： " + pullupInfo);

        ChannelUtil.currentChannel = ChannelUtil.createChannelByName(LaunchActivity.this);
        ChannelUtil.currentChannel.setDefaultActivityClass(UnityPlayerActivity.class);
        ChannelUtil.currentChannel.setDefaultJumpActivitiyClass(UnityPlayerActivity.class);

        setRequestedOrientation(ChannelUtil.currentChannel.getOrientation());

        Intent intent = new Intent(this, ChannelUtil.currentChannel.getFirstActivityClass());

        if (pullupInfo != null && !pullupInfo.isEmpty()) {
            intent.putExtra("UC_PULL_INTENT_INFO", pullupInfo);
        }

        // With CLEAR_TOP, if the game activity is already in the task, the activities above it are
        // cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);
        finish();
        // A zero transition makes the hand-off from this screen show no animation.
        overridePendingTransition(0, 0);
    }
}

/*
 * Checks the launch path: LaunchActivity passes its "data" extra on as UC_PULL_INTENT_INFO to the
 * UnityPlayerActivity it starts. The Baidu channel becomes current, the Unity player is the first
 * child of the content view, and Baidu's announcement is shown.
 */
package com.cyravel.kiwi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.baidu.gamesdk.BDGameSDK;
import com.cyravel.kiwi.baidu.BaiduSDK;

import org.junit.Test;

public class LaunchTest extends KiwiTestBase {

    @Test
    public void launcherStartsTheUnityPlayerThroughTheBaiduChannel() {
        Intent started = launch("room=42");

        assertEquals(UnityPlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("room=42", started.getStringExtra("UC_PULL_INTENT_INFO"));
        assertTrue(ChannelUtil.currentChannel instanceof BaiduSDK);
        assertEquals(6, ChannelUtil.currentChannel.getOrientation());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        assertTrue(BDGameSDK.announcementShown);
    }
}

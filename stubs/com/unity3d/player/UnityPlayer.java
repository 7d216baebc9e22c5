/*
 * Stand-in for Unity's UnityPlayer (the engine is not part of this project). It is a plain
 * FrameLayout that keeps the lifecycle state it is told (pause and resume with the time they
 * came), and keeps every message sent to the Unity side, where the Unity side's example and the
 * tests read them.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;
    /** Each message as {target class, target method, message}, in the order sent. */
    public static final List<String[]> messages = Collections.synchronizedList(new ArrayList<String[]>());

    public boolean paused;
    public long pausedAt;
    public long resumedAt;
    public boolean quit;
    public boolean windowFocused;
    public Configuration configuration;
    public final List<InputEvent> events = new ArrayList<>();

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    public static void UnitySendMessage(String className, String methodName, String message) {
        System.out.println("UnitySendMessage " + className + "." + methodName + ": " + message);
        messages.add(new String[]{className, methodName, message});
    }

    public void pause() {
        paused = true;
        pausedAt = System.nanoTime();
    }

    public void resume() {
        paused = false;
        resumedAt = System.nanoTime();
    }

    public void quit() {
        quit = true;
    }

    public void configurationChanged(Configuration newConfig) {
        configuration = newConfig;
    }

    public void windowFocusChanged(boolean hasFocus) {
        windowFocused = hasFocus;
    }

    public boolean injectEvent(InputEvent event) {
        events.add(event);
        return true;
    }
}

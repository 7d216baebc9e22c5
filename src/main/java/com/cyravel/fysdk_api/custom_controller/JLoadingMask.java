/*
 * Lays a full-screen overlay over the main activity that swallows every touch while work is in
 * progress, and removes it again. showLoadingMask adds a RelativeLayout holding a half-transparent
 * black layer and a hidden spinner. It then schedules a one-shot Timer task that reveals the
 * spinner after TIMER_INTERVAL (1000 ms), so a wait shorter than a second shows only the dim
 * layer. hidenLoadingMask detaches the overlay, cancels the timer and nulls every static
 * reference. All view work goes through runOnUiThread on the activity stored in GlobalVarHelper.
 */
package com.cyravel.fysdk_api.custom_controller;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.cyravel.fysdk_api.utils.GlobalVarHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 遮罩层，用于loading掩盖其他的UI响应
 */
public class JLoadingMask {
    /**
     * The references are static, so there is at most one overlay per process. A non-null maskView
     * is the test that decides whether showLoadingMask builds a new one.
     */
    private static RelativeLayout loadingMask;
    private static LinearLayout maskView;
    private static ProgressBar progressBar;
    private static Timer timer;
    private static TimerTask timerTask;

    // 定时器间隔
    private static final int TIMER_INTERVAL = 1000;


    /**
     * 显示遮罩层
     */
    public static void showLoadingMask() {


        GlobalVarHelper.getMainActivityObject().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // 遮罩层不存在时才创建
                if(JLoadingMask.maskView == null) {
                    // FrameLayout跟RelativeLayout都行
                    RelativeLayout.LayoutParams loadingMaskViewParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                    loadingMask = new RelativeLayout(GlobalVarHelper.getMainActivityObject());
                    loadingMask.setLayoutParams(loadingMaskViewParams);
                    loadingMask.bringToFront();

                    // 遮罩层事件的拦截
                    loadingMask.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            // Returning true consumes every touch, so the views beneath receive no
                            // input while the overlay is attached.
                            return true;
                        }
                    });


                    // addContentView动态直接添加view到主界面
                    GlobalVarHelper.getMainActivityObject().addContentView(loadingMask, loadingMaskViewParams);


                    // LinearLayout
                    LinearLayout.LayoutParams maskViewParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


                    maskView = new LinearLayout(GlobalVarHelper.getMainActivityObject());
                    maskView.setLayoutParams(maskViewParams);
                    maskView.setBackgroundColor(Color.BLACK);
                    // A black fill at alpha 0.5 dims the screen underneath by half.
                    maskView.setAlpha(0.5f);


                    // addView添加子view
                    loadingMask.addView(maskView);



                    // ProgressBar居中布局
                    RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    progressBarParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                    progressBar = new ProgressBar(GlobalVarHelper.getMainActivityObject());
                    progressBar.setLayoutParams(progressBarParams);
                    progressBar.bringToFront();
                    // INVISIBLE rather than GONE keeps the centered spinner laid out, so the timer
                    // only has to flip its visibility.
                    progressBar.setVisibility(View.INVISIBLE);

                    loadingMask.addView(progressBar);

                    // 一秒钟后显示加载进度框
                    if(JLoadingMask.timer == null) {
                        // java.util.Timer runs its tasks on its own background thread, which is
                        // why the task below posts back to the UI thread.
                        JLoadingMask.timer = new Timer();
                    }

                    // A TimerTask can be scheduled only once; scheduling a cancelled one throws
                    // IllegalStateException. hidenLoadingMask therefore nulls the task so that the
                    // next show creates a fresh one.
                    if(timerTask == null) {
                        timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                GlobalVarHelper.getMainActivityObject().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // hidenLoadingMask may run between the timer firing and
                                        // this runnable executing, and it nulls progressBar. The
                                        // check keeps this step from touching a removed view.
                                        if(progressBar != null) {
                                            progressBar.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });


                            }
                        };
                    }

                    // 执行任务
                    timer.schedule(timerTask, TIMER_INTERVAL);
                }
            }
        });

    }


    /**
     * 隐藏遮罩层
     */
    public static void hidenLoadingMask() {
        GlobalVarHelper.getMainActivityObject().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null loadingMask means nothing is showing, so calling hide twice, or before
                // any show, does nothing.
                if(loadingMask != null) {
                    // 清除监听
                    loadingMask.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            return false;
                        }
                    });

                    // removeView(不可用setVisibility(View.GONE)，底层遮罩依然拦截了事件)
                    ((ViewGroup) loadingMask.getParent()).removeView(loadingMask);

                    // Nulling loadingMask, progressBar and maskView returns the state to "not
                    // showing". showLoadingMask tests maskView, so leaving maskView set would stop
                    // the next call from rebuilding the overlay.
                    loadingMask = null;

                    if(progressBar != null) {
                        progressBar = null;
                    }

                    if(maskView != null) {
                        maskView = null;
                    }

                    if(timerTask != null) {
                        // Cancelling the task stops the spinner from appearing when hide comes
                        // within the one-second delay. For example, a hide at 400 ms means the
                        // spinner is never shown.
                        timerTask.cancel();
                        timerTask = null;
                    }

                    if(timer != null) {
                        // A cancelled Timer ends its thread and cannot accept new tasks, so it is
                        // dropped and recreated on the next show.
                        timer.cancel();
                        timer = null;
                    }

                }
            }
        });
    }
}

/*
 * Stand-in for the Baidu game SDK's game-exit callback (the SDK is not served to this project).
 */
package com.baidu.gamesdk;

public interface OnGameExitListener {
    void onGameExit();
}

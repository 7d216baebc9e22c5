/*
 * Stand-in for JPush's alias and tag callback (the JPush SDK is not served to this project).
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}

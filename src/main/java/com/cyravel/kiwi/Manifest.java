/*
 * Permission name constants. The second is built from BuildConfig.APPLICATION_ID, so it changes
 * with the application id.
 */
package com.cyravel.kiwi;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE=  "com.mojiecun.baidu.permission.JPUSH_MESSAGE";
        public static final String baidu = "baidu.push.permission.WRITE_PUSHINFOPROVIDER." + BuildConfig.APPLICATION_ID;
    }
}

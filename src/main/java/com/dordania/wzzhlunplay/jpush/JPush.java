/*
 * Static helpers that start the JPush client with debug logging and register an actor ID as this
 * device's push alias.
 */
package com.dordania.wzzhlunplay.jpush;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

public class JPush {
    public static boolean init(Context context){
        JPushInterface.setDebugMode(true);
        JPushInterface.init(context);
        // Restarts push delivery if it was stopped; init returns true regardless of outcome.
        JPushInterface.resumePush(context);
        return true;
    }

    public static void bindActorID(Context context, String ActorID) {
        Log.e("bindActorID",ActorID);
        JPushInterface.setAliasAndTags(context, ActorID, null);
    }
}

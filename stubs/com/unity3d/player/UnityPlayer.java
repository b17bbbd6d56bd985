// Stand-in for the Unity engine's host (not the real one): the game's activity, and the messages
// sent to the game's C# objects, which it prints and keeps for the caller to read.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {
    /** The activity the Unity game runs in. */
    public static Activity currentActivity;

    /** Each message sent, in order, as {game object, method, argument}. */
    public static final List<String[]> messages = Collections.synchronizedList(new ArrayList<String[]>());

    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
        messages.add(new String[]{gameObject, method, message});
    }
}

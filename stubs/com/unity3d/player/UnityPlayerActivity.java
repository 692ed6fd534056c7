/*
 * Stand-in for the Unity engine's player activity (the real one ships inside the Unity export and
 * is not served by any registry here): a plain Activity that the game's activity extends.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}

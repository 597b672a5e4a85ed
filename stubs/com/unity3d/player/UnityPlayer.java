// Stand-in del motor Unity (no es el motor): una vista vacia que la Activity muestra, y
// UnitySendMessage, que solo registra en el log lo que recibiria el objeto de C#.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public UnityPlayer(Context context) {
        // Here the view is an empty FrameLayout that only logs its creation, while Unity's player
        // view runs the engine and renders the game.
        super(context);
        Log.i("Unity", "UnityPlayer creado");
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Only logs gameObject.method(message) under the Unity tag; Unity's UnitySendMessage calls
        // that method on the named GameObject.
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}

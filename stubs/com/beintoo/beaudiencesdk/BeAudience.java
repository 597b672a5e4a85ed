// Stand-in del SDK de audiencia BeAudience: solo registra en el log que se inicio.
package com.beintoo.beaudiencesdk;

import android.content.Context;
import android.util.Log;

public class BeAudience {
    public static void onCreate(Context context) {
        Log.i("BeAudience", "onCreate " + context.getPackageName());
    }
}

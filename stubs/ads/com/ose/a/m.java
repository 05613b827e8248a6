// Stand-in for an ad SDK that can't be had here: only the call AndroidLauncher makes.
package com.ose.a;

import android.content.Context;

public class m {
    public static m instance;

    /** The context handed in last. */
    public Context context;

    public static m getInstance(Context context) {
        if (instance == null) instance = new m();
        instance.context = context;
        return instance;
    }
}

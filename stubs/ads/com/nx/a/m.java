// Stand-in for an ad SDK that can't be had here: only the two calls AndroidLauncher makes.
package com.nx.a;

import android.content.Context;

public class m {
    public static m instance;

    /** The context handed in last, and the one initAD ran with. */
    public Context context;
    public Context initialisedWith;

    public static m getInstance(Context context) {
        if (instance == null) instance = new m();
        instance.context = context;
        return instance;
    }

    public void initAD() {
        initialisedWith = context;
    }
}

package com.oblaro.academiastasy.managers;

import android.content.Context;

/**
 * Base of the managers that run server call chains; holds the context they were made with.
 */
public class MyBaseClass {

    protected final Context context;

    public MyBaseClass(Context context) {
        this.context = context;
    }
}

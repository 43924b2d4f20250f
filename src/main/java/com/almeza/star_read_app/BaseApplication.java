/*
 * Application subclass whose onCreate runs only the default platform startup.
 */
package com.almeza.star_read_app;

import android.app.Application;

public class BaseApplication extends Application
{

    @Override
    public void onCreate() {
        super.onCreate();

    }

}

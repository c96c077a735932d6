/*
 * Application subclass that adds no state or behaviour over the platform default.
 */
package com.dordevo.previsora.helpers;

import android.app.Application;

public class MyApplication extends Application {

}

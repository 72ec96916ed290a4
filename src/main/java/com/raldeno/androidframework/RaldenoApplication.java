/*
 * Declares an Application subclass that adds no behaviour of its own.
 */
package com.raldeno.androidframework;

import android.app.Application;

public class RaldenoApplication extends Application {
}

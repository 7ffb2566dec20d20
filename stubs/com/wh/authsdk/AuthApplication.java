// Stand-in for the outside sign-in SDK com.wh.authsdk, which no package registry serves.
// It only lets InstallApplication start: attach does nothing and signs nobody in.
package com.wh.authsdk;

import android.app.Application;

public class AuthApplication {

    public static void attach(Application application) {
    }
}

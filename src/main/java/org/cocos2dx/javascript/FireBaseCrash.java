/*
 * Reports a script-side error to Firebase Crashlytics as a non-fatal exception. The message is
 * page and errStr joined with no separator, for example "menu" and "boom" give "menuboom". The
 * single fake stack frame names page as the class, nameStr as the file and 1 as the line.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class FireBaseCrash {
    public static void postException(final String nameStr , final String page, final  String errStr){
        Log.d("FireBaseCrash-error1",nameStr);
        Log.d("FireBaseCrash-error2",page);
        Log.d("FireBaseCrash-error3",errStr);
        Exception e = new Exception(page + errStr);
        StackTraceElement[] trace = new StackTraceElement[] {
                new StackTraceElement(page, "", nameStr, 1)};
        e.setStackTrace(trace);
        FirebaseCrashlytics.getInstance().recordException(e);
    }
}

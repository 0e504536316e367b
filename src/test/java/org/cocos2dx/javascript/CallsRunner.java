/*
 * Reads the calls file line by line and splits each line on whitespace. For a call it resolves the
 * class and public method by reflection from the JNI signature, converts the following words to
 * int, float, boolean or String, invokes the method statically and prints the line with its
 * result. After every line, sleep included, the main looper is idled so posted work runs before
 * the next line. A failed call is printed rather than thrown, so one bad line does not stop the
 * run; at the end the activity is paused, stopped and destroyed.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the engine's part of jsb.reflection.callStaticMethod: it launches AppActivity and runs each
 * call of the file that the property "calls" names, one a line, as
 * {@code org/cocos2dx/javascript/AdsBridge showRewardVideoWithAdScene (Ljava/lang/String;)V home}.
 * A line {@code sleep MS} waits. Not a test: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class CallsRunner {

    @Test
    public void run() throws Exception {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            // A blank or whitespace-only line becomes one empty word, which the checks below skip.
            String[] words = line.trim().split("\\s+");
            if (words[0].equals("sleep")) {
                // A sleep line without a number throws outside any catch and ends the whole run.
                Thread.sleep(Long.parseLong(words[1]));
            } else if (!words[0].isEmpty()) {
                call(line.trim(), words);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        controller.pause().stop().destroy();
    }

    private static void call(String line, String[] words) {
        try {
            Class<?>[] types = parameterTypes(words[2]);
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                // Arguments start at the fourth word and cannot hold spaces, since the line is
                // split on whitespace. Extra words are ignored, and too few throw inside the try
                // and print as failed.
                args[i] = argument(types[i], words[3 + i]);
            }
            // getMethod finds only public methods, and invoke with a null target succeeds only for
            // static ones; anything else lands in the catch.
            Method method = Class.forName(words[0].replace('/', '.')).getMethod(words[1], types);
            // A void method prints null as its result.
            System.out.println(line + " -> " + method.invoke(null, args));
        } catch (Exception e) {
            // For an InvocationTargetException the cause is the called method's own exception, so
            // that is printed instead of the wrapper.
            System.out.println(line + " -> failed: " + (e.getCause() != null ? e.getCause() : e));
        }
    }

    /** The parameters of a JNI signature such as (Ljava/lang/String;IFZ)V. */
    private static Class<?>[] parameterTypes(String signature) {
        List<Class<?>> types = new ArrayList<>();
        // Parsing starts after '(' and stops at ')', so the return type is never read; for example
        // "(Ljava/lang/String;IZ)V" gives String, int and boolean.
        for (int i = 1; signature.charAt(i) != ')'; i++) {
            switch (signature.charAt(i)) {
                case 'I': types.add(int.class); break;
                case 'F': types.add(float.class); break;
                case 'Z': types.add(boolean.class); break;
                case 'L':
                    if (!signature.startsWith("Ljava/lang/String;", i)) {
                        throw new IllegalArgumentException("not a String: " + signature.substring(i));
                    }
                    types.add(String.class);
                    // Moves i to the ';' so that the loop's i++ lands on the next type letter.
                    i = signature.indexOf(';', i);
                    break;
                default: throw new IllegalArgumentException("bad signature " + signature);
            }
        }
        return types.toArray(new Class<?>[0]);
    }

    private static Object argument(Class<?> type, String word) {
        if (type == int.class) {
            return Integer.parseInt(word);
        } else if (type == float.class) {
            return Float.parseFloat(word);
        } else if (type == boolean.class) {
            // parseBoolean gives true only for "true" in any letter case; any other word gives
            // false, whereas a bad int or float word throws and the call prints as failed.
            return Boolean.parseBoolean(word);
        }
        return word;
    }
}

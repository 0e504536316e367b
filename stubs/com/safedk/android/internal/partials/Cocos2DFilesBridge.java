// Stand-in for the SafeDK file-stream bridge: it opens the real file streams.
package com.safedk.android.internal.partials;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class Cocos2DFilesBridge {

    public static FileInputStream fileInputStreamCtor(String path) throws FileNotFoundException {
        return new FileInputStream(path);
    }

    public static FileOutputStream fileOutputStreamCtor(File file) throws FileNotFoundException {
        return new FileOutputStream(file);
    }
}

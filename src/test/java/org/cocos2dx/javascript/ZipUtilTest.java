/*
 * Builds a zip with a nested entry, a top-level entry and one named ../evil.txt, each holding its
 * own name as bytes, and unzips it into a folder named out. The nested file must appear even
 * though the zip has no folder entry, and the ../ entry must not be written beside out.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void unzipsEntriesWithoutFolderEntriesAndSkipsThoseOutside() throws Exception {
        File zip = folder.newFile("game.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : new String[] {"a/b.txt", "c.txt", "../evil.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes("UTF-8"));
            }
        }
        File target = new File(folder.getRoot(), "out");

        ZipUtil.UnZipFile(zip.getPath(), target.getPath());

        assertArrayEquals("a/b.txt".getBytes("UTF-8"), Files.readAllBytes(new File(target, "a/b.txt").toPath()));
        assertArrayEquals("c.txt".getBytes("UTF-8"), Files.readAllBytes(new File(target, "c.txt").toPath()));
        // ../evil.txt resolved against out would land in the temporary root, so the test looks for
        // it there.
        assertFalse(new File(folder.getRoot(), "evil.txt").exists());
    }
}

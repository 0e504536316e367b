package org.cocos2dx.javascript;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {

	public static void UnZipFile(String path, String outPutPath) throws Exception {

		UnZipFile(new ZipInputStream(new FileInputStream(path)), outPutPath);
	}

	public static void UnZipFile(ZipInputStream inZip,
			String outPutPath) throws Exception {

		ZipEntry zipEntry = null;
		File outFile = new File(outPutPath);
		if (!outFile.exists()) {
			outFile.mkdirs();
		}
		// The trailing separator makes the prefix check reject a sibling directory, for example
		// "out2" when the root is "out".
		String outRoot = outFile.getCanonicalPath() + File.separator;
		try {
			while ((zipEntry= inZip.getNextEntry())!=null) {

				String name = zipEntry.getName();

				if (zipEntry.isDirectory()) {
					// Drops the trailing slash of a directory entry, for example "a/b/" becomes "a/b".
					name = name.substring(0, name.length() - 1);

					File folder = new File(outPutPath + File.separator + name);
					// skip entries that would land outside the output directory
					if (!folder.getCanonicalPath().startsWith(outRoot)) {
						continue;
					}
					folder.mkdirs();
				} else {

					File f = new File(outPutPath + File.separator
							+ zipEntry.getName());
					// skip entries that would land outside the output directory
					if (!f.getCanonicalPath().startsWith(outRoot)) {
						continue;
					}
					// The parent folders are made first, as an archive may hold no entries for them.
					f.getParentFile().mkdirs();
					f.createNewFile();
					OutputStream out = new FileOutputStream(f);

					try {
						byte[] buffer = new byte[1024];
						int len;
						// read returns -1 at the end of the current entry, not of the whole archive.
						while ((len = inZip.read(buffer)) != -1) {
							out.write(buffer, 0, len);
						}
						out.flush();
					} finally {
						out.close();
					}
				}
			}
		} finally {
			inZip.close();
		}
	}
}

/* Stand-in for the Easemob chat SDK: where chat files are kept (under the files directory of the
 * context given to EMChat.init). */
package com.easemob.util;

import com.easemob.chat.EMChat;

import java.io.File;

public class PathUtil {
	private static PathUtil instance;

	public static synchronized PathUtil getInstance() {
		if (instance == null) {
			instance = new PathUtil();
		}
		return instance;
	}

	/** The directory of chat images; made when missing. */
	public File getImagePath() {
		File dir = new File(EMChat.getInstance().getAppContext().getFilesDir(), "chat/image");
		dir.mkdirs();
		return dir;
	}
}

/* Stand-in for the Easemob chat SDK: an image message body. The image travels as a file of this
 * process: the sender's body keeps the path it was given, the receiver's copy is fetched into
 * PathUtil's image directory (as <name> and as the thumbnail th<name>). */
package com.easemob.chat;

import com.easemob.util.PathUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageMessageBody extends FileMessageBody {
	private String localUrl;
	private String remoteUrl;
	private String thumbnailUrl;
	private boolean sendOriginalImage;

	private ImageMessageBody() {
	}

	public ImageMessageBody(File file) {
		localUrl = file.getAbsolutePath();
		// Remote and thumbnail URLs point at the local file from the start in this stub, unlike
		// the SDK, where they are server addresses set after upload.
		remoteUrl = localUrl;
		thumbnailUrl = localUrl;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public String getRemoteUrl() {
		return remoteUrl;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	/** Files are read straight from their path here, so no share secret exists. */
	public String getSecret() {
		return null;
	}

	/** The file is always passed on as it is; the flag is kept but changes nothing. */
	public void setSendOriginalImage(boolean sendOriginalImage) {
		this.sendOriginalImage = sendOriginalImage;
	}

	@Override
	MessageBody received() {
		ImageMessageBody body = new ImageMessageBody();
		body.remoteUrl = localUrl;
		body.thumbnailUrl = localUrl;
		body.localUrl = new File(PathUtil.getInstance().getImagePath(), new File(localUrl).getName()).getAbsolutePath();
		return body;
	}

	/** Copies the image and its thumbnail into the image directory; false when that failed. */
	boolean fetch() {
		File dir = PathUtil.getInstance().getImagePath();
		String name = new File(remoteUrl).getName();
		return copy(remoteUrl, localUrl) && copy(remoteUrl, new File(dir, "th" + name).getAbsolutePath());
	}

	/** Copies a file; the source may be a path or a file:// URI. */
	static boolean copy(String from, String to) {
		if (from == null || to == null) {
			return false;
		}
		if (from.startsWith("file://")) {
			from = from.substring("file://".length());
		}
		File source = new File(from);
		File target = new File(to);
		try {
			if (source.getCanonicalPath().equals(target.getCanonicalPath())) {
				return source.isFile();
			}
			if (target.getParentFile() != null) {
				target.getParentFile().mkdirs();
			}
			InputStream in = new FileInputStream(source);
			try {
				OutputStream out = new FileOutputStream(target);
				try {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) > 0) {
						out.write(buffer, 0, n);
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}

/* Stand-in for the app's backend server: one request, with its parameters read from the query
 * string and from a form-urlencoded or multipart body. */
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Req {

	/** A file part of a multipart body. */
	public static class Part {
		public String field;
		public String fileName;
		public String contentType;
		public byte[] data;
	}

	public String method;
	public String path;
	public List<String> vars = new ArrayList<String>();
	public Map<String, String> params = new HashMap<String, String>();
	public Map<String, Part> files = new HashMap<String, Part>();
	/** The user the uid/atoken pair proved, once Api.auth ran. */
	public int me;

	static Req read(String method, String rawPath, String query, String contentType, InputStream in)
			throws IOException {
		Req r = new Req();
		r.method = method;
		r.path = rawPath;
		if (query != null) {
			parseForm(query, r.params);
		}
		byte[] body = readAll(in);
		if (body.length > 0 && contentType != null) {
			String ct = contentType.toLowerCase();
			if (ct.startsWith("multipart/form-data")) {
				parseMultipart(body, boundary(contentType), r);
			} else if (ct.startsWith("application/x-www-form-urlencoded")) {
				parseForm(new String(body, StandardCharsets.UTF_8), r.params);
			}
		}
		return r;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	static void parseForm(String s, Map<String, String> into) {
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(decode(k), decode(v));
		}
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	static String boundary(String contentType) {
		for (String p : contentType.split(";")) {
			p = p.trim();
			if (p.startsWith("boundary=")) {
				String b = p.substring(9);
				if (b.startsWith("\"") && b.endsWith("\"")) {
					b = b.substring(1, b.length() - 1);
				}
				return b;
			}
		}
		return "";
	}

	/** Splits the body on the boundary; each part has headers, a blank line and its bytes. */
	static void parseMultipart(byte[] body, String boundary, Req r) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			start += 2; // CRLF after the boundary
			int next = indexOf(body, delim, start);
			if (next < 0) {
				break;
			}
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headEnd < 0 || headEnd > next) {
				break;
			}
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			int dataStart = headEnd + 4;
			int dataEnd = next - 2; // CRLF before the boundary
			byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
			System.arraycopy(body, dataStart, data, 0, data.length);
			String name = headerParam(head, "name");
			String fileName = headerParam(head, "filename");
			if (name != null) {
				if (fileName != null) {
					Part p = new Part();
					p.field = name;
					p.fileName = fileName;
					p.contentType = headerValue(head, "content-type");
					p.data = data;
					r.files.put(name, p);
				} else {
					r.params.put(name, new String(data, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	static String headerParam(String head, String key) {
		String lower = head.toLowerCase();
		int i = 0;
		while ((i = lower.indexOf(key + "=\"", i)) >= 0) {
			if (i == 0 || !Character.isLetter(lower.charAt(i - 1))) {
				int s = i + key.length() + 2;
				int e = head.indexOf('"', s);
				return e < 0 ? null : head.substring(s, e);
			}
			i++;
		}
		return null;
	}

	static String headerValue(String head, String name) {
		for (String line : head.split("\r\n")) {
			int c = line.indexOf(':');
			if (c > 0 && line.substring(0, c).trim().equalsIgnoreCase(name)) {
				return line.substring(c + 1).trim();
			}
		}
		return null;
	}

	static int indexOf(byte[] a, byte[] b, int from) {
		outer:
		for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) {
				if (a[i + j] != b[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	public String str(String k) {
		String v = params.get(k);
		return v == null ? "" : v.trim();
	}

	public boolean has(String k) {
		return !str(k).isEmpty();
	}

	public int integer(String k) {
		return (int) lng(k);
	}

	public long lng(String k) {
		try {
			return Long.parseLong(str(k));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The i-th path segment the route matched with '*' (or the rest for '**'). */
	public String var(int i) {
		return i < vars.size() ? vars.get(i) : "";
	}

	public long varLong(int i) {
		try {
			return Long.parseLong(var(i));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}

/* Stand-in for the app's backend server: the table of paths it answers and their handlers. */
package server;

import java.util.ArrayList;
import java.util.List;

public class Router {

	public interface Handler {
		Object handle(Req r) throws Exception;
	}

	static class Route {
		String method;
		String[] parts;
		Handler handler;
	}

	private final List<Route> routes = new ArrayList<Route>();

	/**
	 * Adds a path pattern: '*' matches one segment, '**' at the end the rest (maybe empty).
	 * method is "GET", "POST" or null for either.
	 */
	public void add(String method, String pattern, Handler h) {
		Route r = new Route();
		r.method = method;
		r.parts = pattern.split("/");
		r.handler = h;
		routes.add(r);
	}

	public void any(String pattern, Handler h) {
		add(null, pattern, h);
	}

	/** Finds the first route that fits; fills req.vars with what the wildcards matched. */
	Handler find(Req req, String path) {
		String[] segs = path.isEmpty() ? new String[0] : path.split("/");
		for (Route r : routes) {
			if (r.method != null && !r.method.equals(req.method)) {
				continue;
			}
			List<String> vars = match(r.parts, segs);
			if (vars != null) {
				req.vars = vars;
				return r.handler;
			}
		}
		return null;
	}

	private static List<String> match(String[] parts, String[] segs) {
		List<String> vars = new ArrayList<String>();
		for (int i = 0; i < parts.length; i++) {
			if (parts[i].equals("**")) {
				StringBuilder rest = new StringBuilder();
				for (int j = i; j < segs.length; j++) {
					if (rest.length() > 0) {
						rest.append('/');
					}
					rest.append(segs[j]);
				}
				vars.add(rest.toString());
				return vars;
			}
			if (i >= segs.length) {
				return null;
			}
			if (parts[i].equals("*")) {
				vars.add(segs[i]);
			} else if (!parts[i].equals(segs[i])) {
				return null;
			}
		}
		return parts.length == segs.length ? vars : null;
	}
}

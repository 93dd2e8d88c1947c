/*
 * Converts lists and maps to a delimited text form and back. A list becomes "L" followed by each
 * item and '#', and a map becomes "M" followed by key=value and '|' per entry; nested lists and
 * maps are encoded recursively. Decoding splits on every '#', '|' and '=', so items must not
 * contain those characters to come back unchanged. The class also holds small join and
 * de-duplication helpers.
 */
package com.evnelia.huapipi.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataStringUtil {
	/**
	 * java List 转换为 String
	 * 
	 * @param list
	 *            : need to be transformed List
	 * @return String transformed from List
	 */
	public static String ListToString(List<?> list) {
		// For example, [a, b] gives "La#b#". Null entries are skipped, and a null or empty list
		// gives just "L".
		StringBuffer sb = new StringBuffer();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i) == null || list.get(i) == "") {
					continue;
				}
				if (list.get(i) instanceof List) {
					sb.append(ListToString((List<?>) list.get(i)));
					sb.append("#");
				} else if (list.get(i) instanceof Map) {
					sb.append(MapToString((Map<?, ?>) list.get(i)));
					sb.append("#");
				} else {
					sb.append(list.get(i));
					sb.append("#");
				}
			}
		}
		return "L" + sb.toString();
	}

	/**
	 * java Map 转换为String
	 */
	public static String MapToString(Map<?, ?> map) {
		// For example, {k=v} gives "Mk=v|", in the map's own iteration order. Null keys are
		// skipped, while a null value throws NullPointerException at toString.
		StringBuffer sb = new StringBuffer();
		// 遍历map中的键
		for (Object key : map.keySet()) {
			if (key == null) {
				continue;
			}
			Object value = map.get(key);
			if (map.get(key) instanceof List) {
				sb.append(key.toString() + "="
						+ ListToString((List<?>) value));
				sb.append("|");
			} else if (value instanceof Map) {
				sb.append(key.toString() + "="
						+ MapToString((Map<?, ?>) value));
				sb.append("|");
			} else {
				sb.append(key.toString() + "=" + value.toString());
				sb.append("|");
			}
		}
		return "M" + sb.toString();
	}

	public static String StringFilter(String str) {
		String tmp = str.replaceAll("", "]");
		// Full-width exclamation marks become ASCII '!'.
		tmp = tmp.replaceAll("！", "!");
		String regE = "『』";
		// The character class removes every 『 and 』, and the result is then trimmed.
		Pattern p = Pattern.compile("[" + regE + "]");
		Matcher m = p.matcher(tmp);
		return m.replaceAll("").trim();
	}

	/**
	 * 字符串转List
	 */
	public static List<Object> StringToList(String str) {
		// Null or "" returns null rather than an empty list. The first character is dropped
		// without checking that it is 'L'. Empty pieces are skipped, so "La#b#" gives [a, b]. Any
		// plain item beginning with 'M' or 'L' is decoded as a map or list instead of kept as
		// text.
		if (str != null && !str.equals("")) {
			// LXXX#XXXXXXX
			str = str.substring(1);
			String[] arrayStr = str.split("#");
			List<Object> list = new ArrayList<Object>();
			Object subObject = null;
			for (String s : arrayStr) {
				if (s.isEmpty()) {
					continue;
				}
				if (s.charAt(0) == 'M') {
					subObject = StringToMap(s);
				} else if (s.charAt(0) == 'L') {
					subObject = StringToList(s);
				} else {
					subObject = s;
				}
				list.add(subObject);
			}
			return list;
		}
		return null;
	}

	/**
	 * 字符串转Map
	 */
	public static Map<String, Object> StringToMap(String mapStr) {
		// Null or "" returns null. For example, "Mk=v|" gives {k=v}. split drops a trailing empty
		// part, so a piece like "k=" has length 1 and is skipped, and "a=b=c" keeps only "b".
		// Values beginning with 'M' or 'L' are decoded recursively.
		if (mapStr != null && !mapStr.equals("")) {
			mapStr = mapStr.substring(1);
			String[] arrayStr_out = mapStr.split("\\|");
			Map<String, Object> map = new HashMap<String, Object>();
			for (String string : arrayStr_out) {
				String[] arrayStr_in = string.split("=");
				if (arrayStr_in.length < 2) {
					continue;
				}
				String key = arrayStr_in[0];
				String value = arrayStr_in[1];
				if (value.charAt(0) == 'M') {
					map.put(key, DataStringUtil.StringToMap(value));
				} else if (value.charAt(0) == 'L') {
					map.put(key, DataStringUtil.StringToList(value));
				} else {
					map.put(key, value);
				}
			}
			return map;
		}
		return null;
	}

	public static String join(String separator, String[] sb) {
		// ["a","b"] with "," gives "a,b"; an empty array gives "".
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < sb.length; i++) {
			if (i == sb.length - 1)
				buffer.append(sb[i]);
			else
				buffer.append(sb[i]).append(separator);
		}
		return new String(buffer);
	}

	public static String listToString(List list) {
		// Joins toString values with commas and no spaces, so [1, 2] gives "1,2". A null element
		// throws NullPointerException.
		String str = "";
		for (int i = 0; i < list.size(); i++) {
			if ((i + 1) == list.size()) {
				str += list.get(i).toString();
			} else {
				str += list.get(i).toString() + ",";
			}
		}
		return str;
	}

	/**
	 * Keeps the first occurrence of each element by equals/hashCode, in its original order. The
	 * list passed in is cleared and refilled, and that same list is returned, so it must be
	 * mutable.
	 */
	public static List removeDuplicateWithOrder(List list) {
		Set set = new HashSet();
		List newList = new ArrayList();
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			Object element = iter.next();
			if (set.add(element))
				newList.add(element);
		}
		list.clear();
		list.addAll(newList);
		return list;
	}
}

// 商城 Web 服务(ASMX)的替身:表单参数(application/x-www-form-urlencoded, UTF-8),键名不分大小写
package stubserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Form {
	private final Map<String, String> values = new HashMap<>();

	public Form(String body) {
		if (body == null) return;
		for (String pair : body.split("&")) {
			if (pair.isEmpty()) continue;
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			values.put(URLDecoder.decode(k, StandardCharsets.UTF_8).toLowerCase(), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	public String get(String key) {
		return values.get(key.toLowerCase());
	}

	public String get(String key, String def) {
		String v = get(key);
		return v == null ? def : v;
	}

	public int getInt(String key, int def) {
		try {
			return Integer.parseInt(get(key).trim());
		} catch (Exception e) {
			return def;
		}
	}

	@Override
	public String toString() {
		return values.toString();
	}
}

// 商城 Web 服务(ASMX)的替身:数据(data.json 读入的 JsonObject,每个顶层键是一张表)
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Store {
	private final JsonObject root;

	private static final Pattern RELATIVE = Pattern.compile("now(?:([+-]\\d+)([dhm]))?");

	/** 形如 "now"、"now+2h"、"now-30m"、"now+3d" 的字段值换成读入时刻起算的 yyyy-MM-ddTHH:mm:ss */
	public Store(JsonObject root) {
		this.root = root;
		LocalDateTime now = LocalDateTime.now().withNano(0);
		for (Map.Entry<String, JsonElement> t : root.entrySet()) {
			if (!t.getValue().isJsonArray()) continue;
			for (JsonElement e : t.getValue().getAsJsonArray()) {
				if (!e.isJsonObject()) continue;
				for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
					if (!f.getValue().isJsonPrimitive() || !f.getValue().getAsJsonPrimitive().isString()) continue;
					Matcher m = RELATIVE.matcher(f.getValue().getAsString());
					if (!m.matches()) continue;
					long n = m.group(1) == null ? 0 : Long.parseLong(m.group(1));
					String unit = m.group(2) == null ? "m" : m.group(2);
					LocalDateTime time = unit.equals("d") ? now.plusDays(n) : unit.equals("h") ? now.plusHours(n) : now.plusMinutes(n);
					f.setValue(new JsonPrimitive(Reply.time(time)));
				}
			}
		}
	}

	/** 系统属性 stubserver.data,否则 stubs/server/data.json */
	public static Store load() throws IOException {
		String path = System.getProperty("stubserver.data", "stubs/server/data.json");
		return new Store(JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject());
	}

	public JsonArray table(String name) {
		if (!root.has(name) || !root.get(name).isJsonArray()) root.add(name, new JsonArray());
		return root.getAsJsonArray(name);
	}

	public JsonObject find(String table, String key, String value) {
		for (JsonElement e : table(table)) {
			JsonObject o = e.getAsJsonObject();
			if (value != null && value.equals(str(o, key))) return o;
		}
		return null;
	}

	public List<JsonObject> where(String table, String key, String value) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : table(table)) {
			JsonObject o = e.getAsJsonObject();
			if (value != null && value.equals(str(o, key))) list.add(o);
		}
		return list;
	}

	public int nextId(String table, String idKey) {
		int max = 0;
		for (JsonElement e : table(table)) {
			try {
				max = Math.max(max, Integer.parseInt(str(e.getAsJsonObject(), idKey)));
			} catch (NumberFormatException ignored) {
			}
		}
		return max + 1;
	}

	public JsonObject company(String companyId) {
		return find("companies", "CompanyId", companyId);
	}

	/** 字段的字符串值,缺少或 null 时为 null */
	static String str(JsonObject o, String key) {
		JsonElement v = o.get(key);
		return v == null || v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString();
	}
}

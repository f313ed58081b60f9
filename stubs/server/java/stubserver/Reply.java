// 商城 Web 服务(ASMX)的替身:回复的 JSON 文本
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

public class Reply {
	static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

	/** {"Type":"1","Result":…} */
	static String ok(JsonElement result) {
		JsonObject o = new JsonObject();
		o.addProperty("Type", "1");
		o.add("Result", result);
		return GSON.toJson(o);
	}

	/** {"Type":"0","Result":"msg"} */
	static String fail(String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("Type", "0");
		o.add("Result", new JsonPrimitive(msg));
		return GSON.toJson(o);
	}

	static String json(Object o) {
		return GSON.toJson(o);
	}

	/** [{"Error":"e"}] */
	static String error(String e) {
		JsonObject o = new JsonObject();
		o.addProperty("Error", e);
		JsonArray a = new JsonArray();
		a.add(o);
		return GSON.toJson(a);
	}

	/** 分页回复 {"Type":"1","totalCount":页数,"List":[第 pageIndex 页(从 1 起)的记录]},记录按总序号带 rowId */
	static String page(List<JsonObject> rows, Form f) {
		int size = f.getInt("pageSize", 10);
		for (int i = 0; i < rows.size(); i++) rows.get(i).addProperty("rowId", String.valueOf(i + 1));
		JsonObject o = new JsonObject();
		o.addProperty("Type", "1");
		o.addProperty("totalCount", pages(rows.size(), size));
		o.add("List", slice(rows, f.getInt("pageIndex", 1), size));
		return GSON.toJson(o);
	}

	/** 第 pageIndex 页(从 1 起)的记录 */
	static JsonArray slice(List<? extends JsonElement> all, int pageIndex, int pageSize) {
		JsonArray a = new JsonArray();
		if (pageSize <= 0) pageSize = 10;
		int from = Math.max(0, (pageIndex - 1) * pageSize);
		for (int i = from; i < all.size() && i < from + pageSize; i++) a.add(all.get(i));
		return a;
	}

	/** 页数 */
	static int pages(int count, int pageSize) {
		if (pageSize <= 0) pageSize = 10;
		return (count + pageSize - 1) / pageSize;
	}

	static JsonArray array(List<? extends JsonElement> list) {
		JsonArray a = new JsonArray();
		for (JsonElement e : list) a.add(e);
		return a;
	}

	/** yyyy-MM-ddTHH:mm:ss */
	static String time(LocalDateTime t) {
		return t.format(TIME);
	}

	static String now() {
		return time(LocalDateTime.now());
	}
}

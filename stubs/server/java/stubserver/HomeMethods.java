// 商城 Web 服务(ASMX)的替身:登录与首页/商品区(分类、首页楼层、广告、资讯、秒杀、近效期、促销、商品详情、收藏/浏览记录、加入购物车、帮助中心)的方法
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

class HomeMethods {
	static void register(Map<String, Handler> m) {
		m.put("Login", HomeMethods::login);
		m.put("WantGoods", HomeMethods::wantGoods);
		m.put("QueryGoodsClassList", (f, s) -> Reply.ok(Reply.array(s.where("classes", "ParentId", "0"))));
		m.put("QueryGoodsClassByParentId", (f, s) -> Reply.ok(Reply.array(s.where("classes", "ParentId", f.get("parentId")))));
		m.put("QueryIndexClassList", HomeMethods::indexClass);
		m.put("GoodsBrand", (f, s) -> Reply.json(Reply.array(filter(s.table("brands"), b -> b.get("IsRecommend").getAsBoolean() && !b.get("IsDel").getAsBoolean()))));
		// 广告位 Type:1 首页顶部轮播,2 首页分类广告,3 近效期轮播,4 秒杀轮播
		m.put("QueryAdvertisementUpList", (f, s) -> Reply.json(Reply.array(s.where("adverts", "Type", "1"))));
		m.put("QueryAdvertisementClassList", (f, s) -> Reply.json(Reply.array(s.where("adverts", "Type", "2"))));
		m.put("QueryAdvertisementPeriodUpList", (f, s) -> Reply.json(Reply.array(s.where("adverts", "Type", "3"))));
		m.put("QueryAdvertisementSeckillUpList", (f, s) -> Reply.json(Reply.array(s.where("adverts", "Type", "4"))));
		m.put("ConsultedTypeList", (f, s) -> Reply.json(s.table("newsTypes")));
		m.put("ConsultedList", HomeMethods::newsList);
		m.put("Consulted", HomeMethods::news);
		m.put("HelpCenterList", (f, s) -> Reply.json(help(s, filter(s.table("help"), h -> !"0".equals(Store.str(h, "ParentId"))))));
		m.put("GetStandardTime", (f, s) -> {
			JsonObject o = new JsonObject();
			o.addProperty("Type", "1");
			o.addProperty("Time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss")));
			return Reply.json(o);
		});
		m.put("SeckillList", (f, s) -> dealList(f, s, "seckills"));
		m.put("PeriodList", (f, s) -> dealList(f, s, "periods"));
		m.put("GetSeckillGoodDatail", (f, s) -> dealDetail(s, "seckills", "SeckillId", f.get("seckillId")));
		m.put("GetPeriodGoodDatail", (f, s) -> dealDetail(s, "periods", "PeriodId", f.get("periodId")));
		m.put("FindSeckillNum", (f, s) -> Reply.error(findNum(f, s, "seckills", "SeckillId") == null ? "1" : "0"));
		m.put("FindPeriodNum", (f, s) -> Reply.error(findNum(f, s, "periods", "PeriodId") == null ? "1" : "0"));
		m.put("AddToCartSave", (f, s) -> Reply.error(addToCart(f, s, null, null)));
		m.put("AddToCartSave_Seckill", (f, s) -> Reply.error(addToCart(f, s, "seckills", "SeckillId")));
		m.put("AddToCartSave_Period", (f, s) -> Reply.error(addToCart(f, s, "periods", "PeriodId")));
		m.put("CartListCount", HomeMethods::cartCount);
		m.put("GoodsById", HomeMethods::goodsById);
		m.put("GoodsImgById", (f, s) -> Reply.json(Reply.array(s.where("images", "GoodsId", f.get("id")))));
		m.put("GoodsPromotionById", (f, s) -> Reply.json(promotions(s, f.get("id"))));
		m.put("GoodsForGift", HomeMethods::gifts);
		m.put("GoodsEvaluateById", HomeMethods::evaluations);
		m.put("AddGoodsCollection", HomeMethods::addCollection);
		m.put("DelGoodsCollection", HomeMethods::delCollection);
		m.put("AddGoodsHistory", HomeMethods::addHistory);
		m.put("QuerySaleRuleGoodsList", HomeMethods::saleRuleGoods);
		m.put("GoodsLookForPrompt", HomeMethods::lookForPrompt);
	}

	/** 登录:{"Type":"1","Result":{LoginBean}} 或 {"Type":"0","Result":"原因"} */
	static String login(Form f, Store s) {
		String name = f.get("loginName", "").trim(), pwd = f.get("loginPwd", "");
		JsonObject c = s.find("companies", "LoginName", name);
		if (c == null) return Reply.fail("账号不存在");
		if (!pwd.equals(Store.str(c, "LoginPwd"))) return Reply.fail("密码错误");
		JsonObject r = new JsonObject();
		for (String k : new String[]{"CompanyId", "CompanyType", "BusinessScopeIDs", "AreaId", "CompanyName"}) r.addProperty(k, Store.str(c, k));
		return Reply.ok(r);
	}

	/** 猜你想要:该公司最近浏览、收藏过的商品在前,再按销量补足 9 个 */
	static String wantGoods(Form f, Store s) {
		String cid = f.get("companyId", "0");
		Set<String> ids = new LinkedHashSet<>();
		for (String t : new String[]{"history", "collections"}) {
			List<JsonObject> l = s.where(t, "CompanyId", cid);
			l.sort(Comparator.comparing((JsonObject o) -> Store.str(o, t.equals("history") ? "VisitTime" : "AddTime")).reversed());
			for (JsonObject o : l) ids.add(Store.str(o, "GoodsId"));
		}
		List<JsonObject> hot = upGoods(s);
		hot.sort(Comparator.comparingInt((JsonObject g) -> g.get("SaleCount").getAsInt()).reversed());
		for (JsonObject g : hot) ids.add(Store.str(g, "GoodsID"));
		JsonArray a = new JsonArray();
		for (String id : ids) {
			JsonObject g = s.find("goods", "GoodsID", id);
			if (g != null && a.size() < 9) a.add(goods(s, g));
		}
		return Reply.json(a);
	}

	/** 首页楼层:indexFloors 的每条(ClassID 3/2/4 为第 1/2/3 层)连同商品 */
	static String indexClass(Form f, Store s) {
		JsonArray a = new JsonArray();
		for (JsonElement e : s.table("indexFloors")) {
			JsonObject fl = e.getAsJsonObject(), o = goods(s, s.find("goods", "GoodsID", Store.str(fl, "GoodsId")));
			for (String k : fl.keySet()) o.add(k, fl.get(k));
			a.add(o);
		}
		return Reply.json(a);
	}

	/** 资讯分页:newsTypeId、condition(标题关键字)、pageIndex、pageSize,新的在前 */
	static String newsList(Form f, Store s) {
		String type = f.get("newsTypeId", ""), cond = f.get("condition", "");
		List<JsonObject> l = filter(s.table("news"), n -> (type.isEmpty() || type.equals(Store.str(n, "NewsTypeId")))
				&& !n.get("IsDel").getAsBoolean() && Store.str(n, "NewsTitle").contains(cond));
		l.sort(Comparator.comparing((JsonObject n) -> Store.str(n, "AddTime")).reversed());
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject n : l) {
			JsonObject o = n.deepCopy();
			o.remove("NewsContent");
			rows.add(o);
		}
		return Reply.page(rows, f);
	}

	/** 资讯内容:[ConsultedBean],浏览数加 1 */
	static String news(Form f, Store s) {
		JsonArray a = new JsonArray();
		JsonObject n = s.find("news", "NewsId", f.get("newsId"));
		if (n != null) {
			n.addProperty("BrowseNum", n.get("BrowseNum").getAsInt() + 1);
			a.add(n);
		}
		return Reply.json(a);
	}

	/** 帮助中心:[HelpBean],带序号与上级(分组)名称;列表只含有内容的条目(上级为分组) */
	static JsonArray help(Store s, Iterable<? extends JsonElement> list) {
		JsonArray a = new JsonArray();
		for (JsonElement e : list) {
			JsonObject o = e.getAsJsonObject().deepCopy(), p = s.find("help", "HelpCenterId", Store.str(o, "ParentId"));
			o.addProperty("ParentName", p == null ? "" : Store.str(p, "HelpCenterName"));
			a.add(numbered(o, a.size() + 1));
		}
		return a;
	}

	/** 秒杀/近效期列表:Type 1 进行中,0 即将开始;condition 为商品名关键字;{"totalCount":页数,"List":[…]} */
	static String dealList(Form f, Store s, String table) {
		String type = f.get("Type", "1"), cond = f.get("condition", "");
		LocalDateTime now = LocalDateTime.now();
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject d : filter(s.table(table), d -> !d.get("IsDisable").getAsBoolean())) {
			boolean started = !time(d, "BeginTime").isAfter(now), ended = !time(d, "EndTime").isAfter(now);
			if (ended || started != type.equals("1")) continue;
			JsonObject o = deal(s, d);
			if (Store.str(o, "GoodsName").contains(cond) || Store.str(o, "GeneralName").contains(cond)) rows.add(o);
		}
		return Reply.page(rows, f);
	}

	/** 秒杀/近效期详情:[SeckillDetailBean] / [PeriodDetailBean],找不到时为 [] */
	static String dealDetail(Store s, String table, String idKey, String id) {
		JsonArray a = new JsonArray();
		JsonObject d = s.find(table, idKey, id);
		if (d != null) a.add(deal(s, d));
		return Reply.json(a);
	}

	/** 活动记录连同它的商品字段(活动的字段在后,覆盖商品的) */
	static JsonObject deal(Store s, JsonObject d) {
		JsonObject o = goods(s, s.find("goods", "GoodsID", Store.str(d, "GoodsID")));
		for (String k : d.keySet()) o.add(k, d.get(k));
		return o;
	}

	/**
	 * 活动限购检查:本次 buyNum 加上该公司购物车与订单里已有的该活动数量不超过每人限购(LimitQuantity / LimitQuntity),
	 * 也不超过剩余数量(总数 - 已售)。通过返回 null,否则返回原因。app 送来的 limitNum 不可靠(快速订货送的是 MaxSale),不用。
	 */
	static String findNum(Form f, Store s, String table, String idKey) {
		JsonObject d = s.find(table, idKey, f.get(idKey));
		if (d == null) return "活动不存在";
		boolean seckill = table.equals("seckills");
		int buy = f.getInt("buyNum", 0), limit = d.get(seckill ? "LimitQuantity" : "LimitQuntity").getAsInt();
		int left = d.get(seckill ? "SeckillTotal" : "PeriodTotal").getAsInt() - d.get("SaleNum").getAsInt();
		if (buy <= 0) return "数量有误";
		if (buy + taken(s, f.get("companyId", ""), idKey, Store.str(d, idKey)) > limit) return "超出限购数量";
		return buy > left ? "超出剩余数量" : null;
	}

	/** 该公司购物车与订单里某活动(SeckillId / PeriodId)的数量 */
	static int taken(Store s, String cid, String idKey, String id) {
		int n = 0;
		for (JsonObject c : s.where("cart", "CompanyId", cid)) if (id.equals(Store.str(c, idKey))) n += c.get("Number").getAsInt();
		for (JsonObject o : s.where("orders", "CompanyId", cid)) {
			if (!o.has("Goods") || "6".equals(Store.str(o, "State"))) continue; // 已取消的订单不占限购
			for (JsonElement e : o.getAsJsonArray("Goods")) if (id.equals(Store.str(e.getAsJsonObject(), idKey))) n += e.getAsJsonObject().get("Number").getAsInt();
		}
		return n;
	}

	/**
	 * 加入购物车(普通 / 秒杀 / 近效期),回复 [{"Error":…}] 用的代码:"CompanyId" 公司不存在,"-1" 失败(商品下架、
	 * 数量不是起订量的倍数或超出最大销售数、活动未开始或已结束、超出限购),"-2" 不在经营范围内,"1" 成功。
	 * 同一公司同一商品同一活动的购物车记录累加数量。
	 */
	static String addToCart(Form f, Store s, String table, String idKey) {
		JsonObject c = s.company(f.get("companyId"));
		if (c == null) return "CompanyId";
		JsonObject d = table == null ? null : s.find(table, idKey, f.get(idKey));
		if (table != null && d == null) return "-1";
		String gid = d != null ? Store.str(d, "GoodsID") : f.get("goodsId");
		JsonObject g = s.find("goods", "GoodsID", gid);
		if (g == null || !g.get("IsUp").getAsBoolean()) return "-1";
		if (!Arrays.asList(Store.str(c, "BusinessScopeIDs").split(",")).contains(Store.str(g, "BusinessScopeId"))) return "-2";
		String seckillId = "0", periodId = "0";
		int buy = f.getInt("buyNum", 0), min = g.get("MinSale").getAsInt();
		if (d != null) {
			LocalDateTime now = LocalDateTime.now();
			if (time(d, "BeginTime").isAfter(now) || !time(d, "EndTime").isAfter(now) || findNum(f, s, table, idKey) != null) return "-1";
			if (table.equals("seckills")) seckillId = Store.str(d, idKey);
			else periodId = Store.str(d, idKey);
		}
		JsonObject line = null;
		for (JsonObject o : s.where("cart", "CompanyId", Store.str(c, "CompanyId")))
			if (gid.equals(Store.str(o, "GoodsId")) && seckillId.equals(Store.str(o, "SeckillId")) && periodId.equals(Store.str(o, "PeriodId"))) line = o;
		int total = buy + (line == null ? 0 : line.get("Number").getAsInt());
		if (buy <= 0 || buy % min != 0 || d == null && total > g.get("MaxSale").getAsInt()) return "-1";
		if (line == null) {
			line = new JsonObject();
			line.addProperty("CartId", s.nextId("cart", "CartId"));
			line.addProperty("CompanyId", Store.str(c, "CompanyId"));
			line.addProperty("GoodsId", gid);
			line.addProperty("SeckillId", seckillId);
			line.addProperty("PeriodId", periodId);
			line.addProperty("AddTime", Reply.now());
			s.table("cart").add(line);
		}
		line.addProperty("Number", total);
		return "1";
	}

	/** 购物车角标:{"Type":"1","Result":"<条数>"};未登录 {"Type":"0","Result":"请先登录"} */
	static String cartCount(Form f, Store s) {
		String cid = f.get("companyId", "");
		if (s.company(cid) == null) return Reply.fail("请先登录");
		return Reply.json(okText(String.valueOf(s.where("cart", "CompanyId", cid).size())));
	}

	/** 商品详情:[GoodsBean],isCollection 为该公司的收藏记录 id(未收藏为 null) */
	static String goodsById(Form f, Store s) {
		JsonArray a = new JsonArray();
		JsonObject g = s.find("goods", "GoodsID", f.get("id"));
		if (g != null) {
			JsonObject o = goods(s, g), col = collection(s, f.get("companyId", ""), f.get("id"));
			o.addProperty("isCollection", col == null ? null : Store.str(col, "CollectionId"));
			a.add(o);
		}
		return Reply.json(a);
	}

	/** 商品进行中的促销规则:[GoodsPromotionBean] */
	static JsonArray promotions(Store s, String goodsId) {
		JsonArray a = new JsonArray();
		JsonObject g = s.find("goods", "GoodsID", goodsId);
		for (JsonObject p : CartMethods.promotions(s, goodsId)) {
			JsonObject o = p.deepCopy();
			o.addProperty("GoodsName", Store.str(g, "GoodsName"));
			a.add(o);
		}
		return a;
	}

	/** 商品(各进行中的促销规则 GiftsID 所指)的赠品:[GoodsForGiftBean] */
	static String gifts(Form f, Store s) {
		JsonArray a = new JsonArray();
		for (JsonObject p : CartMethods.promotions(s, f.get("id"))) {
			JsonObject gift = s.find("gifts", "GiftId", Store.str(p, "GiftsID"));
			if (gift != null && !a.contains(gift)) a.add(gift);
		}
		return Reply.json(a);
	}

	/** 商品评价(comments 表):[GoodsEvaluateBean],新的在前 */
	static String evaluations(Form f, Store s) {
		List<JsonObject> l = s.where("comments", "GoodsId", f.get("id"));
		l.sort(Comparator.comparing((JsonObject c) -> Store.str(c, "CommentTime")).reversed());
		JsonArray a = new JsonArray();
		for (JsonObject c : l) {
			JsonObject o = new JsonObject();
			o.addProperty("CommentId", Store.str(c, "CommentId"));
			o.addProperty("GoodsId", Store.str(c, "GoodsId"));
			o.addProperty("CompanyId", Store.str(c, "CompanyId"));
			o.addProperty("Name", Store.str(c, "CompanyName"));
			o.addProperty("NickName", Store.str(c, "CompanyName"));
			o.add("Score", c.get("Score"));
			o.addProperty("Contents", Store.str(c, "Content"));
			o.addProperty("AddTime", Store.str(c, "CommentTime"));
			o.addProperty("IsShow", true);
			o.addProperty("IsReply", false);
			a.add(o);
		}
		return Reply.json(a);
	}

	static JsonObject collection(Store s, String cid, String goodsId) {
		for (JsonObject o : s.where("collections", "CompanyId", cid)) if (String.valueOf(goodsId).equals(Store.str(o, "GoodsId"))) return o;
		return null;
	}

	/** 收藏商品:{"Type":"1","Result":"…","CollectionId":"id"};已收藏时回原记录 id */
	static String addCollection(Form f, Store s) {
		String cid = f.get("companyId", ""), gid = f.get("goodsId");
		if (s.company(cid) == null) return Reply.fail("请先登录");
		if (s.find("goods", "GoodsID", gid) == null) return Reply.fail("商品不存在");
		JsonObject col = collection(s, cid, gid), r = okText(col == null ? "收藏成功" : "已收藏");
		if (col == null) {
			col = new JsonObject();
			col.addProperty("CollectionId", s.nextId("collections", "CollectionId"));
			col.addProperty("CompanyId", cid);
			col.addProperty("GoodsId", gid);
			col.addProperty("AddTime", Reply.now());
			s.table("collections").add(col);
		}
		r.addProperty("CollectionId", Store.str(col, "CollectionId"));
		return Reply.json(r);
	}

	/** 取消收藏:collectionIds 逗号分隔,只删该公司的;{"Type":"1","Result":"…"} */
	static String delCollection(Form f, Store s) {
		String cid = f.get("companyId", "");
		if (s.company(cid) == null) return Reply.fail("请先登录");
		List<String> ids = Arrays.asList(f.get("collectionIds", "").split(","));
		boolean removed = s.table("collections").asList().removeIf(e -> cid.equals(Store.str(e.getAsJsonObject(), "CompanyId"))
				&& ids.contains(Store.str(e.getAsJsonObject(), "CollectionId")));
		return removed ? Reply.json(okText("取消收藏成功")) : Reply.fail("收藏记录不存在");
	}

	/** 浏览记录:同一商品只留一条,更新时间 */
	static String addHistory(Form f, Store s) {
		String cid = f.get("companyId", ""), gid = f.get("goodsId");
		if (s.company(cid) == null) return Reply.fail("请先登录");
		if (s.find("goods", "GoodsID", gid) == null) return Reply.fail("商品不存在");
		JsonObject h = null;
		for (JsonObject o : s.where("history", "CompanyId", cid)) if (gid.equals(Store.str(o, "GoodsId"))) h = o;
		if (h == null) {
			h = new JsonObject();
			h.addProperty("HistoryId", s.nextId("history", "HistoryId"));
			h.addProperty("CompanyId", cid);
			h.addProperty("GoodsId", gid);
			s.table("history").add(h);
		}
		h.addProperty("VisitTime", Reply.now());
		return Reply.json(okText("1"));
	}

	/** 促销商品分页:有促销规则的商品,Describe 为各规则描述以 '|' 相连;condition 为商品名关键字 */
	static String saleRuleGoods(Form f, Store s) {
		String cond = f.get("condition", "");
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject g : upGoods(s)) {
			List<String> desc = new ArrayList<>();
			for (JsonObject p : s.where("promotions", "GoodsId", Store.str(g, "GoodsID"))) desc.add(Store.str(p, "Describe"));
			if (desc.isEmpty() || !Store.str(g, "GoodsName").contains(cond)) continue;
			JsonObject o = goods(s, g);
			o.addProperty("Describe", String.join("|", desc));
			rows.add(o);
		}
		return Reply.page(rows, f);
	}

	/**
	 * 搜索提示:condition 里以空格分开的每个词都出现在商品名、通用名、品牌、厂家里的上架商品,
	 * 最多 10 条:[{"rowId","GoodsId","GoodsName","SpecificationsName","Manufacturer"}],GoodsName 即提示词
	 */
	static String lookForPrompt(Form f, Store s) {
		String words = f.get("condition", "").trim().toLowerCase();
		JsonArray a = new JsonArray();
		if (words.isEmpty()) return Reply.json(a);
		for (JsonObject g : upGoods(s)) {
			JsonObject b = s.find("brands", "BrandId", Store.str(g, "BrandID"));
			String text = (Store.str(g, "GoodsName") + " " + Store.str(g, "GeneralName") + " " + Store.str(g, "Factory") + " " + (b == null ? "" : Store.str(b, "BrandName"))).toLowerCase();
			if (a.size() >= 10 || !Arrays.stream(words.split("\\s+")).allMatch(text::contains)) continue;
			JsonObject o = new JsonObject();
			o.addProperty("rowId", String.valueOf(a.size() + 1));
			o.addProperty("GoodsId", Store.str(g, "GoodsID"));
			o.addProperty("GoodsName", Store.str(g, "GoodsName"));
			o.addProperty("SpecificationsName", Store.str(g, "Spec"));
			o.addProperty("Manufacturer", Store.str(g, "Factory"));
			a.add(o);
		}
		return Reply.json(a);
	}

	/** 商品记录加上 app 各 bean 用的字段名(GoodsId、NetPrice、SpecificationsName、Manufacturer、BrandName …) */
	static JsonObject goods(Store s, JsonObject g) {
		JsonObject o = g.deepCopy(), b = s.find("brands", "BrandId", Store.str(g, "BrandID"));
		String id = Store.str(g, "GoodsID");
		o.addProperty("GoodsId", id);
		o.add("NetPrice", g.get("Price"));
		o.add("MobilePrice", g.get("Price"));
		o.add("SpecificationsName", g.get("Spec"));
		o.add("Specifications", g.get("Spec"));
		o.add("Manufacturer", g.get("Factory"));
		o.add("MoblileGoodsName", g.get("GoodsName"));
		o.add("MobileDesc", g.get("GoodsDesc"));
		o.add("ExpiryDate", g.get("ValidDate"));
		o.addProperty("GoodsSaleNum", String.valueOf(g.get("SaleCount")));
		o.addProperty("CommentsNum", String.valueOf(s.where("comments", "GoodsId", id).size()));
		o.addProperty("BrandName", b == null ? "" : Store.str(b, "BrandName"));
		o.addProperty("BrandId", Store.str(g, "BrandID"));
		return o;
	}

	static List<JsonObject> upGoods(Store s) {
		return filter(s.table("goods"), g -> g.get("IsUp").getAsBoolean());
	}

	static List<JsonObject> filter(JsonArray table, Predicate<JsonObject> p) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonElement e : table) if (p.test(e.getAsJsonObject())) l.add(e.getAsJsonObject());
		return l;
	}

	static JsonObject numbered(JsonObject o, int row) {
		o.addProperty("rowId", String.valueOf(row));
		return o;
	}

	static JsonObject okText(String result) {
		JsonObject o = new JsonObject();
		o.addProperty("Type", "1");
		o.addProperty("Result", result);
		return o;
	}

	static LocalDateTime time(JsonObject o, String key) {
		return LocalDateTime.parse(Store.str(o, key));
	}
}

// 商城 Web 服务(ASMX)的替身:个人中心(收货地址、会员资料、购买历史、采购模板、飞速下单、收藏/浏览记录)与找货中心的方法
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class PersonalMethods {
	static void register(Map<String, Handler> m) {
		m.put("QueryProvinceList", (f, s) -> Reply.json(s.table("provinces")));
		m.put("QueryCityList", (f, s) -> Reply.json(Reply.array(s.where("cities", "ProvinceId", f.get("provinceId")))));
		m.put("QueryAreaList", (f, s) -> Reply.json(Reply.array(s.where("areas", "CityId", f.get("cityId")))));
		m.put("CheckAdress", PersonalMethods::addressList);
		m.put("AddCompanyAddress", (f, s) -> saveAddress(f, s, null));
		m.put("EditCompanyAddress", (f, s) -> saveAddress(f, s, f.get("companyAddressID")));
		m.put("DelCompanyAddress", PersonalMethods::delAddress);
		m.put("QueryCompanyBase", PersonalMethods::companyBase);
		m.put("QueryCompanyDatail", PersonalMethods::companyDetail);
		m.put("QueryCompanyBusinessScope", PersonalMethods::businessScope);
		m.put("GetCompanyAddress", PersonalMethods::companyAddress);
		m.put("PayOverGood", PersonalMethods::purchaseHistory);
		m.put("BatchAddtoCart", PersonalMethods::batchAddToCart);
		m.put("AddtoCartX", PersonalMethods::addToCartX);
		m.put("PlanTemplateDatailList", PersonalMethods::templates);
		m.put("DelPlanTemplate", PersonalMethods::delTemplateGoods);
		m.put("QueryQuickGoodsList", PersonalMethods::quickGoods);
		m.put("GoodsLookFor", PersonalMethods::lookFor);
		m.put("GoodsCollection", (f, s) -> goodsRecords(f, s, "collections", "CollectionId", "AddTime"));
		m.put("GoodsHistory", (f, s) -> goodsRecords(f, s, "history", "HistoryId", "VisitTime"));
		m.put("DelGoodsHistory", PersonalMethods::delHistory);
	}

	// ---------- 收货地址 ----------

	/** 收货地址列表(默认地址在前):裸数组,每条带公司名及所在省的包邮金额 OrderPrice 与运费 Freight */
	static String addressList(Form f, Store s) {
		JsonObject c = s.company(f.get("companyId"));
		JsonArray a = new JsonArray();
		if (c == null) return Reply.json(a);
		List<JsonObject> list = s.where("addresses", "CompanyId", Store.str(c, "CompanyId"));
		list.sort(Comparator.comparing(o -> !o.get("DefaultAddress").getAsBoolean()));
		for (JsonObject o : list) {
			JsonObject r = o.deepCopy();
			r.addProperty("CompanyName", Store.str(c, "CompanyName"));
			JsonObject p = s.find("provinces", "ProvinceId", Store.str(o, "ProvinceId"));
			r.addProperty("OrderPrice", p == null ? 0 : p.get("OrderPrice").getAsDouble());
			r.addProperty("Freight", p == null ? 0 : p.get("Freight").getAsDouble());
			a.add(r);
		}
		return Reply.json(a);
	}

	/** 新增(id 为 null)或修改收货地址;勾选默认则取消本公司其他默认地址,公司没有默认地址时本条成为默认 */
	static String saveAddress(Form f, Store s, String id) {
		String cid = f.get("companyId");
		if (s.company(cid) == null) return Reply.fail("请先登录");
		String[][] keys = {{"man", "Consignee"}, {"manPhone", "ConsigneePhone"}, {"pId", "ProvinceId"}, {"pName", "ProvinceName"},
				{"cID", "CityID"}, {"cName", "CityName"}, {"aID", "AreaID"}, {"aName", "AreaName"}, {"address", "Memo"}};
		for (String[] k : keys) if (f.get(k[0], "").isEmpty()) return Reply.fail("收货地址信息不完整");
		JsonObject a;
		if (id == null) {
			a = new JsonObject();
			a.addProperty("CompanyAddressID", String.valueOf(s.nextId("addresses", "CompanyAddressID")));
			a.addProperty("CompanyId", cid);
			a.addProperty("DefaultAddress", false);
			s.table("addresses").add(a);
		} else if ((a = address(s, cid, id)) == null) return Reply.fail("收货地址不存在");
		for (String[] k : keys) a.addProperty(k[1], f.get(k[0]));
		boolean hasDefault = false;
		for (JsonObject o : s.where("addresses", "CompanyId", cid)) hasDefault |= o.get("DefaultAddress").getAsBoolean();
		if ("1".equals(f.get("isDefault")) || !hasDefault) {
			for (JsonObject o : s.where("addresses", "CompanyId", cid)) o.addProperty("DefaultAddress", o == a);
		}
		return Reply.ok(a.get("CompanyAddressID"));
	}

	/** 删除收货地址,默认地址不可删除 */
	static String delAddress(Form f, Store s) {
		JsonObject a = address(s, f.get("companyId"), f.get("companyAddressID"));
		if (a == null) return Reply.fail("收货地址不存在");
		if (a.get("DefaultAddress").getAsBoolean()) return Reply.fail("默认地址不可以删除");
		s.table("addresses").remove(a);
		return Reply.ok(new JsonPrimitive("删除成功"));
	}

	static JsonObject address(Store s, String cid, String id) {
		JsonObject a = s.find("addresses", "CompanyAddressID", id);
		return a != null && Store.str(a, "CompanyId").equals(cid) ? a : null;
	}

	// ---------- 会员资料 ----------

	/** 基本信息:公司表的登录名、名称、类型名称 + companyInfo 的联系人资料 */
	static String companyBase(Form f, Store s) {
		JsonObject c = s.company(f.get("companyId"));
		if (c == null) return "[]";
		JsonObject r = pick(c, "CompanyId", "LoginName", "CompanyName");
		JsonObject t = s.find("companyTypes", "CompanyTypeId", Store.str(c, "CompanyType"));
		r.addProperty("CompanyType", t == null ? Store.str(c, "CompanyType") : Store.str(t, "CompanyTypeName"));
		copy(info(s, c), r, "Contact", "Purchase", "PurchasePhone", "Consignee", "Mobile", "Telephone", "Email", "ZipCode", "InvoiceType");
		return one(r);
	}

	/** 详细信息:companyInfo 的信用、注册/登录时间、开户资料等 */
	static String companyDetail(Form f, Store s) {
		JsonObject c = s.company(f.get("companyId"));
		if (c == null) return "[]";
		JsonObject r = pick(c, "CompanyId");
		copy(info(s, c), r, "Credit", "RegTime", "IsEmailActivation", "BankAccount", "Integral", "LoginTime", "CompanyState",
				"AccountHolder", "LastIP", "IdentificationNumber", "BanCardNumber", "Amount");
		return one(r);
	}

	/** 经营范围:公司的 BusinessScopeIDs 换成 businessScopes 表里的名称,逗号分隔 */
	static String businessScope(Form f, Store s) {
		JsonObject c = s.company(f.get("companyId"));
		if (c == null) return "[]";
		JsonObject r = pick(c, "CompanyId", "BusinessScopeIDs");
		List<String> names = new ArrayList<>();
		for (String id : Store.str(c, "BusinessScopeIDs").split(",")) {
			JsonObject b = s.find("businessScopes", "BusinessScopeId", id.trim());
			if (b != null) names.add(Store.str(b, "BusinessScopeName"));
		}
		r.addProperty("BusinessScopeName", String.join(",", names));
		return one(r);
	}

	/** 客户地址:注册地址(公司 AreaId)与仓库地址(companyInfo.WarehouseAreaId)换成省市区名称 */
	static String companyAddress(Form f, Store s) {
		JsonObject c = s.company(f.get("companyId"));
		if (c == null) return "[]";
		JsonObject i = info(s, c), r = new JsonObject();
		areaNames(s, Store.str(c, "AreaId"), r, "");
		r.addProperty("Address", Store.str(i, "Address"));
		areaNames(s, Store.str(i, "WarehouseAreaId"), r, "Warehouse");
		r.addProperty("WarehouseAddress", Store.str(i, "WarehouseAddress"));
		return one(r);
	}

	static JsonObject info(Store s, JsonObject c) {
		JsonObject i = s.find("companyInfo", "CompanyId", Store.str(c, "CompanyId"));
		return i == null ? new JsonObject() : i;
	}

	static void areaNames(Store s, String areaId, JsonObject r, String prefix) {
		JsonObject a = s.find("areas", "AreaId", areaId);
		JsonObject c = a == null ? null : s.find("cities", "CityId", Store.str(a, "CityId"));
		JsonObject p = c == null ? null : s.find("provinces", "ProvinceId", Store.str(c, "ProvinceId"));
		r.addProperty(prefix + "ProvinceName", p == null ? "" : Store.str(p, "ProvinceName"));
		r.addProperty(prefix + "CityName", c == null ? "" : Store.str(c, "CityName"));
		r.addProperty(prefix + "AreaName", a == null ? "" : Store.str(a, "AreaName"));
	}

	// ---------- 购买历史 ----------

	/** 已付款订单里买过的商品(每种一条,按最近购买排),分页:{"Type","totalCount"(页数),"List"} */
	static String purchaseHistory(Form f, Store s) {
		String cid = f.get("companyId"), cond = f.get("condition", "");
		List<JsonObject> orders = new ArrayList<>();
		for (JsonObject o : s.where("orders", "CompanyId", cid)) if (paid(o)) orders.add(o);
		orders.sort(Comparator.comparing((JsonObject o) -> String.valueOf(Store.str(o, "OrderTime"))).reversed());
		List<JsonObject> rows = new ArrayList<>();
		List<String> seen = new ArrayList<>();
		for (JsonObject o : orders) {
			for (JsonElement e : o.getAsJsonArray("Goods")) {
				JsonObject l = e.getAsJsonObject();
				String gid = Store.str(l, "GoodsId");
				JsonObject g = s.find("goods", "GoodsID", gid);
				if (g == null || l.get("IsGift").getAsBoolean() || seen.contains(gid) || !matches(g, cond)) continue;
				seen.add(gid);
				JsonObject r = HomeMethods.goods(s, g);
				r.addProperty("OrderId", Store.str(o, "OrderId"));
				r.addProperty("OrderNo", Store.str(o, "OrderNo"));
				r.addProperty("OrderTime", Store.str(o, "OrderTime"));
				r.addProperty("BuyQuantity", Store.str(l, "Number"));
				r.addProperty("IsGift", "false");
				rows.add(r);
			}
		}
		return Reply.page(rows, f);
	}

	/** 付过款的订单:State 不是 "1"(待付款)也不是 "6"(已取消) */
	static boolean paid(JsonObject o) {
		return !List.of("1", "6").contains(Store.str(o, "State"));
	}

	// ---------- 加入购物车 ----------

	/** 批量加入购物车(购买历史、采购模板、收藏、浏览记录):Ids/Nums 逗号分隔,规则同 AddToCartSave;全部可加才加入,[{"Error":"1"}] 成功,否则第一条失败的代码 */
	static String batchAddToCart(Form f, Store s) {
		String[] ids = f.get("Ids", "").split(","), zero = new String[ids.length];
		Arrays.fill(zero, "0");
		return Reply.error(addAll(s, f.get("companyId", ""), ids, f.get("Nums", "").split(","), zero, zero));
	}

	/** 飞速下单加入购物车:Ids/Nums/seckillIds/periodIds 逗号分隔("0" 为普通商品);{"Type":"1"} 成功 */
	static String addToCartX(Form f, Store s) {
		String[] ids = f.get("Ids", "").split(",");
		String code = addAll(s, f.get("companyId", ""), ids, f.get("Nums", "").split(","), f.get("seckillIds", "").split(","), f.get("periodIds", "").split(","));
		return code.equals("1") ? Reply.ok(new JsonPrimitive("加入购物车成功")) : Reply.fail("加入购物车失败");
	}

	/** 逐条交给 HomeMethods.addToCart(同一套检查,写共用的购物车表);有一条失败就把购物车还原,返回它的错误码 */
	static String addAll(Store s, String cid, String[] ids, String[] nums, String[] seckillIds, String[] periodIds) {
		if (ids.length != nums.length || ids.length != seckillIds.length || ids.length != periodIds.length) return "-1";
		JsonArray cart = s.table("cart"), before = cart.deepCopy();
		for (int i = 0; i < ids.length; i++) {
			String seckillId = seckillIds[i].trim(), periodId = periodIds[i].trim();
			Form one = new Form("companyId=" + URLEncoder.encode(cid, StandardCharsets.UTF_8) + "&goodsId=" + ids[i].trim() + "&buyNum=" + nums[i].trim()
					+ "&SeckillId=" + seckillId + "&PeriodId=" + periodId);
			String code = !seckillId.equals("0") ? HomeMethods.addToCart(one, s, "seckills", "SeckillId")
					: !periodId.equals("0") ? HomeMethods.addToCart(one, s, "periods", "PeriodId") : HomeMethods.addToCart(one, s, null, null);
			if (!code.equals("1")) {
				while (cart.size() > 0) cart.remove(0);
				cart.addAll(before);
				return code;
			}
		}
		return "1";
	}

	// ---------- 采购模板 ----------

	/** 本公司的采购模板(按名称筛选),每组 {"Model":模板,"List":模板商品} */
	static String templates(Form f, Store s) {
		List<JsonObject> groups = new ArrayList<>();
		for (JsonObject t : s.where("templates", "CompanyId", f.get("companyId"))) {
			if (!Store.str(t, "TemplateName").contains(f.get("condition", "").trim())) continue;
			JsonObject model = pick(t, "PlanTemplateId", "TemplateName", "CompanyId", "AddTime");
			JsonArray list = new JsonArray();
			for (JsonElement e : t.getAsJsonArray("Goods")) {
				JsonObject l = e.getAsJsonObject(), g = s.find("goods", "GoodsID", Store.str(l, "GoodsId"));
				if (g == null) continue;
				JsonObject r = HomeMethods.goods(s, g);
				r.addProperty("MinNum", Store.str(l, "MinNum"));
				r.addProperty("PlanTemplateId", Store.str(t, "PlanTemplateId"));
				list.add(r);
			}
			JsonObject group = new JsonObject();
			group.add("Model", model);
			group.add("List", list);
			groups.add(group);
		}
		return Reply.page(groups, f);
	}

	/** 从模板删去商品 ids(逗号分隔);删空的模板一并删除 */
	static String delTemplateGoods(Form f, Store s) {
		JsonObject t = s.find("templates", "PlanTemplateId", f.get("plantemplateId"));
		if (t == null || !Store.str(t, "CompanyId").equals(f.get("companyId"))) return Reply.fail("删除产品失败");
		List<String> ids = List.of(f.get("ids", "").split(","));
		JsonArray goods = t.getAsJsonArray("Goods");
		int before = goods.size();
		for (int i = goods.size() - 1; i >= 0; i--) if (ids.contains(Store.str(goods.get(i).getAsJsonObject(), "GoodsId"))) goods.remove(i);
		if (goods.size() == before) return Reply.fail("删除产品失败");
		if (goods.size() == 0) s.table("templates").remove(t);
		return Reply.ok(new JsonPrimitive("删除产品成功"));
	}

	// ---------- 搜索 ----------

	/** 飞速下单边输边搜:名称含 condition 的上架商品,每种一条普通行,另加正在进行的秒杀/近效期行 */
	static String quickGoods(Form f, Store s) {
		String now = Reply.now();
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject g : HomeMethods.upGoods(s)) {
			if (!matches(g, f.get("condition", ""))) continue;
			rows.add(quickRow(s, g, "0", "0", null));
			for (JsonObject seckill : deals(s, "seckills", g, now)) rows.add(quickRow(s, g, Store.str(seckill, "SeckillId"), "0", seckill));
			for (JsonObject p : deals(s, "periods", g, now)) rows.add(quickRow(s, g, "0", Store.str(p, "PeriodId"), p));
		}
		return Reply.page(rows, f);
	}

	static JsonObject quickRow(Store s, JsonObject g, String seckillId, String periodId, JsonObject deal) {
		JsonObject r = HomeMethods.goods(s, g);
		r.addProperty("GoodImgUrl", Store.str(g, "GoodsCover"));
		r.addProperty("MinNum", Store.str(g, "MinSale"));
		r.addProperty("SeckillId", seckillId);
		r.addProperty("PeriodId", periodId);
		r.addProperty("SeckillPrice", deal != null && deal.has("SeckillPrice") ? deal.get("SeckillPrice").getAsDouble() : 0);
		r.addProperty("PeriodPrice", deal != null && deal.has("PeriodPrice") ? deal.get("PeriodPrice").getAsDouble() : 0);
		for (String k : new String[]{"LimitQuantity", "LimitQuntity"}) if (deal != null && deal.has(k)) r.addProperty("MaxSale", Store.str(deal, k));
		return r;
	}

	/** 某商品正在进行(BeginTime <= 现在 < EndTime,未停用)的秒杀或近效期活动 */
	static List<JsonObject> deals(Store s, String table, JsonObject g, String now) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject d : s.where(table, "GoodsID", Store.str(g, "GoodsID"))) {
			if (Store.str(d, "BeginTime").compareTo(now) <= 0 && Store.str(d, "EndTime").compareTo(now) > 0 && !d.get("IsDisable").getAsBoolean()) list.add(d);
		}
		return list;
	}

	/** 找货中心:按关键字、分类(含下级分类)、品牌筛选,按 GoodsId / NetPrice(升序) / GoodsSaleNum(销量降序) 排序,分页 */
	static String lookFor(Form f, Store s) {
		String classId = f.get("ClassId", ""), brandId = f.get("Brandid", "");
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject g : HomeMethods.upGoods(s)) {
			if (matches(g, f.get("condition", "")) && (brandId.isEmpty() || brandId.equals(Store.str(g, "BrandID")))
					&& (classId.isEmpty() || inClass(s, Store.str(g, "ClassID"), classId))) list.add(g);
		}
		switch (f.get("sort", "GoodsId")) {
			case "NetPrice": list.sort(Comparator.comparingDouble(g -> g.get("Price").getAsDouble())); break;
			case "GoodsSaleNum": list.sort(Comparator.comparingInt((JsonObject g) -> g.get("SaleCount").getAsInt()).reversed()); break;
			default: list.sort(Comparator.comparingInt(g -> Integer.parseInt(Store.str(g, "GoodsID"))));
		}
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject g : list) rows.add(HomeMethods.goods(s, g));
		return Reply.page(rows, f);
	}

	/** 分类 id 是否为 target 或其下级 */
	static boolean inClass(Store s, String id, String target) {
		for (JsonObject c = s.find("classes", "ClassId", id); c != null; c = s.find("classes", "ClassId", Store.str(c, "ParentId"))) {
			if (target.equals(Store.str(c, "ClassId"))) return true;
		}
		return false;
	}

	/** 名称、通用名或厂家含关键字(空关键字全中) */
	static boolean matches(JsonObject g, String cond) {
		cond = cond.trim();
		for (String k : new String[]{"GoodsName", "GeneralName", "Factory"}) if (String.valueOf(Store.str(g, k)).contains(cond)) return true;
		return false;
	}

	// ---------- 收藏与浏览记录 ----------

	/** 收藏或浏览记录列表(新的在前),每条为商品字段 + 记录 id(idKey)、CompanyId、AddTime;分页 */
	static String goodsRecords(Form f, Store s, String table, String idKey, String timeKey) {
		if (s.company(f.get("companyId")) == null) return Reply.fail("请先登录");
		List<JsonObject> recs = s.where(table, "CompanyId", f.get("companyId"));
		recs.sort(Comparator.comparing((JsonObject o) -> String.valueOf(Store.str(o, timeKey))).reversed());
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject o : recs) {
			JsonObject g = s.find("goods", "GoodsID", Store.str(o, "GoodsId"));
			if (g == null) continue;
			JsonObject r = HomeMethods.goods(s, g);
			r.addProperty(idKey, Store.str(o, idKey));
			r.addProperty("CompanyId", Store.str(o, "CompanyId"));
			r.addProperty("AddTime", Store.str(o, timeKey));
			rows.add(r);
		}
		return Reply.page(rows, f);
	}

	/** 批量删除浏览记录:historyIds 逗号分隔 */
	static String delHistory(Form f, Store s) {
		List<String> ids = List.of(f.get("historyIds", "").split(","));
		int n = 0;
		for (JsonObject o : s.where("history", "CompanyId", f.get("companyId"))) {
			if (ids.contains(Store.str(o, "HistoryId"))) {
				s.table("history").remove(o);
				n++;
			}
		}
		return n > 0 ? Reply.ok(new JsonPrimitive("删除成功")) : Reply.fail("删除失败");
	}

	// ---------- 共用 ----------

	static JsonObject pick(JsonObject src, String... keys) {
		JsonObject r = new JsonObject();
		copy(src, r, keys);
		return r;
	}

	static void copy(JsonObject src, JsonObject dst, String... keys) {
		for (String k : keys) if (src.has(k)) dst.add(k, src.get(k).deepCopy());
	}

	static String one(JsonObject r) {
		JsonArray a = new JsonArray();
		a.add(r);
		return Reply.json(a);
	}
}

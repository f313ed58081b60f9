// 商城 Web 服务(ASMX)的替身:购物车、确认订单、订单支付、订单查询与评价、优惠券的方法
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 订单状态 State:"1" 待付款,"2" 已付款(待发货),"3" 已发货,"5" 已完成(可评价),"6" 已取消。
 * 积分与余额记在 companyInfo 的 Integral / Amount(会员中心显示的同一数),账期可用额度与支付密码在 accounts,
 * 积分抵现比例、下单得积分比例、订单取消时限在 payRules。运费按收货地址所在省(provinces 的 OrderPrice 包邮金额、Freight 运费)。
 */
class CartMethods {
	static final Map<String, String> STATES = Map.of("1", "待付款", "2", "已付款", "3", "已发货", "5", "已完成", "6", "已取消");

	static void register(Map<String, Handler> m) {
		m.put("CartList", CartMethods::cartList);
		m.put("UpdateCompanyCartNumber", CartMethods::updateCartNumber);
		m.put("CartDelBatch", CartMethods::cartDel);
		m.put("GenerateOrders", CartMethods::generateOrders);
		m.put("AddOrder", CartMethods::addOrder);
		m.put("GetOrderCancelTime", (f, s) -> Reply.json(obj("Type", "1", "Time", str(rules(s), "OrderCancelTime"))));
		m.put("GetCompanyOrderCouponsList", CartMethods::orderCoupons);
		m.put("GetCompanyIntegral", (f, s) -> Reply.json(obj("Integral", dec(info(s, f.get("companyId")), "Integral").intValue())));
		m.put("GetCompanyAmount", (f, s) -> Reply.json(obj("Amount", money(dec(info(s, f.get("companyId")), "Amount")))));
		m.put("GetCompanyAccountPeriod", (f, s) -> Reply.json(obj("AccountPeriod", money(dec(account(s, f.get("companyId")), "AccountPeriod")))));
		m.put("OrderCouponsPayment", CartMethods::couponPayment);
		m.put("OrderIntegralPayment", CartMethods::integralPayment);
		m.put("OrderAccountPayment", (f, s) -> {
			BigDecimal a = cover(f, s, dec(info(s, f.get("companyId")), "Amount"));
			return Reply.json(obj("Consumptiond", a, "Arrived", a));
		});
		m.put("OrderPaymentDaysPayment", (f, s) -> {
			BigDecimal a = cover(f, s, dec(account(s, f.get("companyId")), "AccountPeriod"));
			return Reply.json(obj("PrepaidAvailable", a, "Arrived", a));
		});
		m.put("ValidateCompanyPaypwd", (f, s) -> pwdOk(s, f) ? Reply.ok(new JsonPrimitive("验证成功")) : Reply.fail("支付密码错误"));
		m.put("ImmediatePayment", CartMethods::immediatePayment);
		m.put("ChinaPay", CartMethods::chinaPay);
		m.put("ChinaPayReturn", CartMethods::chinaPayReturn);
		m.put("QueryCompanyOrderList", CartMethods::orderList);
		m.put("QueryCompanyOrderDatail", (f, s) -> {
			JsonObject o = order(s, f.get("companyId"), f.get("orderId"));
			return Reply.ok(o == null ? new JsonArray() : Reply.array(List.of(orderView(o))));
		});
		m.put("QueryCompanyOrderGoodsList", (f, s) -> {
			JsonObject o = order(s, f.get("companyId"), f.get("orderId"));
			JsonArray a = new JsonArray();
			if (o != null) for (JsonElement l : o.getAsJsonArray("Goods")) a.add(lineView(s, str(o, "OrderId"), l.getAsJsonObject()));
			return Reply.ok(a);
		});
		m.put("CancelOrder", CartMethods::cancelOrder);
		m.put("AddComment", CartMethods::addComment);
		m.put("QueryCompanyCouponsList", CartMethods::couponList);
	}

	// ---------- 购物车 ----------

	/** 购物车:裸数组 [CartListBean] */
	static String cartList(Form f, Store s) {
		JsonArray a = new JsonArray();
		for (JsonObject c : s.where("cart", "CompanyId", f.get("companyId"))) {
			JsonObject v = cartView(s, c);
			if (v != null) a.add(v);
		}
		return Reply.json(a);
	}

	/** 购物车一行配上商品、活动价与促销说明;秒杀/近效期行的最大数量不超过活动限购,活动行不参加促销 */
	static JsonObject cartView(Store s, JsonObject c) {
		JsonObject g = s.find("goods", "GoodsID", str(c, "GoodsId")), d = deal(s, c);
		if (g == null) return null;
		boolean period = d != null && d.has("PeriodId");
		int max = g.get("MaxSale").getAsInt();
		if (d != null) max = Math.min(max, d.get(period ? "LimitQuntity" : "LimitQuantity").getAsInt());
		List<String> promos = new ArrayList<>();
		if (d == null) for (JsonObject p : promotions(s, str(c, "GoodsId"))) promos.add(str(p, "Describe"));
		return obj("CartId", str(c, "CartId"), "CompanyId", str(c, "CompanyId"), "GoodsId", str(c, "GoodsId"),
				"SeckillId", id(c, "SeckillId"), "PeriodId", id(c, "PeriodId"), "BuyQuantity", c.get("Number").getAsInt(), "AddTime", str(c, "AddTime"),
				"GoodsName", str(g, "GoodsName"), "SpecificationsName", str(g, "Spec"), "DosageName", str(g, "DosageName"),
				"Manufacturer", str(g, "Factory"), "GoodsUnit", str(g, "GoodsUnit"), "GoodImgUrl", str(g, "GoodsCover"), "NetPrice", dec(g, "Price"),
				"SeckillPrice", d != null && !period ? price(g, d) : BigDecimal.ZERO, "PeriodPrice", period ? price(g, d) : BigDecimal.ZERO,
				"MinSale", g.get("MinSale").getAsInt(), "MaxSale", max, "Stock", dec(g, "Stock").intValue(), "PromotionInfo", String.join(",", promos));
	}

	/** 改数量:起订量的倍数,不超过最大数量与库存;{"Type":"1","Result":"修改成功"} / {"Type":"0","Result":"原因"} */
	static String updateCartNumber(Form f, Store s) {
		JsonObject c = cartLine(s, f.get("companyId"), f.get("cartId")), v = c == null ? null : cartView(s, c);
		if (v == null) return Reply.fail("购物车中没有该商品");
		int n = f.getInt("goodsNumber", 0), min = v.get("MinSale").getAsInt(), max = v.get("MaxSale").getAsInt();
		if (n < min) return Reply.fail("数量不能小于" + min);
		if (n % min != 0) return Reply.fail("购买数量为" + min + "的倍数");
		if (n > max) return Reply.fail("数量不能大于" + max);
		if (n > v.get("Stock").getAsInt()) return Reply.fail("库存不足");
		c.addProperty("Number", n);
		return Reply.ok(new JsonPrimitive("修改成功"));
	}

	/** 删除购物车行(cartIds 逗号分隔):[{"Error":"1"}],一行也没删到为 [{"Error":"-1"}] */
	static String cartDel(Form f, Store s) {
		int n = 0;
		for (String id : f.get("cartIds", "").split(",")) {
			JsonObject c = cartLine(s, f.get("companyId"), id.trim());
			if (c != null && s.table("cart").remove(c)) n++;
		}
		return Reply.error(n > 0 ? "1" : "-1");
	}

	static JsonObject cartLine(Store s, String cid, String cartId) {
		JsonObject c = s.find("cart", "CartId", cartId);
		return c != null && str(c, "CompanyId").equals(cid) ? c : null;
	}

	// ---------- 确认订单、下单 ----------

	/** 所选购物车行算出的订单:购物车记录、订单商品行(orders 的 Goods 的样子)、优惠前后的商品金额、参加的促销、免运费的促销(没有为 null) */
	static class Bill {
		final List<JsonObject> cart = new ArrayList<>();
		final JsonArray lines = new JsonArray();
		BigDecimal before = BigDecimal.ZERO, real = BigDecimal.ZERO;
		final List<String> promos = new ArrayList<>();
		String freeFreight;
	}

	/**
	 * 促销(promotions,只对非活动行):有 GiftsID 的每满 GoodsNum 件送 PlanValue 件赠品;GoodsNum 大于 0 的满 GoodsNum 件减 PlanValue 元;
	 * GoodsNum 为 0 的金额满 PlanScope 元按 PlanValue 折算;FreeFreight 为 true 的满 GoodsNum 件整单免运费。
	 */
	static Bill bill(Store s, String cid, String cartIds) {
		Bill b = new Bill();
		int detail = nextDetailId(s);
		for (String cartId : (cartIds == null ? "" : cartIds).split(",")) {
			JsonObject c = cartLine(s, cid, cartId.trim());
			JsonObject g = c == null ? null : s.find("goods", "GoodsID", str(c, "GoodsId")), d = c == null ? null : deal(s, c);
			if (g == null) continue;
			int n = c.get("Number").getAsInt();
			BigDecimal p = price(g, d), total = p.multiply(BigDecimal.valueOf(n)), real = total;
			List<String> names = new ArrayList<>();
			JsonArray gifts = new JsonArray();
			if (d == null) for (JsonObject r : promotions(s, str(g, "GoodsID"))) {
				int need = dec(r, "GoodsNum").intValue();
				BigDecimal v = dec(r, "PlanValue");
				boolean free = "true".equals(str(r, "FreeFreight"));
				if (free && n >= need) b.freeFreight = str(r, "Describe");
				else if (free) continue;
				else if (str(r, "GiftsID") != null && need > 0 && n >= need && v.intValue() > 0)
					gifts.add(line(detail + 1 + gifts.size(), "0", str(r, "GiftsID"), v.intValue() * (n / need), BigDecimal.ZERO, BigDecimal.ZERO, "0", "0", str(r, "Describe")));
				else if (str(r, "GiftsID") == null && need > 0 && n >= need) real = real.subtract(v);
				else if (str(r, "GiftsID") == null && need == 0 && real.compareTo(dec(r, "PlanScope")) >= 0) real = real.multiply(v).setScale(2, RoundingMode.HALF_UP);
				else continue;
				names.add(str(r, "Describe"));
			}
			b.lines.add(line(detail, str(g, "GoodsID"), "0", n, p, real.max(BigDecimal.ZERO), id(c, "SeckillId"), id(c, "PeriodId"), String.join(",", names)));
			b.lines.addAll(gifts);
			detail += 1 + gifts.size();
			b.cart.add(c);
			b.before = b.before.add(total);
			b.real = b.real.add(real.max(BigDecimal.ZERO));
			b.promos.addAll(names);
		}
		return b;
	}

	/** 订单商品行:Price 为优惠后单价,TotalPrice 为优惠后金额,赠品行 GoodsId "0" 且有 GiftId */
	static JsonObject line(int detailId, String goodsId, String giftId, int n, BigDecimal before, BigDecimal total, String seckillId, String periodId, String promo) {
		return obj("OrderDetailId", String.valueOf(detailId), "GoodsId", goodsId, "GiftId", giftId, "Number", n, "BeforePrice", money(before),
				"Price", money(total.divide(BigDecimal.valueOf(n), 2, RoundingMode.HALF_UP)), "TotalPrice", money(total),
				"SeckillId", seckillId, "PeriodId", periodId, "IsGift", !giftId.equals("0"), "Promotion", promo, "Commented", false);
	}

	static int nextDetailId(Store s) {
		int max = 0;
		for (JsonElement o : s.table("orders"))
			for (JsonElement l : o.getAsJsonObject().getAsJsonArray("Goods")) max = Math.max(max, dec(l.getAsJsonObject(), "OrderDetailId").intValue());
		return max + 1;
	}

	/** 确认订单:{"detail":[GenerateOrdersDetailBean],"order":{GenerateOrdersOrderBean}}(金额不含运费,运费由 app 按默认地址算;FreeFhipping 为免运费的促销,没有为 null) */
	static String generateOrders(Form f, Store s) {
		Bill b = bill(s, f.get("companyId"), f.get("cartIds"));
		JsonArray detail = new JsonArray();
		for (JsonElement l : b.lines) detail.add(lineView(s, null, l.getAsJsonObject()));
		return Reply.json(obj("detail", detail, "order", obj("BeforePayPrice", money(b.before), "RealPayPrice", money(b.real),
				"GainTotalIntegral", String.valueOf(gain(s, b.real)), "OrderPromotionInfoName", String.join(",", b.promos), "FreeFhipping", b.freeFreight)));
	}

	/** 下单:所选购物车行成为待付款订单(应付 RealPayPrice 含运费,有免运费的促销时运费为 0),从购物车删去;{"Error":"1","Msg":"<订单id>"},失败 Error "0" */
	static String addOrder(Form f, Store s) {
		String cid = f.get("companyId", "");
		Bill b = bill(s, cid, f.get("cartIds"));
		JsonObject a = s.find("addresses", "CompanyAddressID", f.get("companyAddressId"));
		if (b.cart.isEmpty()) return Reply.json(obj("Error", "0", "Msg", "购物车中没有所选商品"));
		if (a == null || !cid.equals(str(a, "CompanyId"))) return Reply.json(obj("Error", "0", "Msg", "请选择收货地址"));
		JsonObject p = s.find("provinces", "ProvinceId", str(a, "ProvinceId"));
		BigDecimal freight = p != null && b.freeFreight == null && b.real.compareTo(dec(p, "OrderPrice")) < 0 ? dec(p, "Freight") : BigDecimal.ZERO;
		String id = String.valueOf(Math.max(1001, s.nextId("orders", "OrderId")));
		JsonObject o = obj("OrderId", id, "OrderNo", "DD" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + id, "CompanyId", cid,
				"OrderTime", Reply.now(), "State", "1", "BeforePayPrice", money(b.before), "GoodsPrice", money(b.real), "Freight", money(freight),
				"RealPayPrice", money(b.real.add(freight)), "PaidPrice", 0.0, "GainIntegral", gain(s, b.real), "PromotionInfoName", String.join(",", b.promos),
				"CompanyAddressID", str(a, "CompanyAddressID"), "Address", str(a, "ProvinceName") + str(a, "CityName") + str(a, "AreaName") + str(a, "Memo"),
				"Contact", str(a, "Consignee"), "Mobile", str(a, "ConsigneePhone"), "Goods", b.lines);
		s.table("orders").add(o);
		for (JsonObject c : b.cart) s.table("cart").remove(c);
		sold(s, o, 1);
		return Reply.json(obj("Error", "1", "Msg", id));
	}

	/** 下单(sign 1)或取消(sign -1)时改商品销量 SaleCount 与活动已售 SaleNum */
	static void sold(Store s, JsonObject o, int sign) {
		for (JsonElement e : o.getAsJsonArray("Goods")) {
			JsonObject l = e.getAsJsonObject(), g = s.find("goods", "GoodsID", str(l, "GoodsId")), d = deal(s, l);
			int n = sign * l.get("Number").getAsInt();
			if (g != null) g.addProperty("SaleCount", dec(g, "SaleCount").intValue() + n);
			if (d != null) d.addProperty("SaleNum", dec(d, "SaleNum").intValue() + n);
		}
	}

	// ---------- 订单支付 ----------

	/** 可用于该订单的优惠券:{"Type":"1","Result":[OrderCouponsListBean]} */
	static String orderCoupons(Form f, Store s) {
		JsonObject o = order(s, f.get("companyId"), f.get("orderId"));
		JsonArray a = new JsonArray();
		if (o != null && unpaid(o)) for (JsonObject c : s.where("coupons", "CompanyId", str(o, "CompanyId")))
			if (couponError(c, o, due(o)) == null) a.add(c);
		return Reply.ok(a);
	}

	/** 优惠券不能用于该订单的原因,能用为 null */
	static String couponError(JsonObject c, JsonObject o, BigDecimal price) {
		if (c == null || !str(c, "CompanyId").equals(str(o, "CompanyId"))) return "优惠券不存在";
		if (!"0".equals(str(c, "IsUse"))) return "优惠券已使用";
		if (!LocalDateTime.parse(str(c, "DealLine")).isAfter(LocalDateTime.now())) return "优惠券已过期";
		if (price.compareTo(dec(c, "ConditionsValue")) < 0) return "订单金额未满" + str(c, "ConditionsValue") + "元";
		if ("1".equals(str(c, "CouponsType")) && dec(o, "Freight").signum() == 0) return "该订单没有运费";
		return !"0".equals(id(o, "CompanyCouponsId")) ? "该订单已用过优惠券" : null;
	}

	/** 优惠券抵扣的金额:"1" 免运费,"2" 赠积分(不抵钱),"3" 按 CouponsValue 打折,"4" 减 CouponsValue 元;不超过 price */
	static BigDecimal couponValue(JsonObject c, JsonObject o, BigDecimal price) {
		BigDecimal v = dec(c, "CouponsValue");
		switch (str(c, "CouponsType")) {
			case "1": v = dec(o, "Freight"); break;
			case "2": v = BigDecimal.ZERO; break;
			case "3": v = price.multiply(BigDecimal.ONE.subtract(v)).setScale(2, RoundingMode.HALF_UP); break;
		}
		return v.min(price);
	}

	/** 选优惠券(只试算):{"Preferentialinformation":提示,"CouponsPayValue":抵扣,"OrderPrice":余下应付,"GetIntegral":付清后赠的积分} */
	static String couponPayment(Form f, Store s) {
		JsonObject o = order(s, null, f.get("orderId")), c = s.find("coupons", "CompanyCouponsId", f.get("couponsId"));
		BigDecimal price = dec(f.get("orderPrice")), v = BigDecimal.ZERO;
		String err = o == null || !unpaid(o) ? "订单不存在或已支付" : couponError(c, o, price), msg = err;
		if (err == null) {
			v = couponValue(c, o, price);
			msg = "已使用" + str(c, "CouponsName") + ("2".equals(str(c, "CouponsType")) ? ",付款后赠送" + dec(c, "CouponsValue").intValue() + "积分" : ",抵扣￥" + String.format("%.2f", v));
		}
		return Reply.json(obj("Preferentialinformation", msg, "CouponsPayValue", money(v), "OrderPrice", price.subtract(v),
				"GetIntegral", err == null && "2".equals(str(c, "CouponsType")) ? dec(c, "CouponsValue").intValue() : 0));
	}

	/** 积分抵扣(只试算):{"Consumptiond":用去积分,"Arrived":抵扣金额};payRules.IntegralRate 积分抵 1 元 */
	static String integralPayment(Form f, Store s) {
		BigDecimal rate = dec(rules(s), "IntegralRate");
		BigDecimal a = cover(f, s, dec(info(s, f.get("companyId")), "Integral").divide(rate, 2, RoundingMode.DOWN));
		return Reply.json(obj("Consumptiond", points(a, rate), "Arrived", a));
	}

	/** 某支付方式能抵的金额:min(本次应付 orderPrice, 可用额),订单不是该公司的待付款订单时为 0(orderPrice 原样返回,app 用 == 判断付清) */
	static BigDecimal cover(Form f, Store s, BigDecimal have) {
		JsonObject o = order(s, f.get("companyId"), f.get("orderId"));
		BigDecimal price = dec(f.get("orderPrice"));
		if (o == null || !unpaid(o) || have.signum() <= 0 || price.signum() <= 0) return BigDecimal.ZERO;
		return price.compareTo(have) <= 0 ? price : have;
	}

	static int points(BigDecimal money, BigDecimal rate) {
		return money.multiply(rate).setScale(0, RoundingMode.CEILING).intValue();
	}

	static boolean pwdOk(Store s, Form f) {
		JsonObject a = account(s, f.get("companyId"));
		return a != null && str(a, "PayPwd").equals(f.get("payPwd", "").trim());
	}

	/**
	 * 立即支付:扣优惠券(companyCouponsId,"0" 为不用)、积分抵扣额 againstIntegral、余额 account、账期 available(用到任何一项都要支付密码),
	 * 记到订单的 PaidPrice 等;付清则订单变为已付款,否则余下的走银联(ChinaPay)。{"Type":"1","Result":…} / {"Type":"0","Result":"原因"}
	 */
	static String immediatePayment(Form f, Store s) {
		String cid = f.get("companyId", "");
		JsonObject o = order(s, cid, f.get("orderId")), info = info(s, cid), acc = account(s, cid);
		if (o == null || cid.isEmpty() || !unpaid(o)) return Reply.fail("订单不存在或已支付");
		BigDecimal score = dec(f.get("againstIntegral")), amount = dec(f.get("account")), period = dec(f.get("available")), due = due(o), cv = BigDecimal.ZERO;
		JsonObject c = null;
		String ccid = f.get("companyCouponsId", "0").trim();
		if (!ccid.isEmpty() && !ccid.equals("0")) {
			c = s.find("coupons", "CompanyCouponsId", ccid);
			String err = couponError(c, o, due);
			if (err != null) return Reply.fail(err);
			cv = couponValue(c, o, due);
		}
		BigDecimal rate = dec(rules(s), "IntegralRate"), covered = cv.add(score).add(amount).add(period);
		int pts = points(score, rate);
		if (score.signum() < 0 || amount.signum() < 0 || period.signum() < 0) return Reply.fail("支付金额有误");
		if ((c != null || covered.signum() > 0) && !pwdOk(s, f)) return Reply.fail("支付密码错误");
		if (pts > dec(info, "Integral").intValue()) return Reply.fail("积分不足");
		if (amount.compareTo(dec(info, "Amount")) > 0) return Reply.fail("余额不足");
		if (period.compareTo(dec(acc, "AccountPeriod")) > 0) return Reply.fail("账期额度不足");
		if (covered.compareTo(due) > 0) return Reply.fail("支付金额超出订单应付金额");
		if (pts > 0) info.addProperty("Integral", String.valueOf(dec(info, "Integral").intValue() - pts));
		if (amount.signum() > 0) info.addProperty("Amount", dec(info, "Amount").subtract(amount).setScale(2, RoundingMode.HALF_UP).toPlainString());
		if (period.signum() > 0) acc.addProperty("AccountPeriod", money(dec(acc, "AccountPeriod").subtract(period)));
		if (c != null) {
			c.addProperty("IsUse", "1");
			c.addProperty("UsedAmount", String.valueOf(money(cv)));
			o.addProperty("CompanyCouponsId", ccid);
			o.addProperty("CouponsPrice", money(cv));
		}
		o.addProperty("PaidIntegral", dec(o, "PaidIntegral").intValue() + pts);
		o.addProperty("PaidAmount", money(dec(o, "PaidAmount").add(amount)));
		o.addProperty("PaidPeriod", money(dec(o, "PaidPeriod").add(period)));
		o.addProperty("PaidPrice", money(dec(o, "PaidPrice").add(covered)));
		if (due(o).signum() <= 0) paidUp(s, o);
		return Reply.ok(new JsonPrimitive(due(o).signum() <= 0 ? "支付成功" : "请继续用银联支付余下的￥" + money(due(o))));
	}

	/** 订单付清:已付款,公司得下单积分(及赠积分券的积分) */
	static void paidUp(Store s, JsonObject o) {
		o.addProperty("PaidPrice", money(dec(o, "RealPayPrice")));
		o.addProperty("State", "2");
		o.addProperty("PayTime", Reply.now());
		JsonObject info = info(s, str(o, "CompanyId")), c = s.find("coupons", "CompanyCouponsId", id(o, "CompanyCouponsId"));
		int gain = dec(o, "GainIntegral").intValue() + (c != null && "2".equals(str(c, "CouponsType")) ? dec(c, "CouponsValue").intValue() : 0);
		if (info != null) info.addProperty("Integral", String.valueOf(dec(info, "Integral").intValue() + gain));
	}

	/** 银联下单:回复裸的交易流水号 tn(记在订单的 Tn),订单不能付时为空串 */
	static String chinaPay(Form f, Store s) {
		JsonObject o = order(s, null, f.get("orderId"));
		if (o == null || !unpaid(o) || due(o).signum() <= 0) return "";
		String tn = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%07d", dec(o, "OrderId").intValue());
		o.addProperty("Tn", tn);
		return tn;
	}

	/** 银联支付结果(OrderNo、txnAmt 分、sign):金额对上则订单付清,{"Type":"0"} 成功,{"Type":"1","Result":"原因"} 失败 */
	static String chinaPayReturn(Form f, Store s) {
		JsonObject o = s.find("orders", "OrderNo", f.get("OrderNo"));
		if (o == null) o = s.find("orders", "OrderId", f.get("OrderNo"));
		boolean ok = o != null && unpaid(o) && o.has("Tn") && !f.get("sign", "").isEmpty()
				&& due(o).movePointRight(2).compareTo(dec(f.get("txnAmt"))) == 0;
		if (ok) paidUp(s, o);
		return Reply.json(obj("Type", ok ? "0" : "1", "Result", ok ? "支付成功" : "支付信息有误"));
	}

	// ---------- 订单查询、取消、评价 ----------

	/** 订单列表:state "1" 全部,"2" 待付款,"3" 已付款(含已发货、已完成),"4" 待发货;stTime~edTime(含)按下单日;新的在前 */
	static String orderList(Form f, Store s) {
		String q = f.get("state", "1");
		LocalDate st = day(f.get("stTime"), LocalDate.MIN), ed = day(f.get("edTime"), LocalDate.MAX);
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject o : s.where("orders", "CompanyId", f.get("companyId"))) {
			String state = str(o, "State");
			LocalDate d = LocalDateTime.parse(str(o, "OrderTime")).toLocalDate();
			boolean in = q.equals("2") ? state.equals("1") : q.equals("3") ? Set.of("2", "3", "5").contains(state) : !q.equals("4") || state.equals("2");
			if (in && !d.isBefore(st) && !d.isAfter(ed)) rows.add(orderView(o));
		}
		rows.sort(Comparator.comparing((JsonObject o) -> str(o, "OrderTime")).reversed());
		return Reply.page(rows, f);
	}

	/** OrderSelectBean / OrderDetailBasicInformationBean:OrderPrice 为优惠前商品金额加运费;待付款订单的 RealPayPrice 为还需支付的金额 */
	static JsonObject orderView(JsonObject o) {
		return obj("OrderId", str(o, "OrderId"), "OrderNo", str(o, "OrderNo"), "OrderState", str(o, "State"), "OrderStateName", STATES.get(str(o, "State")),
				"OrderTime", str(o, "OrderTime"), "OrderPrice", money(dec(o, "BeforePayPrice").add(dec(o, "Freight"))),
				"RealPayPrice", money(unpaid(o) ? due(o) : dec(o, "RealPayPrice")), "Address", str(o, "Address"), "Contact", str(o, "Contact"),
				"Mobile", str(o, "Mobile"));
	}

	/** 订单商品行(或确认订单的行)给 app:OrderDetailGoodsListBean 与 GenerateOrdersDetailBean 的字段;近效期行的批号、效期取活动的 */
	static JsonObject lineView(Store s, String orderId, JsonObject l) {
		boolean gift = l.get("IsGift").getAsBoolean();
		JsonObject g = gift ? s.find("gifts", "GiftId", str(l, "GiftId")) : s.find("goods", "GoodsID", str(l, "GoodsId")), d = deal(s, l);
		boolean period = d != null && d.has("BatchNum");
		String cover = str(g, gift ? "GiftCover" : "GoodsCover");
		return obj("OrderID", orderId, "OrderDetailId", str(l, "OrderDetailId"), "GoodsID", gift ? str(l, "GiftId") : str(l, "GoodsId"),
				"GiftId", str(l, "GiftId"), "IsGift", gift, "GoodsName", str(g, gift ? "GiftName" : "GoodsName"), "GoodsImg", cover, "GoodsCover", cover,
				"Manufacturer", gift ? "" : str(g, "Factory"), "SpecificationsName", gift ? "" : str(g, "Spec"),
				"SeckillId", id(l, "SeckillId"), "PeriodId", id(l, "PeriodId"), "BuyQuantity", l.get("Number").getAsInt(),
				"BeforePrice", dec(l, "BeforePrice"), "RealPrice", dec(l, "Price"), "RealTotalPrice", dec(l, "TotalPrice"), "GoodsPromotionInfonName", str(l, "Promotion"),
				"BatchNum", gift ? null : str(period ? d : g, "BatchNum"), "ExpiryDate", gift ? null : str(period ? d : g, period ? "ExpiryDate" : "ValidDate"),
				"IsEvaluation", l.get("Commented").getAsBoolean());
	}

	/** 取消订单:只有待付款的可以;已付的部分(积分、余额、账期、优惠券)退回,销量减回 */
	static String cancelOrder(Form f, Store s) {
		JsonObject o = order(s, f.get("companyId"), f.get("orderId"));
		if (o == null) return Reply.fail("订单不存在");
		if (!unpaid(o)) return Reply.fail("只有待付款的订单可以取消");
		JsonObject info = info(s, str(o, "CompanyId")), acc = account(s, str(o, "CompanyId")), c = s.find("coupons", "CompanyCouponsId", id(o, "CompanyCouponsId"));
		if (info != null) {
			info.addProperty("Integral", String.valueOf(dec(info, "Integral").intValue() + dec(o, "PaidIntegral").intValue()));
			info.addProperty("Amount", dec(info, "Amount").add(dec(o, "PaidAmount")).setScale(2, RoundingMode.HALF_UP).toPlainString());
		}
		if (acc != null) acc.addProperty("AccountPeriod", money(dec(acc, "AccountPeriod").add(dec(o, "PaidPeriod"))));
		if (c != null) c.addProperty("IsUse", "0");
		o.addProperty("State", "6");
		sold(s, o, -1);
		return Reply.ok(new JsonPrimitive("订单已取消"));
	}

	/** 评价已完成订单里的一种商品(detailId 为订单商品行):写 comments,行标为已评价;{"Type":"1"} / {"Type":"0","Result":"原因"} */
	static String addComment(Form f, Store s) {
		String cid = f.get("companyId", "");
		int score = f.getInt("Score", 0);
		for (JsonObject o : s.where("orders", "CompanyId", cid))
			for (JsonElement e : o.getAsJsonArray("Goods")) {
				JsonObject l = e.getAsJsonObject();
				if (!str(l, "OrderDetailId").equals(f.get("detailId")) || l.get("IsGift").getAsBoolean()) continue;
				if (!str(o, "State").equals("5")) return Reply.fail("订单完成后才能评价");
				if (l.get("Commented").getAsBoolean()) return Reply.fail("已评价过");
				if (score < 1 || score > 5) return Reply.fail("请评分");
				s.table("comments").add(obj("CommentId", s.nextId("comments", "CommentId"), "GoodsId", str(l, "GoodsId"), "CompanyId", cid,
						"CompanyName", str(s.company(cid), "CompanyName"), "OrderId", str(o, "OrderId"), "Score", score,
						"Content", f.get("Contents", ""), "CommentTime", Reply.now()));
				l.addProperty("Commented", true);
				return Reply.ok(new JsonPrimitive("评论成功"));
			}
		return Reply.fail("订单中没有该商品");
	}

	// ---------- 优惠券 ----------

	/** 公司的优惠券(各类,含已用、过期的),分页:{"Type":"1","totalCount":页数,"List":[CouponBean]} */
	static String couponList(Form f, Store s) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject c : s.where("coupons", "CompanyId", f.get("companyId"))) {
			JsonObject r = c.deepCopy();
			r.addProperty("CouponsIsUse", str(c, "IsUse"));
			rows.add(r);
		}
		return Reply.page(rows, f);
	}

	// ---------- 小工具 ----------

	/** 该公司(companyId 为空或 null 时不限)的订单 */
	static JsonObject order(Store s, String cid, String orderId) {
		JsonObject o = s.find("orders", "OrderId", orderId);
		return o == null || cid != null && !cid.isEmpty() && !cid.equals(str(o, "CompanyId")) ? null : o;
	}

	static boolean unpaid(JsonObject o) {
		return "1".equals(str(o, "State"));
	}

	/** 还需支付的金额 */
	static BigDecimal due(JsonObject o) {
		return dec(o, "RealPayPrice").subtract(dec(o, "PaidPrice"));
	}

	/** 下单可得的积分:商品金额(元,取整) × payRules.GainIntegralRate */
	static int gain(Store s, BigDecimal real) {
		return real.multiply(dec(rules(s), "GainIntegralRate")).intValue();
	}

	/** 行(购物车或订单商品行)的活动:近效期为 periods 记录,秒杀为 seckills 记录,普通商品为 null */
	static JsonObject deal(Store s, JsonObject l) {
		if (!id(l, "PeriodId").equals("0")) return s.find("periods", "PeriodId", id(l, "PeriodId"));
		return id(l, "SeckillId").equals("0") ? null : s.find("seckills", "SeckillId", id(l, "SeckillId"));
	}

	/** 单价:活动价,否则商品价 */
	static BigDecimal price(JsonObject g, JsonObject d) {
		return d == null ? dec(g, "Price") : dec(d, d.has("PeriodPrice") ? "PeriodPrice" : "SeckillPrice");
	}

	/** 商品在进行中的促销规则,按 Sorting */
	static List<JsonObject> promotions(Store s, String goodsId) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject p : s.where("promotions", "GoodsId", goodsId))
			if (p.get("IsStart").getAsBoolean() && "1".equals(str(p, "AuditStatus"))) l.add(p);
		l.sort(Comparator.comparing(p -> dec(p, "Sorting").intValue()));
		return l;
	}

	static JsonObject info(Store s, String cid) {
		return s.find("companyInfo", "CompanyId", cid);
	}

	static JsonObject account(Store s, String cid) {
		return s.find("accounts", "CompanyId", cid);
	}

	static JsonObject rules(Store s) {
		return s.table("payRules").get(0).getAsJsonObject();
	}

	/** app 送来的日期:"2015-1-1"、"2016-03-05 "(不补零、带空格都行),不能解析时为 def */
	static LocalDate day(String v, LocalDate def) {
		try {
			int[] p = Arrays.stream(v.trim().split("-")).mapToInt(Integer::parseInt).toArray();
			return LocalDate.of(p[0], p[1], p[2]);
		} catch (Exception e) {
			return def;
		}
	}

	static String str(JsonObject o, String key) {
		return o == null ? null : Store.str(o, key);
	}

	/** 活动 id 等,缺少时为 "0" */
	static String id(JsonObject o, String key) {
		String v = str(o, key);
		return v == null || v.isEmpty() ? "0" : v;
	}

	static BigDecimal dec(JsonObject o, String key) {
		return dec(str(o, key));
	}

	static BigDecimal dec(String v) {
		try {
			return new BigDecimal(v.trim());
		} catch (Exception e) {
			return BigDecimal.ZERO;
		}
	}

	static double money(BigDecimal v) {
		return v.setScale(2, RoundingMode.HALF_UP).doubleValue();
	}

	/** 按 键, 值, 键, 值 … 做 JsonObject(值为 JsonElement、数、布尔、字符串或 null) */
	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
					: v instanceof BigDecimal ? new JsonPrimitive(((BigDecimal) v).doubleValue()) : v instanceof Number ? new JsonPrimitive((Number) v)
					: v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v.toString()));
		}
		return o;
	}
}

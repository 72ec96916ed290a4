/* Stand-in backend (see Server): the shop (mallwebservice/...): login with mall tokens, ads, categories and their goods, goods detail, cart, order reviews. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.*;

import static server.Server.*;

class Mall {
	static final String IMG = BASE + "/mallwebservice/static/img/";
	final Server s;
	final List<JsonObject> cats = new ArrayList<>(), shops = new ArrayList<>(), goods = new ArrayList<>(), ads = new ArrayList<>(),
			carts = new ArrayList<>(), orders = new ArrayList<>(), reviews = new ArrayList<>();

	Mall(Server s) {
		this.s = s;
		rows(cats, "id,name,parent", "1|零食饮料|;11|饼干糕点|1;12|饮料冲调|1;2|日用百货|;21|洗护用品|2;22|文具|2;3|数码配件|;31|充电数据线|3;32|耳机|3");
		rows(shops, "shopId,shopName", "S1|叮当超市;S2|校园数码");
		rows(goods, "id,name,price,cat,shopId", "G1|饼干|9.90|11|S1;G2|可乐330ml|3.00|12|S1;G3|洗发水|29.90|21|S1;G4|中性笔10支|12.00|22|S1;"
				+ "G5|Type-C数据线1米|19.90|31|S2;G6|入耳式耳机|49.00|32|S2");
		rows(ads, "id,name,goods,pageSize#", "1|开学季|G1,G2,G3,G4,G5,G6|4;2|数码节|G5,G6|4");
		rows(carts, "cartId,userid,goodsId,spec,count#", "1|10001|G1|原味|2;2|10001|G2|330ml|1;3|10002|G5|1米|1");
		rows(orders, "orderId,userid,goodsId,spec,count#", "M9001|10001|G1|原味|1;M9001|10001|G5|1米|1;M9002|10002|G2|330ml|2");
		for (JsonObject j : cats) j.addProperty("imgurl", IMG + "cat-" + s(j, "id") + ".png");
		for (JsonObject j : goods) j.addProperty("imgurl", IMG + "goods-" + s(j, "id") + ".png");
		for (JsonObject j : ads) j.addProperty("imgurl", IMG + "ad-" + s(j, "id") + ".png");

		Server.Api login = r -> {
			JsonObject u;
			try { u = s.login(r); } catch (Fail f) { throw new Fail("401", f.getMessage()); }
			String t = s.newToken();
			s.mallTokens.put(t, s(u, "userid"));
			return o("token", t, "clientId", s(u, "userid"));
		};
		s.api("mallwebservice/client/login", B, login);
		s.api("maxBoxServer/client/login", B, login); // the app's re-login (RaldenoAsyncTask) posts here
		s.api("mallwebservice/type/listGoodsCategory", B | MALL, r -> {
			JsonArray a = new JsonArray();
			for (JsonObject c : where(cats, "parent", "")) {
				JsonArray sub = new JsonArray();
				for (JsonObject d : where(cats, "parent", s(c, "id"))) sub.add(cat(d, new JsonArray()));
				a.add(cat(c, sub));
			}
			return a;
		});
		s.api("mallwebservice/shopcart/listCart", B | MALL, r -> {
			JsonArray a = new JsonArray();
			for (JsonObject shop : shops) {
				JsonArray l = new JsonArray();
				for (JsonObject c : where(carts, "userid", s(r.u, "userid"))) {
					JsonObject g = find(goods, "id", s(c, "goodsId"));
					if (s(g, "shopId").equals(s(shop, "shopId")))
						l.add(o("cartId", s(c, "cartId"), "id", s(g, "id"), "name", s(g, "name"), "imgurl", s(g, "imgurl"),
								"spec", s(c, "spec"), "price", s(g, "price"), "count", c.get("count")));
				}
				if (!l.isEmpty()) a.add(o("shopId", s(shop, "shopId"), "shopName", s(shop, "shopName"), "goodsList", l));
			}
			return a;
		});
		s.api("mallwebservice/shopcart/deleteGoods", B | MALL, r -> {
			List<JsonObject> del = new ArrayList<>();
			for (String id : r.need("cartIds").split(",")) {
				JsonObject c = find(carts, "cartId", id);
				check(c != null && s(c, "userid").equals(s(r.u, "userid")), "404", "购物车中没有该商品");
				del.add(c);
			}
			carts.removeAll(del);
			return null;
		});
		s.api("mallwebservice/ad/getHomeAds", B | MALL, r -> {
			JsonArray a = new JsonArray();
			for (JsonObject ad : ads) a.add(pick(ad, "id", "name", "imgurl"));
			return a;
		});
		s.api("mallwebservice/home/listCategoryGoods", B | MALL, r -> {
			String cat = r.need("categoryId");
			JsonArray a = new JsonArray();
			for (JsonObject g : goods)
				if (s(g, "cat").equals(cat) || s(find(cats, "id", s(g, "cat")), "parent").equals(cat)) a.add(pick(g, "id", "name", "imgurl", "price", "shopId"));
			return a;
		});
		s.api("mallwebservice/goods/getDetail", B | MALL, r -> {
			JsonObject g = find(goods, "id", r.need("id"));
			check(g != null, "404", "商品不存在");
			return pick(g, "id", "name", "imgurl", "price", "shopId");
		});
		s.api("mallwebservice/order/prepareOrderReview", B | MALL, r -> {
			JsonArray a = new JsonArray();
			for (JsonObject i : items(r)) {
				JsonObject g = find(goods, "id", s(i, "goodsId"));
				a.add(o("shopId", s(g, "shopId"), "goodsId", s(g, "id"), "spec", s(i, "spec"), "name", s(g, "name"), "imgurl", s(g, "imgurl"),
						"price", s(g, "price"), "count", i.get("count"), "score", 5, "content", ""));
			}
			return a;
		});
		s.api("mallwebservice/order/saveOrderReview", B | MALL, r -> {
			List<JsonObject> items = items(r), add = new ArrayList<>();
			JsonArray in;
			try { in = JsonParser.parseString(r.need("reviewList")).getAsJsonArray(); } catch (RuntimeException e) { throw new Fail("400", "评价内容有误"); }
			for (JsonElement e : in) {
				JsonObject v = e.getAsJsonObject();
				boolean match = false;
				for (JsonObject i : items) match |= s(i, "goodsId").equals(s(v, "goodsId")) && s(i, "spec").equals(s(v, "spec"))
						&& s(find(goods, "id", s(i, "goodsId")), "shopId").equals(s(v, "shopId"));
				check(match && s(v, "score").matches("[1-5]") && s(v, "content").length() <= 255, "400", "评价内容有误");
				add.add(o("orderId", r.p("orderId"), "userid", s(r.u, "userid"), "goodsId", s(v, "goodsId"), "spec", s(v, "spec"),
						"score", s(v, "score"), "content", s(v, "content")));
			}
			check(!add.isEmpty(), "400", "评价内容有误");
			reviews.addAll(add);
			return null;
		});
		s.api("mallwebservice/ad/getActivity", B | MALL, r -> {
			JsonObject ad = find(ads, "id", r.need("id"));
			check(ad != null, "404", "活动不存在");
			return pick(ad, "id", "name", "imgurl");
		});
		s.api("mallwebservice/ad/getActivityGoods", B | MALL, r -> {
			JsonObject ad = find(ads, "id", r.need("refId"));
			check(ad != null, "404", "活动不存在");
			String[] ids = s(ad, "goods").split(",");
			int size = ad.get("pageSize").getAsInt(), page = r.num("page", 0);
			JsonArray a = new JsonArray();
			for (int i = page * size; i >= 0 && i < ids.length && i < (page + 1) * size; i++)
				a.add(pick(find(goods, "id", ids[i]), "id", "name", "imgurl", "price", "shopId"));
			return o("listItems", a, "pageSize", size, "totalCount", ids.length);
		});
	}

	static JsonObject cat(JsonObject c, JsonArray sub) { return o("id", s(c, "id"), "name", s(c, "name"), "imgurl", s(c, "imgurl"), "subEnumList", sub); }

	/** The caller's delivered order named by orderId, not reviewed yet. */
	List<JsonObject> items(Req r) {
		List<JsonObject> l = where(orders, "orderId", r.need("orderId"));
		check(!l.isEmpty() && s(l.get(0), "userid").equals(s(r.u, "userid")), "404", "订单不存在");
		check(find(reviews, "orderId", r.p("orderId")) == null, "409", "订单已评价");
		return l;
	}
}

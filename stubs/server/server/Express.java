/* Stand-in backend (see Server): errand orders, the poster's side (poster/...) and the courier's (kuaidixia/...). */
package server;

import com.google.gson.JsonObject;

import java.util.*;
import java.util.function.Predicate;

import static server.Server.*;

class Express {
	/** One internal state per order, shown as a different zhuangtai on each side (server.md 2.4). */
	static final int OPEN = 0, TAKEN = 1, CANCEL_REQ = 2, RECEIVED = 3, REVIEWED = 4, CANCEL_AGREED = 5, POSTER_CANCELLED = 6;
	static final int[] POSTER = {0, 1, 4, 3, 7, 2, 2}, COURIER = {0, 1, 3, 2, 6, 4, 2};
	static final int ACTIVE_LIMIT = 5;
	final Server s;
	final List<JsonObject> orders = new ArrayList<>();

	Express(Server s) {
		this.s = s;
		rows(orders, "id,orderno,poster,courier,state#,amount,srcaddr,dstaddr,username,userphone,remark,addtime,score,review",
				"5001|KD2015030809000001|10002||0|3|东门快递点|北京叮当大学8号楼302|小铃铛|13800000002|两个小包裹|2015-03-08 09:00||;"
				+ "5002|KD2015030610000001|10002|10001|1|2|南门邮局|北京叮当大学8号楼302|小铃铛|13800000002||2015-03-06 10:00||;"
				+ "5003|KD2015030512000001|10002|10001|4|4|东门快递点|图书馆一楼服务台|小铃铛|13800000002|书，有点重|2015-03-05 12:00|4|很快，谢谢;"
				+ "5004|KD2015030708000001|10001||0|5|西门快递柜|北京叮当大学3号楼201|叮当快递侠|13800000001||2015-03-07 08:00||;"
				+ "5005|KD2015030411000001|10002|10001|3|2|东门快递点|北京叮当大学8号楼302|小铃铛|13800000002||2015-03-04 11:00||");
		for (JsonObject x : orders) {
			x.addProperty("uno", "1001");
			x.addProperty("taketime", s(x, "courier").isEmpty() ? "" : s(x, "addtime"));
			x.addProperty("deleted", false);
		}

		// poster (user) side
		s.api("maxBoxServer/poster/releaseorder.htm", TOK, r -> {
			check(len(r.p("fromads"), 30) && len(r.p("toads"), 30) && len(r.p("uname"), 10) && r.p("remark").length() <= 100, "400", "请填写完整的订单信息");
			check(r.p("uphone").matches(PHONE_RE), "400", "请输入正确的手机号");
			check(r.p("money").matches("\\d{1,2}") && r.num("money", 0) >= 2 && r.num("money", 0) <= 11, "400", "金额应在2到11元之间");
			check(!s(r.u, "uno").isEmpty(), "400", "请先选择学校");
			int id = ++s.seq;
			orders.add(o("id", "" + id, "orderno", "KD" + now("yyyyMMddHHmmss") + String.format("%02d", id % 100), "poster", s(r.u, "userid"),
					"courier", "", "state", OPEN, "amount", r.p("money"), "srcaddr", r.p("fromads"), "dstaddr", r.p("toads"),
					"username", r.p("uname"), "userphone", r.p("uphone"), "remark", r.p("remark"), "addtime", now("yyyy-MM-dd HH:mm"),
					"score", "", "review", "", "uno", s(r.u, "uno"), "taketime", "", "deleted", false));
			return "" + id;
		});
		s.api("maxBoxServer/poster/queryrelease.htm", TOK, r -> page(list(x -> s(x, "poster").equals(s(r.u, "userid"))
				&& !x.get("deleted").getAsBoolean() && st(x) != CANCEL_AGREED && st(x) != POSTER_CANCELLED, "addtime"), r, this::lease));
		s.api("maxBoxServer/poster/querydetail.htm", TOK, r -> lease(order(r, "poster")));
		s.api("maxBoxServer/poster/cancelorder.htm", TOK, r -> move(order(r, "poster"), OPEN, POSTER_CANCELLED, "订单已被接单，无法取消"));
		s.api("maxBoxServer/poster/sureshouhuo.htm", TOK, r -> move(order(r, "poster"), TAKEN, RECEIVED, "订单状态已变化"));
		s.api("maxBoxServer/poster/surecancelorder.htm", TOK, r -> move(order(r, "poster"), CANCEL_REQ, CANCEL_AGREED, "订单状态已变化"));
		s.api("maxBoxServer/poster/delorder.htm", TOK, r -> {
			JsonObject x = done(order(r, "poster"), "订单未完成，不能删除");
			x.addProperty("deleted", true);
			return null;
		});
		s.api("maxBoxServer/poster/initreview.htm", TOK, r -> {
			JsonObject x = done(order(r, "poster"), "订单未完成，不能评价"), c = s.users.get(s(x, "courier"));
			return o("headimg", s(c, "headimg"), "nickname", s(c, "nickname"), "addtime", s(x, "addtime"), "orderno", s(x, "orderno"), "amount", s(x, "amount"));
		});
		s.api("maxBoxServer/poster/review.htm", TOK, r -> {
			JsonObject x = order(r, "poster");
			check(st(x) != REVIEWED, "409", "已经评价过了");
			check(st(x) == RECEIVED, "409", "订单状态已变化");
			check(r.p("posterid").isEmpty() || r.p("posterid").equals(s(s.users.get(s(x, "courier")), "phone")), "400", "快递侠信息不符");
			check(r.p("score").matches("[1-5]"), "400", "请选择评分");
			check(len(r.p("review"), 255), "400", "请输入评价内容");
			x.addProperty("score", r.p("score"));
			x.addProperty("review", r.p("review"));
			x.addProperty("state", REVIEWED);
			return "1";
		});

		// courier (kuaidixia) side
		s.api("maxBoxServer/kuaidixia/canbuyorder.htm", TOK, r -> {
			String uno = r.p("uno").isEmpty() ? s(r.u, "uno") : r.p("uno");
			return page(list(x -> st(x) == OPEN && s(x, "uno").equals(uno) && !s(x, "poster").equals(s(r.u, "userid")), "addtime"), r, this::bean);
		});
		s.api("maxBoxServer/kuaidixia/bugorder.htm", TOK, r -> page(list(x -> s(x, "courier").equals(s(r.u, "userid")), "taketime"), r, this::bean));
		s.api("maxBoxServer/kuaidixia/qiangdan.htm", TOK, r -> {
			String me = s(r.u, "userid");
			check(s(r.u, "isposter").equals("1"), "403", "您还不是快递侠，请先申请");
			JsonObject x = order(r, null);
			check(!s(x, "poster").equals(me), "403", "不能抢自己发布的订单");
			check(s(x, "uno").equals(s(r.u, "uno")) && (r.p("uno").isEmpty() || r.p("uno").equals(s(r.u, "uno"))), "403", "不能抢其他学校的订单");
			check(list(y -> s(y, "courier").equals(me) && (st(y) == TAKEN || st(y) == CANCEL_REQ), "addtime").size() < ACTIVE_LIMIT,
					"403", "您的订单已经达到上限，完成后再来吧！");
			if (st(x) != OPEN) return "0";
			x.addProperty("state", TAKEN);
			x.addProperty("courier", me);
			x.addProperty("taketime", now("yyyy-MM-dd HH:mm"));
			return "1";
		});
		s.api("maxBoxServer/kuaidixia/canelorder.htm", TOK, r -> {
			JsonObject x = order(r, "courier");
			if (st(x) != TAKEN) return "0";
			x.addProperty("state", CANCEL_REQ);
			return "1";
		});
		s.api("maxBoxServer/kuaidixia/viewdetail.htm", TOK, r -> {
			JsonObject x = order(r, null);
			check(s(x, "courier").equals(s(r.u, "userid")) || st(x) == OPEN && s(x, "uno").equals(s(r.u, "uno")), "403", "无权查看此订单");
			return bean(x);
		});
	}

	static boolean len(String v, int max) { return !v.isEmpty() && v.length() <= max; }

	static int st(JsonObject x) { return x.get("state").getAsInt(); }

	/** Orders matching p, newest first by the given time field (ties: latest added first). */
	List<JsonObject> list(Predicate<JsonObject> p, String time) {
		List<JsonObject> l = new ArrayList<>();
		for (int i = orders.size() - 1; i >= 0; i--) if (p.test(orders.get(i))) l.add(orders.get(i));
		l.sort(Comparator.comparing((JsonObject x) -> s(x, time)).reversed());
		return l;
	}

	/** The order named by orderid; with a role ("poster"/"courier") it must be the caller's. */
	JsonObject order(Req r, String role) {
		JsonObject x = find(orders, "id", r.need("orderid"));
		check(x != null, "404", "订单不存在");
		check(role == null || s(x, role).equals(s(r.u, "userid")), "403", "无权操作此订单");
		return x;
	}

	static Object move(JsonObject x, int from, int to, String msg) {
		check(st(x) == from, "409", msg);
		x.addProperty("state", to);
		return null;
	}

	static JsonObject done(JsonObject x, String msg) {
		check(st(x) == RECEIVED || st(x) == REVIEWED, "409", msg);
		return x;
	}

	/** LeaseBean: the poster's view, with the courier's fields. */
	JsonObject lease(JsonObject x) {
		JsonObject c = s.users.get(s(x, "courier")), j = pick(x, "id", "orderno", "addtime", "amount", "srcaddr", "dstaddr",
				"username", "userphone", "remark", "score", "review");
		j.addProperty("ordemo", s(x, "orderno"));
		j.addProperty("zhuangtai", POSTER[st(x)]);
		j.addProperty("realname", s(c, "realname"));
		j.addProperty("posterphone", s(c, "phone"));
		j.addProperty("puserheadimg", s(c, "headimg"));
		j.addProperty("other_userid", s(c, "userid"));
		return j;
	}

	/** PosterExpressBean: the courier's view, with the publisher's fields. */
	JsonObject bean(JsonObject x) {
		JsonObject p = s.users.get(s(x, "poster")), j = pick(x, "id", "orderno", "addtime", "amount", "srcaddr", "dstaddr",
				"remark", "username", "userphone", "score", "review");
		j.addProperty("infoid", s(x, "id"));
		j.addProperty("zhuangtai", COURIER[st(x)]);
		j.addProperty("nickname", s(p, "nickname"));
		j.addProperty("phone", s(p, "phone"));
		j.addProperty("headimg", s(p, "headimg"));
		j.addProperty("other_userid", s(p, "userid"));
		return j;
	}
}

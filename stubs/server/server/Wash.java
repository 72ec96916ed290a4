/* Stand-in backend (see Server): laundry types, rules, addresses and orders (wash/...), totals computed from the posted items. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;

import static server.Server.*;

/**
 * Registers token-checked laundry endpoints on the given Server, keeping types, rules, addresses
 * and orders in in-memory lists filled in the constructor, with three seeded orders built through
 * the same order() path as real ones. order() recomputes count, price, freight and amount from the
 * posted goods at the listed type prices; freight is rule 2 when the count is at most rule 1 and
 * the price at most rule 3. ordersubmit then rejects a request whose figures differ, with money
 * allowed 0.005 apart. Addresses are per user, default first; orderopt moves status 0 to 1 or 2,
 * and 2 to 9, which own() then hides. New ids share the counter s.seq.
 */
class Wash {
	final Server s;
	final List<JsonObject> types = new ArrayList<>(), rules = new ArrayList<>(), addrs = new ArrayList<>(), orders = new ArrayList<>();

	Wash(Server s) {
		this.s = s;
		rows(types, "id,name,price,types,count#", "1|衬衫|8|衬衫、T恤、polo衫|0;2|裤子|10|西裤、休闲裤、牛仔裤|0;3|外套|15|夹克、风衣、卫衣|0;"
				+ "4|羽绒服|30|短款、长款羽绒服|0;5|床单被罩|12|床单、被罩、枕套|0");
		// 0: days from pickup to delivery; freight (2) when count <= (1) and price <= (3)
		rows(rules, "type,rule", "0|3;1|5;2|5;3|50");
		rows(addrs, "id,userid,name,isdn,addr,isdefault", "1|10001|叮当快递侠|13800000001|北京叮当大学3号楼201|1;"
				+ "2|10002|小铃铛|13800000002|北京叮当大学8号楼302|1;3|10002|小铃铛|13800000002|图书馆一楼服务台|0");
		seed("10002", "0", "20150301090000", "[{id:'1',cnt:'2'},{id:'3',cnt:'1'}]");
		seed("10002", "2", "20150302090000", "[{id:'4',cnt:'1'}]");
		seed("10001", "0", "20150303090000", "[{id:'2',cnt:'6'}]");

		s.api("maxBoxServer/wash/rulequery.htm", TOK, r -> page(rules, r, j -> j));
		s.api("maxBoxServer/wash/typequery.htm", TOK, r -> page(types, r, j -> j));
		s.api("maxBoxServer/wash/addrquery.htm", TOK, r -> {
			List<JsonObject> l = mine(r);
			if (r.p("isdefault").equals("1")) l = where(l, "isdefault", "1");
			JsonArray a = new JsonArray();
			for (JsonObject j : l) a.add(pick(j, "id", "name", "isdn", "addr", "isdefault"));
			return o("addr", a);
		});
		s.api("maxBoxServer/wash/addrmanage.htm", TOK, r -> {
			String op = r.need("opttype");
			List<JsonObject> l = mine(r);
			JsonObject a = op.equals("0") ? null : find(l, "id", r.need("addrid"));
			check(op.equals("0") || a != null, "404", "地址不存在");
			if (op.equals("2")) {
				addrs.remove(a);
				l.remove(a);
				if (s(a, "isdefault").equals("1") && !l.isEmpty()) l.get(0).addProperty("isdefault", "1");
				return s(a, "id");
			}
			check(op.matches("[01]"), "400", "不支持的操作");
			check(!r.p("name").isEmpty() && !r.p("addr").isEmpty(), "400", "请填写完整的地址信息");
			check(r.p("isdn").matches(PHONE_RE), "400", "请输入正确的手机号");
			if (a == null) addrs.add(a = o("id", "" + (++s.seq), "userid", s(r.u, "userid"), "isdefault", l.isEmpty() ? "1" : "0"));
			for (String k : new String[]{"name", "isdn", "addr"}) a.addProperty(k, r.p(k));
			if (r.p("isdefault").equals("1")) {
				for (JsonObject j : l) j.addProperty("isdefault", "0");
				a.addProperty("isdefault", "1");
			}
			return s(a, "id");
		});
		s.api("maxBoxServer/wash/ordersubmit.htm", TOK, r -> {
			JsonObject x = order(s(r.u, "userid"), r.need("goods"));
			check(x.get("cnt").getAsString().equals(r.p("total")), "400", "订单件数有误，请重新下单");
			for (String[] k : new String[][]{{"price", "price"}, {"postfee", "yunfei"}, {"amount", "amount"}})
				check(Math.abs(money(s(x, k[0])) - money(r.p(k[1]))) <= 0.005, "400", "订单金额有误，请重新下单");
			SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmm");
			Date recv;
			try { recv = f.parse(r.need("recvtime")); } catch (ParseException e) { throw new Fail("400", "上门取衣时间有误"); }
			check(recv.getTime() >= System.currentTimeMillis() - 3600_000L, "400", "上门取衣时间小于当前时间");
			for (String k : new String[]{"recvname", "recvisdn", "recvaddr", "sndname", "sndisdn", "sndaddr"}) x.addProperty(k, r.need(k));
			x.addProperty("recvtime", r.p("recvtime"));
			x.addProperty("sndtime", f.format(new Date(recv.getTime() + rule(0) * 86400_000L)));
			x.addProperty("message", r.p("message"));
			x.addProperty("transtime", now("yyyyMMddHHmmss"));
			int id = ++s.seq;
			x.addProperty("orderno", "XY" + s(x, "transtime") + String.format("%02d", id % 100));
			orders.add(0, x);
			return o("orderno", s(x, "orderno"), "status", "0", "sys_transid", "" + id, "sys_transtime", s(x, "transtime"), "amount", s(x, "amount"));
		});
		s.api("maxBoxServer/wash/orderquery.htm", TOK, r -> page(where(orders, "userid", s(r.u, "userid")).stream()
				.filter(j -> s(j, "status").matches("[02]")).toList(), r, j -> pick(j, "orderno", "status", "transtime", "cnt", "amount", "order")));
		s.api("maxBoxServer/wash/ordercheck.htm", TOK, r -> pick(own(r), "orderno", "transtime", "recvname", "recvisdn", "recvtime",
				"recvaddr", "sndname", "sndisdn", "sndtime", "sndaddr", "price", "postfee", "amount", "status", "message", "order"));
		s.api("maxBoxServer/wash/orderopt.htm", TOK, r -> {
			JsonObject x = own(r);
			check(r.p("subtime").equals(s(x, "transtime")), "400", "订单信息不符");
			String[] move = switch (r.p("opt")) { case "1" -> new String[]{"0", "1", "订单当前状态不能取消"};
				case "2" -> new String[]{"0", "2", "订单当前状态不能完成"}; case "3" -> new String[]{"2", "9", "订单未完成，不能删除"};
				default -> throw new Fail("400", "不支持的操作"); };
			check(s(x, "status").equals(move[0]), "409", move[2]);
			x.addProperty("status", move[1]);
			return null;
		});
	}

	/** The caller's addresses, the default first, then the newest. */
	List<JsonObject> mine(Req r) {
		List<JsonObject> l = where(addrs, "userid", s(r.u, "userid"));
		Collections.reverse(l);
		l.sort(Comparator.comparing((JsonObject j) -> !s(j, "isdefault").equals("1")));
		return l;
	}

	JsonObject own(Req r) {
		JsonObject x = find(orders, "orderno", r.need("orderno"));
		check(x != null && s(x, "userid").equals(s(r.u, "userid")) && !s(x, "status").equals("9"), "404", "订单不存在");
		return x;
	}

	int rule(int type) { return Integer.parseInt(s(find(rules, "type", "" + type), "rule")); }

	static double money(String v) {
		try { return Double.parseDouble(v.replaceAll("[^0-9.\\-]", "")); } catch (NumberFormatException e) { return -1; }
	}

	static String fmt(double v) { return v == Math.rint(v) ? "" + (long) v : String.format("%.2f", v); }

	/** An order of the posted items: count, price at the server's prices, freight by the rules, amount. */
	JsonObject order(String userid, String goods) {
		int count = 0;
		double price = 0;
		JsonArray items = new JsonArray();
		JsonArray in;
		try { in = JsonParser.parseString(goods).getAsJsonArray(); } catch (RuntimeException e) { throw new Fail("400", "洗衣物品有误"); }
		for (JsonElement e : in) {
			JsonObject g = e.getAsJsonObject(), t = find(types, "id", s(g, "id"));
			check(t != null && s(g, "cnt").matches("\\d+"), "400", "洗衣物品有误");
			int cnt = Integer.parseInt(s(g, "cnt"));
			if (cnt == 0) continue;
			count += cnt;
			price += money(s(t, "price")) * cnt;
			items.add(o("id", s(t, "id"), "name", s(t, "name"), "cnt", "" + cnt, "fee", s(t, "price")));
		}
		check(count > 0, "400", "请选择洗衣物品");
		double freight = count <= rule(1) && price <= rule(3) ? rule(2) : 0;
		return o("userid", userid, "status", "0", "cnt", "" + count, "price", fmt(price), "postfee", fmt(freight),
				"amount", fmt(price + freight), "order", items);
	}

	void seed(String userid, String status, String transtime, String goods) {
		JsonObject x = order(userid, goods), a = find(where(addrs, "userid", userid), "isdefault", "1");
		x.addProperty("status", status);
		x.addProperty("transtime", transtime);
		x.addProperty("orderno", "XY" + transtime + "01");
		x.addProperty("recvtime", "" + (Long.parseLong(transtime.substring(0, 12)) + 10000));
		x.addProperty("sndtime", "" + (Long.parseLong(transtime.substring(0, 12)) + 40000));
		for (String k : new String[]{"recv", "snd"}) {
			x.addProperty(k + "name", s(a, "name"));
			x.addProperty(k + "isdn", s(a, "isdn"));
			x.addProperty(k + "addr", s(a, "addr"));
		}
		x.addProperty("message", "");
		orders.add(0, x);
	}
}

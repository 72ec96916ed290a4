/*
 * Stand-in for the app's backend, both roots: http://www.campus-server.example/maxBoxServer/... and
 * .../mallwebservice/... (contract: shared/gaps/server.md). The app reaches it through the JVM proxy
 * settings http.proxyHost=127.0.0.1 / http.proxyPort=<port>; requests carry the absolute URL.
 * Keeps in memory (nothing survives a restart): users, tokens, SMS codes, areas, messages, news and
 * votes, feedback, uploaded files (served back over GET), errand orders (Express), laundry (Wash) and
 * the shop (Mall), seeded with a few rows. SMS codes are printed on System.out ("[SMS] ...").
 * Seed users (password "123456", sent as MD5 e10adc3949ba59abbe56e057f20f883e):
 *   13800000001 courier (userid 10001), 13800000002 ordinary user (userid 10002).
 * Run alone: java -cp <test-classes>:<gson.jar> server.Server [port]  (binds 127.0.0.1 only);
 * in-process: Server s = Server.start(); s.port(); s.smsCode(phone); s.stop().
 */
package server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class Server {
	static final String BASE = "http://www.campus-server.example";
	static final String IMG = BASE + "/maxBoxServer/static/img/";
	static final String PHONE_RE = "[1][3-8]+\\d{9}";
	static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
	static final int TOK = 1, B = 2, MALL = 4;

	interface Api { Object call(Req r); }
	record Route(int flags, Api api) { }

	static class Fail extends RuntimeException {
		final String code;
		Fail(String code, String msg) { super(msg); this.code = code; }
	}

	/** One request: its parameters (query, form or multipart), file parts, and the caller once checked. */
	static class Req {
		final Map<String, String> p = new HashMap<>();
		final Map<String, byte[]> files = new HashMap<>();
		JsonObject u;
		String token = "";
		/** The value, or "" when absent, empty or the literal "null". */
		String p(String k) { String v = p.get(k); return v == null || v.equals("null") ? "" : v.trim(); }
		String need(String k) { String v = p(k); if (v.isEmpty()) throw new Fail("400", "缺少参数" + k); return v; }
		int num(String k, int def) {
			if (p(k).isEmpty()) return def;
			try { return Integer.parseInt(p(k)); } catch (NumberFormatException e) { throw new Fail("400", "参数错误" + k); }
		}
	}

	final Map<String, Route> routes = new HashMap<>();
	final Map<String, JsonObject> users = new LinkedHashMap<>();
	final Map<String, String> tokens = new HashMap<>(), mallTokens = new HashMap<>(), sms = new HashMap<>();
	final Set<String> resetTokens = new HashSet<>();
	final List<JsonObject> provinces = new ArrayList<>(), cities = new ArrayList<>(), schools = new ArrayList<>(),
			departs = new ArrayList<>(), messages = new ArrayList<>(), news = new ArrayList<>(), feedback = new ArrayList<>();
	final Map<String, String> votes = new HashMap<>(), pages = new HashMap<>();
	final Map<String, byte[]> uploads = new HashMap<>(), images = new HashMap<>();
	final Random random = new Random();
	int seq = 20000;
	HttpServer http;

	public static Server start() throws java.io.IOException { return start(0); }

	public static Server start(int port) throws java.io.IOException {
		Server s = new Server();
		s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		s.http.createContext("/", s::handle);
		s.http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; }));
		s.http.start();
		return s;
	}

	public int port() { return http.getAddress().getPort(); }

	public void stop() { http.stop(0); }

	/** The SMS code last made for this phone (what the user would read on the console), or null. */
	public synchronized String smsCode(String phone) { return sms.get(phone); }

	String latestVersion = "1.0";
	boolean updateForced;

	/** The app version offered by pub/vercheck.htm: a client on another version is told to update (forced: at once). */
	public synchronized void offerVersion(String version, boolean forced) { latestVersion = version; updateForced = forced; }

	/** Adds an unread system message for the user (as the backend's events do); returns its id. */
	public synchronized String message(String userid, String keydesc, String content) {
		messages.add(0, o("id", "" + (++seq), "userid", userid, "keytype", "1", "keydesc", keydesc, "content", content,
				"regdate", now("yyyy-MM-dd HH:mm"), "status", "1"));
		return "" + seq;
	}

	public static void main(String[] args) throws Exception {
		Server s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("stub server on 127.0.0.1:" + s.port() + " (proxy for " + BASE + ")");
		System.out.println("seed users, password 123456: 13800000001 (courier), 13800000002");
	}

	Server() {
		seed();
		new Express(this);
		new Wash(this);
		new Mall(this);
	}

	// ---------------------------------------------------------------- transport

	void handle(HttpExchange ex) throws java.io.IOException {
		byte[] out; String type = "application/json; charset=utf-8";
		try {
			String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/", "");
			Req r = new Req();
			form(ex.getRequestURI().getRawQuery(), r);
			byte[] body = ex.getRequestBody().readAllBytes();
			String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
			if (ct.startsWith("multipart/") && m.find()) multipart(body, m.group(1), r);
			else form(new String(body, StandardCharsets.UTF_8), r);
			synchronized (this) {
				byte[] file = file(path, r);
				if (file != null) {
					out = file;
					type = path.endsWith(".png") ? "image/png" : path.endsWith(".apk") ? "application/vnd.android.package-archive" : path.contains("/upload/files/") ? "image/jpeg" : "text/html; charset=utf-8";
				} else out = api(path, r).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Fail f) {
			out = ("<html><body>" + f.getMessage() + "</body></html>").getBytes(StandardCharsets.UTF_8);
			type = "text/html; charset=utf-8";
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	static void form(String s, Req r) {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) r.p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
					URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
		}
	}

	static void multipart(byte[] body, String boundary, Req r) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length + 2, next = indexOf(body, delim, start);
			int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (next < 0 || head < 0 || head > next) break;
			String h = new String(body, start, head - start, StandardCharsets.UTF_8);
			byte[] data = Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
			String name = attr(h, "name");
			if (name != null && attr(h, "filename") != null) r.files.put(name, data);
			else if (name != null) r.p.put(name, new String(data, StandardCharsets.UTF_8));
			pos = next;
		}
	}

	static String attr(String headers, String key) {
		Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
		return m.find() ? m.group(1) : null;
	}

	static int indexOf(byte[] a, byte[] b, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
			return i;
		}
		return -1;
	}

	String api(String path, Req r) {
		Route route = routes.get(path);
		boolean b = route != null ? (route.flags & B) != 0 : path.startsWith("mallwebservice/");
		JsonObject o;
		try {
			if (route == null) throw new Fail("404", "接口不存在");
			if ((route.flags & TOK) != 0) r.u = auth(r, false);
			if ((route.flags & MALL) != 0) {
				String uid = mallTokens.get(r.p("token"));
				if (uid == null || !uid.equals(r.p("clientId"))) throw new Fail("200", "token无效");
				r.u = users.get(uid);
			}
			Object info = route.api.call(r);
			JsonElement e = info == null ? JsonNull.INSTANCE : info instanceof JsonElement j ? j : new JsonPrimitive(info.toString());
			o = b ? o("error_code", null, "msg", "", "infor", e) : o("status", true, "msg", "", "error_code", "", "token", r.token, "info", e);
		} catch (RuntimeException x) {
			Fail f = x instanceof Fail ff ? ff : new Fail("400", "参数错误");
			if (f != x) x.printStackTrace();
			o = b ? o("error_code", f.code, "msg", f.getMessage(), "infor", null)
					: o("status", false, "msg", f.getMessage(), "error_code", f.code, "token", "", "info", null);
		}
		return GSON.toJson(o);
	}

	void api(String path, int flags, Api a) { routes.put(path, new Route(flags, a)); }

	JsonObject auth(Req r, boolean reset) {
		String t = r.p("verification"), uid = tokens.get(t);
		if (uid == null || (!reset && resetTokens.contains(t)) || !(r.p("userid").isEmpty() || r.p("userid").equals(uid)))
			throw new Fail("501400", "登录超时，请重新登录");
		return users.get(uid);
	}

	String newToken() { return UUID.randomUUID().toString().replace("-", ""); }

	// ---------------------------------------------------------------- GET: pages, images, uploads

	byte[] file(String path, Req r) {
		if (path.startsWith("maxBoxServer/pub/page/")) return html(pages.get(path.substring(22).replace(".html", "")));
		if (path.equals("maxBoxServer/news/detail.htm")) {
			JsonObject n = find(news, "newsid", r.p("newsid"));
			return html(n == null ? null : s(n, "title") + "\n" + s(n, "date") + "\n" + s(n, "body"));
		}
		if (path.startsWith("maxBoxServer/upload/files/")) {
			byte[] f = uploads.get(path.substring(26));
			if (f == null) throw new Fail("404", "404 文件不存在");
			return f;
		}
		// Returns a short text body that names the offered version, not an installable package,
		// though the response is labelled as an APK. A download from the downpath that
		// vercheck.htm gives therefore cannot be installed, where the real backend's link serves
		// the application file itself.
		if (path.startsWith("maxBoxServer/pub/apk/")) return ("APK " + latestVersion + ", not signed with the app's key").getBytes(StandardCharsets.UTF_8);
		if (path.contains("/static/img/") && path.endsWith(".png")) return images.computeIfAbsent(path, Server::png);
		return null;
	}

	static byte[] html(String text) {
		if (text == null) throw new Fail("404", "404 页面不存在");
		String[] l = text.split("\n", 2);
		return ("<html><head><meta charset=\"utf-8\"><title>" + l[0] + "</title></head><body><h3>" + l[0] + "</h3><p>"
				+ (l.length > 1 ? l[1].replace("\n", "</p><p>") : "") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
	}

	/** A plain square in a colour taken from the name. */
	static byte[] png(String name) {
		BufferedImage im = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
		int c = (name.hashCode() & 0x7f7f7f) | 0x404040;
		for (int y = 0; y < 96; y++) for (int x = 0; x < 96; x++) im.setRGB(x, y, c);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try { ImageIO.write(im, "png", bo); } catch (java.io.IOException e) { throw new IllegalStateException(e); }
		return bo.toByteArray();
	}

	String store(byte[] data) {
		if (data == null || data.length == 0) throw new Fail("400", "请上传图片");
		String name = (++seq) + (data.length > 1 && data[0] == (byte) 0x89 && data[1] == 'P' ? ".png" : ".jpg");
		uploads.put(name, data);
		return BASE + "/maxBoxServer/upload/files/" + name;
	}

	// ---------------------------------------------------------------- JSON helpers

	static JsonObject o(Object... kv) {
		JsonObject j = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			j.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement e ? e : v instanceof Number n
					? new JsonPrimitive(n) : v instanceof Boolean bo ? new JsonPrimitive(bo) : new JsonPrimitive(v.toString()));
		}
		return j;
	}

	static String s(JsonObject j, String k) {
		JsonElement e = j == null ? null : j.get(k);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	static JsonObject pick(JsonObject j, String... keys) {
		JsonObject c = new JsonObject();
		for (String k : keys) c.add(k, j.has(k) ? j.get(k) : new JsonPrimitive(""));
		return c;
	}

	static JsonObject find(List<JsonObject> rows, String k, String v) {
		for (JsonObject j : rows) if (s(j, k).equals(v)) return j;
		return null;
	}

	static List<JsonObject> where(List<JsonObject> rows, String k, String v) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonObject j : rows) if (s(j, k).equals(v)) l.add(j);
		return l;
	}

	/** Page of rows (page 1-based, absent pageSize = all), each mapped by f. */
	static JsonArray page(List<JsonObject> rows, Req r, java.util.function.Function<JsonObject, JsonElement> f) {
		int size = r.num("pageSize", Integer.MAX_VALUE), from = (Math.max(r.num("page", 1), 1) - 1) * Math.max(size, 1);
		JsonArray a = new JsonArray();
		for (int i = from; i >= 0 && i < rows.size() && a.size() < size; i++) a.add(f.apply(rows.get(i)));
		return a;
	}

	static String now(String fmt) { return new SimpleDateFormat(fmt).format(new Date()); }

	static void check(boolean ok, String code, String msg) { if (!ok) throw new Fail(code, msg); }

	/** Seed rows from "a|b|c;a|b|c" under the given keys; keys ending in # are ints. */
	static void rows(List<JsonObject> to, String keys, String data) {
		String[] k = keys.split(",");
		for (String row : data.split(";")) {
			String[] v = row.split("\\|", -1);
			JsonObject j = new JsonObject();
			for (int i = 0; i < k.length; i++)
				if (k[i].endsWith("#")) j.addProperty(k[i].substring(0, k[i].length() - 1), Integer.parseInt(v[i]));
				else j.addProperty(k[i], v[i]);
			to.add(j);
		}
	}

	// ---------------------------------------------------------------- users, areas, pub, msg, news

	JsonObject byPhone(String phone) {
		for (JsonObject u : users.values()) if (s(u, "phone").equals(phone)) return u;
		return null;
	}

	JsonObject login(Req r) {
		JsonObject u = byPhone(r.need("username"));
		check(u != null, "404", "该手机号未注册");
		check(s(u, "password").equalsIgnoreCase(r.need("password")), "401", "用户名或密码错误");
		return u;
	}

	JsonObject userInfo(JsonObject u) {
		return o("userid", s(u, "userid"), "password", s(u, "password"), "phone", s(u, "phone"), "nickname", s(u, "nickname"),
				"headimg", s(u, "headimg"), "sex", s(u, "sex"), "isposter", s(u, "isposter"), "universityNo", s(u, "uno"),
				"universityno", s(u, "uno"), "departmentNo", s(u, "dept"), "departmentno", s(u, "dept"),
				"chat_ip", "127.0.0.1", "chat_port", "5222");
	}

	void code(Req r, String key, boolean consume) {
		String code = sms.get(r.p("phone"));
		check(code != null, "410", "验证码已过期，请重新获取");
		check(code.equals(r.p(key)), "400", "验证码错误");
		if (consume) sms.remove(r.p("phone"));
	}

	/** The checks of VERIFYCODE, repeated by USER_REGISTER. */
	void verify(Req r, boolean consume) {
		check(r.need("phone").matches(PHONE_RE), "400", "手机号格式不正确");
		check(byPhone(r.p("phone")) == null, "409", "该手机号已注册");
		code(r, "verifyCode", consume);
		check(r.need("password").equals(r.p("sure_pwd")), "400", "两次输入的密码不一致");
	}

	String issue(JsonObject u, Req r, boolean reset) {
		r.token = newToken();
		tokens.put(r.token, s(u, "userid"));
		if (reset) resetTokens.add(r.token);
		return r.token;
	}

	void seed() {
		rows(provinces, "id#,pname", "1|北京;2|山东;3|上海");
		rows(cities, "cid#,cname,pno", "101|北京|1;201|济南|2;202|青岛|2;301|上海|3");
		rows(schools, "id#,name,cid", "1001|北京叮当大学|101;1002|北京示范学院|101;2001|济南叮当大学|201;2002|青岛海滨学院|202;3001|上海叮当大学|301");
		rows(departs, "id#,depart_name,uno", "100101|计算机学院|1001;100102|经济管理学院|1001;100103|外国语学院|1001;100201|艺术学院|1002;"
				+ "100202|法学院|1002;200101|机械工程学院|2001;200102|文学院|2001;200201|海洋学院|2002;300101|数学学院|3001;300102|新闻学院|3001");
		List<JsonObject> u = new ArrayList<>();
		rows(u, "userid,phone,nickname,sex,uno,dept,enteryear,isposter,realname,county,bday,sign",
				"10001|13800000001|叮当快递侠|男|1001|100101|2014|1|王小明|山东济南|1996-5-20|随叫随到;"
				+ "10002|13800000002|小铃铛|女|1001|100102|2015|0||||");
		for (JsonObject j : u) {
			j.addProperty("password", "e14fcd72fc01736928c70c08a0328de5");
			j.addProperty("headimg", IMG + "avatar-default.png");
			users.put(s(j, "userid"), j);
		}
		rows(messages, "id,userid,keytype,keydesc,content,regdate,status",
				"1|10001|1|系统消息|欢迎加入叮当校园！|2015-03-01 09:00|2;2|10001|1|快递侠认证|认证已通过|2015-03-02 10:00|1;"
				+ "3|10001|1|快递订单|订单KD2015030512000001收到4星评价|2015-03-05 12:30|1;4|10002|1|系统消息|欢迎加入叮当校园！|2015-03-01 09:05|2;"
				+ "5|10002|1|洗衣订单|订单XY2015030410000001已完成|2015-03-04 18:00|1;6|10002|1|快递订单|订单KD2015030610000001已被快递侠王小明接单|2015-03-06 10:20|1");
		Collections.reverse(messages);
		for (int i = 12; i >= 1; i--) {
			boolean in = i <= 10;
			news.add(o("newsid", "" + i, "title", "校园新闻第" + i + "期", "img", IMG + "news-" + i + ".png", "linktype", in ? "1" : "2",
					"linkurl", in ? "" : BASE + "/maxBoxServer/pub/page/news-" + i + ".html", "yescnt", "" + (i * 3 % 7),
					"nocnt", "" + (i % 3), "date", String.format("2015-03-%02d", i), "body", "这是第" + i + "期校园新闻的正文。"));
			if (!in) pages.put("news-" + i, "校园新闻第" + i + "期\n这是第" + i + "期校园新闻的正文。");
		}
		pages.put("regprotocol", "叮当校园用户注册协议\n使用本服务即表示您同意遵守校园服务规则，妥善保管账号和密码。");
		String[] sys = {"费用说明\n代取快递每单2至11元，由发布人设定。", "关于我们\n叮当校园，为同学提供代取快递、洗衣和商城服务。",
				"加盟须知\n在校学生提交身份证和学生证，审核通过后即可成为快递侠。", "关于开发者\n校园服务开发团队。"};
		for (int i = 0; i < sys.length; i++) pages.put("syshtml-" + i, sys[i]);
		pages.put("notfound", "错误页面\n页面不存在。");

		// user
		api("maxBoxServer/user/userlogin.htm", 0, r -> { JsonObject x = login(r); issue(x, r, false); return userInfo(x); });
		api("maxBoxServer/user/checkphone.htm", 0, r -> {
			check(r.need("phone").matches(PHONE_RE), "400", "手机号格式不正确");
			check(byPhone(r.p("phone")) == null, "409", "该手机号已注册");
			return null;
		});
		api("maxBoxServer/user/sendverifycode.htm", 0, r -> {
			check(r.need("phone").matches(PHONE_RE), "400", "手机号格式不正确");
			String code = String.format("%06d", random.nextInt(1000000));
			sms.put(r.p("phone"), code);
			System.out.println("[SMS] phone=" + r.p("phone") + " code=" + code);
			return null;
		});
		api("maxBoxServer/user/verifycode.htm", 0, r -> {
			verify(r, false);
			return o("phone", r.p("phone"), "verifyCode", r.p("verifyCode"), "password", r.p("password"), "sure_pwd", r.p("sure_pwd"));
		});
		api("maxBoxServer/user/useregister.htm", 0, r -> {
			JsonObject school = find(schools, "id", r.p("universityno"));
			check(school != null, "400", "请选择大学");
			JsonObject dep = find(departs, "id", r.p("departmentno"));
			check(dep != null && s(dep, "uno").equals(r.p("universityno")), "400", "请选择院系");
			check(!r.need("nickname").isEmpty() && r.need("enteryear").matches("\\d{4}"), "400", "请填写完整信息");
			verify(r, true);
			JsonObject x = o("userid", "" + (++seq), "phone", r.p("phone"), "password", r.p("password"), "nickname", r.p("nickname"),
					"sex", "1".equals(r.p("sex")) ? "女" : "男", "uno", r.p("universityno"), "dept", r.p("departmentno"),
					"enteryear", r.p("enteryear"), "isposter", "0", "realname", "", "county", "", "bday", "", "sign", "", "headimg", IMG + "avatar-default.png");
			users.put(s(x, "userid"), x);
			issue(x, r, false);
			return userInfo(x);
		});
		api("maxBoxServer/user/chekphonevalid.htm", 0, r -> {
			JsonObject x = byPhone(r.need("phone"));
			check(x != null, "404", "该手机号未注册");
			code(r, "validcode", true);
			issue(x, r, true);
			return s(x, "userid");
		});
		api("maxBoxServer/user/updatepwd.htm", 0, r -> {
			JsonObject x = auth(r, true);
			check(r.need("new_pwd").equals(r.p("sure_pwd")), "400", "两次输入的密码不一致");
			x.addProperty("password", r.p("new_pwd"));
			tokens.values().removeIf(s(x, "userid")::equals);
			return null;
		});
		api("maxBoxServer/user/usercheck.htm", TOK, r -> {
			JsonObject x = r.u, dep = find(departs, "id", s(x, "dept")), sch = find(schools, "id", s(x, "uno"));
			return o("headimg", s(x, "headimg"), "nickname", s(x, "nickname"), "sex", s(x, "sex"),
					"county", s(x, "county").isEmpty() ? "null" : s(x, "county"), "department", s(dep, "depart_name"),
					"bday", s(x, "bday").isEmpty() ? "null" : s(x, "bday"), "sign", s(x, "sign"), "schoole", s(sch, "name"));
		});
		api("maxBoxServer/user/useredit.htm", TOK, r -> {
			check(r.p("nickname").length() <= 10, "400", "昵称不能超过10个字");
			check(r.p("sign").length() <= 20, "400", "签名不能超过20个字");
			for (String k : new String[]{"headimg", "nickname", "sex", "county", "bday"}) if (!r.p(k).isEmpty()) r.u.addProperty(k, r.p(k));
			if (r.p.containsKey("sign") && !"null".equals(r.p.get("sign"))) r.u.addProperty("sign", r.p("sign"));
			return null;
		});
		api("maxBoxServer/upload/userupload.htm", TOK, r -> {
			if (r.p("keytype").equals("1")) {
				String url = store(r.files.get("temp_file"));
				r.u.addProperty("headimg", url);
				return url;
			}
			check(r.p("keytype").equals("18"), "400", "不支持的上传类型");
			check(!s(r.u, "isposter").equals("1"), "409", "您已经是快递侠");
			check(!s(r.u, "isposter").equals("2"), "409", "申请正在审核中");
			check(!r.need("realname").isEmpty() && r.need("idcardno").matches("(\\d{14}[0-9X])|(\\d{17}[0-9X])"), "400", "身份证号输入不合法！");
			List<String> urls = new ArrayList<>();
			for (String k : new String[]{"idimg1", "idimg2", "stuimg1", "stuimg2"}) check(r.files.get(k) != null && r.files.get(k).length > 0, "400", "请上传图片");
			for (String k : new String[]{"idimg1", "idimg2", "stuimg1", "stuimg2"}) urls.add(store(r.files.get(k)));
			r.u.addProperty("realname", r.p("realname"));
			r.u.addProperty("idcardno", r.p("idcardno"));
			r.u.add("cardimgs", GSON.toJsonTree(urls));
			r.u.addProperty("isposter", "2");
			return "2";
		});

		// areas
		api("maxBoxServer/area/queryidbyname.htm", 0, r -> {
			JsonObject c = find(cities, "cname", (r.p("areaname").isEmpty() ? "北京" : r.p("areaname")).replaceFirst("市$", ""));
			return c == null ? null : s(c, "cid");
		});
		api("maxBoxServer/area/queryprovince.htm", 0, r -> page(provinces, r, j -> pick(j, "id", "pname")));
		api("maxBoxServer/area/querycity.htm", 0, r -> page(where(cities, "pno", r.p("pno")), r, j -> pick(j, "cid", "cname")));
		api("maxBoxServer/university/queryByArea.htm", 0, r -> page(where(schools, "cid", r.p("areaId")), r, j -> pick(j, "id", "name")));
		api("maxBoxServer/university/queryDepart.htm", 0, r -> page(where(departs, "uno", r.p("uno")), r, j -> pick(j, "id", "depart_name")));

		// pub
		api("maxBoxServer/pub/regprotocol.htm", 0, r -> BASE + "/maxBoxServer/pub/page/regprotocol.html");
		api("maxBoxServer/pub/syshtml.htm", TOK, r -> o("url", BASE + "/maxBoxServer/pub/page/"
				+ (r.p("type").matches("[0-3]") ? "syshtml-" + r.p("type") : "notfound") + ".html"));
		api("maxBoxServer/pub/feedback.htm", TOK, r -> {
			check(!r.p("content").isEmpty(), "400", "请输入反馈内容");
			check(r.p("content").length() <= 255, "400", "反馈内容不能超过255个字");
			feedback.add(o("userid", s(r.u, "userid"), "content", r.p("content"), "time", now("yyyy-MM-dd HH:mm")));
			return null;
		});
		api("maxBoxServer/pub/userdevice.htm", TOK, r -> {
			r.u.addProperty("channelid", r.p("channelid"));
			return null;
		});
		api("maxBoxServer/pub/vercheck.htm", TOK, r -> latestVersion.equals(r.p("version")) ? o("forced", 0, "downpath", "")
				: o("forced", updateForced ? 2 : 1, "downpath", BASE + "/maxBoxServer/pub/apk/dingdangschool-" + latestVersion + ".apk"));

		// msg
		api("maxBoxServer/msg/msgquery.htm", TOK, r -> {
			List<JsonObject> l = where(where(messages, "userid", s(r.u, "userid")), "keytype", r.p("keytype").isEmpty() ? "1" : r.p("keytype"));
			return page(l, r, j -> pick(j, "id", "keydesc", "content", "regdate", "status"));
		});
		api("maxBoxServer/msg/msgopt.htm", TOK, r -> {
			JsonObject m = find(messages, "id", r.need("id"));
			check(m != null && s(m, "userid").equals(s(r.u, "userid")), "404", "消息不存在");
			check(r.p("opttype").equals("1"), "400", "不支持的操作");
			m.addProperty("status", "2");
			return "1";
		});
		api("maxBoxServer/msg/msgcntcheck.htm", TOK, r -> {
			List<JsonObject> l = where(messages, "userid", s(r.u, "userid"));
			int unread = where(l, "status", "1").size();
			return o("totalcnt", "" + l.size(), "readcnt", "" + (l.size() - unread), "unreadcnt", "" + unread);
		});

		// news
		api("maxBoxServer/news/newsquery.htm", TOK, r -> page(news, r, n -> {
			JsonObject j = pick(n, "newsid", "title", "img", "linktype", "linkurl", "yescnt", "nocnt");
			j.addProperty("isopt", votes.getOrDefault(s(r.u, "userid") + ":" + s(n, "newsid"), "0"));
			return j;
		}));
		api("maxBoxServer/pub/useroptnew.htm", TOK | B, r -> {
			JsonObject n = find(news, "newsid", r.need("newid"));
			check(n != null, "404", "新闻不存在");
			check(r.p("opttype").matches("[12]"), "400", "参数错误opttype");
			String key = s(r.u, "userid") + ":" + s(n, "newsid"), field = r.p("opttype").equals("1") ? "yescnt" : "nocnt";
			check(!votes.containsKey(key), "409", "您已经评价过了");
			votes.put(key, r.p("opttype"));
			n.addProperty(field, "" + (Integer.parseInt(s(n, field)) + 1));
			return null;
		});
	}
}

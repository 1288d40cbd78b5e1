// Stand-in for the publisher's sign-in and pay-store servers (login.publisher.example, the pay store's hosts,
// the card, MyCard, mo9, PayPal, Yeepay and Google callbacks, the web pay page, the service page and the apk
// downloads): one in-process HTTP (:80) and HTTPS (:443) server answering from the request, its accounts and
// orders kept in memory, and the data file /publisher/data.json (games, servers, channels, items, test cards).
package publisher;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Routes each request by its Host header (port stripped) and path: a few addresses get built HTML,
 * plain text or a zip, every other address goes to json, whose switch returns null (answered 404)
 * for an unknown one, and any exception becomes a code-0 JSON error. params merges the query and a
 * url-encoded body, body values replacing query values of the same name. game, server and channel
 * chain their lookups, so a missing gameCode or serverCode gives null down the chain. Accounts,
 * orders, used cards and seq are static state; ensureStarted must run first, since data stays null
 * until it loads.
 */
public class PublisherServer implements HttpHandler {
	static class Order {
		String passport, game, channel, amount, gold;
		int state; // 0 pending, 1 paid, 2 failed
	}

	static boolean started;
	static JSONObject data;
	public static final Map<String, String[]> accounts = new HashMap<String, String[]>(); // account -> {userId, password}
	static final Map<String, Order> orders = new HashMap<String, Order>();
	static final Set<String> used = new HashSet<String>(); // used cards, added and reported Google orders
	static int seq;
	public static volatile boolean down; // while set, every request is answered 503, as by a server that is down

	public static synchronized void ensureStarted() {
		if (started) {
			return;
		}
		try (InputStream in = PublisherServer.class.getResourceAsStream("/publisher/data.json")) {
			data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			JSONArray seed = data.getJSONArray("accounts");
			for (int i = 0; i < seed.length(); i++) {
				register(seed.getJSONArray(i).getString(0), seed.getJSONArray(i).getString(1));
			}
			String ip = System.getProperty("publisher.ip", "127.0.0.1");
			PublisherServer handler = new PublisherServer();
			try {
				HttpServer http = HttpServer.create(new InetSocketAddress(ip, 80), 0);
				http.createContext("/", handler);
				http.start();
			} catch (BindException e) {
				// already started by another sandbox of this JVM
			}
			try {
				HttpsServer https = HttpsServer.create(new InetSocketAddress(ip, 443), 0);
				KeyStore ks = KeyStore.getInstance("PKCS12");
				try (InputStream k = new FileInputStream(System.getProperty("server.keystore"))) {
					ks.load(k, "changeit".toCharArray());
				}
				KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				kmf.init(ks, "changeit".toCharArray());
				SSLContext ssl = SSLContext.getInstance("TLS");
				ssl.init(kmf.getKeyManagers(), null, null);
				https.setHttpsConfigurator(new HttpsConfigurator(ssl));
				https.createContext("/", handler);
				https.start();
			} catch (BindException e) {
				// already started by another sandbox of this JVM
			}
			started = true;
		} catch (Exception e) {
			throw new IllegalStateException("publisher stand-in did not start", e);
		}
	}

	public static String[] register(String account, String password) {
		String[] a = { String.valueOf(10001 + accounts.size()), password };
		accounts.put(account, a);
		return a;
	}

	@Override
	public synchronized void handle(HttpExchange x) throws IOException {
		if (down) {
			x.sendResponseHeaders(503, -1);
			x.close();
			return;
		}
		String host = String.valueOf(x.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
		String path = x.getRequestURI().getPath();
		Map<String, String> p = params(x);
		Object answer;
		String type = "application/json";
		try {
			if (host.equals("www.publisher.example") && path.matches("/download/[^/]+\\.apk")
					&& data.getJSONArray("apks").toString().contains("\"" + path.substring(10) + "\"")) {
				answer = apk(path.substring(10));
				type = "application/vnd.android.package-archive";
			} else if (host.equals("www.publisher.example") && path.equals("/serviceCenter/53_service.html")) {
				answer = page("客服中心", data.getString("service"));
				type = "text/html";
			} else if (host.equals("pay2.gamepay.example") && path.equals("/store/gash/mobile/index_vn.jsp")) {
				answer = payPage(p);
				type = "text/html";
			} else if (host.equals("pay.storefront.example") && path.equals("/store/mo9/pay.jsp")) {
				answer = mo9Page(x.getRequestMethod(), p.get("lpOrderId"));
				type = "text/html";
			} else if (host.equals("port.storefront.example") && path.equals("/ipcheck/index.jsp")) {
				answer = "mo9".equals(p.get("tag"))
						? data.getJSONObject("regions").optString(x.getRemoteAddress().getAddress().getHostAddress(), "0")
						: "0";
				type = "text/plain";
			} else if (host.equals("pay.gameshop.example") && path.equals("/store/paypal/mobile/pin_callback.jsp")) {
				answer = paypalIpn(p);
				type = "text/plain";
			} else {
				answer = json(host + path, p);
			}
		} catch (Exception e) {
			answer = "{\"code\":\"0\",\"msg\":\"请求参数错误\"}";
		}
		if (answer == null) {
			x.sendResponseHeaders(404, -1);
			x.close();
			return;
		}
		byte[] body = answer instanceof byte[] ? (byte[]) answer : answer.toString().getBytes(StandardCharsets.UTF_8);
		x.getResponseHeaders().set("Content-Type", type + (answer instanceof byte[] ? "" : ";charset=UTF-8"));
		x.sendResponseHeaders(200, body.length);
		try (OutputStream out = x.getResponseBody()) {
			out.write(body);
		}
	}

	JSONObject json(String address, Map<String, String> p) throws Exception {
		String passport = p.get("passport");
		switch (address) {
		case "login.publisher.example/member/mobile/login.jsp": {
			String[] a = accounts.get(p.get("account"));
			if (a == null || !a[1].equals(p.get("password"))) {
				return js("code", "0", "msg", "账号或密码错误");
			}
			return signedIn(a[0], p.get("account"));
		}
		case "login.publisher.example/member/mobile/register.jsp":
			if (accounts.containsKey(p.get("account"))) {
				return js("code", "0", "msg", "该账号已被注册");
			}
			return signedIn(register(p.get("account"), p.get("password"))[0], p.get("account"));
		case "pay.store.example/store/mobile/dict/mobile_store_cashFlow.jsp": {
			JSONObject server = server(p);
			if (server == null) {
				return js("code", "0", "msg", "游戏或服务器不存在");
			}
			JSONArray list = new JSONArray(), channels = server.getJSONArray("channels");
			int glevel = Integer.parseInt(p.get("glevel"));
			for (int i = 0; i < channels.length(); i++) {
				JSONArray c = channels.getJSONArray(i);
				if (c.getInt(1) <= glevel) {
					list.put(js("name", c.getString(0), "level", c.getInt(1), "ischange", c.getInt(2)));
				}
			}
			return js("code", "1", "gameName", game(p).getString("name"), "serverName", server.getString("name"),
					"cashFlow", list);
		}
		case "shop.example/store/mobile/dict/mobile_store_cashFlow_items.jsp": {
			JSONObject c = channel(p, p.get("cashFlow"));
			if (c == null) {
				return js("code", "0", "msg", "此服务器没有该储值渠道");
			}
			JSONArray items = new JSONArray(), from = c.getJSONArray("items");
			for (int i = 0; i < from.length(); i++) {
				JSONArray it = from.getJSONArray(i);
				items.put(js("amount", it.getString(0), "gameGold", it.getString(1), "itemCode", it.getString(2),
						"lpoint", it.getString(3)));
			}
			JSONObject r = js("code", c.has("payTypeCode") ? "003" : "1", "gameName", game(p).getString("name"),
					"serverName", server(p).getString("name"), "coinname", game(p).getString("coinname"),
					"currency", c.getString("currency"), "cashFlowItemArray", items);
			if (c.has("payTypeCode")) {
				r.put("payTypeCode", c.getString("payTypeCode"));
			} else if (c.has("payTypes")) {
				JSONArray types = new JSONArray();
				for (int i = 0; i < c.getJSONArray("payTypes").length(); i++) {
					JSONArray t = c.getJSONArray("payTypes").getJSONArray(i);
					types.put(js("payTypeCode", t.getString(0), "payTypeName", t.getString(1)));
				}
				r.put("payTypeArray", types).put("isShowPayTypeCode", c.optString("isShowPayTypeCode", "1"));
			}
			return r;
		}
		case "pay.storefront.example/store/mo9/initmo9pay_url.jsp": {
			String id = order(p, "CNY".equals(p.get("currency")) ? "Mo9CNY" : "Mo9USD");
			if (id == null) {
				return js("code", "0", "msg", "订单资料错误");
			}
			return js("code", "9", "lpOrderId", id, "url", "https://pay.storefront.example/store/mo9/pay.jsp?lpOrderId=" + id);
		}
		case "pay.gameshop.example/store/paypal/mobile/init_paypal.jsp": {
			String id = order(p, p.get("payType"));
			if (id == null) {
				return js("code", "0", "msg", "订单资料错误");
			}
			JSONObject pp = data.getJSONObject("paypal");
			return js("code", "9", "appID", pp.getString("appID"), "amount", p.get("money"), "currency", p.get("currency"),
					"recipient", pp.getString("recipient"), "lpOrderId", id);
		}
		case "pay.gamepay.example/store/yeepay/initYeepay_url.jsp": {
			String id = order(p, "Yeepay");
			if (id == null) {
				return js("code", "0", "msg", "订单资料错误");
			}
			JSONObject y = data.getJSONObject("yeepay");
			String name = orders.get(id).gold + game(p).getString("coinname");
			String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
			String desc = game(p).getString("name") + " " + server(p).getString("name");
			String signed = y.getString("customerNumber") + id + p.get("money") + name + time + desc + y.getString("support");
			Mac mac = Mac.getInstance("HmacMD5");
			mac.init(new SecretKeySpec(y.getString("key").getBytes(StandardCharsets.UTF_8), "HmacMD5"));
			return js("code", "9", "customerNumber", y.getString("customerNumber"), "requestId", id, "amount", p.get("money"),
					"productName", name, "mytime", time, "productDesc", desc, "support", y.getString("support"),
					"hmac", hex(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8))));
		}
		case "pay.gamepay.example/store/yeepay/mobile_callback_url.jsp": {
			Order o = orders.get(p.get("requestId"));
			if (o == null || !"Yeepay".equals(o.channel)
					|| !data.getJSONObject("yeepay").getString("customerNumber").equals(p.get("customerNumber"))) {
				return js("code", "2", "msg", "订单不存在");
			}
			if (o.state == 0) {
				o.state = "1".equals(p.get("returnCode")) && o.amount.equals(p.get("amount")) ? 1 : 2;
			}
			return js("code", String.valueOf(o.state));
		}
		case "pay.storefront.example/store/mo9/checkmo9pay_url.jsp":
		case "pay.gameshop.example/store/paypal/mobile/mobile_feeback_paypal.jsp": {
			Order o = orders.get(p.get("lpOrderId"));
			if (o == null || !o.passport.equals(passport)) {
				return js("code", "2", "msg", "订单不存在");
			}
			return js("code", String.valueOf(o.state));
		}
		case "pay.storefront.example/store/lcard/mobile/get_mobile_key.jsp": {
			if (server(p) == null || passport == null || passport.isEmpty()) {
				return js("code", "5", "msg", "游戏或服务器不存在");
			}
			String t = String.valueOf(System.currentTimeMillis());
			return js("code", "4", "t", t, "ck", md5(t + passport + data.getString("secret")));
		}
		case "pay.storefront.example/store/lcard/mobile/store_mobile_lcard.jsp": {
			if (server(p) == null || !md5(p.get("t") + passport + data.getString("secret")).equals(p.get("ck"))) {
				return js("code", "3001", "msg", "校验失败，请重新进入");
			}
			JSONArray card = data.getJSONObject("lcards").optJSONArray(p.get("cardnumber"));
			if (card == null || !card.getString(0).equals(p.get("cardpassword"))) {
				return js("code", "3002", "msg", "卡号或密码错误");
			}
			if (!used.add("lcard:" + p.get("cardnumber"))) {
				return js("code", "3003", "msg", "此卡已使用");
			}
			JSONObject g = game(p);
			return js("code", "2000", "LPoint", card.getString(1), "gameGold",
					String.valueOf(card.getInt(1) * g.getInt("goldPerLpoint")), "gameGoldName", g.getString("coinname"));
		}
		case "pay.gameshop.example/openWeb/payListConvert.do": {
			String trade = p.get("lunplayTradeNo");
			Order o = trade == null ? null : orders.get(trade);
			if (!"mycardConvertMobile".equals(p.get("method")) || passport == null || passport.isEmpty()
					|| trade != null && (o == null || !o.passport.equals(passport))) {
				return js("code", "005", "msg", "交易不存在");
			}
			String t = String.valueOf(System.currentTimeMillis());
			JSONObject r = js("code", "004", "t", t, "ck", md5(t + passport + (trade == null ? "" : trade) + data.getString("secret")));
			return trade == null ? r : r.put("lunplayTradeNo", trade);
		}
		case "pay.gameshop.example/mycard/mycardingame.do": {
			String trade = p.get("lunplayTradeNo");
			if (!md5(p.get("t") + passport + (trade == null ? "" : trade) + data.getString("secret")).equals(p.get("ck"))) {
				return js("code", "012", "msg", "校验失败");
			}
			if ("getMycardTradeType".equals(p.get("method"))) {
				if (server(p) == null) {
					return js("code", "010", "msg", "游戏或服务器不存在");
				}
				Order o = new Order();
				o.passport = passport;
				o.game = p.get("gameCode");
				o.channel = "MycardIngame_mobile";
				String id = "MC" + (++seq);
				orders.put(id, o);
				return js("code", "011", "lunplayTradeNo", id, "mycardTradeType", data.getString("mycardTradeType"));
			}
			Order o = orders.get(trade);
			if (!"storeTradeType1".equals(p.get("method")) || o == null || o.state != 0) {
				return js("code", "013", "msg", "交易不存在或已完成");
			}
			JSONArray card = data.getJSONObject("mycards").optJSONArray(p.get("cardNum"));
			if (card == null || !card.getString(0).equals(p.get("cardPwd"))) {
				return js("code", "015", "msg", "卡号或密码错误");
			}
			if (!used.add("mycard:" + p.get("cardNum"))) {
				return js("code", "016", "msg", "此卡已使用");
			}
			o.state = 1;
			o.amount = card.getString(1);
			int gold = card.getInt(1) * data.getJSONObject("games").getJSONObject(o.game).getInt("goldPerLpoint");
			return js("code", "014", "carPoint", card.getString(1), "gamePoint", String.valueOf(gold));
		}
		case "pay.shop.example/store/googlepay/callback.jsp":
		case "pay.publisher.example/store/googlepay/callback.jsp": {
			boolean addpoint = address.startsWith("pay.shop.");
			JSONObject purchase = new JSONObject(p.get("purchaseData"));
			String orderId = purchase.optString("orderId");
			if (addpoint && !"addpoint".equals(p.get("tag")) || orderId.isEmpty()
					|| !googleSku(purchase.optString("productId"))) {
				return js("code", "2", "msg", "购买资料错误");
			}
			return js("code", used.add((addpoint ? "add:" : "report:") + orderId) ? "1" : "100");
		}
		default:
			return null;
		}
	}

	static JSONObject signedIn(String userId, String account) throws Exception {
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		return js("code", "1", "info", userId + "," + account + "," + time + ","
				+ md5(userId + account + time + data.getString("secret")));
	}

	/** Creates a pending order when the game, server, channel and amount match the data; returns its id. */
	static String order(Map<String, String> p, String channel) throws Exception {
		JSONObject c = channel(p, channel);
		String passport = p.get("passport");
		if (c == null || passport == null || passport.isEmpty() || !c.getString("currency").equals(p.get("currency"))) {
			return null;
		}
		JSONArray items = c.getJSONArray("items");
		for (int i = 0; i < items.length(); i++) {
			if (items.getJSONArray(i).getString(0).equals(p.get("money"))) {
				Order o = new Order();
				o.passport = passport;
				o.game = p.get("gameCode");
				o.channel = channel;
				o.amount = p.get("money");
				o.gold = items.getJSONArray(i).getString(1);
				String id = "LP" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + (++seq);
				orders.put(id, o);
				return id;
			}
		}
		return null;
	}

	static JSONObject game(Map<String, String> p) throws Exception {
		return p.get("gameCode") == null ? null : data.getJSONObject("games").optJSONObject(p.get("gameCode"));
	}

	static JSONObject server(Map<String, String> p) throws Exception {
		JSONObject g = game(p);
		return g == null || p.get("serverCode") == null ? null : g.getJSONObject("servers").optJSONObject(p.get("serverCode"));
	}

	/** The channel's data when the server lists it, else null. */
	static JSONObject channel(Map<String, String> p, String name) throws Exception {
		JSONObject s = server(p);
		if (s == null || name == null || !s.getJSONArray("channels").toString().contains("[\"" + name + "\",")) {
			return null;
		}
		return game(p).getJSONObject("channels").optJSONObject(name);
	}

	static boolean googleSku(String sku) throws Exception {
		for (java.util.Iterator<String> it = data.getJSONObject("games").keys(); it.hasNext();) {
			JSONObject g = data.getJSONObject("games").getJSONObject(it.next()).getJSONObject("channels");
			if (g.has("Google") && g.getJSONObject("Google").getJSONArray("items").toString().contains("\"" + sku + "\"")) {
				return true;
			}
		}
		return false;
	}

	/** The store's web pay page for a pay type of one of the server's channels. */
	static String payPage(Map<String, String> p) throws Exception {
		JSONObject s = server(p);
		if (s != null) {
			JSONArray channels = s.getJSONArray("channels");
			for (int i = 0; i < channels.length(); i++) {
				JSONObject c = game(p).getJSONObject("channels").optJSONObject(channels.getJSONArray(i).getString(0));
				JSONArray types = c == null ? new JSONArray() : c.optJSONArray("payTypes");
				for (int j = 0; types != null && j < types.length(); j++) {
					if (types.getJSONArray(j).getString(0).equals(p.get("payType"))) {
						return page("储值", "账号：" + p.get("passport") + "<br>服务器：" + s.getString("name") + "<br>支付方式："
								+ types.getJSONArray(j).getString(1) + "<br>L点：" + p.get("lpoint"));
					}
				}
			}
		}
		return page("储值", "支付方式或服务器错误");
	}

	/** mo9's pay page for an order: GET shows it, POST pays it (as mo9 reports a paid order to the store). */
	static String mo9Page(String method, String id) {
		Order o = id == null ? null : orders.get(id);
		if (o == null || !o.channel.startsWith("Mo9")) {
			return page("mo9", "订单不存在");
		}
		if (method.equals("POST") && o.state == 0) {
			o.state = 1;
		}
		return page("mo9", "订单 " + id + "：" + o.amount + (o.channel.equals("Mo9CNY") ? " CNY" : " USD")
				+ (o.state == 1 ? " 已支付" : " 待支付"));
	}

	/** PayPal's payment notification (the IPN address the code gives): memo "passport|lpOrderId". */
	static String paypalIpn(Map<String, String> p) {
		String[] memo = String.valueOf(p.get("memo")).split("\\|");
		Order o = memo.length == 2 ? orders.get(memo[1]) : null;
		if (o == null || !o.passport.equals(memo[0]) || !o.channel.equals("Paypal_mobile") || o.state != 0) {
			return "INVALID";
		}
		o.state = "Completed".equals(p.get("payment_status")) && o.amount.equals(p.get("mc_gross")) ? 1 : 2;
		return "VERIFIED";
	}

	static byte[] apk(String name) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("assets/update.txt"));
			zip.write(name.getBytes(StandardCharsets.UTF_8));
		}
		return bytes.toByteArray();
	}

	static String page(String title, String body) {
		return "<html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>"
				+ body + "</p></body></html>";
	}

	static JSONObject js(Object... kv) throws Exception {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) {
			o.put((String) kv[i], kv[i + 1]);
		}
		return o;
	}

	static String md5(String s) throws Exception {
		return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
	}

	static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x & 0xff));
		}
		return sb.toString();
	}

	/** Query string (UTF-8) and url-encoded body (its charset); a name without "=" (a null value) maps to "". */
	static Map<String, String> params(HttpExchange x) throws IOException {
		String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
		Map<String, String> p = new HashMap<String, String>();
		put(p, x.getRequestURI().getRawQuery(), "UTF-8");
		put(p, new String(x.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1),
				ct.contains("charset=") ? ct.substring(ct.indexOf("charset=") + 8).trim() : "UTF-8");
		return p;
	}

	static void put(Map<String, String> p, String form, String charset) throws IOException {
		for (String part : form == null ? new String[0] : form.split("&")) {
			String[] kv = part.split("=", 2);
			if (!part.isEmpty()) {
				p.put(URLDecoder.decode(kv[0], charset), kv.length > 1 ? URLDecoder.decode(kv[1], charset) : "");
			}
		}
	}
}

/*
 * Part of the stand-in shop server (see ShopServer): convenience stores, their goods, shop orders
 * and express notices. State "cvsStores": the JSON form of the app's CvsUserInfo plus the store's
 * "latitude" and "longitude"; lists are nearest first, with the distance computed in kilometres
 * from the asked position. State "cvsWares": store id -> its goods (CvsWareInfo). A shop order goes
 * into "userOrders" (the orders' own list, see OrdersRoutes) at status 101 (new): a message order
 * (no goods, orderType 1) needs a message, an order of goods the store's delivery and its starting
 * price; prices are the store's. State "expressNotices": the JSON form of ExpressNotice plus
 * "userId", newest first. Pages are pageNumber from 0, pageCount (20 when absent) long.
 */
package shopserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

class StoreRoutes {

	static void register(ShopServer server) {
		server.route("/api/getCvsInfoList", req -> {
			double lat = Double.parseDouble(req.param("latitude"));
			double lng = Double.parseDouble(req.param("longitude"));
			List<ObjectNode> rows = new ArrayList<>();
			for (JsonNode store : server.list("cvsStores")) {
				ObjectNode row = ShopServer.MAPPER.createObjectNode();
				row.put("distance", kilometres(lat, lng, store.path("latitude").asDouble(), store.path("longitude").asDouble()));
				ObjectNode info = row.putObject("cvsInfo");
				info.setAll((ObjectNode) store.deepCopy());
				info.remove("latitude");
				info.remove("longitude");
				rows.add(row);
			}
			rows.sort((a, b) -> Double.compare(a.path("distance").asDouble(), b.path("distance").asDouble()));
			ObjectNode reply = ShopServer.ok();
			page(req, rows, reply.putArray("cvsDistanceInfoList"));
			return reply;
		});

		server.route("/api/getCvsWareList", req -> {
			JsonNode wares = server.state.path("cvsWares").get(store(server, req.param("cvsId")).path("cvsId").asText());
			List<JsonNode> rows = new ArrayList<>();
			if (wares != null) {
				wares.forEach(rows::add);
			}
			ObjectNode reply = ShopServer.ok();
			page(req, rows, reply.putArray("wareList"));
			return reply;
		});

		server.route("/api/createCvsOrder", req -> {
			String userId = req.userId();
			JsonNode store = store(server, req.param("cvsId"));
			JsonNode address = req.body.get("addressInfo");
			if (address == null || !address.isObject()) {
				throw new ShopServer.Failure(6002, "请选择收货地址");
			}
			String message = req.param("message");
			ArrayNode items = ShopServer.MAPPER.createArrayNode();
			BigDecimal total = BigDecimal.ZERO;
			for (JsonNode sent : req.body.path("itemList")) {
				JsonNode ware = ware(server, store, sent.path("wareId").asText());
				int count = sent.path("count").asInt();
				if (count <= 0) {
					throw new ShopServer.Failure(6004, "商品数量不正确");
				}
				ObjectNode item = items.addObject();
				item.setAll((ObjectNode) ware.deepCopy());
				item.put("count", count);
				total = total.add(ware.path("price").decimalValue().multiply(BigDecimal.valueOf(count)));
			}
			int orderType = items.size() == 0 ? 1 : 0;
			if (orderType == 1 && (message == null || message.trim().isEmpty())) {
				throw new ShopServer.Failure(6005, "请填写留言");
			}
			if (orderType == 0) {
				if (store.path("isDeliver").asInt() != 1) {
					throw new ShopServer.Failure(6006, "该店暂不接单");
				}
				if (total.compareTo(store.path("beginDeliverPrice").decimalValue()) < 0) {
					throw new ShopServer.Failure(6007, "未达到该店的起送价");
				}
				total = total.add(store.path("deliverPrice").decimalValue());
			}
			long next = 2001;
			for (JsonNode o : server.list("userOrders")) {
				next = Math.max(next, Long.parseLong(o.path("orderId").asText().substring(1)) + 1);
			}
			ObjectNode order = server.list("userOrders").addObject();
			order.put("userId", userId);
			order.put("orderId", "C" + next);
			order.put("cvsName", store.path("shopName").asText());
			order.put("status", 101);
			order.put("orderType", orderType);
			order.put("comment", message == null ? "" : message);
			order.put("price", total);
			order.put("createTime", System.currentTimeMillis() / 1000);
			order.set("itemList", items);
			ObjectNode reply = ShopServer.ok();
			reply.put("orderId", "C" + next);
			return reply;
		});

		server.route("/api/getExpressNoticeList", req -> {
			String userId = req.userId();
			List<JsonNode> rows = new ArrayList<>();
			for (JsonNode n : server.list("expressNotices")) {
				if (userId.equals(n.path("userId").asText())) {
					ObjectNode copy = n.deepCopy();
					copy.remove("userId");
					rows.add(copy);
				}
			}
			rows.sort((a, b) -> Long.compare(b.path("noticeTime").asLong(), a.path("noticeTime").asLong()));
			ObjectNode reply = ShopServer.ok();
			page(req, rows, reply.putArray("noticeList"));
			return reply;
		});

		server.route("/api/deleteExpressNotice", req -> {
			String userId = req.userId();
			ArrayNode notices = server.list("expressNotices");
			for (int i = 0; i < notices.size(); i++) {
				JsonNode n = notices.get(i);
				if (userId.equals(n.path("userId").asText()) && n.path("noticeId").asText().equals(req.param("noticeId"))) {
					notices.remove(i);
					return ShopServer.ok();
				}
			}
			throw new ShopServer.Failure(6008, "取件通知不存在");
		});
	}

	/** The store of the id, which the app sends encoded as it encodes bodies (Base64 of UTF-8). */
	private static JsonNode store(ShopServer server, String key) throws ShopServer.Failure {
		String id = new String(Base64.getDecoder().decode(key), StandardCharsets.UTF_8);
		for (JsonNode store : server.list("cvsStores")) {
			if (store.path("cvsId").asText().equals(id)) {
				return store;
			}
		}
		throw new ShopServer.Failure(6001, "便利店不存在");
	}

	private static JsonNode ware(ShopServer server, JsonNode store, String wareId) throws ShopServer.Failure {
		for (JsonNode ware : server.state.path("cvsWares").path(store.path("cvsId").asText())) {
			if (ware.path("wareId").asText().equals(wareId)) {
				return ware;
			}
		}
		throw new ShopServer.Failure(6003, "商品不存在");
	}

	private static void page(ShopServer.Request req, List<? extends JsonNode> rows, ArrayNode out) {
		int size = req.intParam("pageCount", 20);
		int from = req.intParam("pageNumber", 0) * size;
		for (int i = from; i < rows.size() && i < from + size; i++) {
			out.add(rows.get(i));
		}
	}

	/** Great-circle distance in kilometres, to two decimals. */
	static double kilometres(double lat1, double lng1, double lat2, double lng2) {
		double p1 = Math.toRadians(lat1);
		double p2 = Math.toRadians(lat2);
		double dp = p2 - p1;
		double dl = Math.toRadians(lng2 - lng1);
		double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		double km = 2 * 6371.0 * Math.asin(Math.sqrt(h));
		return BigDecimal.valueOf(km).setScale(2, RoundingMode.HALF_UP).doubleValue();
	}
}

/*
 * Part of the stand-in shop server (see ShopServer): confirm and create mall orders, and their
 * pay requests. The server prices the products (see CartRoutes and WareRoutes), adds postage
 * (10 on goods under 99) and creates the order unpaid (status 0) in "sellerOrders"; the stock
 * goes down, an ordered number card is sold, and ordered cart lines leave the cart. A pay
 * request (goods: orderType 1, "sellerOrders" status 0; recharges: 2, "rechargeOrders" status 99)
 * is answered with what Alipay or WeChat takes; the order turns paid (10, recharges and money
 * orders 0) only when the pay stand-in's notify says so.
 */
package shopserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

class OrderRoutes {

	static void register(ShopServer server) {
		server.route("/api/confirmOrder", req -> {
			req.userId();
			ObjectNode priced = price(server, req.body.path("payProductList"));
			ObjectNode reply = ShopServer.ok();
			reply.setAll(priced);
			return reply;
		});
		server.route("/api/createOrder", req -> {
			String userId = req.userId();
			JsonNode products = req.body.path("payProductList");
			ObjectNode priced = price(server, products);
			JsonNode address = req.body.path("addressInfo");
			if (!address.isObject()) {
				throw new ShopServer.Failure(8003, "请选择收货地址");
			}
			ArrayNode orders = server.list("sellerOrders");
			int last = 1000;
			for (JsonNode order : orders) {
				String id = order.path("orderId").asText();
				if (id.matches("S\\d+")) {
					last = Math.max(last, Integer.parseInt(id.substring(1)));
				}
			}
			String orderId = "S" + (last + 1);
			ObjectNode order = orders.addObject().put("userId", userId).put("orderId", orderId).put("status", 0)
					.put("price", priced.path("totalPrice").asDouble()).put("postage", priced.path("postage").asDouble())
					.put("createTime", System.currentTimeMillis() / 1000)
					.put("shopName", priced.path("sellerName").asText());
			order.set("address", address.deepCopy());
			order.put("leaveMessage", req.param("leaveMessage"));
			ArrayNode items = order.putArray("productItemList");
			ArrayNode cart = CartRoutes.cart(server, userId);
			for (JsonNode p : products) {
				String productId = p.path("productId").asText();
				JsonNode[] found = WareRoutes.product(server, productId);
				if (found != null) {
					ObjectNode product = (ObjectNode) found[1];
					product.put("stock", product.path("stock").asInt() - p.path("count").asInt());
					((ObjectNode) found[0]).put("saleCount", found[0].path("saleCount").asInt() + p.path("count").asInt());
					items.addObject().put("productId", productId).put("status", 0)
							.put("name", found[0].path("title").asText()).put("price", product.path("price").asDouble())
							.put("count", p.path("count").asInt()).put("picUrl", found[0].path("thumbnailUrl").asText());
				} else {
					JsonNode card = CartRoutes.card(server, productId);
					items.addObject().put("productId", productId).put("status", 0)
							.put("name", card.path("mobileNumber").asText())
							.put("price", CartRoutes.cardPrice(server, card, p.path("numberType").asInt(), p.path("packageId").asInt()))
							.put("count", 1).put("picUrl", "");
					NumberRoutes.markSold(server, productId);
				}
				if ("kCart".equals(req.param("orderType"))) {
					ObjectNode line = CartRoutes.line(cart, productId);
					if (line != null) {
						cart.remove(indexOf(cart, line));
					}
				}
			}
			ObjectNode reply = ShopServer.ok();
			reply.putObject("orderInfo").put("orderId", orderId)
					.put("totalPrice", priced.path("totalPrice").asDouble()).put("postage", priced.path("postage").asDouble());
			return reply;
		});
		server.route("/api/orderAliPay", req -> {
			JsonNode order = unpaid(server, req);
			String notifyUrl = req.server.url() + "/api/alipayNotify";
			ObjectNode reply = ShopServer.ok();
			reply.put("aliPayRequestString", "partner=\"2088000000000000\"&seller_id=\"pay@shop.example\""
					+ "&out_trade_no=\"" + order.path("orderId").asText() + "\"&subject=\"订单"
					+ order.path("orderId").asText() + "\"&total_fee=\"" + amount(order) + "\"&notify_url=\""
					+ notifyUrl + "\"&service=\"mobile.securitypay.pay\"&sign=\"stand-in\"&sign_type=\"RSA\"");
			return reply;
		});
		server.route("/api/orderWxPay", req -> {
			JsonNode order = unpaid(server, req);
			ObjectNode reply = ShopServer.ok();
			reply.putObject("wxPayParams").put("appid", "wx0000000000000000").put("partnerid", "1900000000")
					.put("prepayid", "prepay_" + order.path("orderId").asText())
					.put("noncestr", Long.toHexString(System.nanoTime()))
					.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).put("sign", "stand-in");
			return reply;
		});
		server.route("/api/alipayNotify", req -> {
			if ("TRADE_SUCCESS".equals(req.param("trade_status"))) {
				paid(server, req.param("out_trade_no"));
			}
			return ShopServer.ok();
		});
		server.route("/api/wxPayNotify", req -> {
			String prepayId = req.param("prepayid");
			paid(server, prepayId == null ? null : prepayId.replaceFirst("^prepay_", ""));
			return ShopServer.ok();
		});
	}

	/**
	 * Prices the products: each must be on sale with enough stock. The seller is the first
	 * product's; postage is 10 on goods under 99.
	 */
	private static ObjectNode price(ShopServer server, JsonNode products) throws ShopServer.Failure {
		if (!products.isArray() || products.size() == 0) {
			throw new ShopServer.Failure(8001, "请选择商品");
		}
		ObjectNode priced = ShopServer.MAPPER.createObjectNode();
		ArrayNode items = ShopServer.MAPPER.createArrayNode();
		double goods = 0, numbers = 0;
		String sellerName = null;
		for (JsonNode p : products) {
			String productId = p.path("productId").asText();
			JsonNode[] found = WareRoutes.product(server, productId);
			JsonNode card = CartRoutes.card(server, productId);
			ObjectNode item = items.addObject();
			if (found != null) {
				int count = p.path("count").asInt();
				if (!found[1].path("onSale").asBoolean()) {
					throw new ShopServer.Failure(8002, found[0].path("title").asText() + "已下架");
				}
				if (count < 1 || found[1].path("stock").asInt() < count) {
					throw new ShopServer.Failure(8002, found[0].path("title").asText() + "库存不足");
				}
				goods += found[1].path("price").asDouble() * count;
				sellerName = sellerName != null ? sellerName : found[0].path("sellerName").asText();
				item.put("productName", found[0].path("title").asText()).put("price", found[1].path("price").asDouble())
						.put("count", count).put("thumbUrl", found[0].path("thumbnailUrl").asText());
			} else if (card != null) {
				double price = CartRoutes.cardPrice(server, card, p.path("numberType").asInt(), p.path("packageId").asInt());
				if (price < 0) {
					throw new ShopServer.Failure(7003, "请选择套餐");
				}
				numbers += price;
				sellerName = sellerName != null ? sellerName : CartRoutes.NUMBER_SELLER;
				item.put("cardNumber", card.path("mobileNumber").asText()).put("carrierId", card.path("carrierID").asInt())
						.put("price", price).put("count", 1);
			} else {
				throw new ShopServer.Failure(8002, "商品已下架或号码已售出");
			}
		}
		double postage = goods > 0 && goods < 99 ? 10 : 0;
		priced.put("sellerName", sellerName).put("postage", postage)
				.put("totalPrice", Math.round((goods + numbers + postage) * 100) / 100.0);
		priced.set("itemList", items);
		return priced;
	}

	/** The caller's order to pay: goods (orderType 1) unpaid at 0, recharges (2) at 99. */
	private static JsonNode unpaid(ShopServer server, ShopServer.Request req) throws ShopServer.Failure {
		String userId = req.userId();
		boolean recharge = req.intParam("orderType", 1) == 2;
		for (JsonNode order : server.list(recharge ? "rechargeOrders" : "sellerOrders")) {
			if (userId.equals(order.path("userId").asText())
					&& order.path("orderId").asText().equals(req.param("orderId"))) {
				if (order.path("status").asInt() != (recharge ? 99 : 0)) {
					throw new ShopServer.Failure(8005, "订单已支付或已关闭");
				}
				return order;
			}
		}
		throw new ShopServer.Failure(5001, "订单不存在");
	}

	private static String amount(JsonNode order) {
		return String.valueOf(order.has("payAmount") ? order.path("payAmount").asDouble() : order.path("price").asDouble());
	}

	/** The pay stand-in says the order is paid: goods 0 -> 10, recharges and money orders 99 -> 0. */
	private static void paid(ShopServer server, String orderId) {
		for (JsonNode order : server.list("sellerOrders")) {
			if (order.path("orderId").asText().equals(orderId) && order.path("status").asInt() == 0) {
				((ObjectNode) order).put("status", 10);
			}
		}
		for (String list : new String[] {"rechargeOrders", "moneyOrders"}) {
			for (JsonNode order : server.list(list)) {
				if (order.path("orderId").asText().equals(orderId) && order.path("status").asInt() == 99) {
					((ObjectNode) order).put("status", 0);
				}
			}
		}
	}

	private static int indexOf(ArrayNode list, JsonNode node) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) == node) {
				return i;
			}
		}
		return -1;
	}
}

/*
 * Part of the stand-in shop server (see ShopServer): each user's cart. State "carts": user id ->
 * lines {productId, count} of a ware's product (see WareRoutes), or {productId, numberType,
 * packageId, cardNumber, carrierId} of a number card ("mobileCards", at most one in a cart). The
 * cart is listed per seller, each line with its status now: product 0 on sale, 1 not on sale,
 * 2 not enough stock; number 0 on sale, 1 sold.
 */
package shopserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.LinkedHashMap;
import java.util.Map;

class CartRoutes {

	static final String NUMBER_SELLER = "号卡营业厅";

	static void register(ShopServer server) {
		server.route("/api/getCartWareList", req -> {
			Map<String, ObjectNode> sellers = new LinkedHashMap<>();
			for (JsonNode line : cart(server, req.userId())) {
				ObjectNode item = item(server, line);
				if (item == null) {
					continue;
				}
				String sellerName = item.remove("sellerName").asText();
				ObjectNode seller = sellers.computeIfAbsent(sellerName, name -> {
					ObjectNode s = ShopServer.MAPPER.createObjectNode().put("sellerName", name);
					s.putArray("productItemList");
					return s;
				});
				if (line.has("numberType")) {
					seller.set("numberItemInfo", item);
				} else {
					seller.withArray("productItemList").add(item);
				}
			}
			ObjectNode reply = ShopServer.ok();
			reply.putArray("cartSellerList").addAll(sellers.values());
			return reply;
		});
		server.route("/api/addWareToCart", req -> {
			ArrayNode cart = cart(server, req.userId());
			JsonNode payProduct = req.body.path("payProduct");
			String productId = payProduct.path("productId").asText();
			JsonNode card = card(server, productId);
			if (card != null) {
				// one number card a cart: a new one takes the old one's place
				for (int i = cart.size() - 1; i >= 0; i--) {
					if (cart.get(i).has("numberType")) {
						cart.remove(i);
					}
				}
				int packageId = payProduct.path("packageId").asInt();
				if (cardPrice(server, card, payProduct.path("numberType").asInt(), packageId) < 0) {
					throw new ShopServer.Failure(7003, "请选择套餐");
				}
				cart.addObject().put("productId", productId).put("count", 1)
						.put("numberType", payProduct.path("numberType").asInt()).put("packageId", packageId)
						.put("cardNumber", card.path("mobileNumber").asText())
						.put("carrierId", card.path("carrierID").asInt());
				return ShopServer.ok();
			}
			JsonNode[] product = WareRoutes.product(server, productId);
			if (product == null || !product[1].path("onSale").asBoolean()) {
				throw new ShopServer.Failure(7001, "商品已下架");
			}
			int count = payProduct.path("count").asInt();
			if (count < 1) {
				throw new ShopServer.Failure(7002, "商品数量至少为1");
			}
			ObjectNode line = line(cart, productId);
			if (line == null) {
				cart.addObject().put("productId", productId).put("count", count);
			} else {
				line.put("count", line.path("count").asInt() + count);
			}
			return ShopServer.ok();
		});
		server.route("/api/updateCartWare", req -> {
			JsonNode payProduct = req.body.path("payProduct");
			ObjectNode line = line(cart(server, req.userId()), payProduct.path("productId").asText());
			if (line == null) {
				throw new ShopServer.Failure(7004, "购物车中没有该商品");
			}
			int count = payProduct.path("count").asInt();
			if (count < 1) {
				throw new ShopServer.Failure(7002, "商品数量至少为1");
			}
			line.put("count", count);
			return ShopServer.ok();
		});
		server.route("/api/deleteCartWare", req -> {
			ArrayNode cart = cart(server, req.userId());
			ObjectNode line = line(cart, req.param("productId"));
			if (line == null) {
				throw new ShopServer.Failure(7004, "购物车中没有该商品");
			}
			for (int i = 0; i < cart.size(); i++) {
				if (cart.get(i) == line) {
					cart.remove(i);
				}
			}
			return ShopServer.ok();
		});
	}

	static ArrayNode cart(ShopServer server, String userId) {
		return server.state.with("carts").withArray(userId);
	}

	static ObjectNode line(ArrayNode cart, String productId) {
		for (JsonNode line : cart) {
			if (line.path("productId").asText().equals(productId)) {
				return (ObjectNode) line;
			}
		}
		return null;
	}

	/** The number card on sale by its id; null once sold. */
	static JsonNode card(ShopServer server, String productId) {
		for (JsonNode card : server.list("mobileCards")) {
			if (card.path("wareId").asText().equals(productId) && !card.path("sold").asBoolean()) {
				return card;
			}
		}
		return null;
	}

	/**
	 * A card's price as the number screen adds it up: card (single 0 or contract 1), prestore,
	 * value added, store profit and the package's pre-bill (lucky or normal); -1 without such a
	 * package for the card's carrier.
	 */
	static double cardPrice(ShopServer server, JsonNode card, int numberType, int packageId) {
		for (JsonNode pack : server.list("mobilePackages")) {
			if (pack.path("packageId").asInt() == packageId
					&& pack.path("carrierID").asInt() == card.path("carrierID").asInt()) {
				double price = card.path(numberType == 1 ? "contractCardPrice" : "singleCardPrice").asDouble()
						+ card.path("prestoreCost").asDouble() + card.path("valueAddedPrice").asDouble()
						+ card.path("cvsProfit").asDouble()
						+ pack.path(card.path("luckyNumber").asBoolean() ? "luckyPreBill" : "normalPreBill").asDouble();
				return Math.round(price * 100) / 100.0;
			}
		}
		return -1;
	}

	/**
	 * A cart line as the cart shows it, with its seller and status now; null for a ware's product
	 * that is gone.
	 */
	static ObjectNode item(ShopServer server, JsonNode line) {
		String productId = line.path("productId").asText();
		ObjectNode item = ShopServer.MAPPER.createObjectNode().put("productId", productId);
		if (line.has("numberType")) {
			JsonNode card = card(server, productId);
			return item.put("sellerName", NUMBER_SELLER)
					.put("cardNumber", (card == null ? line : card).path(card == null ? "cardNumber" : "mobileNumber").asText())
					.put("carrierId", (card == null ? line : card).path(card == null ? "carrierId" : "carrierID").asInt())
					.put("numberType", line.path("numberType").asInt())
					.put("packageId", line.path("packageId").asInt())
					.put("price", card == null ? 0 : cardPrice(server, card, line.path("numberType").asInt(),
							line.path("packageId").asInt()))
					.put("status", card == null ? 1 : 0);
		}
		JsonNode[] found = WareRoutes.product(server, productId);
		if (found == null) {
			return null;
		}
		int count = line.path("count").asInt();
		int status = !found[1].path("onSale").asBoolean() ? 1 : found[1].path("stock").asInt() < count ? 2 : 0;
		return item.put("sellerName", found[0].path("sellerName").asText())
				.put("name", found[0].path("title").asText())
				.put("thumbUrl", found[0].path("thumbnailUrl").asText())
				.put("price", found[1].path("price").asDouble())
				.put("count", count)
				.put("status", status);
	}
}

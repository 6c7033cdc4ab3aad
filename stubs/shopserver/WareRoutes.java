/*
 * Part of the stand-in shop server (see ShopServer): the catalogue. State "wares" (phones "phone",
 * parts "part" and same-city wares "city" with their cityCode; each with its SKU properties and a
 * priced product per entry key "v1[:v2]", with the product's stock and whether it is on sale),
 * "wareBrands" (kind "phone" serves phones and parts, "city" the same-city wares) and
 * "cityCategories". Lists filter, sort, search and page as asked (pageCount a page, pageNumber
 * from 0).
 */
package shopserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

class WareRoutes {

	/** Registers the catalogue, and with it the cart (CartRoutes) and the orders (OrderRoutes). */
	static void register(ShopServer server) {
		CartRoutes.register(server);
		OrderRoutes.register(server);
		server.route("/api/getPhoneList", req -> {
			String kind = req.intParam("type", 1) == 2 ? "part" : "phone";
			String sortType = required(req, "sortType");
			long brandId = req.intParam("brandId", 0);
			List<JsonNode> wares = wares(server, req, w -> kind.equals(w.path("kind").asText()));
			if ("promotion".equals(sortType)) {
				wares.removeIf(w -> !w.path("promotion").asBoolean());
			} else if ("brand".equals(sortType)) {
				wares.removeIf(w -> w.path("brandId").asLong() != brandId);
			} else if ("price".equals(sortType)) {
				// brandId carries the direction: 1 ascending, 0 descending
				Comparator<JsonNode> byPrice = Comparator.comparingDouble(w -> w.path("shopPrice").asDouble());
				wares.sort(brandId == 1 ? byPrice : byPrice.reversed());
			}
			return wareList(req, wares);
		});
		server.route("/api/getPhoneBrandList", req -> {
			ObjectNode reply = ShopServer.ok();
			ArrayNode out = reply.putArray("brandList");
			for (JsonNode brand : page(req, brands(server, "phone"))) {
				out.add(brand(brand));
			}
			return reply;
		});
		server.route("/api/getCityWareList", req -> {
			String type = required(req, "type");
			long id = req.intParam("id", 0);
			String city = req.cityCode();
			List<JsonNode> wares = wares(server, req, w -> "city".equals(w.path("kind").asText())
					&& w.path("cityCode").asText().equals(city));
			if ("promotion".equals(type)) {
				wares.removeIf(w -> !w.path("promotion").asBoolean());
			} else if ("brand".equals(type)) {
				wares.removeIf(w -> w.path("brandId").asLong() != id);
			} else if ("category".equals(type)) {
				wares.removeIf(w -> w.path("categoryId").asLong() != id);
			}
			return wareList(req, wares);
		});
		server.route("/api/getCityBrandList", req -> {
			// the brands that have wares in the caller's city
			ObjectNode reply = ShopServer.ok();
			ArrayNode out = reply.putArray("brandList");
			for (JsonNode brand : brands(server, "city")) {
				for (JsonNode ware : server.list("wares")) {
					if (ware.path("cityCode").asText().equals(req.cityCode())
							&& ware.path("brandId").asLong() == brand.path("brandID").asLong()) {
						out.add(brand(brand));
						break;
					}
				}
			}
			return reply;
		});
		server.route("/api/getCityCategoryList", req -> {
			ObjectNode reply = ShopServer.ok();
			reply.set("categoryList", server.list("cityCategories").deepCopy());
			return reply;
		});
		server.route("/api/getPhoneDetailInfo", req -> detail(ware(server, req.param("wareId"), false)));
		server.route("/api/getCityWareDetailInfo", req -> detail(ware(server, req.param("wareId"), true)));
		server.route("/api/getWareDetailDescription", req -> {
			JsonNode ware = ware(server, req.param("wareId"), null);
			ObjectNode reply = ShopServer.ok();
			reply.put("detailInfo", ware.path("description").asText());
			return reply;
		});
	}

	/** A parameter the list cannot do without: all, promotion, price, brand or category. */
	private static String required(ShopServer.Request req, String name) throws ShopServer.Failure {
		String value = req.param(name);
		if (value == null || value.isEmpty()) {
			throw new ShopServer.Failure(6002, "参数错误：缺少" + name);
		}
		return value;
	}

	/** The wares of the kind, with the keyword in their title when one is asked, in stored order. */
	private static List<JsonNode> wares(ShopServer server, ShopServer.Request req, Predicate<JsonNode> kind) {
		String keyword = req.param("keyword");
		List<JsonNode> wares = new ArrayList<>();
		for (JsonNode ware : server.list("wares")) {
			if (kind.test(ware) && (keyword == null || ware.path("title").asText().contains(keyword))) {
				wares.add(ware);
			}
		}
		return wares;
	}

	private static List<JsonNode> brands(ShopServer server, String kind) {
		List<JsonNode> brands = new ArrayList<>();
		for (JsonNode brand : server.list("wareBrands")) {
			if (kind.equals(brand.path("kind").asText())) {
				brands.add(brand);
			}
		}
		return brands;
	}

	private static ObjectNode brand(JsonNode brand) {
		ObjectNode out = brand.deepCopy();
		out.remove("kind");
		return out;
	}

	private static List<JsonNode> page(ShopServer.Request req, List<JsonNode> all) {
		int size = req.intParam("pageCount", 20);
		int from = Math.min(all.size(), req.intParam("pageNumber", 0) * size);
		return all.subList(from, Math.min(all.size(), from + size));
	}

	/** One page of wares as the list shows them; the stock is that of their products on sale. */
	private static ObjectNode wareList(ShopServer.Request req, List<JsonNode> wares) {
		ObjectNode reply = ShopServer.ok();
		ArrayNode out = reply.putArray("wareList");
		for (JsonNode ware : page(req, wares)) {
			int stock = 0;
			for (JsonNode entry : ware.path("priceEntryList")) {
				if (entry.path("product").path("onSale").asBoolean()) {
					stock += entry.path("product").path("stock").asInt();
				}
			}
			out.addObject().put("wareId", ware.path("wareId").asText())
					.put("title", ware.path("title").asText())
					.put("thumbnailUrl", ware.path("thumbnailUrl").asText())
					.put("standardPrice", ware.path("standardPrice").asDouble())
					.put("shopPrice", ware.path("shopPrice").asDouble())
					.put("saleCount", ware.path("saleCount").asInt())
					.put("storeCount", stock);
		}
		return reply;
	}

	/** The ware by id; sameCity true/false asks for a same-city ware or a phone or part, null for any. */
	static JsonNode ware(ShopServer server, String wareId, Boolean sameCity) throws ShopServer.Failure {
		for (JsonNode ware : server.list("wares")) {
			if (ware.path("wareId").asText().equals(wareId)
					&& (sameCity == null || sameCity == "city".equals(ware.path("kind").asText()))) {
				return ware;
			}
		}
		throw new ShopServer.Failure(6001, "商品不存在");
	}

	private static ObjectNode detail(JsonNode ware) {
		ObjectNode reply = ShopServer.ok();
		ObjectNode info = reply.putObject("detailInfo");
		info.putObject("baseInfo").put("wareId", ware.path("wareId").asText())
				.put("title", ware.path("title").asText())
				.set("picUrlList", ware.path("picUrlList").deepCopy());
		ObjectNode sku = info.putObject("skuModel");
		sku.set("skuProps", ware.path("skuProps").deepCopy());
		ArrayNode entries = sku.putArray("priceEntryList");
		for (JsonNode entry : ware.path("priceEntryList")) {
			JsonNode product = entry.path("product");
			ObjectNode out = entries.addObject().put("entryKey", entry.path("entryKey").asText());
			out.putObject("product").put("productID", product.path("productID").asText())
					.put("price", product.path("price").asDouble())
					.put("tradePrice", product.path("tradePrice").asDouble());
		}
		return reply;
	}

	/** The ware and price entry that sell the product; null when no ware has it. */
	static JsonNode[] product(ShopServer server, String productId) {
		for (JsonNode ware : server.list("wares")) {
			for (JsonNode entry : ware.path("priceEntryList")) {
				if (entry.path("product").path("productID").asText().equals(productId)) {
					return new JsonNode[] {ware, entry.path("product")};
				}
			}
		}
		return null;
	}
}

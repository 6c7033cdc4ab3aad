/*
 * Part of the stand-in shop server (see ShopServer): the home page's banners, goods sections and
 * section pictures, per city (the City-Code header).
 */
package shopserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

class HomeRoutes {

	static void register(ShopServer server) {
		// The banners of the asked position for the caller's city.
		server.route("/api/getHomeAD", req -> {
			int position = req.intParam("position", 0);
			ArrayNode ads = ShopServer.MAPPER.createArrayNode();
			for (JsonNode ad : server.list("homeAds")) {
				if (ad.path("position").asInt() == position && ad.path("cityCode").asText().equals(req.cityCode())) {
					ads.addObject().put("adId", ad.path("adId").asLong())
							.put("imageUrl", ad.path("imageUrl").asText());
				}
			}
			ObjectNode reply = ShopServer.ok();
			reply.set("adList", ads);
			return reply;
		});

		// The caller's city's sections; each lists its wares (types 1-3, from the catalogue) or
		// its numbers (type 4) by id; wares gone and numbers sold are left out.
		server.route("/api/getHomeWare", req -> {
			ArrayNode sections = ShopServer.MAPPER.createArrayNode();
			for (JsonNode section : server.list("homeSections")) {
				if (!section.path("cityCode").asText().equals(req.cityCode())) {
					continue;
				}
				int type = section.path("sectionType").asInt();
				ObjectNode out = sections.addObject();
				out.put("sectionType", type).put("sectionTitle", section.path("sectionTitle").asText());
				ArrayNode items = out.putArray("dataList");
				for (JsonNode id : section.path("wareIds")) {
					if (type == 4) {
						ObjectNode card = NumberRoutes.card(server, id.asText());
						if (!card.path("sold").asBoolean()) {
							items.addObject().put("wareId", card.path("wareId").asText())
									.put("carrier", card.path("carrierID").asLong())
									.put("number", card.path("mobileNumber").asText())
									.put("price", card.path("singleCardPrice").asDouble());
						}
					} else {
						JsonNode ware = ware(server, id.asText());
						if (ware != null) {
							items.addObject().put("wareId", ware.path("wareId").asText())
									.put("title", ware.path("title").asText())
									.put("thumbnailUrl", ware.path("thumbnailUrl").asText())
									.put("shopPrice", ware.path("shopPrice").asDouble())
									.put("standardPrice", ware.path("standardPrice").asDouble());
						}
					}
				}
			}
			ObjectNode reply = ShopServer.ok();
			reply.set("sectionList", sections);
			return reply;
		});

		server.route("/api/getInvestmentPicture", req -> {
			ObjectNode reply = ShopServer.ok();
			reply.set("investmentPictureInfo", server.list("investmentPictures").deepCopy());
			return reply;
		});
	}

	/** A ware of the catalogue by its id; null once it is gone (the section leaves it out). */
	private static JsonNode ware(ShopServer server, String wareId) {
		for (JsonNode ware : server.list("wares")) {
			if (ware.path("wareId").asText().equals(wareId)) {
				return ware;
			}
		}
		return null;
	}
}

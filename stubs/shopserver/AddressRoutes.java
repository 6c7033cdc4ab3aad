/*
 * Part of the stand-in shop server (see ShopServer): the users' receipt addresses and the areas of
 * the city picker. State "addresses": each entry the JSON form of the app's AddressInfo plus
 * "userId"; a user has at most one default address (isDefault 1): a new or changed default takes
 * the mark from the others, the first address gets it, and the default can be neither deleted nor
 * unmarked. State "areas": provinces {code, name, areas: cities {code, name, areas: towns}}.
 */
package shopserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

class AddressRoutes {

	static void register(ShopServer server) {
		server.route("/api/getAddressList", req -> {
			String userId = req.userId();
			ObjectNode reply = ShopServer.ok();
			ArrayNode out = reply.putArray("addressList");
			for (JsonNode a : server.list("addresses")) {
				if (userId.equals(a.path("userId").asText())) {
					ObjectNode copy = a.deepCopy();
					copy.remove("userId");
					out.add(copy);
				}
			}
			return reply;
		});

		server.route("/api/addAddress", req -> {
			String userId = req.userId();
			ObjectNode sent = sentAddress(req);
			long next = 1;
			boolean first = true;
			for (JsonNode a : server.list("addresses")) {
				next = Math.max(next, a.path("addressID").asLong() + 1);
				first &= !userId.equals(a.path("userId").asText());
			}
			ObjectNode address = server.list("addresses").addObject();
			address.put("userId", userId);
			address.setAll(sent);
			address.put("addressID", next);
			if (first) {
				address.put("isDefault", 1);
			}
			keepOneDefault(server, userId, address);
			ObjectNode reply = ShopServer.ok();
			reply.put("addressId", next);
			return reply;
		});

		server.route("/api/updateAddress", req -> {
			String userId = req.userId();
			ObjectNode sent = sentAddress(req);
			ObjectNode address = find(server, userId, sent.path("addressID").asLong());
			if (address.path("isDefault").asInt() == 1 && sent.path("isDefault").asInt() != 1) {
				throw new ShopServer.Failure(4002, "默认地址不能被取消");
			}
			address.setAll(sent);
			keepOneDefault(server, userId, address);
			ObjectNode reply = ShopServer.ok();
			reply.put("addressId", address.path("addressID").asLong());
			return reply;
		});

		server.route("/api/deleteAddress", req -> {
			String userId = req.userId();
			ObjectNode address = find(server, userId, req.body.path("addressId").asLong());
			if (address.path("isDefault").asInt() == 1) {
				throw new ShopServer.Failure(4003, "默认地址不能删除");
			}
			ArrayNode all = server.list("addresses");
			for (int i = 0; i < all.size(); i++) {
				if (all.get(i) == address) {
					all.remove(i);
					break;
				}
			}
			return ShopServer.ok();
		});

		server.route("/api/getAreas", req -> {
			ObjectNode reply = ShopServer.ok();
			reply.set("areas", server.list("areas").deepCopy());
			return reply;
		});
	}

	/** The addressInfo of the body, without the fields that are the server's to keep. */
	private static ObjectNode sentAddress(ShopServer.Request req) throws ShopServer.Failure {
		JsonNode sent = req.body == null ? null : req.body.get("addressInfo");
		if (sent == null || !sent.isObject()) {
			throw new ShopServer.Failure(4001, "缺少地址信息");
		}
		ObjectNode copy = sent.deepCopy();
		copy.remove("userId");
		return copy;
	}

	private static ObjectNode find(ShopServer server, String userId, long addressId) throws ShopServer.Failure {
		for (JsonNode a : server.list("addresses")) {
			if (userId.equals(a.path("userId").asText()) && a.path("addressID").asLong() == addressId) {
				return (ObjectNode) a;
			}
		}
		throw new ShopServer.Failure(4004, "地址不存在");
	}

	/** When this address is the default, the user's others are no longer. */
	private static void keepOneDefault(ShopServer server, String userId, ObjectNode address) {
		if (address.path("isDefault").asInt() != 1) {
			return;
		}
		for (JsonNode a : server.list("addresses")) {
			if (a != address && userId.equals(a.path("userId").asText())) {
				((ObjectNode) a).put("isDefault", 0);
			}
		}
	}
}

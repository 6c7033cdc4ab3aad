/*
 * Part of the stand-in shop server (see ShopServer): app version and the city list.
 */
package shopserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

class ConfigureRoutes {

	static void register(ShopServer server) {
		// The newest release of the asked app type; forceUpgrade when the caller's version is
		// older than the oldest one still supported (minVersion).
		server.route("/api/appUpgrade", request -> {
			String version = request.param("version");
			int appType = request.intParam("appType", 0);
			for (JsonNode release : server.list("appUpgrade")) {
				if (release.path("appType").asInt() == appType) {
					ObjectNode reply = ShopServer.ok();
					reply.put("version", release.path("version").asText());
					reply.put("description", release.path("description").asText());
					reply.put("downloadUrl", release.path("downloadUrl").asText());
					reply.put("forceUpgrade", compareVersions(version, release.path("minVersion").asText()) < 0);
					return reply;
				}
			}
			throw new ShopServer.Failure(1003, "不支持的应用类型");
		});

		// The cities served. The list is sent only when the caller's copy is older than the
		// server's; the same timestamp means "keep yours".
		server.route("/api/getCities", request -> {
			long current = server.state.path("citiesUpdateTimestamp").asLong();
			ObjectNode reply = ShopServer.ok();
			reply.put("updateTimestamp", current);
			String sent = request.param("updateTimestamp");
			if (sent == null || Long.parseLong(sent) != current) {
				reply.set("cityList", server.list("cities").deepCopy());
			}
			return reply;
		});
	}

	/** Compares dotted version numbers part by part: "1.0.9" < "1.0.10". */
	static int compareVersions(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? Integer.parseInt(x[i]) : 0;
			int q = i < y.length ? Integer.parseInt(y[i]) : 0;
			if (p != q) {
				return Integer.compare(p, q);
			}
		}
		return 0;
	}
}

/*
 * Part of the stand-in shop server (see ShopServer): system notices. State "notices" holds
 * {noticeId, noticeType (1 headquarters, 2 local), cityCode (local ones), noticeTitle, noticeTime
 * (seconds), noticeContent, readBy: [user ids]}. A page lists the newest first; fetching a
 * notice's content marks it read for that user.
 */
package shopserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

class MessageRoutes {

	static void register(ShopServer server) {
		server.route("/api/getNoticeList", req -> {
			int type = req.intParam("noticeType", 1);
			int page = req.intParam("pageNumber", 0);
			int count = req.intParam("pageCount", 20);
			String userId = AccountRoutes.decodeId(req.param("userId"));
			List<JsonNode> matching = new ArrayList<>();
			for (JsonNode n : server.list("notices")) {
				if (n.get("noticeType").asInt() == type
						&& (type != 2 || Objects.equals(n.path("cityCode").asText(null), req.cityCode()))) {
					matching.add(n);
				}
			}
			matching.sort((a, b) -> Long.compare(b.get("noticeTime").asLong(), a.get("noticeTime").asLong()));
			ObjectNode reply = ShopServer.ok();
			ArrayNode list = reply.putArray("systemNoticeList");
			for (int i = page * count; i < Math.min(matching.size(), (page + 1) * count); i++) {
				JsonNode n = matching.get(i);
				ObjectNode item = list.addObject();
				item.put("noticeId", n.get("noticeId").asLong());
				item.put("noticeTitle", n.get("noticeTitle").asText());
				item.put("noticeTime", n.get("noticeTime").asLong());
				item.put("isRead", readBy(n).contains(userId) ? 1 : 0);
			}
			return reply;
		});

		server.route("/api/getNoticeContent", req -> {
			long noticeId = Long.parseLong(req.param("noticeId"));
			String userId = AccountRoutes.decodeId(req.param("userId"));
			for (JsonNode n : server.list("notices")) {
				if (n.get("noticeId").asLong() == noticeId) {
					if (userId != null && !readBy(n).contains(userId)) {
						((ObjectNode) n).withArray("readBy").add(userId);
					}
					return ShopServer.ok().put("noticeContent", n.get("noticeContent").asText());
				}
			}
			throw new ShopServer.Failure(3001, "该消息不存在");
		});
	}

	private static List<String> readBy(JsonNode notice) {
		List<String> ids = new ArrayList<>();
		for (JsonNode id : notice.path("readBy")) {
			ids.add(id.asText());
		}
		return ids;
	}
}

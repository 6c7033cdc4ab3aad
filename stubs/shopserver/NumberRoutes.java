/*
 * Part of the stand-in shop server (see ShopServer): phone numbers on sale with their lucky types
 * and packages, and the broadband application (a multipart upload of both ID card photos, which
 * the server keeps).
 */
package shopserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class NumberRoutes {

	private static final Pattern DISPOSITION = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?");

	static void register(ShopServer server) {
		server.route("/api/getLuckyNumberType", req -> {
			ObjectNode reply = ShopServer.ok();
			reply.set("luckyNumberType", server.list("luckyNumberTypes"));
			return reply;
		});
		server.route("/api/getCardInfoList", req -> {
			int carrier = req.intParam("carrierId", 0);
			boolean lucky = req.intParam("numberType", 0) == 1;
			int rule = req.intParam("luckyNumberRule", 0);
			String search = req.param("numberSearch");
			// "_" stands for any one digit; other characters stand for themselves
			Pattern pattern = search == null ? null : Pattern.compile(Pattern.quote(search).replace("_", "\\E\\d\\Q"));
			int first = req.intParam("pageNumber", 0) * req.intParam("pageCount", 20);
			ArrayNode page = ShopServer.MAPPER.createArrayNode();
			int matched = 0;
			for (JsonNode card : server.list("mobileCards")) {
				if (card.path("sold").asBoolean() || card.path("carrierID").asInt() != carrier
						|| card.path("luckyNumber").asBoolean() != lucky
						|| (lucky && rule != 0 && card.path("luckyRule").asInt() != rule)
						|| (pattern != null && !pattern.matcher(card.path("mobileNumber").asText()).matches())) {
					continue;
				}
				if (matched++ >= first && page.size() < req.intParam("pageCount", 20)) {
					page.add(card);
				}
			}
			ObjectNode reply = ShopServer.ok();
			reply.set("cardInfoList", page);
			return reply;
		});
		server.route("/api/getCardDetailInfo", req -> {
			ObjectNode reply = ShopServer.ok();
			reply.set("cardInfo", card(server, req.param("wareId")));
			return reply;
		});
		server.route("/api/getPackageList", req -> {
			ArrayNode packages = ShopServer.MAPPER.createArrayNode();
			for (JsonNode p : server.list("mobilePackages")) {
				if (p.path("carrierID").asInt() == req.intParam("carrierID", 0)) {
					packages.add(p);
				}
			}
			ObjectNode reply = ShopServer.ok();
			reply.set("packageList", packages);
			return reply;
		});
		server.route("/api/createWXpayOrder", req -> {
			String userId = req.userId();
			ObjectNode order = multipart(req);
			JsonNode files = order.get("files");
			if (!files.has("idCardFrontPhoto") || !files.has("idCardBackPhoto")) {
				throw new ShopServer.Failure(1002, "请上传身份证正反面照片");
			}
			ArrayNode orders = server.list("broadbandOrders");
			String orderId = "B" + (4001 + orders.size());
			order.put("orderId", orderId).put("userId", userId).put("status", 99);
			orders.add(order);
			ObjectNode reply = ShopServer.ok();
			reply.set("wxPayParams", RechargeRoutes.wxPayParams(orderId));
			return reply;
		});
	}

	/** The card with this wareId; refused when there is none. */
	static ObjectNode card(ShopServer server, String wareId) throws ShopServer.Failure {
		for (JsonNode card : server.list("mobileCards")) {
			if (card.path("wareId").asText().equals(wareId)) {
				return (ObjectNode) card;
			}
		}
		throw new ShopServer.Failure(1003, "号码不存在");
	}

	/** Takes a number off sale: the lists leave it out from then on (for the routes that sell it). */
	static void markSold(ShopServer server, String wareId) throws ShopServer.Failure {
		card(server, wareId).put("sold", true);
	}

	/** The form fields of a multipart body, with the files under "files" by field name. */
	private static ObjectNode multipart(ShopServer.Request req) throws ShopServer.Failure {
		if (req.contentType == null || !req.contentType.contains("boundary=")) {
			throw new ShopServer.Failure(1002, "请上传身份证正反面照片");
		}
		String boundary = "--" + req.contentType.substring(req.contentType.indexOf("boundary=") + 9);
		// ISO-8859-1 keeps one char per byte, so file bytes survive the split
		String body = new String(req.raw, StandardCharsets.ISO_8859_1);
		ObjectNode form = ShopServer.MAPPER.createObjectNode();
		ObjectNode files = form.putObject("files");
		for (String part : body.split(Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			Matcher name = DISPOSITION.matcher(split < 0 ? "" : part.substring(0, split));
			if (!name.find()) {
				continue;
			}
			byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
			if (name.group(2) == null) {
				form.put(name.group(1), new String(content, StandardCharsets.UTF_8));
			} else {
				files.putObject(name.group(1)).put("filename", name.group(2)).put("data", content);
			}
		}
		return form;
	}
}

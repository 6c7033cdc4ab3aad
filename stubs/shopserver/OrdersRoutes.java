/*
 * Part of the stand-in shop server (see ShopServer): the user's orders. State "sellerOrders" (mall
 * orders), "userOrders" (orders at convenience stores) and "rechargeOrders": each entry is the JSON
 * form of the app's SellerOrderInfo, UserOrderInfo or RechargeOrderInfo plus "userId". Status
 * numbers are those of the app's OrderStatusUtils; the changes made here:
 * mall order 0 (unpaid) --cancel--> 4 (closed, may be deleted); 10 (paid) --refund--> 8;
 * 7 (shipped) --receipt--> 5 (done; its products 0 -> 1, may be returned; a return sets 2);
 * shop order 101 --cancel--> 102; 103 --receipt--> 104; 102, 104 and 106 may be deleted.
 * Lists are newest first, a page of pageCount (20 when absent), pageNumber from 0.
 */
package shopserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Arrays;
import java.util.List;

class OrdersRoutes {

	static void register(ShopServer server) {
		server.route("/api/getSellerOrderList", req -> page(server, req, "sellerOrders", "sellerOrderList", "orderStatus"));
		server.route("/api/getUserOrderList", req -> page(server, req, "userOrders", "orderList", "orderStatus"));
		server.route("/api/getRechargeOrderList", req -> page(server, req, "rechargeOrders", "rechargeOrderInfoList", "type"));

		server.route("/api/cancelSellerOrder", req -> status(change(server, req, "sellerOrders", 0, 4)));
		server.route("/api/applySellerRefund", req -> status(change(server, req, "sellerOrders", 10, 8)));
		server.route("/api/receiveSellerOrder", req -> {
			ObjectNode order = change(server, req, "sellerOrders", 7, 5);
			ArrayNode items = order.withArray("productItemList");
			for (JsonNode item : items) {
				((ObjectNode) item).put("status", 1);
			}
			ObjectNode reply = status(order);
			reply.set("itemList", items.deepCopy());
			return reply;
		});
		server.route("/api/deleteSellerOrder", req -> delete(server, req, "sellerOrders", Arrays.asList(4)));
		server.route("/api/applyReturnGoods", req -> {
			ObjectNode order = find(server, req, "sellerOrders");
			ObjectNode product = null;
			for (JsonNode item : order.withArray("productItemList")) {
				if (item.path("productId").asText().equals(req.param("productId"))) {
					product = (ObjectNode) item;
				}
			}
			if (product == null || product.path("status").asInt() != 1) {
				throw new ShopServer.Failure(5003, "该商品不能退货");
			}
			int count = req.intParam("count", 0);
			if (count <= 0 || count > product.path("count").asInt()) {
				throw new ShopServer.Failure(5004, "退货数量不正确");
			}
			String reason = req.param("reason");
			if (reason == null || reason.trim().isEmpty()) {
				throw new ShopServer.Failure(5005, "请填写退货原因");
			}
			product.put("status", 2);
			product.put("returnCount", count);
			product.put("returnReason", reason);
			ObjectNode reply = ShopServer.ok();
			reply.set("orderProductItem", product.deepCopy());
			return reply;
		});

		server.route("/api/cancelCvsOrder", req -> status(change(server, req, "userOrders", 101, 102)));
		server.route("/api/receiveCvsOrder", req -> status(change(server, req, "userOrders", 103, 104)));
		server.route("/api/deleteCvsOrder", req -> delete(server, req, "userOrders", Arrays.asList(102, 104, 106)));
	}

	/** One page of the user's entries of the list, newest first, filtered by the given field when asked. */
	private static ObjectNode page(ShopServer server, ShopServer.Request req, String list, String field,
			String filter) throws ShopServer.Failure {
		String userId = req.userId();
		String wanted = req.param(filter);
		// orderStatus filters on status; type 0 means every type
		String key = "type".equals(filter) ? "type" : "status";
		boolean all = wanted == null || wanted.isEmpty() || ("type".equals(key) && "0".equals(wanted));
		int size = req.intParam("pageCount", 20);
		int from = req.intParam("pageNumber", 0) * size;
		ObjectNode reply = ShopServer.ok();
		ArrayNode out = reply.putArray(field);
		ArrayNode orders = server.list(list);
		int seen = 0;
		for (int i = orders.size() - 1; i >= 0 && out.size() < size; i--) {
			JsonNode order = orders.get(i);
			if (!userId.equals(order.path("userId").asText())
					|| !all && !wanted.equals(order.path(key).asText())) {
				continue;
			}
			if (seen++ >= from) {
				ObjectNode copy = order.deepCopy();
				copy.remove("userId");
				out.add(copy);
			}
		}
		return reply;
	}

	/** The user's order named by orderId; fails when there is none. */
	private static ObjectNode find(ShopServer server, ShopServer.Request req, String list) throws ShopServer.Failure {
		String userId = req.userId();
		String orderId = req.param("orderId");
		for (JsonNode order : server.list(list)) {
			if (userId.equals(order.path("userId").asText()) && order.path("orderId").asText().equals(orderId)) {
				return (ObjectNode) order;
			}
		}
		throw new ShopServer.Failure(5001, "订单不存在");
	}

	/** Moves the order from one status to the next; fails when it is not in the first. */
	private static ObjectNode change(ShopServer server, ShopServer.Request req, String list, int from, int to)
			throws ShopServer.Failure {
		ObjectNode order = find(server, req, list);
		if (order.path("status").asInt() != from) {
			throw new ShopServer.Failure(5002, "订单状态已变化，不能执行此操作");
		}
		order.put("status", to);
		return order;
	}

	private static ObjectNode status(ObjectNode order) {
		ObjectNode reply = ShopServer.ok();
		reply.put("status", order.path("status").asInt());
		return reply;
	}

	private static ObjectNode delete(ShopServer server, ShopServer.Request req, String list, List<Integer> deletable)
			throws ShopServer.Failure {
		ObjectNode order = find(server, req, list);
		if (!deletable.contains(order.path("status").asInt())) {
			throw new ShopServer.Failure(5002, "订单状态已变化，不能执行此操作");
		}
		ArrayNode orders = server.list(list);
		for (int i = 0; i < orders.size(); i++) {
			if (orders.get(i) == order) {
				orders.remove(i);
				break;
			}
		}
		return ShopServer.ok();
	}
}

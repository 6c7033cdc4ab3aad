/*
 * Part of the stand-in shop server (see ShopServer): phone top-ups and utility bills, each a
 * recharge order in "rechargeOrders" (paid at once from the user's balance, status 0, or left
 * unpaid, status 99, with an Alipay or WeChat pay request), and account top-up money orders.
 */
package shopserver;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

class RechargeRoutes {

	static void register(ShopServer server) {
		server.route("/api/cvsRechargePhoneBalance", req -> pay(server, req, 2, "phoneNumber", "amount", true));
		server.route("/api/cvsRechargePhoneAlipay", req -> alipay(server, pay(server, req, 2, "phoneNumber", "amount", false)));
		server.route("/api/cvsRechargePhoneWXpay", req -> wxpay(pay(server, req, 2, "phoneNumber", "amount", false)));
		// a bill's type 1-3 (water, electricity, gas) is order type 3-5
		server.route("/api/cvsRechargeLifeBalance", req -> pay(server, req, 2 + lifeType(req), "rechargeAccount", "rechargeAmount", true));
		server.route("/api/cvsRechargeLifeAlipay", req -> alipay(server, pay(server, req, 2 + lifeType(req), "rechargeAccount", "rechargeAmount", false)));
		server.route("/api/cvsRechargeLifeWXpay", req -> wxpay(pay(server, req, 2 + lifeType(req), "rechargeAccount", "rechargeAmount", false)));
		server.route("/api/createAlipayMoneyOrder", req -> alipay(server, moneyOrder(server, req)));
		server.route("/api/createWXpayMoneyOrder", req -> wxpay(moneyOrder(server, req)));
	}

	private static int lifeType(ShopServer.Request req) throws ShopServer.Failure {
		int type = req.intParam("type", 0);
		if (type < 1 || type > 3) {
			throw new ShopServer.Failure(2002, "缴费类型错误");
		}
		return type;
	}

	/**
	 * Creates the user's recharge order; fromBalance pays it at once (status 0) when the balance
	 * covers it, else the order waits for payment (status 99).
	 */
	private static ObjectNode pay(ShopServer server, ShopServer.Request req, int type, String accountField,
			String amountField, boolean fromBalance) throws ShopServer.Failure {
		String userId = req.userId();
		String account = req.param(accountField);
		int amount = req.intParam(amountField, 0);
		if (account == null || account.isEmpty() || amount <= 0) {
			throw new ShopServer.Failure(2002, "充值信息不完整");
		}
		if (fromBalance) {
			ObjectNode balances = (ObjectNode) server.state.get("balances");
			double balance = balances.path(userId).asDouble();
			if (balance < amount) {
				throw new ShopServer.Failure(2001, "余额不足");
			}
			balances.put(userId, balance - amount);
		}
		ArrayNode orders = server.list("rechargeOrders");
		ObjectNode order = orders.addObject();
		order.put("userId", userId).put("orderId", "R" + (5001 + orders.size())).put("type", type)
				.put("status", fromBalance ? 0 : 99).put("rechargeAccount", account).put("rechargeAmount", amount)
				.put("payAmount", amount).put("orderTime", System.currentTimeMillis() / 1000);
		ObjectNode reply = ShopServer.ok();
		reply.put("orderId", order.get("orderId").asText());
		return reply;
	}

	/** An unpaid account top-up of the given money. */
	private static ObjectNode moneyOrder(ShopServer server, ShopServer.Request req) throws ShopServer.Failure {
		String userId = req.userId();
		String money = req.param("money");
		if (money == null || Double.parseDouble(money) <= 0) {
			throw new ShopServer.Failure(2002, "充值金额错误");
		}
		ArrayNode orders = server.list("moneyOrders");
		ObjectNode order = orders.addObject();
		order.put("userId", userId).put("orderId", "M" + (6001 + orders.size())).put("money", Double.parseDouble(money))
				.put("status", 99).put("orderTime", System.currentTimeMillis() / 1000);
		ObjectNode reply = ShopServer.ok();
		reply.put("orderId", order.get("orderId").asText());
		return reply;
	}

	/**
	 * Adds the Alipay pay request for the reply's order, in the form the mall orders use (see
	 * OrderRoutes), so that the pay stand-in's notify turns a recharge or money order paid.
	 */
	private static ObjectNode alipay(ShopServer server, ObjectNode reply) {
		String orderId = reply.get("orderId").asText();
		// Unlike the mall order's request string, this one carries no service, total_fee or sign,
		// all of which Alipay requires before it will take a pay request.
		return reply.put("aliPayRequestString", "partner=\"2088000000000000\"&out_trade_no=\"" + orderId
				+ "\"&subject=\"充值" + orderId + "\"&notify_url=\"" + server.url() + "/api/alipayNotify\"");
	}

	private static ObjectNode wxpay(ObjectNode reply) {
		reply.set("wxPayParams", wxPayParams(reply.get("orderId").asText()));
		return reply;
	}

	/**
	 * WeChat's pay parameters for an order (also for the broadband application); the prepay id is
	 * the one the pay stand-in's notify names (see OrderRoutes).
	 */
	static ObjectNode wxPayParams(String orderId) {
		long now = System.currentTimeMillis() / 1000;
		ObjectNode params = ShopServer.MAPPER.createObjectNode();
		// The sign is only the hex form of Java's hashCode of the order id followed by the time,
		// whereas WeChat Pay expects a signature of all the parameters made with the merchant's
		// key.
		params.put("appid", "wxsquirrel").put("partnerid", "1000000001").put("prepayid", "prepay_" + orderId)
				.put("noncestr", Long.toHexString(now) + orderId).put("timestamp", String.valueOf(now))
				.put("sign", Integer.toHexString((orderId + now).hashCode()));
		return params;
	}
}

/*
 * Part of the stand-in shop server (see ShopServer): verification codes, register, login, logout,
 * find and change password, and feedback. Users live in state "users" ({userID, mobileNumber,
 * password}); each issued code in state "verifyCodes" (mobile number -> code), where a test can
 * read it; feedback in state "feedback".
 */
package shopserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;
import java.util.UUID;

class AccountRoutes {

	private static final Random RANDOM = new Random();

	static void register(ShopServer server) {
		server.route("/api/getVerifyCode", req -> {
			String mobile = req.param("mobileNumber");
			if (mobile == null || !mobile.matches("1\\d{10}")) {
				throw new ShopServer.Failure(2001, "手机号码格式不正确");
			}
			String code = String.format("%06d", RANDOM.nextInt(1000000));
			codes(server).put(mobile, code);
			return ShopServer.ok();
		});

		server.route("/api/registerUser", req -> {
			String mobile = req.param("mobileNumber");
			checkCode(server, mobile, req.param("verifyCode"));
			if (findByMobile(server, mobile) != null) {
				throw new ShopServer.Failure(2003, "该手机号已注册");
			}
			long next = 10001;
			for (JsonNode u : server.list("users")) {
				next = Math.max(next, u.get("userID").asLong() + 1);
			}
			ObjectNode user = server.list("users").addObject();
			user.put("userID", String.valueOf(next));
			user.put("mobileNumber", mobile);
			user.put("password", req.param("password"));
			codes(server).remove(mobile);
			return ShopServer.ok();
		});

		server.route("/api/userlogin", req -> {
			ObjectNode user = findByMobile(server, req.param("mobileNumber"));
			if (user == null || !user.get("password").asText().equals(req.param("password"))) {
				throw new ShopServer.Failure(2005, "用户名或密码错误");
			}
			String token = UUID.randomUUID().toString();
			server.tokens.put(token, user.get("userID").asText());
			ObjectNode reply = ShopServer.ok();
			reply.set("userInfo", userInfo(user));
			reply.put("token", token);
			return reply;
		});

		server.route("/api/userLogout", req -> {
			String userId = decodeId(req.param("userId"));
			server.tokens.values().removeIf(id -> id.equals(userId));
			return ShopServer.ok();
		});

		server.route("/api/findPassword", req -> {
			String mobile = req.param("mobileNumber");
			checkCode(server, mobile, req.param("verifyCode"));
			ObjectNode user = findByMobile(server, mobile);
			if (user == null) {
				throw new ShopServer.Failure(2006, "该手机号未注册");
			}
			user.put("password", req.param("newPassword"));
			codes(server).remove(mobile);
			return ShopServer.ok();
		});

		server.route("/api/resetPassword", req -> {
			ObjectNode user = findById(server, decodeId(req.param("userId")));
			if (user == null) {
				throw new ShopServer.Failure(1001, "请先登录");
			}
			if (!user.get("password").asText().equals(req.param("oldPassWord"))) {
				throw new ShopServer.Failure(2007, "旧密码不正确");
			}
			user.put("password", req.param("newPassword"));
			return ShopServer.ok();
		});

		server.route("/api/createQA", req -> {
			ObjectNode qa = server.list("feedback").addObject();
			qa.put("mail", req.param("mail"));
			qa.put("qaDetails", req.param("qaDetails"));
			String token = req.headers.get("token");
			qa.put("userId", token == null ? null : server.tokens.get(token));
			return ShopServer.ok();
		});
	}

	/** The app sends user ids Base64-encoded (CacheUtil.encode); null stays null. */
	static String decodeId(String encoded) {
		return encoded == null ? null : new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
	}

	/** The issued codes, by mobile number. */
	static ObjectNode codes(ShopServer server) {
		JsonNode codes = server.state.get("verifyCodes");
		return codes == null ? server.state.putObject("verifyCodes") : (ObjectNode) codes;
	}

	/** Accepts only the code last issued to this number. */
	private static void checkCode(ShopServer server, String mobile, String code) throws ShopServer.Failure {
		JsonNode issued = codes(server).get(mobile == null ? "" : mobile);
		if (issued == null || !issued.asText().equals(code)) {
			throw new ShopServer.Failure(2002, "验证码不正确");
		}
	}

	static ObjectNode findByMobile(ShopServer server, String mobile) {
		for (JsonNode u : server.list("users")) {
			if (u.get("mobileNumber").asText().equals(mobile)) {
				return (ObjectNode) u;
			}
		}
		return null;
	}

	static ObjectNode findById(ShopServer server, String userId) {
		for (JsonNode u : server.list("users")) {
			if (u.get("userID").asText().equals(userId)) {
				return (ObjectNode) u;
			}
		}
		return null;
	}

	private static ObjectNode userInfo(JsonNode user) {
		ObjectNode info = ShopServer.MAPPER.createObjectNode();
		info.put("userID", user.get("userID").asText());
		info.put("mobileNumber", user.get("mobileNumber").asText());
		return info;
	}
}

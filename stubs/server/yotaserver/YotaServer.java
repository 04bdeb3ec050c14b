// Stand-in for the app's backend (the yotaapi server), which can't be had here.
// It serves the endpoints that the app's jobs call, on 127.0.0.1 at the port given at its start,
// from the accounts in the data file given at its start, and keeps everything the app posts in
// memory while it runs. Every reply is computed from that state and the request.
// Run alone: java yotaserver.YotaServer PORT DATA_FILE (see README.md).
package yotaserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class YotaServer {

	private static YotaServer sCurrent;

	private final HttpServer mHttpServer;
	private final File mDataFile;
	private JsonObject mData;
	private final List<JsonObject> mVendorMessages = new ArrayList<JsonObject>();
	private final List<JsonObject> mAdminMessages = new ArrayList<JsonObject>();
	private final List<JsonObject> mRates = new ArrayList<JsonObject>();
	private final Map<String, byte[]> mUploads = new HashMap<String, byte[]>();

	public static void main(String[] args) throws IOException {
		YotaServer server = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Stand-in backend listening on 127.0.0.1:" + server.getPort());
	}

	public static synchronized YotaServer start(int port, File dataFile) throws IOException {
		sCurrent = new YotaServer(port, dataFile);
		return sCurrent;
	}

	/** The server that the last start() made. */
	public static YotaServer current() {
		return sCurrent;
	}

	private YotaServer(int port, File dataFile) throws IOException {
		mDataFile = dataFile;
		reset();
		mHttpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		mHttpServer.createContext("/", this::handle);
		mHttpServer.start();
	}

	public int getPort() {
		return mHttpServer.getAddress().getPort();
	}

	/** Stops listening, as a backend that is down; start() can take the port again. */
	public void stop() {
		mHttpServer.stop(0);
	}

	/** Forgets everything posted and reads the data file again. */
	public synchronized void reset() throws IOException {
		mData = JsonParser.parseString(new String(Files.readAllBytes(mDataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
		mVendorMessages.clear();
		mAdminMessages.clear();
		mRates.clear();
		mUploads.clear();
		if (mData.has("messages")) {
			for (JsonElement message : mData.getAsJsonArray("messages")) {
				mVendorMessages.add(message.getAsJsonObject());
			}
		}
	}

	/** Messages between users and the admin account, as posted: "from > to: message". */
	public synchronized List<String> adminMessages() {
		List<String> messages = new ArrayList<String>();
		for (JsonObject message : mAdminMessages) {
			messages.add(str(message, "from") + " > " + str(message, "to") + ": " + str(message, "message"));
		}
		return messages;
	}

	/** The rates posted so far: "user_id=rate". */
	public synchronized List<String> rates() {
		List<String> rates = new ArrayList<String>();
		for (JsonObject rate : mRates) {
			rates.add(str(rate, "user_id") + "=" + str(rate, "rate"));
		}
		return rates;
	}

	private void handle(HttpExchange exchange) throws IOException {
		byte[] body = exchange.getRequestBody().readAllBytes();
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
		String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
		if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
			params.putAll(parseForm(new String(body, StandardCharsets.ISO_8859_1)));
		}
		byte[] picture = null;
		JsonObject reply = null;
		synchronized (this) {
			switch (path) {
			case "/yotaapi/users/vendorlogin": reply = vendorLogin(params); break;
			case "/yotaapi/users/getvendorusers": reply = vendorUsers(params.get("vendor_id")); break;
			case "/yotaapi/users/getuservendorchat": reply = userVendorChat(params.get("vendor_id"), params.get("user_username")); break;
			case "/yotaapi/users/vendortouserofflinechat": reply = vendorToUser(params); break;
			case "/yotaapi/users/vendorbroadcast": reply = broadcast(contentType, body); break;
			case "/yotaapi/users/postrate": reply = postRate(params); break;
			case "/yotaapi/users/chatwith": reply = chatWith(); break;
			case "/yotaapi/users/chat": reply = adminChat(params); break;
			case "/yotaapi/users/getvendorprofile": reply = vendorProfile(params.get("vendor_id")); break;
			default: picture = picture(path);
			}
		}
		byte[] out = reply != null ? new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8) : picture;
		exchange.getResponseHeaders().set("Content-Type", reply != null ? "application/json; charset=utf-8" : "image/png");
		exchange.sendResponseHeaders(out != null ? 200 : 404, out != null ? out.length : -1);
		if (out != null) {
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(out);
			}
		}
		exchange.close();
	}

	private static Map<String, String> parseForm(String form) {
		Map<String, String> params = new HashMap<String, String>();
		if (form == null || form.isEmpty()) {
			return params;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			params.put(name, eq < 0 ? null : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return params;
	}

	private static JsonObject result(int success, Object error) {
		JsonObject reply = new JsonObject();
		reply.addProperty("success", success);
		if (error != null) {
			reply.add("error", new Gson().toJsonTree(error));
		}
		return reply;
	}

	private static String str(JsonObject object, String name) {
		return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
	}

	private static JsonObject pick(JsonObject from, String... names) {
		JsonObject picked = new JsonObject();
		for (String name : names) {
			picked.addProperty(name, str(from, name));
		}
		return picked;
	}

	/** A vendor known by its id or its user name, or null. */
	private JsonObject vendor(String idOrUserName) {
		for (JsonElement element : mData.getAsJsonArray("vendors")) {
			JsonObject vendor = element.getAsJsonObject();
			if (str(vendor, "vendor_id").equals(idOrUserName) || str(vendor, "username").equals(idOrUserName)) {
				return vendor;
			}
		}
		return null;
	}

	private static JsonObject customer(JsonObject vendor, String userName) {
		for (JsonElement element : vendor.getAsJsonArray("customers")) {
			if (str(element.getAsJsonObject(), "username").equals(userName)) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	private JsonObject vendorLogin(Map<String, String> params) {
		for (JsonElement element : mData.getAsJsonArray("vendors")) {
			JsonObject vendor = element.getAsJsonObject();
			if (str(vendor, "email").equalsIgnoreCase(String.valueOf(params.get("emailid")))
					&& str(vendor, "password").equals(params.get("password"))) {
				vendor.addProperty("device_id", params.get("device_id"));
				JsonObject reply = result(1, null);
				JsonArray result = new JsonArray();
				result.add(pick(vendor, "vendor_id", "fname", "lname", "shopname", "username", "email", "password", "profilepic", "yota_code"));
				reply.add("result", result);
				JsonArray users = new JsonArray();
				for (JsonElement customer : vendor.getAsJsonArray("customers")) {
					users.add(pick(customer.getAsJsonObject(), "user_id", "fname", "lname", "username", "profile_pic"));
				}
				reply.add("users", users);
				return reply;
			}
		}
		return result(0, 6);
	}

	private List<JsonObject> chat(JsonObject vendor, String userName) {
		List<JsonObject> chat = new ArrayList<JsonObject>();
		for (JsonObject message : mVendorMessages) {
			if (str(message, "vendor").equals(str(vendor, "username")) && str(message, "customer").equals(userName)) {
				chat.add(message);
			}
		}
		return chat;
	}

	private JsonObject vendorUsers(String vendorId) {
		JsonObject vendor = vendor(vendorId);
		if (vendor == null) {
			return result(0, 6);
		}
		JsonArray result = new JsonArray();
		for (JsonElement element : vendor.getAsJsonArray("customers")) {
			JsonObject customer = pick(element.getAsJsonObject(), "user_id", "fname", "lname", "username", "contact", "home", "profile_pic");
			List<JsonObject> chat = chat(vendor, str(customer, "username"));
			customer.addProperty("message", chat.isEmpty() ? "" : str(chat.get(chat.size() - 1), "message"));
			result.add(customer);
		}
		JsonObject reply = result(1, null);
		reply.add("result", result);
		return reply;
	}

	private JsonObject userVendorChat(String vendorId, String userName) {
		JsonObject vendor = vendor(vendorId);
		if (vendor == null || customer(vendor, userName) == null) {
			return result(0, 6);
		}
		JsonArray result = new JsonArray();
		for (JsonObject message : chat(vendor, userName)) {
			JsonObject row = pick(message, "message", "date_created");
			row.addProperty("communication", "vendor".equals(str(message, "from")) ? "sent" : "received");
			result.add(row);
		}
		JsonObject reply = result(1, null);
		reply.add("result", result);
		return reply;
	}

	private void storeVendorMessage(JsonObject vendor, String userName, String text) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		JsonObject message = new JsonObject();
		message.addProperty("vendor", str(vendor, "username"));
		message.addProperty("customer", userName);
		message.addProperty("from", "vendor");
		message.addProperty("message", text);
		message.addProperty("date_created", format.format(new Date()));
		mVendorMessages.add(message);
	}

	private JsonObject vendorToUser(Map<String, String> params) {
		JsonObject vendor = vendor(params.get("vendor_id"));
		if (vendor == null || customer(vendor, params.get("to")) == null || params.get("message") == null) {
			return result(0, 6);
		}
		storeVendorMessage(vendor, params.get("to"), params.get("message"));
		return result(1, null);
	}

	private JsonObject broadcast(String contentType, byte[] body) {
		Map<String, byte[]> parts = new LinkedHashMap<String, byte[]>();
		String fileName = parseMultipart(contentType, body, parts);
		if (!parts.containsKey("parameters")) {
			return result(0, null);
		}
		JsonObject parameters = JsonParser.parseString(new String(parts.get("parameters"), StandardCharsets.UTF_8)).getAsJsonObject();
		JsonObject vendor = vendor(str(parameters, "vendor_id"));
		JsonArray userIds = parameters.has("user_ids") ? parameters.getAsJsonArray("user_ids") : new JsonArray();
		if (vendor == null || userIds.size() == 0) {
			return result(0, null);
		}
		String upload = null;
		if (parts.containsKey("file")) {
			upload = (mUploads.size() + 1) + "_" + new File(fileName).getName();
			mUploads.put(upload, parts.get("file"));
		}
		for (JsonElement userId : userIds) {
			if (customer(vendor, userId.getAsString()) == null) {
				continue;
			}
			if (!str(parameters, "message").isEmpty()) {
				storeVendorMessage(vendor, userId.getAsString(), str(parameters, "message"));
			}
			if (upload != null) {
				storeVendorMessage(vendor, userId.getAsString(), "@img" + upload);
			}
		}
		return result(1, null);
	}

	/** Puts each part's body under its name and returns the file name of the part that has one. */
	private static String parseMultipart(String contentType, byte[] body, Map<String, byte[]> parts) {
		String fileName = null;
		int b = contentType == null ? -1 : contentType.indexOf("boundary=");
		if (b < 0) {
			return null;
		}
		byte[] boundary = ("--" + contentType.substring(b + 9).replace("\"", "").split(";")[0]).getBytes(StandardCharsets.ISO_8859_1);
		int start = indexOf(body, boundary, 0);
		while (start >= 0) {
			int headersStart = start + boundary.length + 2;
			int next = indexOf(body, boundary, headersStart);
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
			if (next < 0 || headersEnd < 0 || headersEnd > next) {
				break;
			}
			String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
			String name = attribute(headers, "name");
			if (name != null) {
				ByteArrayOutputStream content = new ByteArrayOutputStream();
				content.write(body, headersEnd + 4, next - 2 - (headersEnd + 4));
				parts.put(name, content.toByteArray());
				if (attribute(headers, "filename") != null) {
					fileName = attribute(headers, "filename");
				}
			}
			start = next;
		}
		return fileName;
	}

	private static String attribute(String headers, String name) {
		int i = headers.indexOf(" " + name + "=\"");
		if (i < 0) {
			i = headers.indexOf(";" + name + "=\"");
		}
		return i < 0 ? null : headers.substring(i + name.length() + 3, headers.indexOf('"', i + name.length() + 3));
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private JsonObject postRate(Map<String, String> params) {
		double rate;
		try {
			rate = Double.parseDouble(params.get("rate"));
		} catch (RuntimeException e) {
			rate = 0;
		}
		if (rate < 1 || rate > 5) {
			return result(0, 5);
		}
		JsonObject posted = new JsonObject();
		posted.addProperty("user_id", params.get("user_id"));
		posted.addProperty("rate", rate);
		mRates.add(posted);
		double sum = 0;
		for (JsonObject stored : mRates) {
			sum += stored.get("rate").getAsDouble();
		}
		JsonObject reply = result(1, 0);
		JsonObject result = new JsonObject();
		result.addProperty("apprate", sum / mRates.size());
		reply.add("result", result);
		return reply;
	}

	private JsonObject chatWith() {
		JsonObject reply = new JsonObject();
		reply.addProperty("success", "1");
		reply.addProperty("chat_with", str(mData.getAsJsonObject("admin"), "username"));
		return reply;
	}

	private JsonObject adminChat(Map<String, String> params) {
		JsonObject message = new JsonObject();
		message.addProperty("from", params.get("from"));
		message.addProperty("to", params.get("to"));
		message.addProperty("message", params.get("message"));
		mAdminMessages.add(message);
		return result(1, null);
	}

	private JsonObject vendorProfile(String vendorId) {
		JsonObject vendor = vendor(vendorId);
		JsonObject reply = new JsonObject();
		if (vendor == null) {
			reply.addProperty("success", "0");
			reply.addProperty("error", "6");
			return reply;
		}
		JsonObject profile = pick(vendor, "fname", "lname", "email", "contact", "username", "work", "address", "addressline1", "addressline2", "city", "state", "country", "pincode");
		profile.addProperty("user_id", str(vendor, "vendor_id"));
		profile.addProperty("profile_pic", str(vendor, "profilepic"));
		JsonArray result = new JsonArray();
		result.add(profile);
		reply.addProperty("success", "1");
		reply.add("result", result);
		return reply;
	}

	private byte[] picture(String path) throws IOException {
		for (String prefix : new String[] { "/profilepics/", "/yotaapi/profilepics/", "/yota/html/", "/yotaapi/uploads/" }) {
			if (path.startsWith(prefix)) {
				String name = path.substring(prefix.length());
				if (mUploads.containsKey(name)) {
					return mUploads.get(name);
				}
				File file = new File(new File(mDataFile.getParentFile(), str(mData, "pictures")), new File(name).getName());
				return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
			}
		}
		return null;
	}
}

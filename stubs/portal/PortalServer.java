/*
 * Stand-in for the course portal's XML API, which can't be had here. It reads its categories,
 * types, locations, courses and jobs from portal-data.txt beside it, and answers the six endpoints
 * under /api/ from that data and the posted form values; /images/<id>.png gives a small logo.
 * Run alone from the project root: java stubs/portal/PortalServer.java 8080
 */
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class PortalServer {
	static final Path DATA = Path.of("stubs", "portal", "portal-data.txt");

	private final Map<String, List<Map<String, String>>> data = new HashMap<>();
	/** The callback requests received, one line each. */
	public final List<String> requests = new ArrayList<>();
	private HttpServer server;

	public static void main(String[] args) throws IOException {
		System.out.println("Portal stand-in at " + start(Integer.parseInt(args[0])).url());
	}

	/** Starts on the loopback address; port 0 takes a free one. */
	public static PortalServer start(int port) throws IOException {
		PortalServer portal = new PortalServer();
		String[] fields = null;
		for (String line : Files.readAllLines(DATA)) {
			String[] cells = line.split("\\|", -1);
			if (line.startsWith("@")) {
				fields = cells;
			} else if (!line.startsWith("#") && !line.isBlank()) {
				Map<String, String> row = new LinkedHashMap<>();
				for (int i = 1; i < fields.length; i++)
					row.put(fields[i], cells[i]);
				portal.data.computeIfAbsent(cells[0], k -> new ArrayList<>()).add(row);
			}
		}
		portal.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		portal.server.createContext("/", portal::handle);
		portal.server.start();
		return portal;
	}

	public String url() {
		return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
				+ server.getAddress().getPort() + "/api/";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1).split("&")) {
			String[] nv = pair.split("=", 2);
			if (nv.length == 2)
				form.put(URLDecoder.decode(nv[0], StandardCharsets.ISO_8859_1), URLDecoder.decode(nv[1], StandardCharsets.ISO_8859_1));
		}
		String images = "http://" + ex.getRequestHeaders().getFirst("Host") + "/images/";
		String body;
		switch (path) {
			case "/api/search_info.php":
				body = "<search><course_search>" + textOption() + oneOption("category_id", "Category", "category")
						+ oneOption("type_id", "Course type", "type") + oneOption("location_id", "Location", "location")
						+ "</course_search><job_search>" + textOption() + oneOption("category_id", "Category", "category")
						+ oneOption("location_id", "Location", "location") + "</job_search></search>";
				break;
			case "/api/course_search.php":
				body = search(form, "course", "courses", "name", "description", images);
				break;
			case "/api/job_search.php":
				body = search(form, "job", "jobs", "title", "desc_long", images);
				break;
			case "/api/course_detail.php":
				body = detail(form.get("item_id"), "course", images, "company", "name", "location", "category",
						"description", "facilities", "course_fee", "course_duration", "qualification", "email");
				break;
			case "/api/job_detail.php":
				body = detail(form.get("item_id"), "job", images, "company", "title", "location", "desc_long", "contact_email");
				break;
			case "/api/apply_request_callback.php":
				body = requestCallback(form);
				break;
			default:
				if (path.matches("/images/\\d+\\.png")) {
					reply(ex, "image/png", logo(Integer.parseInt(path.replaceAll("\\D", ""))));
					return;
				}
				body = element("error", "Unknown address " + path);
		}
		reply(ex, "text/xml; charset=UTF-8", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><xmlfeed>" + body
				+ "</xmlfeed>").getBytes(StandardCharsets.UTF_8));
	}

	private String textOption() {
		return "<option><name>keywords</name><type>text</type><hint>Keywords</hint><title>Keywords</title></option>";
	}

	/** A choice among the rows of the data file of this kind, led by "Any" with value 0. */
	private String oneOption(String name, String title, String kind) {
		String items = "<item><title>Any</title><value>0</value></item>";
		for (Map<String, String> row : data.get(kind))
			items += "<item>" + element("title", row.get("title")) + element("value", row.get("id")) + "</item>";
		return "<option>" + element("name", name) + "<type>one</type>" + element("hint", title) + element("title", title)
				+ "<items>" + items + "</items></option>";
	}

	/**
	 * Every posted option filters: keywords in the name (or title) or the description, an *_id equal
	 * to the row's; empty and "0" mean any. limit_from and limit_count page the matches.
	 */
	private String search(Map<String, String> form, String kind, String listName, String titleField,
			String descField, String images) {
		List<Map<String, String>> matches = new ArrayList<>();
		for (Map<String, String> row : data.get(kind)) {
			boolean match = true;
			for (Map.Entry<String, String> option : form.entrySet()) {
				String value = option.getValue().trim().toLowerCase();
				if (value.isEmpty() || value.equals("0"))
					continue;
				if (option.getKey().equals("keywords"))
					match &= row.get(titleField).toLowerCase().contains(value) || row.get(descField).toLowerCase().contains(value);
				else if (option.getKey().endsWith("_id"))
					match &= value.equals(row.get(option.getKey()));
			}
			if (match)
				matches.add(row);
		}
		int from = Integer.parseInt(form.getOrDefault("limit_from", "0"));
		int count = Integer.parseInt(form.getOrDefault("limit_count", "15"));
		String body = "<" + listName + ">";
		for (Map<String, String> row : matches.subList(Math.min(from, matches.size()), Math.min(from + count, matches.size()))) {
			String id = row.get(kind + "_id");
			body += "<" + kind + ">" + element(kind + "_id", id) + element("company_id", row.get("company_id"))
					+ element(titleField, row.get(titleField)) + element("location", field(row, "location"))
					+ element("category", field(row, "category")) + element("image_url", images + id + ".png") + "</" + kind + ">";
		}
		return body + element("has_more", from + count < matches.size() ? "1" : "0")
				+ element("result_title", matches.size() + " " + listName + " found") + "</" + listName + ">";
	}

	private String requestCallback(Map<String, String> form) {
		if (form.getOrDefault("username", "").isBlank())
			return element("error", "Please enter your name");
		if (form.getOrDefault("phone", "").isBlank())
			return element("error", "Please enter your phone number");
		Map<String, String> course = find("course", form.get("job_id")), job = find("job", form.get("job_id"));
		String title = course != null ? course.get("name") : job != null ? job.get("title") : null;
		if (title == null)
			return element("error", "No course or job " + form.get("job_id"));
		String request = "company " + form.get("company_id") + ", item " + form.get("job_id") + ": "
				+ form.get("username") + ", " + form.get("phone") + ", " + form.get("message");
		requests.add(request);
		System.out.println("Callback request for " + title + " from " + request);
		return element("result", "Thank you, we will call you back about " + title);
	}

	private String detail(String id, String kind, String images, String... fields) {
		Map<String, String> row = find(kind, id);
		if (row == null)
			return element("error", "No " + kind + " " + id);
		String body = "<item>" + element(kind + "_id", id) + element("image_url", images + id + ".png");
		for (String field : fields)
			if (!field(row, field).isEmpty())
				body += element(field, field(row, field));
		return body + "</item>";
	}

	private Map<String, String> find(String kind, String id) {
		for (Map<String, String> row : data.get(kind))
			if (row.get(row.containsKey("id") ? "id" : kind + "_id").equals(id))
				return row;
		return null;
	}

	/** A field of the row; location and category are the titles that its ids name. */
	private String field(Map<String, String> row, String field) {
		if (field.equals("location") || field.equals("category"))
			return find(field, row.get(field + "_id")).get("title");
		return row.get(field);
	}

	private static byte[] logo(int id) throws IOException {
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((id * 0.13f) % 1, 0.6f, 0.8f);
		for (int x = 0; x < 48; x++)
			for (int y = 0; y < 48; y++)
				image.setRGB(x, y, rgb);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}

	private static String element(String name, String value) {
		return "<" + name + ">" + value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + name + ">";
	}

	private static void reply(HttpExchange ex, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}

/*
 * Serves HTTP by exact path: main maps every path in each configured class's RequestMapping
 * annotation to one shared instance of that class, then accepts connections forever, one thread
 * each. serve parses the request, runs the servlet or answers 404 or 500, and writes the buffered
 * response with Connection: close.
 */
package com.drasarix.mywas;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.drasarix.mywas.http.*;

import java.io.IOException;
import java.net.*;
import java.util.*;

public class WebServer {
	private static final Map<String, SimpleServlet> servlets = new HashMap<>();

	public static void main(String[] args) throws Exception {
		Properties settings = new Properties();
		settings.load(WebServer.class.getResourceAsStream("/mywas.properties"));
		for (String name : settings.getProperty("servlets").split(",")) {
			Class<?> type = Class.forName(name.trim());
			SimpleServlet servlet = (SimpleServlet) type.getDeclaredConstructor().newInstance();
			// A path claimed by two classes goes to the one listed later; the map is filled before
			// any thread starts and only read afterwards.
			for (String path : type.getAnnotation(RequestMapping.class).value()) servlets.put(path, servlet);
		}
		String port = args.length > 0 ? args[0] : settings.getProperty("port");
		ServerSocket server = new ServerSocket(Integer.parseInt(port));
		System.out.println("mywas listening on port " + port + ", serving " + servlets.keySet());
		while (true) {
			Socket socket = server.accept();
			new Thread(() -> serve(socket)).start();
		}
	}

	private static void serve(Socket socket) {
		try (socket) {
			HttpRequest request = new SimpleHttpRequest(socket.getInputStream());
			HttpResponse response = new SimpleHttpResponse();
			// The URL excludes the query string, so /APP?x=1 finds /APP.
			SimpleServlet servlet = servlets.get(request.getURL());
			try {
				if (servlet == null) response.sendError(404, "Not Found");
				else servlet.service(request, response);
			} catch (Exception e) {
				e.printStackTrace();
				response.sendError(500, "Internal Server Error");
			}
			// Content-Length is the byte count of the UTF-8 body.
			socket.getOutputStream().write(("HTTP/1.1 " + response.getCode() + " " + response.getMessage()
					+ "\r\nContent-Type: " + response.getContentType() + "\r\nContent-Length: " + response.getContentsLength()
					+ "\r\nConnection: close\r\n\r\n" + response.getContents()).getBytes(UTF_8));
		} catch (IOException e) {
			// the client closed the connection, maybe before a request line
		}
	}
}

/*
 * Parses one HTTP request in the constructor: the request line, the headers up to the blank line,
 * then Content-Length bytes of body, merging query and urlencoded POST pairs into one parameter
 * map.
 */
package com.drasarix.mywas.http;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.*;
import java.net.URLDecoder;
import java.util.*;

public class SimpleHttpRequest implements HttpRequest {
	private final String method, url, version, body;
	private final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	private final Map<String, String> parameters = new LinkedHashMap<>();

	public SimpleHttpRequest(InputStream in) throws IOException {
		String line = readLine(in);
		// readLine gives an empty string at end of stream, and serve catches the IOException this
		// throws.
		if (line.isEmpty()) throw new IOException("closed before a request line");
		String[] parts = line.split(" ");
		method = parts[0];
		version = parts[2];
		String[] target = parts[1].split("\\?", 2);
		url = target[0];
		if (target.length > 1) addParameters(target[1]);
		while (!(line = readLine(in)).isEmpty()) {
			int colon = line.indexOf(':');
			// Lines lacking a colon or starting with one are skipped; a repeated header keeps its
			// last value.
			if (colon > 0) headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
		}
		String length = headers.get("Content-Length");
		// Bytes past the length stay unread; fewer arrive if the stream ends early.
		body = length == null ? "" : new String(in.readNBytes(Integer.parseInt(length)), UTF_8);
		// String.valueOf turns a missing Content-Type into "null" rather than throwing; body pairs
		// overwrite same-named query pairs.
		if ("POST".equals(method) && String.valueOf(headers.get("Content-Type")).startsWith("application/x-www-form-urlencoded")) addParameters(body);
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		// Decoding only after collecting the bytes keeps multi-byte UTF-8 characters whole.
		for (int c; (c = in.read()) >= 0 && c != '\n'; ) if (c != '\r') line.write(c);
		return line.toString(UTF_8);
	}

	private void addParameters(String query) {
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) parameters.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
		}
	}

	public String getMETHOD() { return method; }

	public String getURL() { return url; }

	public String getVersion() { return version; }

	public String getParameter(String key) { return parameters.get(key); }

	public String[] getParameterKeys() { return parameters.keySet().toArray(String[]::new); }

	public String[] getHeaders() { return headers.keySet().toArray(String[]::new); }

	public String getHeaderValue(String key) { return headers.get(key); }

	public String getHost() { return headers.get("Host"); }

	public String getBody() { return body; }
}

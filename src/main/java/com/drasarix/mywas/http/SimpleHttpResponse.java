/*
 * Collects a response in memory: status, content type and a UTF-8 body written through getWriter,
 * defaulting to 200 OK and HTML.
 */
package com.drasarix.mywas.http;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class SimpleHttpResponse implements HttpResponse {
	private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	private final PrintStream writer = new PrintStream(buffer, true, UTF_8);
	private int code = 200;
	private String message = "OK";
	private String contentType = "text/html; charset=UTF-8";

	public void sendError(int sc, String msg) {
		code = sc;
		message = msg;
		// Output the servlet wrote before failing is discarded, so only the error heading is sent;
		// the content type is kept.
		buffer.reset();
		writer.print("<H1>" + sc + " " + msg + "</H1>");
	}

	public PrintStream getWriter() { return writer; }

	public int getCode() { return code; }

	public String getMessage() { return message; }

	public void setContentType(String s) { contentType = s; }

	public String getContentType() { return contentType; }

	public String getContents() { return buffer.toString(UTF_8); }

	/**
	 * Counts bytes, not characters, matching Content-Length.
	 */
	public int getContentsLength() { return buffer.size(); }
}

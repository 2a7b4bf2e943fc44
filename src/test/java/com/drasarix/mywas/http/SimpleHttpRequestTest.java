/*
 * Feeds one urlencoded POST to the parser and checks every accessor.
 */
package com.drasarix.mywas.http;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class SimpleHttpRequestTest {
	@Test
	public void readsLineHeadersBodyAndParameters() throws Exception {
		// Content-Length 10 covers "note=" (5 bytes), 홍 (3 bytes) and "+a" (2 bytes), so "&x=1"
		// stays unread and x is null.
		HttpRequest request = new SimpleHttpRequest(new ByteArrayInputStream(("POST /APP?name=%ED%99%8D&phone= HTTP/1.0\r\nhost: h\r\n"
				+ "Content-Type: application/x-www-form-urlencoded\r\nContent-Length: 10\r\n\r\nnote=홍+a&x=1").getBytes(UTF_8)));
		assertEquals("POST /APP HTTP/1.0 h", request.getMETHOD() + " " + request.getURL() + " " + request.getVersion() + " " + request.getHost());
		assertEquals("10", request.getHeaderValue("CONTENT-LENGTH"));
		assertNull(request.getHeaderValue("Accept-Language"));
		assertEquals("note=홍+a", request.getBody());
		// Query and body pairs merge; "+" decodes to a space and "phone=" to an empty string.
		assertEquals("홍||홍 a|null", request.getParameter("name") + "|" + request.getParameter("phone") + "|" + request.getParameter("note") + "|" + request.getParameter("x"));
	}
}

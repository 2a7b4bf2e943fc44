/*
 * Starts the real server once on a free port in a background thread and checks its responses over
 * sockets: the English and Korean greetings, the Content-Length of a multi-byte page, and the 404
 * and 500 statuses.
 */
package com.drasarix.mywas;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import com.drasarix.mywas.http.*;

import java.net.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class WebServerTest {
	private static int port;

	@RequestMapping("/fail")
	public static class Failing implements SimpleServlet {
		public void service(HttpRequest request, HttpResponse response) {
			throw new RuntimeException();
		}
	}

	@BeforeClass
	public static void start() throws Exception {
		// Binding port 0 picks a free port, which is released before the server binds it.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		Thread server = new Thread(() -> {
			try {
				WebServer.main(new String[] { "" + port });
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		// Daemon, because main never returns and would keep the JVM alive.
		server.setDaemon(true);
		server.start();
	}

	private static String get(String request) throws Exception {
		// Retries refused connections 100 ms apart, up to 51 attempts, while the server thread
		// starts.
		for (int tries = 0; ; tries++) {
			try (Socket socket = new Socket("127.0.0.1", port)) {
				socket.getOutputStream().write((request + "\r\n\r\n").getBytes(UTF_8));
				return new String(socket.getInputStream().readAllBytes(), UTF_8);
			} catch (ConnectException e) {
				if (tries == 50) throw e;
				Thread.sleep(100);
			}
		}
	}

	@Test
	public void appGreetsInEnglish() throws Exception {
		String page = get("GET /APP?name=%3Cb%3EKim&phone=010-1234 HTTP/1.1");
		assertTrue(page.startsWith("HTTP/1.1 200 OK"));
		assertTrue(page.contains("Hi, &lt;b&gt;Kim.</br>\nYour phone number is 010-1234</br><br>\nCurrent time is "));
	}

	@Test
	public void rootGreetsInKorean() throws Exception {
		String page = get("GET /?name=%ED%99%8D%EA%B8%B8%EB%8F%99 HTTP/1.1\r\nAccept-Language: ko-KR,ko");
		assertTrue(page.contains("'>\n안녕하세요, 홍길동님.</br>\n현재 시간은 "));
		String body = page.substring(page.indexOf("\r\n\r\n") + 4);
		// Counts the body's UTF-8 bytes, which differ from its character count for Korean text.
		assertTrue(page.contains("Content-Length: " + body.getBytes(UTF_8).length + "\r\n"));
		assertTrue(get("GET /?name= HTTP/1.1\r\nAccept-Language: ko").contains("'>\n현재 시간은 "));
	}

	@Test
	public void errorsAnswerWithTheirStatus() throws Exception {
		assertTrue(get("GET /nowhere HTTP/1.1").startsWith("HTTP/1.1 404 Not Found"));
		assertTrue(get("GET /fail HTTP/1.1").startsWith("HTTP/1.1 500 "));
	}
}

/*
 * Answers requests mapped to / and /APP with an HTML page that greets the caller by the name and
 * phone request parameters and shows the current date and time. The Accept-Language header picks
 * Korean or English for both the text and the date format. Each parameter value goes through
 * escapeHtml before it is written.
 */
package com.drasarix.mysevlet;

import com.drasarix.mywas.http.HttpRequest;
import com.drasarix.mywas.http.HttpResponse;
import com.drasarix.mywas.http.RequestMapping;
import com.drasarix.mywas.http.SimpleServlet;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

@RequestMapping({ "/", "/APP" })
public class ServletSample implements SimpleServlet {
	@Override
	public void service(HttpRequest request, HttpResponse response) throws IOException {
		String name = request.getParameter("name"); // name 파라메터를 읽어드림
		String phone = request.getParameter("phone"); // phone 파라메터를 읽어드림
		String language = request.getHeaderValue("Accept-Language") ;
		// Any header that contains "ko" anywhere, such as "en-US,ko;q=0.8", selects Korean; a
		// missing header or any other value falls back to English.
		Locale locale = (language != null && language.contains("ko"))?new Locale("ko"):new Locale("en") ;
		Date date = new Date();
		// LONG style is used for both the date and the time, so the wording of ts follows the
		// locale chosen above.
		DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, locale);
		String ts = formatter.format(date);
		
		response.getWriter().println("<HTML>");
        response.getWriter().println("<HEAD>");
        response.getWriter().println("<TITLE>Sample Servlet Page</TITLE>");
        response.getWriter().println("</HEAD>");
        response.getWriter().println("<BODY><SPAN style='color:blue;font-weight:bold;'>");
        if ("ko".equals(locale.getLanguage())) {
	        // Null and empty parameters are both skipped, so a greeting line appears only when a
	        // non-empty name was sent.
	        if(name != null && !"".equals(name)) response.getWriter().println("안녕하세요, " + escapeHtml(name) + "님.</br>");
	        if(phone != null && !"".equals(phone)) response.getWriter().println("당신의 핸드폰 번호는 " + escapeHtml(phone) + " 이군요.</br><br>");
	        response.getWriter().println("현재 시간은 "+ts+" 입니다.</br>");
        } else {
	        if(name != null && !"".equals(name)) response.getWriter().println("Hi, " + escapeHtml(name) + ".</br>");
	        if(phone != null && !"".equals(phone)) response.getWriter().println("Your phone number is " + escapeHtml(phone) + "</br><br>");
	        response.getWriter().println("Current time is "+ts+"</br>");
        	
        }
        
        response.getWriter().println("</SPAN></BODY>");
        response.getWriter().print("</HTML>");
	}

	// escapes request values before writing them into the HTML page
	private static String escapeHtml(String s) {
		if (s == null) return null;
		// Capacity is only a starting size: "<a>" grows from 3 chars to 9 as "&lt;a&gt;".
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Only these five characters are replaced; every other character, including non-ASCII
			// text, is copied unchanged.
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}

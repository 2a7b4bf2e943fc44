/*
 * Collects a response: servlets print the body through getWriter, while status, message and
 * content type sit alongside it; reading the contents back can throw on an unsupported encoding.
 */
package com.drasarix.mywas.http;

import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

public interface HttpResponse {

	public void sendError(int sc, String msg);

	public PrintStream getWriter();
	
	public int getCode();
	
	public String getMessage();

	public void setContentType(String s);
	
	public String getContentType();
	
	public String getContents() throws UnsupportedEncodingException ;
	
	public int getContentsLength() throws UnsupportedEncodingException;

}

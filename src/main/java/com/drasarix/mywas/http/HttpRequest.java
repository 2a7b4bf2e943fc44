/*
 * Gives servlets the parsed parts of one HTTP request: request line, parameters, headers, host and
 * body.
 */
package com.drasarix.mywas.http;

public interface HttpRequest {

	String getMETHOD() ;

	String getURL() ;

	String getVersion() ;

	String getParameter(String key) ;

	String[] getParameterKeys() ;

	public String[] getHeaders() ;

	public String getHeaderValue(String key) ;

	public String getHost() ;

	public String getBody() ;
}

/*
 * The single entry point each servlet implements to handle one request by writing into the
 * response.
 */
package com.drasarix.mywas.http;

import java.io.IOException;

public interface SimpleServlet {
	public void service(HttpRequest request, HttpResponse response) throws IOException, Exception ;
}

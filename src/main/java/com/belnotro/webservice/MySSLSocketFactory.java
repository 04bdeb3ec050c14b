package com.belnotro.webservice;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * An https socket factory for the Apache client, built on the given SSL context.
 */
public class MySSLSocketFactory extends SSLSocketFactory {

	public MySSLSocketFactory(SSLContext sslContext) {
		super(sslContext);
	}
}

package com.belsanex.ganga.base;

import java.security.KeyStore;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * The HTTPS socket factory of IUtils' HTTP client, over the given trust store.
 */
public class SSLSocketFactoryEx extends SSLSocketFactory {
	public SSLSocketFactoryEx(KeyStore truststore) throws Exception {
		// Adds nothing to the parent; trust comes from the store handed in.
		super(truststore);
	}
}

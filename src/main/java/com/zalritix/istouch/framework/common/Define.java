/*
 * Holds two fully qualified class-name strings, client and server, under a nested NetworkService
 * class.
 */
package com.zalritix.istouch.framework.common;

public class Define {

	public class NetworkService {

		public static final String CLIENT = "com.zalritix.istouch.client.common.service.NetworkService";

		public static final String SERVER = "com.zalritix.istouch.server.service.NetworkService";
	}
}

/*
 * Declares a package-private final class holding only an empty static nested class.
 */
package com.calbedor.client;

// 版本标识
final class $VERSION
{
	static final class JAR3262$BEAN3262$API4002
	{
	}

}

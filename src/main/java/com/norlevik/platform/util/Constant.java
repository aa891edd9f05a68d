/*
 * Holds app-wide constants: login, service and page addresses, a client id, a payment address, a
 * map flag, and one changeable flag.
 */
package com.norlevik.platform.util;

public class Constant {
	/**
	 * 登陆页面
	 */
	public static final String login_url = "http://app.example/android.php#&/android.php/Index/login.html";
	/**
	 * webservice地址
	 */
	public static final String webservice_url = "http://app.example/android.php";
	/**
	 * 网页地址
	 */
	public static final String web_url = "http://app.example/android.php";
	/**
	 * 客户端独有id
	 */
	public static final String cli_id = "YOUR_CLIENT_ID";
	/**
	 * 服务
	 */
	public static final String server_url = "https://msp.alipay.com/x.htm";

	/**
	 * Stored as text rather than a boolean, so it is checked by comparing strings.
	 */
	public static final String do_map = "no";
	
	/**
	 * Not final, so any class can change this shared flag at runtime; it starts false.
	 */
	public static boolean isInitEnter = false;
}

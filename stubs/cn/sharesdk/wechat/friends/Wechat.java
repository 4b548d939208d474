// Stand-in for ShareSDK's Wechat platform: its name (see ShareSDK).
package cn.sharesdk.wechat.friends;

public class Wechat {
	public static final String NAME = "Wechat";
}

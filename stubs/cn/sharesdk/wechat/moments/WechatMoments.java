// Stand-in for ShareSDK's WechatMoments platform: its name (see ShareSDK).
package cn.sharesdk.wechat.moments;

public class WechatMoments {
	public static final String NAME = "WechatMoments";
}

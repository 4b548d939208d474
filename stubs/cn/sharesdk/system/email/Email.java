// Stand-in for ShareSDK's Email platform: its name (see ShareSDK).
package cn.sharesdk.system.email;

public class Email {
	public static final String NAME = "Email";
}

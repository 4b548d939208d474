// Stand-in for ShareSDK, the outside sharing service (not served by any reachable registry): it
// keeps the platforms registered with it. The platforms' servers are not here; see OnekeyShare.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareSDK {
	static final HashMap<String, HashMap<String, Object>> platform_infos = new HashMap<String, HashMap<String, Object>>();

	public static void initSDK(Context context, String app_key) {
	}

	public static void setPlatformDevInfo(String name, HashMap<String, Object> info) {
		platform_infos.put(name, info);
	}

	public static void stopSDK(Context context) {
		platform_infos.clear();
	}

	/**
	 * The names of the platforms registered with "Enable" "true", in "SortId" order.
	 */
	public static ArrayList<String> enabled_platform_names() {
		ArrayList<String> names = new ArrayList<String>();
		for (String name : platform_infos.keySet()) {
			if ("true".equals(platform_infos.get(name).get("Enable"))) {
				names.add(name);
			}
		}
		names.sort((a, b) -> Integer.parseInt((String) platform_infos.get(a).get("SortId"))
				- Integer.parseInt((String) platform_infos.get(b).get("SortId")));
		return names;
	}
}

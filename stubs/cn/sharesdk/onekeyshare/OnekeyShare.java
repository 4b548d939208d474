// Stand-in for ShareSDK's one-key share dialog. It lists the enabled platforms; the one picked
// gets the content, changed by the customize callback, and hands its title, text and URL to the
// system's share, since the platforms' servers are not here.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.ArrayList;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
	String title, text, url;
	ShareContentCustomizeCallback callback;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.callback = callback;
	}

	// Neither the system's share nor this dialog uses these.
	public void setNotification(int icon, String title) {
	}

	public void setAddress(String address) {
	}

	public void setTitleUrl(String title_url) {
	}

	public void setImageUrl(String image_url) {
	}

	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String site_url) {
	}

	public void setSilent(boolean silent) {
	}

	public void show(final Context context) {
		final ArrayList<String> names = ShareSDK.enabled_platform_names();
		new AlertDialog.Builder(context)
				.setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						share(context, new Platform(names.get(which)));
					}
				})
				.show();
	}

	void share(Context context, Platform platform) {
		Platform.ShareParams params = new Platform.ShareParams();
		params.setTitle(title);
		params.setText(text);
		params.setUrl(url);
		if (callback != null) {
			callback.onShare(platform, params);
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, params.getTitle());
		intent.putExtra(Intent.EXTRA_TEXT, params.getUrl() == null ? params.getText() : params.getText() + "\n" + params.getUrl());
		context.startActivity(Intent.createChooser(intent, platform.getName()));
	}
}

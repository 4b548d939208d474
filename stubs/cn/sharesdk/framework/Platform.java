// Stand-in for ShareSDK's share platform and its parameters (see ShareSDK).
package cn.sharesdk.framework;

public class Platform {
	String name;

	public Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public static class ShareParams {
		String title, text, url;

		public void setTitle(String title) {
			this.title = title;
		}

		public String getTitle() {
			return title;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getText() {
			return text;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getUrl() {
			return url;
		}

		// The system's share carries no title link or image.
		public void setTitleUrl(String title_url) {
		}

		public void setImageUrl(String image_url) {
		}
	}
}

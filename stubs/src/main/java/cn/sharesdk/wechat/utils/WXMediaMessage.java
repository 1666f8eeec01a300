// Stand-in for ShareSDK's (WeChat's) WXMediaMessage: a message from WeChat and the object it carries.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
	public IMediaObject mediaObject;

	/** What a message can carry. */
	public interface IMediaObject {
	}
}

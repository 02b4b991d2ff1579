/*
 * Integer codes and string keys that other parts of the program exchange, mostly inside Bundles:
 * top-level action codes, media recorder action and result codes, social network bit flags,
 * channel ids, a video directory path and recorder parameter keys. Every member is a compile-time
 * constant, so callers switch on or compare against these values. No state or methods exist.
 */
package net.qualeren.protocols;

public class Addon {
	public static final int FUNCTION_LOGIN = 1;
	public static final int ACTIVITY_LOGIN = 2;

	public static final int ACTION_SHOW_TOOLBAR = 65;
	public static final int ACTION_HIDE_TOOLBAR = 66;
	public static final int ACTION_SHOW_VIDEO_STORE = 67;
	public static final int ACTION_MEDIAPLUS_NOTIFY = 68;
	public static final int ACTION_REGISTER_MEDIAPLUS_ACTION_LISTENER = 69;
	public static final int ACTION_CHECK_UPDATE = 70;
	
	public static final int ACTION_NOTIFY_DEVICE_SUPPORTED = 73;

	/**
	 * Action codes that MediaPlusActionListener reads from the "mediaplus_action" Bundle entry.
	 * The values 68, 69, 70 and 73 repeat outer ACTION_ codes, so a code only has meaning together
	 * with the key it arrives under.
	 */
	public static class MediaPlusActions {
		public static final int ACTION_RECORDER_INITIALIZE = 68;
		public static final int ACTION_RECORDER_ADD_SOURCE = 69;
		public static final int ACTION_RECORDER_SET_PARAMETER = 70;
		public static final int ACTION_RECORDER_START = 71;
		public static final int ACTION_RECORDER_STOP = 72;
		public static final int ACTION_RECORDER_PAUSE = 73;
		public static final int ACTION_RECORDER_RESUME = 74;
		public static final int ACTION_RECORDER_RELEASE = 75;
		public static final int ACTION_RECORDER_SET_VIDEO_QUALITY = 76;
		public static final int ACTION_TAKE_SCREENSHOT = 80;
		public static final int ACTION_GUESS_VIDEO_QUALITY = 81;
	}

	/**
	 * Result codes run from 97 to 114, a range apart from every action code above.
	 */
	public static class MediaPlusResults {
		public static final int RESULT_RECORDER_START = 97;
		public static final int RESULT_RECORDER_STOP = 98;
		public static final int RESULT_RECORDER_PAUSE = 99;
		public static final int RESULT_RECORDER_RESUME = 100;
		public static final int RESULT_RECORDER_ERROR = 101;
		public static final int RESULT_SCREENSHOT_OVER = 113;
		public static final int RESULT_GUESS_VIDEO_QUALITY = 114;
	}

	public static class SharePlusActions {
		public static final int ACTION_SHAREPLUS_NATIVE_INIT = 129;
	}

	/**
	 * Each flag sets one bit so flags can be ORed into one mask. SNS_ALL is (16 << 1) - 1 = 31,
	 * binary 11111, which covers all five flags, and SNS_NONE is the empty mask. A new flag above
	 * SNS_WECHAT_TIMELINE must also become the base of SNS_ALL or the mask will miss it.
	 */
	public static class SNS {
		public static final int SNS_NONE = 0;
		public static final int SNS_SINA_WEIBO = 1;
		public static final int SNS_TENCENT_WEIBO = 1 << 1;
		public static final int SNS_QQZONE = 1 << 2;
		public static final int SNS_WECHAT = 1 << 3;
		public static final int SNS_WECHAT_TIMELINE = 1 << 4;
		public static final int SNS_ALL = (SNS_WECHAT_TIMELINE << 1) - 1;
	}

	public static class Channel {
		public static final int CHANNEL_DEFAULT = 0;
		public static final int CHANNEL_SHOUYOUBAO = 1;
	}
	
	public static class Directory {
		public static final String VIDEO_PATH_SHOUYOUBAO = "/Tencent/shouyoubao/ScreenRecord";
	}
	
	/**
	 * Bundle keys for recorder parameters. MediaPlusActionListener reads KEY_VIDEO_QUALITY with a
	 * default of 0 when the key is absent.
	 */
	public static class RecorderKeys {
		public static final String KEY_STRING = "key";
		public static final String KEY_VALUE = "value";
		public static final String KEY_VIDEO_QUALITY = "video-quality";
		public static final String KEY_SOURCE_TYPE = "source_type";
	}
}

package net.qualeren.sdk.shareplus;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

/**
 * The test toolbar: a small window over the game whose one button starts a recording and stops it
 * again, through SharePlus's handler.
 */
public class TestToolbar implements View.OnClickListener {
	private final Context mContext;
	private Button mButton;
	private boolean mRecording;

	public TestToolbar(Context context) {
		mContext = context;
	}

	/**
	 * Shows the toolbar once; later calls leave it as it is.
	 */
	public void show() {
		if (mButton != null) {
			return;
		}
		mButton = new Button(mContext);
		mButton.setText("REC");
		mButton.setOnClickListener(this);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		lp.gravity = Gravity.TOP | Gravity.LEFT;
		((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).addView(mButton, lp);
	}

	public void onClick(View v) {
		mRecording = !mRecording;
		SharePlus.postEventFromNative(mRecording ? SharePlus.ACTION_START_RECORD : SharePlus.ACTION_STOP_RECORD,
				0, 0, null);
		mButton.setText(mRecording ? "STOP" : "REC");
	}
}

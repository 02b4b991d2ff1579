package net.qualeren.sdk.shareplus;

import android.content.Intent;

import net.qualeren.protocols.Addon;
import net.qualeren.sdk.Invoker;

/**
 * Forwards each recorder result to the add-on (ACTION_MEDIAPLUS_NOTIFY): the code under
 * "mediaplus_result", its two numbers and its path.
 */
public class AddonResultListener implements ResultDispatcher.ResultListener {
	public void onResult(int what, int arg1, int arg2, Object obj) {
		Intent intent = new Intent();
		intent.putExtra("__function_code__", Addon.ACTION_MEDIAPLUS_NOTIFY);
		intent.putExtra("mediaplus_result", what);
		intent.putExtra("arg1", arg1);
		intent.putExtra("arg2", arg2);
		intent.putExtra("path", (String) obj);
		Invoker.invoke(intent, null);
	}
}

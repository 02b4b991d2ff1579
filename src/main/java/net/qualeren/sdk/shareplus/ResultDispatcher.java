package net.qualeren.sdk.shareplus;

import java.util.ArrayList;
import java.util.List;

/**
 * The one dispatcher of recorder results: each result goes to every registered listener, an
 * AddonResultListener for the add-on and an SdkResultListener for the SDK's own listeners, on the
 * thread that reported it.
 */
public class ResultDispatcher {
	public interface ResultListener {
		void onResult(int what, int arg1, int arg2, Object obj);
	}

	private static final ResultDispatcher instance = new ResultDispatcher();
	private final List<ResultListener> mListeners = new ArrayList<ResultListener>();

	public static ResultDispatcher getInstance() {
		return instance;
	}

	/** Each setup registers its listeners anew: one replaces the earlier listener of its kind. */
	public void register(ResultListener listener) {
		mListeners.removeIf(l -> l.getClass() == listener.getClass());
		mListeners.add(listener);
	}

	public void dispatch(int what, int arg1, int arg2, Object obj) {
		for (ResultListener listener : mListeners) {
			listener.onResult(what, arg1, arg2, obj);
		}
	}
}

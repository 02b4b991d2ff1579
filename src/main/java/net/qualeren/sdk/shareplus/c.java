package net.qualeren.sdk.shareplus;

import java.util.ArrayList;
import java.util.List;

/**
 * The one dispatcher of recorder results: each result goes to every registered listener, an a for
 * the add-on and a b for the SDK's own listeners, on the thread that reported it.
 */
public class c {
	public interface ResultListener {
		void a(int what, int arg1, int arg2, Object obj);
	}

	private static final c instance = new c();
	private final List<ResultListener> mListeners = new ArrayList<ResultListener>();

	public static c a() {
		return instance;
	}

	/** Each setup registers its listeners anew: one replaces the earlier listener of its kind. */
	public void a(ResultListener listener) {
		mListeners.removeIf(l -> l.getClass() == listener.getClass());
		mListeners.add(listener);
	}

	public void a(int what, int arg1, int arg2, Object obj) {
		for (ResultListener listener : mListeners) {
			listener.a(what, arg1, arg2, obj);
		}
	}
}

// Stand-in for the Cocos2d-x engine's GL view (org.cocos2dx.lib), which cannot be had here: only its
// event queue, whose events run in order on a thread of their own, as on the engine's GL thread.
package org.cocos2dx.lib;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxGLSurfaceView {
	private static Cocos2dxGLSurfaceView instance;
	private final ExecutorService glThread = Executors.newSingleThreadExecutor(r -> {
		Thread thread = new Thread(r, "GLThread");
		thread.setDaemon(true);
		return thread;
	});

	public static synchronized Cocos2dxGLSurfaceView getInstance() {
		if (instance == null) {
			instance = new Cocos2dxGLSurfaceView();
		}
		return instance;
	}

	public void queueEvent(Runnable event) {
		glThread.execute(event);
	}
}

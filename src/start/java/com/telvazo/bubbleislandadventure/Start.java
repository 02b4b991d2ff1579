/*
 * Runs each line of the calls file against the game once Host.start and hearTheRecorder are done.
 * A line is split into words: the first two pick a public static method by reflection, and the
 * rest are turned into its parameter types. Each call and its return are printed, then the host
 * settles and any screen the call opened is closed. At the end the activity is torn down and the
 * payBackAction count is printed.
 */
package com.telvazo.bubbleislandadventure;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.qualeren.sdk.shareplus.SharePlusInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the game in its host and plays the game's calls from the file named by -Dcalls: one
 * call a line, "class method arg...", a static method of com.dalvorio.Utils or net.qualeren;
 * an argument in quotes may hold spaces ("" is an empty one) and # starts a comment. A screen
 * that a call opens is left with the back key, as a user would.
 */
@RunWith(Host.Runner.class)
public class Start {
	/**
	 * Group 1 is a quoted word without its quotes, and group 2 is any other run of non-spaces. So
	 * a "b c" "" gives a, b c and an empty word, while x"y" stays one word with its quotes.
	 */
	private static final Pattern WORD = Pattern.compile("\"([^\"]*)\"|(\\S+)");
	/**
	 * The packages are tried in order, and "" last lets a line name a class in full. The first
	 * package that holds the class decides, so a method missing there is not looked for in later
	 * packages.
	 */
	private static final String[] PACKAGES = { "com.dalvorio.Utils.", "net.qualeren.sdk.", "net.qualeren.sdk.shareplus.", "" };

	@Test
	public void play() throws Exception {
		String calls = System.getProperty("calls");
		if (calls == null) {
			throw new IllegalArgumentException("name the file of calls with -Dcalls=FILE");
		}
		ActivityController<AppActivity> game = Host.start();
		hearTheRecorder();
		for (String line : Files.readAllLines(Paths.get(calls), StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			System.out.println("call: " + line);
			List<String> words = new ArrayList<String>();
			for (Matcher word = WORD.matcher(line); word.find();) {
				words.add(word.group(1) != null ? word.group(1) : word.group(2));
			}
			// A line of one word fails here with IndexOutOfBoundsException and ends the run.
			Object result = call(words.get(0), words.get(1), words.subList(2, words.size()).toArray(new String[0]));
			System.out.println("return: " + (result instanceof Object[] ? Arrays.toString((Object[]) result) : result));
			Host.settle();
			Host.backToGame(game);
		}
		// The activity is torn down and settled before the count, so a payBackAction sent on the
		// way out is still counted.
		game.pause().stop().destroy();
		Host.settle();
		System.out.println("game: payBackAction received " + Host.received().size() + " times");
	}

	/** The game's listeners on the recorder, which print what they hear. */
	private static void hearTheRecorder() {
		SharePlusInterface.setOnStartListener((width, height, path) -> System.out.println("game: onStart(" + width + "," + height + "," + path + ")"));
		SharePlusInterface.setOnStopListener((interval, size, path) -> System.out.println("game: onStop(" + interval + "," + size + "," + path + ")"));
		SharePlusInterface.setOnPauseListener(() -> System.out.println("game: onPause()"));
		SharePlusInterface.setOnResumeListener(() -> System.out.println("game: onResume()"));
		SharePlusInterface.setOnErrorListener(code -> System.out.println("game: onError(" + code + ")"));
		SharePlusInterface.setOnScreenshotListener(path -> System.out.println("game: onScreenshot(" + path + ")"));
	}

	private static Object call(String className, String methodName, String[] args) throws Exception {
		for (String pkg : PACKAGES) {
			Class<?> type;
			try {
				type = Class.forName(pkg + className);
			} catch (ClassNotFoundException e) {
				continue;
			}
			// The first public static method with that name and argument count wins. getMethods
			// gives no set order, so overloads with equal counts are not told apart.
			for (Method method : type.getMethods()) {
				if (method.getName().equals(methodName) && Modifier.isStatic(method.getModifiers())
						&& method.getParameterCount() == args.length) {
					Class<?>[] types = method.getParameterTypes();
					Object[] values = new Object[args.length];
					for (int i = 0; i < args.length; i++) {
						values[i] = value(types[i], args[i]);
					}
					return method.invoke(null, values);
				}
			}
			throw new NoSuchMethodException(type.getName() + "." + methodName + " with " + args.length + " arguments");
		}
		throw new ClassNotFoundException(className);
	}

	/**
	 * Only int, long and boolean are parsed. parseBoolean gives false for anything but "true" in
	 * any case, a bad number throws NumberFormatException, and every other type gets the word as a
	 * String.
	 */
	private static Object value(Class<?> type, String word) {
		if (type == int.class) {
			return Integer.parseInt(word);
		} else if (type == long.class) {
			return Long.parseLong(word);
		} else if (type == boolean.class) {
			return Boolean.parseBoolean(word);
		}
		return word;
	}
}

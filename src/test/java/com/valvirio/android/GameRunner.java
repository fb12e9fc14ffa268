/*
 * Launches the game on its own thread and lets tests run code on the render thread through on(),
 * which blocks until the code's result or exception comes back. On top of that, it provides
 * polling for a screen, a depth-first search of the stage's actors, label reading and button taps.
 * start must run before any other helper, because each of them needs Gdx.app or Gdx.input. Info
 * log messages are copied into log so tests can check which ad calls were made.
 */
package com.valvirio.android;

import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.valvirio.android.desktop.DesktopLauncher;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * Starts the game through DesktopLauncher in a real window and runs checks on its render thread.
 */
public class GameRunner {

	/**
	 * Holds each info message as "tag: message"; it is synchronized because the render thread adds
	 * to it while test threads read it.
	 */
	public static final List<String> log = Collections.synchronizedList(new ArrayList<String>());
	public static Thread thread;
	/**
	 * Written by the game thread's uncaught exception handler and read by the test thread, hence
	 * volatile.
	 */
	public static volatile Throwable failure;

	public static void start() throws Exception {
		// Preferences live under user.home, which the build points at target/home.
		new File(System.getProperty("user.home"), ".prefs/prisoner").delete();
		// DesktopLauncher.main blocks until the game quits, so it gets its own thread, which
		// becomes the render thread.
		thread = new Thread(() -> DesktopLauncher.main(new String[0]));
		thread.setUncaughtExceptionHandler((t, e) -> failure = e);
		thread.start();
		// Gdx.app is set once the application object exists; polls every 20 ms and gives up after
		// 20 seconds or as soon as the game thread dies.
		long end = System.currentTimeMillis() + 20000;
		while (Gdx.app == null) {
			if (System.currentTimeMillis() > end || failure != null)
				throw new AssertionError("the game did not start", failure);
			Thread.sleep(20);
		}
		// The logger is swapped on the render thread and wraps the previous one, so messages still
		// reach it.
		on(() -> {
			ApplicationLogger logger = Gdx.app.getApplicationLogger();
			Gdx.app.setApplicationLogger(new ApplicationLogger() {
				public void log(String tag, String message) { log.add(tag + ": " + message); logger.log(tag, message); }
				// The exception is dropped, and the message goes through the two-argument log so
				// it is still recorded.
				public void log(String tag, String message, Throwable exception) { log(tag, message); }
				public void error(String tag, String message) { logger.error(tag, message); }
				public void error(String tag, String message, Throwable exception) { logger.error(tag, message, exception); }
				public void debug(String tag, String message) {}
				public void debug(String tag, String message, Throwable exception) {}
			});
			return null;
		});
	}

	/** Runs the call on the render thread between two frames and returns its result. */
	public static <T> T on(Callable<T> call) throws Exception {
		CompletableFuture<T> result = new CompletableFuture<T>();
		// The runnable runs before a later frame; the future carries either the result or whatever
		// the call threw.
		Gdx.app.postRunnable(() -> {
			try {
				result.complete(call.call());
			} catch (Throwable e) {
				result.completeExceptionally(e);
			}
		});
		try {
			// A render thread that is stuck or gone shows up as a TimeoutException after 10
			// seconds.
			return result.get(10, TimeUnit.SECONDS);
		} catch (ExecutionException e) {
			// Unwrapping lets an AssertionError thrown on the render thread reach JUnit as itself,
			// not wrapped.
			if (e.getCause() instanceof Error)
				throw (Error) e.getCause();
			throw (Exception) e.getCause();
		}
	}

	public static Game game() {
		// Assumes the application listener is a Game.
		return (Game) Gdx.app.getApplicationListener();
	}

	public static <T extends Screen> T waitFor(Class<T> type) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// Each poll reads the screen on the render thread.
			Screen screen = on(() -> game().getScreen());
			if (type.isInstance(screen))
				return type.cast(screen);
			Thread.sleep(20);
		}
		throw new AssertionError("no " + type.getSimpleName() + " but " + on(() -> game().getScreen()));
	}

	/** The stage that takes the input, as the screens hand it to Gdx.input. */
	public static Stage stage() {
		// Fails with a ClassCastException if the input processor is not a Stage.
		return (Stage) Gdx.input.getInputProcessor();
	}

	public static <T extends Actor> List<T> find(Group group, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// Searches depth-first in child order; a matching Group is both added and searched.
		for (Actor actor : group.getChildren()) {
			if (type.isInstance(actor))
				found.add(type.cast(actor));
			if (actor instanceof Group)
				found.addAll(find((Group) actor, type));
		}
		return found;
	}

	public static List<String> labels() {
		List<String> texts = new ArrayList<String>();
		for (Label label : find(stage().getRoot(), Label.class))
			texts.add(label.getText().toString());
		return texts;
	}

	/** Taps the middle of the button with that text, the way a click reaches the stage. */
	public static void click(String text) {
		// Only the first button whose text matches is tapped.
		for (TextButton button : find(stage().getRoot(), TextButton.class)) {
			if (button.getText().toString().equals(text)) {
				Stage stage = stage();
				// The button-local centre is mapped to stage and then to screen coordinates, which
				// is what touchDown and touchUp expect.
				Vector2 point = stage.stageToScreenCoordinates(button.localToStageCoordinates(new Vector2(button.getWidth() / 2, button.getHeight() / 2)));
				// A down then an up with pointer 0 and button 0 makes one tap.
				stage.touchDown((int) point.x, (int) point.y, 0, 0);
				stage.touchUp((int) point.x, (int) point.y, 0, 0);
				return;
			}
		}
		throw new AssertionError("no button " + text);
	}
}

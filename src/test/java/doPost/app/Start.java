/*
 * Lets a person use the app from a terminal. Each line read from standard input becomes an action
 * on the front activity, on the open dialog, on a broadcast or on the network state. After each
 * line, settle() drains the main looper, prints toasts and dialogs that have not been printed yet,
 * and runs any service or activity the app asked to start. Shared fields carry state between
 * lines: the front activity, counters of how much output has already been printed, one controller
 * per service class, and a growing startId.
 */
package doPost.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start's host part, as a device would do it: launches NSms under Robolectric, takes a person's
 * taps as lines on standard input (type ID TEXT, click ID, send ACTION [STATUS], offline, online) and
 * prints what the person would see: screens, toasts and dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	/**
	 * Runs the single test through JUnitCore so that the Robolectric runner applies. Failure
	 * traces go to stderr, and the exit code is 0 only when the run succeeded.
	 */
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Start.class);
		result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	Application app = RuntimeEnvironment.getApplication();
	/**
	 * The activity shown last; view() falls back to it when no dialog holds the id.
	 */
	Activity front;
	/**
	 * Keeps one controller per service class, so a second start reaches the running instance
	 * instead of creating a new one.
	 */
	Map<Class<?>, ServiceController<?>> services = new HashMap<>();
	/**
	 * toasts and dialogs count the items already printed from Robolectric's growing lists; startId
	 * rises by one with each service start.
	 */
	int toasts, dialogs, startId;

	@Test
	public void run() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Saves the network present at launch so that "online" can restore it after "offline".
		NetworkInfo network = cm.getActiveNetworkInfo();
		show(Robolectric.buildActivity(NSms.class).setup().get());
		settle();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; ) {
			// Splits on single spaces into at most three parts. "type editText Ravi Kumar" gives
			// id editText and text "Ravi Kumar". A blank line gives an empty first word and does
			// nothing.
			String[] word = line.trim().split(" ", 3);
			try {
				switch (word[0]) {
					// Without text, the field is cleared.
					case "type": ((TextView) view(word[1])).setText(word.length > 2 ? word[2] : ""); break;
					case "click": view(word[1]).performClick(); break;
					case "send":
						Intent intent = new Intent(word[1]);
						// A status that is not a number throws NumberFormatException, which is
						// reported below like any other runtime error.
						if (word.length > 2) intent.putExtra(BatteryManager.EXTRA_STATUS, Integer.parseInt(word[2]));
						app.sendBroadcast(intent);
						break;
					case "offline": shadowOf(cm).setActiveNetworkInfo(null); break;
					case "online": shadowOf(cm).setActiveNetworkInfo(network); break;
					case "": break;
					default: System.out.println("unknown: " + line);
				}
			} catch (RuntimeException e) {
				// Unknown views, missing arguments and bad numbers end up here, so one bad line
				// doesn't stop the session.
				System.out.println("error: " + e.getMessage());
			}
			// Runs after every line, including lines that failed, so their side effects are still
			// printed.
			settle();
		}
	}

	/** The view with that id, in the open dialog if it has one, else on the screen. */
	View view(String name) {
		int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A showing dialog is searched first, so its view wins over a view on the screen with the
		// same id; a latest dialog that has been dismissed is skipped.
		View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
		view = view != null ? view : front.findViewById(id);
		if (view == null) throw new IllegalArgumentException("no view " + name);
		return view;
	}

	/** Runs the main looper and what the app started until nothing new comes, printing what shows. */
	void settle() throws Exception {
		// Repeats while the last pass started a service or activity, because starting one can post
		// more work, toasts or dialogs.
		for (boolean busy = true; busy; ) {
			shadowOf(Looper.getMainLooper()).idle();
			List<Toast> shown = shadowOf(app).getShownToasts();
			while (toasts < shown.size()) {
				// The toast text is read from the shadow's private field by reflection.
				System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(shown.get(toasts++)), "text"));
			}
			List<Dialog> opened = ShadowDialog.getShownDialogs();
			while (dialogs < opened.size()) {
				Dialog dialog = opened.get(dialogs++);
				if (dialog instanceof AlertDialog) {
					System.out.println("alert: " + shadowOf((AlertDialog) dialog).getTitle() + ": " + shadowOf((AlertDialog) dialog).getMessage());
				} else {
					System.out.println("dialog:");
					list(dialog.getWindow().getDecorView());
				}
			}
			// Each pass takes at most one queued service intent and one activity intent; further
			// passes handle the rest.
			Intent service = shadowOf(app).getNextStartedService();
			Intent activity = shadowOf(app).getNextStartedActivity();
			busy = service != null || activity != null;
			if (service != null) {
				Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
				ServiceController<?> running = services.get(type);
				if (running == null) {
					services.put(type, Robolectric.buildService(type, service).create().startCommand(0, ++startId));
				} else {
					running.withIntent(service).startCommand(0, ++startId);
				}
			}
			if (activity != null) {
				// The activity is built with its intent so it receives the extras, then becomes
				// front and has its views printed.
				show(Robolectric.buildActivity(Class.forName(activity.getComponent().getClassName()).asSubclass(Activity.class), activity).setup().get());
			}
		}
	}

	void show(Activity activity) {
		front = activity;
		System.out.println("screen: " + activity.getClass().getSimpleName());
		list(activity.getWindow().getDecorView());
	}

	/** Prints each of the app's own views under root: its id, kind, text, and whether it is hidden. */
	void list(View root) {
		// Only ids whose top byte is 0x7f, the app's own resources, are printed. Framework views
		// and views without an id (-1, whose top byte is 0xff) are skipped.
		if (root.getId() >>> 24 == 0x7f) {
			String text = root instanceof TextView ? " \"" + ((TextView) root).getText() + "\"" : "";
			String hidden = root.isShown() ? "" : " hidden";
			System.out.println("  " + app.getResources().getResourceEntryName(root.getId()) + ": " + root.getClass().getSimpleName() + text + hidden);
		}
		if (root instanceof ViewGroup) {
			// Depth-first, so each view prints before its children.
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) list(((ViewGroup) root).getChildAt(i));
		}
	}
}

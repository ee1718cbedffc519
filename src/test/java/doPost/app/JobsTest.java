/*
 * Drives the NSms sign-in screen under Robolectric the way a user would, by typing into fields and
 * clicking views, then checks the toasts, dialogs and alerts that appear, the activity and service
 * it starts, the rows left in DBController and the files written under external storage. One
 * LoginServer process is started for the whole class and shared by every test. Its per-number
 * forget counts therefore last for the whole run. Background tasks run inline, and each click
 * drains the main looper, so every answer from the server has been handled before the next
 * assertion.
 */
package doPost.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteCursor;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import doPost.Network.DBController;
import doPost.Network.apis;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** One test a job of shared/JOBS.md, through NSms and the parts it joins; the login server's stand-in serves jobs 2 and 3. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	/**
	 * Shared by all tests: startServer sets it once before the first test, and stopServer ends it
	 * after the last.
	 */
	static Process server;

	@BeforeClass
	public static void startServer() throws Exception {
		// The server must listen on the port that apis.mainURL names, so the app's own request
		// URLs reach it. The URL therefore has to carry an explicit port.
		int port = URI.create(apis.mainURL).getPort();
		// Runs the single-file source program with the same JDK's java launcher. inheritIO sends
		// its output to the test log. No users file is passed, so the server reads its default
		// users.csv.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/LoginServer.java", "" + port).inheritIO().start();
		// Polls every 100 ms until a TCP connect succeeds, closing the probe socket at once. After
		// 30 s the last IOException is rethrown and class setup fails.
		for (long end = System.currentTimeMillis() + 30000; ; Thread.sleep(100)) {
			try (Socket socket = new Socket("127.0.0.1", port)) {
				return;
			} catch (IOException e) {
				if (System.currentTimeMillis() > end) throw e;
			}
		}
	}

	@AfterClass
	public static void stopServer() {
		// Ends the process without waiting for it to exit.
		server.destroy();
	}

	Application app = RuntimeEnvironment.getApplication();
	/**
	 * Built on the same Application the activity uses, so it reads the rows the app wrote during a
	 * test.
	 */
	DBController db = new DBController(app);
	NSms nsms;

	@Before
	public void open() {
		// doInBackground then runs on the calling thread instead of being queued on an executor. A
		// click's request is therefore finished before the looper is idled.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// setup() takes the activity through create, start, resume and visible, so its views can
		// be found and clicked at once.
		nsms = Robolectric.buildActivity(NSms.class).setup().get();
	}

	void click(View view) {
		view.performClick();
		// performClick runs the listener synchronously. Idling then runs what it posted, such as
		// onPostExecute, toasts and dialog shows.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * editText and editText2 take the user and password; textView is the button that
	 * signInScreenOpens expects to read "Login".
	 */
	void login(String user, String password) {
		((EditText) nsms.findViewById(R.id.editText)).setText(user);
		((EditText) nsms.findViewById(R.id.editText2)).setText(password);
		click(nsms.findViewById(R.id.textView));
	}

	/**
	 * Each call opens a new forgot-password dialog and acts on the latest one, typing into
	 * editText9 and submitting with textView7.
	 */
	void forget(String mobile) {
		click(nsms.findViewById(R.id.forget));
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editText9)).setText(mobile);
		click(dialog.findViewById(R.id.textView7));
	}

	@Test
	public void signInScreenOpens() {
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, ((EditText) nsms.findViewById(R.id.editText2)).getInputType());
		assertEquals("Login", ((TextView) nsms.findViewById(R.id.textView)).getText().toString());
		assertTrue(nsms.findViewById(R.id.editText).isShown() && nsms.findViewById(R.id.forget).isShown() && nsms.findViewById(R.id.reg).isShown());
		assertEquals(View.INVISIBLE, nsms.findViewById(R.id.progressBar1).getVisibility());
	}

	@Test
	public void goodLoginStoresTheUserAndOpensAttedanceMap() throws Exception {
		login("9876543210", "12345");
		// The stored login is compared by prefix only: the user's fields joined by "==", up to the
		// name.
		assertTrue(db.getLogin().startsWith("1==Rewari==Bawal==Kasola==Ravi Kumar=="));
		File folder = new File(Environment.getExternalStorageDirectory(), apis.physical_folder);
		assertEquals("1", Files.readString(new File(folder, "service1.txt").toPath()));
		assertEquals("30", Files.readString(new File(folder, "adtime.txt").toPath()));
		assertEquals(AttedanceMap.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		// The expected toast text ends with a space, and the comparison is exact.
		assertEquals("success ", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refusedLoginRemovesTheStoredLogin() {
		// A row stored in advance lets the test see that a refused login deletes it.
		HashMap<String, String> old = new HashMap<>();
		old.put("login1", "1==old");
		db.insertlogin(old);
		login("1234567890", "12345");
		assertEquals("Invalid Login", ShadowToast.getTextOfLatestToast());
		assertNull(db.getLogin());
		// Clearing the toasts shows that the second "Invalid Login" comes from the wrong-password
		// attempt and not from the first one.
		ShadowToast.reset();
		login("9876543210", "54321");
		assertEquals("Invalid Login", ShadowToast.getTextOfLatestToast());
		// Neither refused attempt may start an activity.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void blockedUserStaysOnSignIn() {
		login("9898989898", "12345");
		assertNull(db.getLogin());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void loginWithoutNetworkOrServerSaysSo() {
		login("1234567890", "12345");
		String login = apis.login;
		// Nothing is expected to listen on loopback port 1, so the request fails and the app
		// reports "Network Error". apis.login is a static field that later tests read, so the
		// finally block restores it.
		apis.login = "http://127.0.0.1:1/apis/applogin.php?";
		try {
			login("9876543210", "12345");
		} finally {
			apis.login = login;
		}
		assertEquals("Network Error", ShadowToast.getTextOfLatestToast());
		// With no active network, the app's connectivity check refuses the request before any call
		// is sent.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		login("9876543210", "12345");
		assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
		assertNull(db.getLogin());
	}

	@Test
	public void forgottenPasswordAnswers() {
		// This short number is rejected with a toast.
		forget("98123");
		assertEquals("Kindly enter registered Mobile No.", ShadowToast.getTextOfLatestToast());
		// imageView28 dismisses the dialog.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.imageView28));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The server answers 0 for a number missing from its users, which the app shows as "Wrong
		// Details".
		forget("1111111111");
		assertEquals("Wrong Details", ShadowToast.getTextOfLatestToast());
		// The server counts asks per number for its whole life, so the first three asks get 1 (a
		// "Success" alert) and the fourth gets 2 ("Attempts exceeded"). This number must not be
		// used by any other test, or its count would already be past zero.
		for (int ask = 1; ask <= 3; ask++) {
			forget("9812345678");
			assertEquals("Success", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		}
		forget("9812345678");
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Attempts exceeded", shadowOf(alert).getTitle().toString());
		assertTrue(alert.isShowing());
	}

	@Test
	public void forgottenPasswordWithServerDown() {
		String forget = apis.forget;
		// The same unreachable-port technique as in loginWithoutNetworkOrServerSaysSo, restored in
		// finally for the same reason.
		apis.forget = "http://127.0.0.1:1/apis/forget.php?username1=";
		try {
			forget("9876543210");
		} finally {
			apis.forget = forget;
		}
		assertEquals("Network Error", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registerIsDisabled() {
		click(nsms.findViewById(R.id.reg));
		assertEquals("Registration Disabled", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void redgreenShowsTheMessageOnItsGround() {
		int[] grounds = new int[2];
		for (int green = 0; green <= 1; green++) {
			nsms.redgreen(green, "message " + green);
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			assertEquals("message " + green, ((Button) dialog.findViewById(R.id.msg)).getText().toString());
			// pass_layout's background must be a ColorDrawable; any other drawable fails here with
			// ClassCastException.
			grounds[green] = ((ColorDrawable) dialog.findViewById(R.id.pass_layout).getBackground()).getColor();
		}
		assertEquals(0xFFC62828, grounds[0]);
		assertEquals(0xFF2E7D32, grounds[1]);
	}

	@Test
	public void eachTableKeepsItsNewestValue() throws Exception {
		// Each row gives the map key, then the insert, get and delete method names on
		// DBController, which are called by reflection.
		String[][] tables = {
				{"login1", "insertlogin", "getLogin", "logoutdelete"},
				{"value1", "insertCurrentLocation", "getCurrentLocation", "deleteCurrentLocation"},
				{"value1", "insertShops", "getshops1", "deleteshops1"},
				{"value1", "insertExit", "getexit", "deleteexit"},
				{"value1", "insertToilets", "getToilets", "deleteToilets"},
				{"value1", "insertwater", "getwater", "deletewater"},
				{"value1", "insertfood", "getfood", "deletefood"},
				{"value1", "insertgate", "getgate", "deletegate"},
				{"value1", "insertatm", "getatm", "deleteatm"},
				{"value1", "insertparking", "getparking", "deleteparking"},
				{"value1", "insertmedical", "getmedical", "deletemedical"},
				{"value1", "insertroute", "getroute", "deleteroute"},
				{"value1", "insertbusstop", "getbusstop", "deletebusstop"},
		};
		for (String[] table : tables) {
			// Each table must start empty; the getter's name is the failure message.
			assertNull(table[2], DBController.class.getMethod(table[2]).invoke(db));
			// After two inserts the getter must return the later one: for example, "newer
			// insertShops" and not "older insertShops".
			for (String value : new String[] {"older " + table[1], "newer " + table[1]}) {
				HashMap<String, String> row = new HashMap<>();
				row.put(table[0], value);
				DBController.class.getMethod(table[1], HashMap.class).invoke(db, row);
			}
			assertEquals("newer " + table[1], DBController.class.getMethod(table[2]).invoke(db));
			DBController.class.getMethod(table[3]).invoke(db);
			// After the delete, the getter must return null again.
			assertNull(table[3], DBController.class.getMethod(table[2]).invoke(db));
		}
		// ShadowCloseGuard records resources that were dropped without being closed. Any record
		// whose stack passes through SQLiteCursor fails the test.
		for (Throwable open : ShadowCloseGuard.getErrors()) {
			for (StackTraceElement frame : open.getStackTrace()) {
				assertFalse("cursor left open", frame.getClassName().equals(SQLiteCursor.class.getName()));
			}
		}
	}

	@Test
	public void powerConnectedShowsItsStatus() {
		// ACTION_POWER_CONNECTED carries EXTRA_STATUS 2. The app must toast the status and a
		// charging flag of true.
		app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED).putExtra(BatteryManager.EXTRA_STATUS, 2));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Status : 2\nCharging : true", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void screenOffStartsTheServiceAgain() {
		// NSms asks for the service while it is being set up, so its start intent is already
		// queued.
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(ScreenOnOffBackgroundService.class.getName(), start.getComponent().getClassName());
		// The first start uses flags 0 and startId 1 and must toast "CHECK 0".
		ServiceController<ScreenOnOffBackgroundService> service = Robolectric.buildService(ScreenOnOffBackgroundService.class, start).create().startCommand(0, 1);
		assertEquals("CHECK 0", ShadowToast.getTextOfLatestToast());
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		// The screen-off broadcast makes the app start the service again. That intent goes to the
		// same controller with startId 2, and the service must now toast "CHECK 1".
		service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
		assertEquals("CHECK 1", ShadowToast.getTextOfLatestToast());
	}
}

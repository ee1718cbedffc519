/*
 * Sign-in screen that logs a user in against a remote service and offers a forgot-password
 * request. On creation it starts ScreenOnOffBackgroundService, reads the device identifier when
 * phone-state permission is granted, and wires the click handlers. A login click puts a query
 * string in bundlevalue and runs MyTask, which fetches apis.login plus that string into the shared
 * bean and hands the body to get_data. On success get_data replaces the stored login record,
 * writes several settings files and opens AttedanceMap. The forgot-password dialog puts the mobile
 * number in bundlevalue and runs Sendpass, so each task reads whatever bundlevalue and bean hold
 * when it runs.
 */
package doPost.app;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import doPost.Network.DBController;
import doPost.Network.apis;
import doPost.Network.bean;
import doPost.Network.file_read_write;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NSms extends AppCompatActivity{
	TextView login,forgot,register,reg;
	SharedPreferences.Editor edit_sign;
	/**
	 * Credentials captured from the two text fields at the moment login is clicked.
	 */
	String userid,pass,premium1;
	EditText loginid,password;
	ProgressBar pb;
	ProgressDialog progress;
	WebView myWebView;
	SharedPreferences pref_signin,pref;
	/**
	 * Shared by the forgot-password dialog and redgreen; Sendpass.onPostExecute dismisses
	 * whichever dialog this holds at that point.
	 */
	Dialog dialog = null;
	ImageView stopp;
	/**
	 * Stays null when permission is missing or the lookup throws, in which case the login query
	 * carries "aid=null".
	 */
	String deviceId = null;
	bean bean = new bean();
	/**
	 * Hands the request suffix from the click handlers to the background tasks: a full query
	 * string for login, the bare mobile number for forgot-password.
	 */
	String mobiletxt,bundlevalue=null;
	int connected=0;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Started before the layout is set, so the screen on/off receiver is registered as soon as
		// this screen opens.
		startService(new Intent(this, ScreenOnOffBackgroundService.class));
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		// Any exception from the identifier lookup is swallowed, leaving deviceId null rather than
		// stopping the screen from loading.
		try {
			// Permission check Android 6.0
			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
					== PackageManager.PERMISSION_GRANTED) {
				deviceId = telephonyManager.getDeviceId();
			}
		} catch (Exception e) {

		}
		setContentView(R.layout.signin);

		loginid = findViewById(R.id.editText);
	password = findViewById(R.id.editText2);
		login = findViewById(R.id.textView);
		forgot = findViewById(R.id.forget);
		reg = findViewById(R.id.reg);
		pb = findViewById(R.id.progressBar1);
		// Hidden until a request starts; both tasks show it in onPreExecute.
		pb.setVisibility(View.INVISIBLE);
		forgot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog = new Dialog(NSms.this);
				dialog.setContentView(R.layout.forgot_password);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				final EditText mobile = dialog.findViewById(R.id.editText9);
				TextView send = dialog.findViewById(R.id.textView7);
				stopp = dialog.findViewById(R.id.imageView28);
				LinearLayout pass_layout = dialog.findViewById(R.id.pass_layout);
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				// Widens the dialog to nearly the full screen, e.g. a 1080-pixel-wide display
				// gives a minimum width of 1057.
				pass_layout.setMinimumWidth(dm.widthPixels - 23);
				send.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						hideKeyboard(view);
						mobiletxt = mobile.getText().toString();
						// Only the length is checked, so "9876543210" passes while nine characters
						// show the toast and keep the dialog open.
						if (mobiletxt.length()==10){
							hideKeyboard(view);
							bundlevalue=mobile.getText().toString();
							// Closed before the request starts; Sendpass.onPostExecute calls
							// dismiss on it again when the reply arrives.
							dialog.dismiss();
							new Sendpass().execute();
						}else {
							Toast.makeText(NSms.this, "Kindly enter registered Mobile No.", Toast.LENGTH_LONG).show();
						}
					}
				});
				stopp.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});

		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				userid = loginid.getText().toString();
				pass = password.getText().toString();
				ConnectivityManager connMgr = (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
				// No request is made without an active connected network; the user only sees a
				// toast.
				if (networkInfo != null && networkInfo.isConnected()) {
					Log.e("call_asynctask", "call_asynctask");
					// Example: user "abc", password "x1", no device id gives
					// "user=abc&pass1=x1&aid=null"; MyTask later strips dots and whitespace from
					// this whole string.
					bundlevalue = "user=" + userid +"&"+ "pass1=" + pass +"&"+ "aid=" + deviceId;
					new MyTask().execute();
				} else {
					Toast.makeText(getApplicationContext(),"No Internet Connection", Toast.LENGTH_SHORT).show();
				}
			}
		});


		reg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "Registration Disabled", Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Parses the login reply; a non-JSON body, such as the "3" written on a network failure, makes
	 * the constructor throw and ends in the "Network Error" toast.
	 */
	public void get_data(String result) {
		JSONObject jObject = null;
		try {
			jObject = new JSONObject(result);
			try {
				pb.setVisibility(View.INVISIBLE);
			}catch (Exception e){
				Toast.makeText(getApplicationContext(),"json pnb error "+e,Toast.LENGTH_SHORT).show();
			}
			try {
				// Separate try so that a missing "Response" key shows this toast and then fails
				// again at the next check, which lands in the outer catch.
				if (jObject.getString("Response").equalsIgnoreCase("201")) {
					Toast.makeText(getApplicationContext(), "Invalid Login", Toast.LENGTH_SHORT).show();
					deletelogin();
				}
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "response 200 error " + e, Toast.LENGTH_SHORT).show();
			}
			if (jObject.getString("Response").equalsIgnoreCase("200")) {
				try {
					// "0" lets the user in and "1" shows Account Blocked; any other value does
					// nothing.
					if (jObject.getString("blocked1").equalsIgnoreCase("0")) {
						deletelogin();
						// The record is "1" followed by 27 reply fields, each ending in "==", with
						// district and block names appearing twice; any missing key throws here
						// after the old login was already cleared, so nothing is stored.
						insertlogin("1==" + jObject.getString("districtname1") + "==" + jObject.getString("blockname1") + "==" + jObject.getString("villagename1") + "==" + jObject.getString("name1") + "==" + jObject.getString("post1") + "==" + jObject.getString("username1") + "==" + jObject.getString("date1") + "==" + jObject.getString("entered1") + "==" + jObject.getString("blocked1") + "==" + jObject.getString("otp1") + "==" + jObject.getString("version1") + "==" + jObject.getString("status1") + "==" + jObject.getString("pass1") + "==" + jObject.getString("msg1") + "==" + jObject.getString("otpattemp1") + "==" + jObject.getString("semail1") + "==" + jObject.getString("aemail1") + "==" + jObject.getString("allotted1") + "==" + jObject.getString("blockname1") + "==" + jObject.getString("districtname1") + "==" + jObject.getString("adhaar1") + "==" + jObject.getString("ad1") + "==" + jObject.getString("adtime1") + "==" + jObject.getString("urlopen1") + "==" + jObject.getString("alert1") + "==" + jObject.getString("service1") + "==" + jObject.getString("scheme1") + "==");
						premium1=jObject.getString("scheme1");
						// These files are written only on a successful login, after the record is
						// inserted.
						file_read_write.outfile("button.txt","1");
						file_read_write.outfile("ads.txt",jObject.getString("ad1"));
						file_read_write.outfile("adtime.txt",jObject.getString("adtime1"));
						file_read_write.outfile("service1.txt",jObject.getString("service1"));
						try {
							// Closes this task's activities so the map screen, started with
							// NEW_TASK and CLEAR_TOP, becomes the only one in front.
							ActivityCompat.finishAffinity(NSms.this);
						}catch(Exception e){}
						Intent i = new Intent(NSms.this, AttedanceMap.class);
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(i);
						overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
						Toast.makeText(getApplicationContext(), "success ", Toast.LENGTH_SHORT).show();
					} else if (jObject.getString("blocked1").equalsIgnoreCase("1")) {
						Toast.makeText(getApplicationContext(), "Account Blocked", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "error im login " + e, Toast.LENGTH_SHORT).show();
				}

			}
		} catch (JSONException e)
		{
			Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	/**
	 * Stores the record under key "login1"; any failure is swallowed, so get_data still goes on to
	 * the map screen.
	 */
	private void insertlogin(String jsondata) {
		try {
			DBController controller = new DBController(getApplicationContext());
			HashMap<String, String> queryValues = new HashMap<String, String>();
			queryValues.put("login1", jsondata);
			controller.insertlogin(queryValues);
		} catch (Exception e) {
		} finally {
			System.gc();
		}

	}
	/**
	 * Uses the window token of the clicked view, so it works for views inside the dialog as well
	 * as the activity.
	 */
	public void hideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	/**
	 * Forgot-password request: sends the mobile number and turns the short reply into a toast or
	 * an alert that closes itself.
	 */
	protected class Sendpass extends AsyncTask<Void, Void, Void> {
		StringBuilder sb = new StringBuilder();
		public static final String REQUEST_METHOD = "GET";
		/**
		 * Read and connect timeouts are 15 seconds each; exceeding either raises an IOException
		 * and the reply becomes "3".
		 */
		public static final int READ_TIMEOUT = 15000;
		public static final int CONNECTION_TIMEOUT = 15000;
		int y = 0;

		@Override
		protected void onPreExecute() {
			pb.setVisibility(View.VISIBLE);
		}
		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The mobile number is appended to apis.forget as typed, with no encoding.
				URL url = new URL(apis.forget + bundlevalue);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod(REQUEST_METHOD);
				conn.setReadTimeout(READ_TIMEOUT);
				conn.setConnectTimeout(CONNECTION_TIMEOUT);
				conn.connect();
				InputStreamReader in = new InputStreamReader(conn.getInputStream());
				// Read the JSON data into the StringBuilder
				BufferedReader reader = new BufferedReader(in);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				// Lines are joined without separators, since readLine drops the line endings.
				bean.setReply(sb.toString());
				reader.close();
				in.close();
			} catch (ProtocolException e) {
				// "3" is the marker for a failed request, matched in onPostExecute as Network
				// Error.
				bean.setReply("3");
				e.printStackTrace();
			} catch (IOException e) {
				bean.setReply("3");
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void aVoid) {
			dialog.dismiss();
			pb.setVisibility(View.INVISIBLE);
			String reply = "0";
			try {
				// Removes dots and whitespace, e.g. "1. 0" becomes "10"; if the stored reply is
				// null the call throws and reply keeps its initial "0", giving Wrong Details.
				reply = bean.getReply().replaceAll("\\.", "").replaceAll("[\\s.]", "").replaceAll("\\s", "");
			} catch (Exception e) {
			}
			if (reply == null) {
				Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_SHORT).show();
			}else{
				// "0" means wrong details, "2" means attempts exceeded, "3" means network failure,
				// and any other reply shows the success alert.
				if (reply.equalsIgnoreCase("0")) {
					Toast.makeText(getApplicationContext(), "Wrong Details", Toast.LENGTH_SHORT).show();
				} else if (reply.equalsIgnoreCase("2")) {
					// Alert
					final AlertDialog.Builder builder = new AlertDialog.Builder(NSms.this);
					builder.setIcon(R.drawable.del);
					builder.setTitle("Attempts exceeded");
					builder.setMessage(Html.fromHtml("<center><font color=#087533 size=2>Maximum Password Attempts has exceeded!</font>"));
					final AlertDialog alert = builder.create();
					alert.show();
					// Runs on the UI thread, so the handler posts to the main looper and the alert
					// closes after 2000 ms.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							alert.dismiss();
						}
					}, 2000);

				} else if (reply.equalsIgnoreCase("3")) {
					Toast.makeText(getApplicationContext(), "Network Error", Toast.LENGTH_SHORT).show();

				} else {
					final AlertDialog.Builder builder = new AlertDialog.Builder(NSms.this);
					builder.setIcon(R.drawable.newdone);
					builder.setTitle("Success");
					builder.setMessage(Html.fromHtml("<center><font color=#087533 size=2>Password successfully sent to registered mobile!</font>"));
					final AlertDialog alert = builder.create();
					alert.show();
					new Handler().postDelayed(new Runnable() {
						public void run() {
							alert.dismiss();
						}
					}, 2000);
				}
			}
			super.onPostExecute(aVoid);
		}
	}
	/**
	 * Returns 1 once a connected network has been seen; the field is never set back to 0 here.
	 */
	private int ConnectionTag() {
		ConnectivityManager connMgr = (ConnectivityManager) getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			connected = 1;
		}
		return connected;
	}
	/**
	 * Failures from logoutdelete are swallowed, so callers carry on either way.
	 */
	private void deletelogin() {
		try {
			DBController controller = new DBController(getApplicationContext());
			controller.logoutdelete();
		} catch (Exception e) {
		} finally {
			System.gc();
		}
	}
	/**
	 * Shows the green layout for 1 and the red layout for 0 with the given message, sized to the
	 * screen width minus 10 pixels and at least 240 pixels high.
	 */
	public void redgreen(int green,String msgg){
		dialog = new Dialog(NSms.this);
		if(green==1) {
			dialog.setContentView(R.layout.green);
		}
		if(green==0) {
			dialog.setContentView(R.layout.red);
		}
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		Button msg=dialog.findViewById(R.id.msg);
		msg.setText(msgg);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		LinearLayout pass_layout = dialog.findViewById(R.id.pass_layout);
		pass_layout.setMinimumWidth(dm.widthPixels-10);
		pass_layout.setMinimumHeight(240);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		dialog.show();
		new Handler().postDelayed(new Runnable() {
			public void run() {
			}
		},
				2000);
	}
	//////////////////////////////////////////////////login
	protected class MyTask extends AsyncTask<Void, Void, Void> {
		StringBuilder sb = new StringBuilder();
		public static final String REQUEST_METHOD = "GET";
		public static final int READ_TIMEOUT = 15000;
		public static final int CONNECTION_TIMEOUT = 15000;
		int y = 0;

		/**
		 * Login request: dots and whitespace are stripped from the whole query, e.g.
		 * "user=a.b&pass1=x y&aid=null" becomes "user=ab&pass1=xy&aid=null", and the result is
		 * appended to apis.login with no encoding.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			try {
				URL url = new URL(apis.login +
						bundlevalue.replaceAll("\\.","").replaceAll("[\\s.]","").replaceAll("\\s",""));
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod(REQUEST_METHOD);
				conn.setReadTimeout(READ_TIMEOUT);
				conn.setConnectTimeout(CONNECTION_TIMEOUT);
				conn.connect();
				InputStreamReader in = new InputStreamReader(conn.getInputStream());
				// Read the JSON data into the StringBuilder
				BufferedReader reader = new BufferedReader(in);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
				bean.setReply(sb.toString());
				reader.close();
				in.close();
			} catch (ProtocolException e) {
				// "3" is not JSON, so get_data reports it as Network Error.
				bean.setReply("3");
				e.printStackTrace();
			} catch (IOException e) {
				bean.setReply("3");
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			try{pb.setVisibility(View.VISIBLE);}catch (Exception e){
				Toast.makeText(getApplicationContext(),"pre excecute pnb error "+e,Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			try{
				// Exceptions from get_data are swallowed; the progress bar is hidden below either
				// way.
				get_data(bean.getReply());
			}catch (Exception e){

			}
			try{pb.setVisibility(View.INVISIBLE);}catch (Exception e){
				Toast.makeText(getApplicationContext(),"post excecute pnb error "+e,Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(aVoid);
		}
	}
}

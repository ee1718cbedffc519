/*
 * Keeps a receiver for screen-on and screen-off broadcasts registered for as long as the service
 * lives, adding it in onCreate and removing it in onDestroy. Each start command shows a toast with
 * a running count. The receiver starts this service on every screen change, which delivers another
 * start command and raises the count.
 */
package doPost.app;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.widget.Toast;

import androidx.annotation.Nullable;

public class ScreenOnOffBackgroundService extends Service{
	public ScreenOnOffReceiver screenOnOffReceiver = null;
		int startCount = 0;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Toast.makeText(this, "CHECK " + startCount, Toast.LENGTH_SHORT).show();
		startCount++;
		return super.onStartCommand(intent, flags, startId);

	}

		@Override
		public void onCreate() {
			super.onCreate();

			final IntentFilter theFilter = new IntentFilter();
			/** System Defined Broadcast */
			theFilter.addAction(Intent.ACTION_SCREEN_ON);
			theFilter.addAction(Intent.ACTION_SCREEN_OFF);

			theFilter.setPriority(100);
			screenOnOffReceiver = new ScreenOnOffReceiver();
			// Registered in code because the system delivers screen on/off broadcasts only to
			// receivers registered at runtime.
			this.registerReceiver(screenOnOffReceiver, theFilter);

		}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (screenOnOffReceiver != null)
			unregisterReceiver(screenOnOffReceiver);
	}
	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	}

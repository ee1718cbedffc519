/*
 * On each broadcast it receives, it logs a message and starts ScreenOnOffBackgroundService, which
 * only delivers another start command if the service is already running.
 */
package doPost.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ScreenOnOffReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		Log.i(ScreenOnOffReceiver.class.getSimpleName(),"Service Stops! Oops!!!!");
		context.startService(new Intent(context,ScreenOnOffBackgroundService.class));
	}
}

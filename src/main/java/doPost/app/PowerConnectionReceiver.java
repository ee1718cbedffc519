/*
 * Reads the battery status extra from each broadcast it receives, or -1 when the extra is absent,
 * and shows that value in a toast with whether it equals the charging status.
 */
package doPost.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.Toast;

public class PowerConnectionReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
		boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING;
		Toast.makeText(context, "Status : " + status + "\n" + "Charging : " + isCharging, Toast.LENGTH_SHORT).show();
	}

}

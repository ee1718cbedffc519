// Stand-in for androidx.appcompat's AppCompatActivity, which no registry these machines reach
// serves: a plain framework Activity, nothing more.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}

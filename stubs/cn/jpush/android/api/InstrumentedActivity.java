/*
 * Stand-in for the JPush push SDK's InstrumentedActivity: a plain Activity, since there are no
 * push statistics to report.
 */
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}

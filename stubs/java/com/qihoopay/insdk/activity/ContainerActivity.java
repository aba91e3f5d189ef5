// Stand-in for the 360 game SDK's screen (sign-in and billing are not rebuilt here): an empty
// Activity that the SDK intents start.
package com.qihoopay.insdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}

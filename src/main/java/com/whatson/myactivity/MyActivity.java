package com.whatson.myactivity;

import android.app.Activity;

/**
 * Base of the plain screens without an action bar.
 */
public class MyActivity extends Activity {
}

package com.whatson.myactivity;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the plain screens with fragments.
 */
public class MyFragmentActivity extends FragmentActivity {
}

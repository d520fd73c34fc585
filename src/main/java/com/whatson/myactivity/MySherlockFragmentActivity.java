package com.whatson.myactivity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the screens with an action bar and fragments (an AppCompatActivity is a FragmentActivity).
 */
public class MySherlockFragmentActivity extends AppCompatActivity {
}

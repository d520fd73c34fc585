package com.whatson.myactivity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the screens with an action bar (getSupportActionBar()).
 */
public class MySherlockActivity extends AppCompatActivity {
}

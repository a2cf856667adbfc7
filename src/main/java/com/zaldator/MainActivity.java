package com.zaldator;

import android.app.Activity;

// The launcher that notifications open.
public class MainActivity extends Activity {
}

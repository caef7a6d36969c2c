// Stand-in for appcompat-v7's AppCompatActivity (only 28.x is served, without all its dependencies): a plain
// support-v4 FragmentActivity.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * Has no getSupportActionBar or AppCompat theming, unlike the real class.
 */
public class AppCompatActivity extends FragmentActivity {
}

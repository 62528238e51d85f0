package app.core;

import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for androidx.appcompat.app.AppCompatActivity (and the FragmentActivity under it) as
 * MainActivity extends it: a {@link Canvas2} (ComponentActivity) with the AppCompat delegate
 * (getCompatDelegate, and registry() as the shrunk code also names AppCompatActivity.getDelegate)
 * and the lifecycle callbacks MainActivity overrides, made public.
 */
public class BaseActivity extends Canvas2 {
    private ActivityDelegate compatDelegate;

    public final ActivityDelegate getCompatDelegate() {
        if (compatDelegate == null) {
            compatDelegate = new ActivityDelegate(this);
        }
        return compatDelegate;
    }

    public final ActivityDelegate registry() {
        return getCompatDelegate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLocales.track(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getCompatDelegate().onDestroy();
    }
}

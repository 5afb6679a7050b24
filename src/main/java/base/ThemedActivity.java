package base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities. Subclasses choose the screen orientation in
 * applyScreenOrientation, which runs once the activity is created.
 */
public abstract class ThemedActivity extends AppCompatActivity {

    /**
     * A smallest width of 600dp or more counts as a tablet. The callers pass a fragment's context,
     * which is null once the fragment is gone (a late answer to its page): that is no tablet.
     */
    public static boolean isTablet(Context context) {
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** isTablet, under the name the stack screen calls. */
    public static boolean isLargeDevice(Context context) {
        return isTablet(context);
    }

    public void applyScreenOrientation() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyScreenOrientation();
    }
}

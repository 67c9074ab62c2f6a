package unnamed;

import android.support.v7.app.AppCompatActivity;

/**
 * The activity that every screen of the app extends.
 */
public class BaseActivity extends AppCompatActivity {
}

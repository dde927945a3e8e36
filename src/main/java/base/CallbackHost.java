package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every screen. The ad callbacks and click handlers take it as their host.
 */
public class CallbackHost extends AppCompatActivity {
}

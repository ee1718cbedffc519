package doPost.app;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen that a good login opens.
 */
public class AttedanceMap extends AppCompatActivity {
}

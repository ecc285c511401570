package app.compat;

import androidx.appcompat.app.AppCompatActivity;

/** The AppCompat base that ThemeActivity builds on. */
public class CompatActivity extends AppCompatActivity {
}

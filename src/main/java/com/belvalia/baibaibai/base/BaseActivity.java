package com.belvalia.baibaibai.base;

import android.graphics.Color;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.belvalia.baibaibai.R;

/**
 * Superclass of every screen.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * true gives a white status bar with dark icons, false the theme colour with light icons.
     */
    public void setStatusBarColor(boolean light) {
        Window window = getWindow();
        if (light) {
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            window.setStatusBarColor(getResources().getColor(R.color.colorTheme));
            window.getDecorView().setSystemUiVisibility(0);
        }
    }
}

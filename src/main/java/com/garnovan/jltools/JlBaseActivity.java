/*
 * Wraps every subclass screen in a shared title-bar layout and runs its setup in a fixed order:
 * inflate both layouts, look up the title views, apply getTitlBarColor() and showTitleBar(),
 * extend the content under a transparent status bar on API 23+, then ButterKnife.bind,
 * afterSetContentView() and registObservable(). Because each hook runs after the steps before it,
 * a subclass can rely on those results inside its override. onDestroy() mirrors the registration
 * step before the framework teardown.
 */
package com.garnovan.jltools;

import android.graphics.Color;
import android.os.Build;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garnovan.jltools.statusbar.StatusBarTextCompat;
import com.garnovan.jltools.tools.ViewTools;
import com.jz2025.R;

/**
 * Base activity: setContentView puts the screen's layout under a title bar (layout jl_title_bar),
 * binds the views and registers the screen's observers.
 */
public class JlBaseActivity extends AppCompatActivity {

    /**
     * Filled by setContentView(int); null before it runs, or when the title layout has no view
     * with that id.
     */
    protected TextView xqtitle_textview;
    protected ViewGroup xqtitle_left_layout;
    protected ViewGroup xqtitle_right_layout;
    protected View title_bottom_line;
    protected JlBaseActivity xqBaseActivity;

    private boolean acDestroy;

    @Override
    public void setContentView(int layoutResID) {
        // Inflated without a parent; the screen layout is then attached inside jl_content, so only
        // the combined tree is handed to the framework.
        View root = getLayoutInflater().inflate(R.layout.jl_title_bar, null);
        getLayoutInflater().inflate(layoutResID, root.findViewById(R.id.jl_content), true);
        super.setContentView(root);

        xqtitle_textview = findViewById(R.id.xqtitle_textview);
        xqtitle_left_layout = findViewById(R.id.xqtitle_left_layout);
        xqtitle_right_layout = findViewById(R.id.xqtitle_right_layout);
        title_bottom_line = findViewById(R.id.title_bottom_line);
        xqBaseActivity = this;

        View titleBar = findViewById(R.id.jl_title_bar);
        // Read once and used twice: for the bar background and, on API 23+, to choose the
        // status-bar text colour.
        int titleColor = getTitlBarColor();
        titleBar.setBackgroundColor(titleColor);
        titleBar.setVisibility(showTitleBar() ? View.VISIBLE : View.GONE);
        // From API 23 the content draws under a transparent status bar; the title bar is padded
        // below it, screens without the title bar pad their own views.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // OR-ing 0xFF000000 forces full alpha so only the RGB part is weighed: WHITE gives
            // luminance 1.0, above 0.5, so dark text; BLACK gives 0, so light text.
            StatusBarTextCompat.setStatuBarTextColor(window, ColorUtils.calculateLuminance(titleColor | 0xFF000000) > 0.5);
            titleBar.setPadding(0, ViewTools.getStatusBarHeight(this), 0, 0);
        }

        // Binding runs after super.setContentView so the screen's views already exist; both hooks
        // follow it and can use the bound fields.
        ButterKnife.bind(this);
        afterSetContentView();
        registObservable();
    }

    @Override
    protected void onDestroy() {
        // Set before unRegistObservable(), so anything that call triggers already sees
        // isXqAcDestroy() return true.
        acDestroy = true;
        unRegistObservable();
        super.onDestroy();
    }

    public boolean isXqAcDestroy() {
        return acDestroy;
    }

    /**
     * Called after the title views exist; subclasses set the title here. false hides the bar.
     */
    protected boolean showTitleBar() {
        return true;
    }

    /**
     * Background colour value (not a resource id) of the title bar.
     */
    protected int getTitlBarColor() {
        return Color.WHITE;
    }

    protected boolean enableSwipeBack() {
        return false;
    }

    protected boolean needFixAnroid54971() {
        return true;
    }

    protected void afterSetContentView() {
    }

    protected void registObservable() {
    }

    protected void unRegistObservable() {
    }
}

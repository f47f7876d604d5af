/*
 * Stand-in for cc.cloudist.acplibrary.ACProgressFlower (ACProgressLite, a JCenter-era library no
 * registry serves): a small dialog with the platform's spinning progress indicator, tinted
 * themeColor, on a rounded fadeColor square. Direction, petal thickness and speed are accepted and
 * left to the platform spinner.
 */
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public final class ACProgressFlower extends Dialog {

    private ACProgressFlower(Builder b) {
        super(b.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float dp = b.context.getResources().getDisplayMetrics().density;

        GradientDrawable square = new GradientDrawable();
        square.setColor(b.fadeColor);
        square.setCornerRadius(12 * dp);
        FrameLayout box = new FrameLayout(b.context);
        box.setBackground(square);

        ProgressBar spinner = new ProgressBar(b.context);
        spinner.setIndeterminate(true);
        spinner.setIndeterminateTintList(ColorStateList.valueOf(b.themeColor));
        box.addView(spinner, new FrameLayout.LayoutParams((int) (56 * dp), (int) (56 * dp), Gravity.CENTER));

        setContentView(box, new FrameLayout.LayoutParams((int) (100 * dp), (int) (100 * dp)));
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static final class Builder {
        private final Context context;
        private int themeColor = Color.WHITE;
        private int fadeColor = Color.DKGRAY;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder direction(int direction) {
            return this;
        }

        public Builder themeColor(int color) {
            themeColor = color;
            return this;
        }

        public Builder petalThickness(int thickness) {
            return this;
        }

        public Builder speed(float speed) {
            return this;
        }

        public Builder fadeColor(int color) {
            fadeColor = color;
            return this;
        }

        public ACProgressFlower build() {
            return new ACProgressFlower(this);
        }
    }
}

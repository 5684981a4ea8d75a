/*
 * Modal spinner dialog in a transparent style that holds a single image. The constructor builds
 * the content once. Each call to show() attaches a new endless rotation, so the spin starts over
 * every time the dialog appears. The dialog can be cancelled, and no cancel listener is set, so
 * cancelling just closes it.
 */
package com.vallador.podenglish;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class ProgressDialog2 extends Dialog {
    private ImageView progressImage;

    public ProgressDialog2(Context context) {
        super(context, R.style.TransparentProgressDialog);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Centers the window horizontally only; vertical placement is left to the window's
        // defaults.
        attributes.gravity = Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(attributes);
        setTitle(null);
        setCancelable(true);
        setOnCancelListener(null);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // The image fills the width and wraps its height, the same params as the layout that holds
        // it.
        progressImage = new ImageView(context);
        progressImage.setImageDrawable(context.getResources().getDrawable(R.drawable.progress_circle));
        layout.addView(progressImage, params);
        addContentView(layout, params);
    }

    @Override
    public void show() {
        super.show();

        // Pivots at 0.5 of the image's own width and height, so it turns around its center. With
        // the linear interpolator and 3000 ms duration, it makes one even turn every three
        // seconds, repeated without end.
        RotateAnimation anim = new RotateAnimation(
                0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setDuration(3000);
        progressImage.setAnimation(anim);
        progressImage.startAnimation(anim);
    }
}

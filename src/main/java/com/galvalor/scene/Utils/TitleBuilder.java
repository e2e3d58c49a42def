/*
 * Fills in a shared title bar layout (R.id.title_bar) found in an Activity or in a View. The bar
 * has left and right slots that each hold an icon or text, a centre title and a background. Each
 * setter returns this so calls can be chained, and buid hands back the bar view. Setters hide a
 * slot whose content is empty. The click-listener setters check the current visibility, so they
 * only work when called after the matching icon or text setter.
 */
package com.galvalor.scene.Utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalor.scene.R;

public class TitleBuilder {


    private View titlebarView;
    private ImageView leftImageView;
    private TextView leftTextView;
    private ImageView rightImageView;
    private TextView rightTextView;
    private TextView titleText;

    // 用在activity中
    public TitleBuilder(Activity context) {
        // If the activity's layout has no title_bar, titlebarView is null and the child lookups
        // below throw a NullPointerException.
        this.titlebarView = context.findViewById(R.id.title_bar);
        this.leftImageView = (ImageView) titlebarView.findViewById(R.id.title_liv);
        this.leftTextView = (TextView) titlebarView.findViewById(R.id.title_ltv);
        this.rightImageView = (ImageView) titlebarView.findViewById(R.id.title_riv);
        this.rightTextView = (TextView) titlebarView.findViewById(R.id.title_rtv);
        this.titleText = (TextView) titlebarView.findViewById(R.id.title_text);
    }

    // 用在包含标题栏的View中
    public TitleBuilder(View context) {
        // Same lookups as the Activity constructor, but searched within the given view's
        // hierarchy.
        this.titlebarView = context.findViewById(R.id.title_bar);
        this.leftImageView = (ImageView) titlebarView.findViewById(R.id.title_liv);
        this.leftTextView = (TextView) titlebarView.findViewById(R.id.title_ltv);
        this.rightImageView = (ImageView) titlebarView.findViewById(R.id.title_riv);
        this.rightTextView = (TextView) titlebarView.findViewById(R.id.title_rtv);
        this.titleText = (TextView) titlebarView.findViewById(R.id.title_text);
    }

    public TitleBuilder setlIV(int resId) {
        // An id of 0 or below hides the icon instead of loading a resource, so passing 0 means "no
        // icon".
        if (resId > 0) {
            this.leftImageView.setVisibility(View.VISIBLE);
            this.leftImageView.setImageResource(resId);
        } else {
            this.leftImageView.setVisibility(View.GONE);
        }

        return this;
    }

    public TitleBuilder setlTV(String text) {
        // Null or empty text hides the label, but the text is still assigned either way.
        this.leftTextView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        this.leftTextView.setText(text);
        return this;
    }

    public TitleBuilder setLeftOnClickListener(View.OnClickListener clickListener) {
        // The icon takes the listener when both are visible. If neither is visible the listener is
        // dropped: after setlIV(0) and setlTV(""), nothing on the left is clickable.
        if (leftImageView.getVisibility() == View.VISIBLE) {
            this.leftImageView.setOnClickListener(clickListener);
        } else if (leftTextView.getVisibility() == View.VISIBLE) {
            this.leftTextView.setOnClickListener(clickListener);
        }
        return this;
    }

    public TitleBuilder setrIV(int resId) {
        if (resId > 0) {
            this.rightImageView.setVisibility(View.VISIBLE);
            this.rightImageView.setImageResource(resId);
        } else {
            this.rightImageView.setVisibility(View.GONE);
        }
        return this;
    }

    public TitleBuilder setrTV(String text) {
        this.rightTextView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        this.rightTextView.setText(text);
        return this;
    }

    public TitleBuilder setRightOnClickListener(View.OnClickListener clickListener) {
        // Same precedence as the left side: icon first, then text, otherwise the listener is not
        // attached.
        if (rightImageView.getVisibility() == View.VISIBLE) {
            this.rightImageView.setOnClickListener(clickListener);
        } else if (rightTextView.getVisibility() == View.VISIBLE) {
            this.rightTextView.setOnClickListener(clickListener);
        }
        return this;
    }

    public TitleBuilder setTitleText(String text) {
        // The title is hidden for null or empty text, like the side labels.
        this.titleText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        this.titleText.setText(text);
        return this;
    }

    public TitleBuilder setTitleBgRes(int resId) {
        // resId is passed straight through, and on Android 0 removes the background.
        this.titlebarView.setBackgroundResource(resId);
        return this;
    }

    /**
     * Builds nothing: the setters have already changed the looked-up views in place, and this only
     * returns the bar.
     */
    public View buid() {
        return titlebarView;
    }
}

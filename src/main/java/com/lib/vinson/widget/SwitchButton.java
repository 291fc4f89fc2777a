/*
 * Text view drawn as a toggle switch. It has a rounded track background in one of two colours, a
 * round white thumb shown as a compound drawable on the right when checked and on the left when
 * not, and the matching on or off label. A click flips checked, notifies the listener and
 * invalidates the view. onDraw then rebuilds the shapes, padding, text and gravity and resizes the
 * width to fit the label. The labels, colours and starting state come from styled attributes that
 * initUI reads once.
 */
package com.lib.vinson.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.lib.vinson.R;
import com.lib.vinson.myinterface.OnSwitchBtnChangeListener;

public class SwitchButton extends AppCompatTextView {

    private final Context context;
    /**
     * Gap in pixels between the thumb and the edge of the track; it is used both as padding and to
     * size the thumb.
     */
    private int thumbSpace =10;
    private GradientDrawable thumbShape;
    private GradientDrawable trackShape;
    private boolean checked;
    private String textOn;
    private String textOff;
    private OnSwitchBtnChangeListener changeListener;
    private int trackDefColor;
    private int trackSelColor;
    /**
     * The state and height the look below was last set for, so a draw that finds them unchanged
     * asks for no new layout.
     */
    private boolean drawnChecked;
    /**
     * -1 matches no real height, so the first draw always builds the look.
     */
    private int drawnHeight = -1;


    public SwitchButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;

        initUI(attrs);
    }

    private void initUI(AttributeSet attrs) {
        // The labels are null when their attributes are absent, and the colours fall back to the
        // library's own colour resources.
        TypedArray types = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
        checked = types.getBoolean(R.styleable.SwitchButton_checked, false);
        textOn = types.getString(R.styleable.SwitchButton_textOn);
        textOff = types.getString(R.styleable.SwitchButton_textOff);
        trackDefColor = types.getColor(R.styleable.SwitchButton_trackDefColor, ContextCompat.getColor(context, R.color.textGrayColor));
        trackSelColor = types.getColor(R.styleable.SwitchButton_trackSelColor, ContextCompat.getColor(context, R.color.sky_blue));
        types.recycle();
        setTextColor(Color.WHITE);

        invalidate();

        // setChecked relies on this listener through performClick, so replacing it with
        // setOnClickListener also changes what setChecked does.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                checked = !checked;
                if (changeListener != null) {
                    changeListener.onSwitchBtnChange(view, checked);
                }
                invalidate();
            }
        });

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Setting the look below asks for another layout and draw, so it is set only when the
        // state or the height has changed. Both shapes are rebuilt then, to follow the height.
        if (drawnChecked == checked && drawnHeight == getHeight()) {
            return;
        }
        drawnChecked = checked;
        drawnHeight = getHeight();
        trackShape = new GradientDrawable();
        trackShape.setShape(GradientDrawable.RECTANGLE);
        trackShape.setCornerRadius(getHeight() / 2);
        thumbShape = new GradientDrawable();
        thumbShape.setShape(GradientDrawable.RECTANGLE);
        thumbShape.setCornerRadius(getHeight() / 2);
        // Example: a height of 60 gives a 40 by 40 thumb with a corner radius of 30, so it draws
        // as a circle.
        thumbShape.setSize(getHeight() - thumbSpace * 2, getHeight() - thumbSpace * 2);
        thumbShape.setColor(Color.WHITE);

        // setCompoundDrawables draws with the bounds it is given, so the thumb's bounds are set to
        // its size first.
        thumbShape.setBounds(0, 0, thumbShape.getMinimumWidth(), thumbShape.getMinimumHeight());

        if (checked) {
            setCompoundDrawables(null, null, thumbShape, null);
            // The left padding keeps the label clear of the track's rounded end: a height of 60
            // gives (60 - 10) / 2 = 25. The thumb side only gets thumbSpace.
            setPadding((getHeight() - thumbSpace)/2, thumbSpace, thumbSpace, thumbSpace);

            setText(textOn);
            setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

            trackShape.setColor(trackSelColor);
            setBackground(trackShape);

        } else {

            setCompoundDrawables(thumbShape, null, null, null);
            setPadding(thumbSpace, thumbSpace, (getHeight() - thumbSpace)/2, thumbSpace);

            setText(textOff);
            setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            trackShape.setColor(trackDefColor);
            setBackground(trackShape);

        }

        //调整控件的宽度，配合padding使用以达到适当的效果
        TextPaint paint = getPaint();
        paint.setTextSize(getTextSize());
        float measureText = paint.measureText(getText().toString());
        // height * 7 / 4 is integer maths. A height of 60 adds 105, so a 30 px label gives 135.0,
        // which is rounded half up to 135 below.
        float finalWidth = measureText + getHeight() * 7 / 4;

        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = (int) (finalWidth + 0.5);
        // This asks for a new layout, and the guard at the top of onDraw keeps the next draw from
        // asking again.
        setLayoutParams(lp);


    }

    public void setChecked(boolean checked) {
        // Stores the opposite value so that the click listener, run by performClick, flips it back
        // to the requested one. The listener is notified even when the switch already held that
        // value.
        this.checked = !checked;
        performClick();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setOnSwitchBtnChangeListener(OnSwitchBtnChangeListener changeListener) {
        this.changeListener = changeListener;
    }



}

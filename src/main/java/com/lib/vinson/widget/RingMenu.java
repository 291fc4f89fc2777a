/*
 * Inflates a fan-out menu layout, treats the last child of the inner flyRingMenu frame as the main
 * button and each earlier child as an item, and on a click on any child toggles the items between
 * spread and gathered, animating translation, scale, rotation and alpha. Items are placed on an
 * arc whose span and quadrant come from isFlatAngle and signX/signY, which the chainable setters
 * change. The animateEnd flag is shared by the click handler and each animation's end callback,
 * and it drops clicks while a toggle is running. After an accepted toggle, the registered listener
 * gets the clicked child and its index.
 */
package com.lib.vinson.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lib.vinson.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;

public class RingMenu extends FrameLayout {

    /**
     * Passed to setDirection. Only SIGN_MINUS changes anything: it negates that axis's offset, and
     * any other value leaves the offset positive.
     */
    public final int SIGN_PLUS = 1;//+号
    public final int SIGN_MINUS = 2;//-号
    /**
     * Holds the children of flyRingMenu in layout order. The last entry is the main button, which
     * rotates but never moves, and the index given to the listener is the index in this list.
     */
    private ArrayList<View> ringMenus;
    private OnRingMenuClickListener menuClickListener;
    /**
     * The start point of each spread and the end point of each gather, read from the main button
     * when the view is built.
     */
    private float originX, originY;

    public void setOnRingMenuClickListener(OnRingMenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    public RingMenu(Context context) {
        super(context);
        init(context);
    }

    public RingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private final void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ring_menu, this, true);
        ringMenus = new ArrayList<>();
        FrameLayout flyRingMenu = findViewById(R.id.flyRingMenu);
        // Every child gets the same listener, so clicking an item toggles the menu just as
        // clicking the main button does.
        for (int i = 0; i < flyRingMenu.getChildCount(); i++) {
            ringMenus.add(flyRingMenu.getChildAt(i));
            flyRingMenu.getChildAt(i).setOnClickListener(ringMenuListener);
        }
        // These are read at construction, so they hold the main button's position as it is then.
        // flyRingMenu must have at least one child, or get throws IndexOutOfBoundsException.
        originX = ringMenus.get(ringMenus.size() - 1).getX();
        originY = ringMenus.get(ringMenus.size() - 1).getY();
    }


    private View.OnClickListener ringMenuListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A click that arrives while an animation set is still running is dropped entirely,
            // including the listener call.
            if (!animateEnd) return;
            animateEnd = false;
            // While isOpen is true a click spreads the items, and otherwise it gathers them. The
            // flag starts true and flips after each accepted click. Both loops stop before the
            // last entry, so the main button only rotates, and each item uses an arc count of 5
            // and a radius of 200.
            if (isOpen) {
                for (int i = 0; i < ringMenus.size() - 1; i++) {
                    doAnimateOpen(ringMenus.get(i), i, 5, 200);
                }
            } else {
                for (int i = 0; i < ringMenus.size() - 1; i++) {
                    doAnimateClose(ringMenus.get(i), i, 5, 200);
                }
            }
            isOpen = !isOpen;
            if (menuClickListener != null)
                for (int i = 0; i < ringMenus.size(); i++) {
                    if (view == ringMenus.get(i)) {
                        menuClickListener.onClick(view, i);
                    }
                }
        }
    };
    /**
     * 是否打开
     */
    private boolean isOpen = true;

    /**
     * 动画时长
     */
    private long animatorTime = 500;

    /**
     * 方向，加减
     */
    private int signX = SIGN_MINUS, signY = SIGN_MINUS;

    /**
     * 主菜单旋转角度
     */
    private float mainMenuRotation = 180;
    /**
     * 是否平角
     */
    private boolean isFlatAngle;

    /**
     * Picks the quadrant. With the default SIGN_MINUS on both axes, items move to negative
     * translations, which is left and up; SIGN_PLUS on an axis keeps that offset positive, which
     * is right or down. The change takes effect on the next toggle.
     */
    public final RingMenu setDirection(int signX, int signY) {
        this.signX = signX;
        this.signY = signY;
        return this;
    }

    /**
     * Duration in milliseconds for every item's set and for the main button's rotation. It is read
     * each time an animation starts.
     */
    public final RingMenu setAnimatorTime(long animatorTime) {
        this.animatorTime = animatorTime;
        return this;
    }


    /**
     * Angle in degrees that the main button turns to when the items spread, and turns back from
     * when they gather.
     */
    public final RingMenu setMainMenuRotation(float mainMenuRotation) {
        this.mainMenuRotation = mainMenuRotation;
        return this;
    }

    /**
     * @param isFlatAngle true  平角<br>
     *                    false 非平角，没这么写的，只规定了半角为非平角<br>
     */
    public final RingMenu setIsFlatAngle(boolean isFlatAngle) {
        // Read only at the next toggle: true spreads the items over half a turn and false over a
        // quarter turn.
        this.isFlatAngle = isFlatAngle;
        return this;
    }

    /**
     * 动画是否结束
     */
    private boolean animateEnd = true;


    /**
     * @param view        展开view
     * @param position    位置
     * @param totalNumber 总数
     * @param circleSize  圆的半径
     */
    private void doAnimateOpen(final View view, int position, int totalNumber, final int circleSize) {
        // The item is shown before it moves, because a finished gather leaves it GONE.
        if (view.getVisibility() != VISIBLE) {//展开
            view.setVisibility(VISIBLE);
        }
        double left;
        if (isFlatAngle) {//平角
            // Spreads positions 0 to totalNumber-1 over π. With 5 items the step is 45°, so
            // position 2 lands at 90° and position 4 at 180°.
            left = (double) position * Math.PI / (totalNumber - 1);
        } else {//非平角
            // Spreads them over π/2 instead. With 5 items the step is 22.5°, so position 2 lands
            // at 45°.
            left = (double) position * Math.PI / ((totalNumber - 1) * 2);
        }
        // Example, non-flat, position 2, radius 200: cos and sin of π/4 are about 0.7071, which
        // gives 141 for each after truncation. With SIGN_MINUS on both axes this becomes -141 and
        // -141.
        int marginX = (int) (circleSize * Math.cos(left));//x轴位移
        int marginY = (int) (circleSize * Math.sin(left));//y轴位移
        if (signX == SIGN_MINUS) marginX = -marginX;
        if (signY == SIGN_MINUS) marginY = -marginY;

        AnimatorSet animatorSet = new AnimatorSet();
        // All six properties run together. The item goes from the main button's spot, at zero
        // size, unrotated and transparent, to the arc point at full size and full opacity after
        // two full turns.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", originX, marginX),
                ObjectAnimator.ofFloat(view, "translationY", originY, marginY),
                ObjectAnimator.ofFloat(view, "scaleX", 0F, 1.0F),
                ObjectAnimator.ofFloat(view, "scaleY", 0F, 1.0F),
                ObjectAnimator.ofFloat(view, "rotation", 0.0F, 720),
                ObjectAnimator.ofFloat(view, "alpha", 0F, 1.0F)
        );
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Each item's set clears the guard when it ends. All sets start together with the
                // same duration, so clicks are accepted again as soon as the first one ends.
                animateEnd = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.setDuration(animatorTime).start();
        // This is started on each item's call, every time with the same start angle, end angle and
        // duration.
        ObjectAnimator.ofFloat(ringMenus.get(ringMenus.size() - 1), "rotation", 0, mainMenuRotation).setDuration(animatorTime).start();

    }

    /**
     * @param view        闭合view
     * @param position    位置
     * @param totalNumber 总数
     * @param circleSize  圆的半径
     */
    private void doAnimateClose(final View view, int position, int totalNumber, final int circleSize) {
        // Made visible in case it is GONE, so the gather animation can be seen; it is hidden again
        // when the animation ends.
        if (view.getVisibility() != VISIBLE) {//展开
            view.setVisibility(VISIBLE);
        }
        double left;
        if (isFlatAngle) {//平角
            left = (double) position * Math.PI / (totalNumber - 1);
        } else {//非平角
            left = (double) position * Math.PI / ((totalNumber - 1) * 2);
        }
        int marginX = (int) (circleSize * Math.cos(left));//x轴位移
        int marginY = (int) (circleSize * Math.sin(left));//y轴位移
        if (signX == SIGN_MINUS) marginX = -marginX;
        if (signY == SIGN_MINUS) marginY = -marginY;

        AnimatorSet animatorSet = new AnimatorSet();
        // Mirrors the open set: the item goes from the arc point back to originX/originY while it
        // shrinks, unwinds and fades.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationX", marginX, originX),
                ObjectAnimator.ofFloat(view, "translationY", marginY, originY),
                ObjectAnimator.ofFloat(view, "scaleX", 1.0F, 0F),
                ObjectAnimator.ofFloat(view, "scaleY", 1.0F, 0F),
                ObjectAnimator.ofFloat(view, "rotation", 720, 0.0F),
                ObjectAnimator.ofFloat(view, "alpha", 1.0F, 0F)
        );
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE after gathering, so collapsed items take no space and get no touches until
                // the next spread.
                view.setVisibility(GONE);
                animateEnd = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.setDuration(animatorTime).start();
        // Turns the main button from mainMenuRotation back to 0.
        ObjectAnimator.ofFloat(ringMenus.get(ringMenus.size() - 1), "rotation", mainMenuRotation, 0).setDuration(animatorTime).start();
    }


    /**
     * position is the clicked child's index within flyRingMenu, and its last index is the main
     * button.
     */
    public interface OnRingMenuClickListener {
        void onClick(View menu, int position);
    }
}

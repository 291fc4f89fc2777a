/*
 * Builds looping frame animations from fixed sets of drawable resources, with a numeric style
 * index picking the set. The single static method creates an AnimationDrawable and turns looping
 * on. It then adds every frame of the chosen set in order, each with the same duration, so one
 * full cycle lasts frames × time milliseconds. Nothing is cached or shared between calls: each
 * call loads its frames again through the context's resources and returns a new drawable.
 */
package com.lib.vinson.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

import com.lib.vinson.R;

/**
 * Holds no state; callers use only the static anim method.
 */
public class AnimationUtil {
	/**
	 * 按编号生成循环播放的加载动画，time 为每帧时长
	 */
	public static AnimationDrawable anim(Context context, int num, int time) {
		// time is passed unchanged to every addFrame call as that frame's duration in
		// milliseconds, while num only selects which resource set is added.
		AnimationDrawable animationDrawable = new AnimationDrawable();
		// With one-shot off, the drawable goes back to the first frame after the last and keeps
		// cycling until stopped; with it on, playback would halt on the final frame.
		animationDrawable.setOneShot(false);
		// Valid styles are 0 to 5. Any other num matches no case, so the drawable comes back with
		// no frames and shows nothing when started.
		switch (num) {
		// Style 0 numbers its resources from _0 and has 12 frames; with time = 80, one loop takes
		// 12 × 80 = 960 ms.
		case 0:
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.load_s00_0), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.load_s00_1), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.load_s00_2), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.load_s00_3), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.load_s00_4), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.load_s00_5), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.load_s00_6), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.load_s00_7), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.load_s00_8), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.load_s00_9), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.load_s00_10), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.load_s00_11), time);

			// Each case ends in break so the sets never merge; falling through would append the
			// next style's frames onto this one.
			break;
		// Style 1 numbers from _1 and has 9 frames, so time = 100 gives a 900 ms loop.
		case 1:
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.loading_s01_1), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.loading_s01_2), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.loading_s01_3), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.loading_s01_4), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.loading_s01_5), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.loading_s01_6), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.loading_s01_7), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.loading_s01_8), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.loading_s01_9), time);
			break;
		// Styles 2, 3 and 4 each add 8 frames numbered _1 to _8.
		case 2:
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.loading_s02_1), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.loading_s02_2), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.loading_s02_3), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.loading_s02_4), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.loading_s02_5), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.loading_s02_6), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.loading_s02_7), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.loading_s02_8), time);
			break;
		case 3:
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.loading_s03_1), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.loading_s03_2), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.loading_s03_3), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.loading_s03_4), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.loading_s03_5), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.loading_s03_6), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.loading_s03_7), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.loading_s03_8), time);
			break;
		case 4:
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.loading_s04_1), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.loading_s04_2), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.loading_s04_3), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.loading_s04_4), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.loading_s04_5), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.loading_s04_6), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.loading_s04_7), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.loading_s04_8), time);
			break;
		// Style 5 is the longest set, at 13 frames numbered _1 to _13.
		case 5:
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.loading_s05_1), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.loading_s05_2), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.loading_s05_3), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.loading_s05_4), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.loading_s05_5), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.loading_s05_6), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.loading_s05_7), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.loading_s05_8), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.loading_s05_9), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.loading_s05_10), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.loading_s05_11), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.loading_s05_12), time);
			animationDrawable.addFrame(context.getResources().getDrawable(
					R.drawable.loading_s05_13), time);
			break;
		}
		// The drawable is returned unstarted; the caller sets it on a view and calls start() for
		// it to play.
		return animationDrawable;
	}
}

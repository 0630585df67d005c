/*
 * Keeps one target, an int or a float, chosen by the last withNumber call. start builds a new
 * ValueAnimator from 0 to that target; its updates rewrite the text, and its end calls the end
 * listener. withNumber and setDuration must come before start. A start with no number set animates
 * a float from 0 to 0 and shows 0.00.
 */
package com.dormeza.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * TextView that counts up from 0 to the number given by withNumber over the duration, showing an
 * int as a whole number and a float with two decimals.
 */
public class RiseNumberTextView extends TextView implements IRiseNumber {
	private float number;
	private int intNumber;
	private boolean isInt;
	/**
	 * In milliseconds.
	 */
	private long duration = 1000;
	private EndListener mEndListener;
	/**
	 * Always two decimals and no grouping: 1234.5 shows as 1234.50.
	 */
	private final DecimalFormat fnum = new DecimalFormat("##0.00");

	public interface EndListener {
		void onEndFinish();
	}

	public RiseNumberTextView(Context context) {
		super(context);
	}

	public RiseNumberTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setDuration(long duration) {
		this.duration = duration;
	}

	@Override
	public void setOnEndListener(EndListener listener) {
		mEndListener = listener;
	}

	@Override
	public void start() {
		ValueAnimator animator = isInt ? ValueAnimator.ofInt(0, intNumber) : ValueAnimator.ofFloat(0, number);
		if (isInt) {
			// ValueAnimator's own int evaluator works in float, which loses ints above 2^24.
			animator.setEvaluator(new TypeEvaluator<Integer>() {
				@Override
				public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
					// Computed in double so each int step stays exact: from 0 to 20000001 at
					// fraction 0.5 this gives 10000000.5, cut to 10000000.
					return (int) (startValue + fraction * (double) (endValue - startValue));
				}
			});
		}
		animator.setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				Object value = animation.getAnimatedValue();
				setText(isInt ? value.toString() : fnum.format(value));
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// onAnimationEnd also runs when the animation is cancelled, so the listener fires
				// then too.
				if (mEndListener != null) {
					mEndListener.onEndFinish();
				}
			}
		});
		animator.start();
	}

	@Override
	public void withNumber(float number) {
		// Switches to the float form; a later withNumber(int) switches back, so only the last call
		// counts.
		this.number = number;
		isInt = false;
	}

	@Override
	public void withNumber(int number) {
		this.intNumber = number;
		isInt = true;
	}
}

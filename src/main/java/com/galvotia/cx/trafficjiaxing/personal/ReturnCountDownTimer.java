package com.galvotia.cx.trafficjiaxing.personal;

import android.os.CountDownTimer;
import android.view.animation.TranslateAnimation;

/**
 * Drives the countdown shown by the owner while it is running.
 */
class ReturnCountDownTimer extends CountDownTimer {
  final PersonBikeReturn owner;

  public ReturnCountDownTimer(final PersonBikeReturn activity, final long millisInFuture,
      final long countDownInterval) {
    super(millisInFuture, countDownInterval);
    owner = activity;
  }

  /**
   * When the countdown ends, the stop button slides onto the start button's position over 500 ms.
   */
  @Override
  public void onFinish() {
    final int start = owner.stopButton.getLeft();
    final int end = owner.startButton.getLeft();
    final TranslateAnimation animation =
        new TranslateAnimation(0, (end - start), 0, 0);
    animation.setDuration(500);
    // FillAfter is false, so the button jumps back once the animation ends.
    animation.setFillAfter(false);
    owner.stopButton.startAnimation(animation);
    if (owner.handler != null) {
      // The delay matches the 500 ms animation, so message 102 arrives after the slide finishes.
      owner.handler.sendEmptyMessageDelayed(102, 500);
    }
  }

  @Override
  public void onTick(final long millisUntilFinished) {
    // limitTime keeps the time left, so the owner can read it between ticks.
    owner.limitTime = millisUntilFinished;
    owner.statusBuilder = new StringBuilder();
    // 获取剩余分钟
    owner.remainingMinutes = (int) millisUntilFinished / 1000 % 3600 / 60;
    // 获取剩余秒
    owner.remainingSeconds = (int) millisUntilFinished / 1000 % 60;
    if (owner.remainingMinutes < 10) {
      owner.statusBuilder.append("0" + owner.remainingMinutes);
    } else {
      owner.statusBuilder.append(owner.remainingMinutes);
    }
    owner.statusBuilder.append(":");
    if (owner.remainingSeconds < 10) {
      owner.statusBuilder.append("0" + owner.remainingSeconds);
    } else {
      owner.statusBuilder.append(owner.remainingSeconds);
    }
    owner.countdownText.setText(owner.statusBuilder.toString());
    // A new builder is made on every tick, so clearing it here only drops the reference.
    owner.statusBuilder = null;
  }
}

/*
 * Drives the bike-return countdown shown by the owner. Each tick stores the remaining milliseconds
 * in limitTime and writes them to timeLabel as mm:ss. When time runs out, timerStop slides across
 * to timerStart's position, and handler message 102 is posted after the animation's 500 ms.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.os.CountDownTimer;
import android.view.animation.TranslateAnimation;

class ReturnCountDownTimer extends CountDownTimer {
  final PersonBikeReturn owner;

  public ReturnCountDownTimer(final PersonBikeReturn activity, final long millisInFuture,
      final long countDownInterval) {
    super(millisInFuture, countDownInterval);
    owner = activity;
  }

  @Override
  public void onFinish() {
    final int start = owner.timerStop.getLeft();
    final int end = owner.timerStart.getLeft();
    final TranslateAnimation animation =
        new TranslateAnimation(0, (end - start), 0, 0);
    animation.setDuration(500);
    // With fillAfter false, the view snaps back to its original place when the animation ends.
    animation.setFillAfter(false);
    owner.timerStop.startAnimation(animation);
    if (owner.handler != null) {
      // The 500 ms delay matches the animation length, so message 102 arrives once the slide has
      // finished.
      owner.handler.sendEmptyMessageDelayed(102, 500);
    }
  }

  @Override
  public void onTick(final long millisUntilFinished) {
    // The cast applies to the milliseconds before dividing. 754000 ms gives 754 s, which is 12
    // minutes and 34 seconds. Whole hours are dropped, so 3700000 ms shows only 1 minute 40
    // seconds.
    owner.limitTime = millisUntilFinished;
    owner.timeBuilder = new StringBuilder();
    // 获取剩余分钟
    owner.remainMinute = (int) millisUntilFinished / 1000 % 3600 / 60;
    // 获取剩余秒
    owner.remainSecond = (int) millisUntilFinished / 1000 % 60;
    // Values under 10 get a leading zero, so 12 min 4 s prints "12:04".
    if (owner.remainMinute < 10) {
      owner.timeBuilder.append("0" + owner.remainMinute);
    } else {
      owner.timeBuilder.append(owner.remainMinute);
    }
    owner.timeBuilder.append(":");
    if (owner.remainSecond < 10) {
      owner.timeBuilder.append("0" + owner.remainSecond);
    } else {
      owner.timeBuilder.append(owner.remainSecond);
    }
    owner.timeLabel.setText(owner.timeBuilder.toString());
    owner.timeBuilder = null;
  }
}

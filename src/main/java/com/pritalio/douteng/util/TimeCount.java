/*
 * Counts down on a TextView used as a code-request button. Each tick shows the remaining whole
 * seconds in the text color and disables clicks. Finishing restores a retry label in green and
 * enables clicks again.
 */
package com.pritalio.douteng.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.pritalio.douteng.R;

public class TimeCount extends CountDownTimer {
	private TextView codeText;
	public TimeCount(long millisInFuture, long countDownInterval,
			TextView codeText) {
		super(millisInFuture, countDownInterval);
		this.codeText = codeText;
	}

	@Override
	public void onFinish() {// 计时结束
		codeText.setText("重新获取");
		codeText.setTextColor(codeText.getResources().getColor(R.color.green));
		codeText.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {// 计时过程，显示剩余秒数
		// Seconds are truncated, so 59,500 ms left shows 59.
		codeText.setText("获取中" + millisUntilFinished / 1000 + "秒");
		codeText.setTextColor(codeText.getResources().getColor(R.color.text));
		codeText.setClickable(false);
	}

}

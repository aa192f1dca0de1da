/*
 * Dialog for setting the total mileage at which the next service is due for one vehicle. A caller
 * builds an instance with a context and calls showDialog. That builds a second, sized dialog
 * around the inflated layout and keeps it in a static field. It also wires the confirm and cancel
 * views back to the first instance and opens a preferences editor. Confirm saves a value no lower
 * than the current total mileage under the vehicle's VIN. It then closes the dialog and calls
 * ConditionInfoActivity.setMile to refresh.
 */
package com.pritalio.douteng.util;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.home.ConditionInfoActivity;

/**
 * 类说明: 故障提醒对话框
 * <br>
 */
public class ConditionDialogUtils extends Dialog implements
		View.OnClickListener {
	/**
	 * Static and shared, it holds the dialog actually on screen. onClick dismisses whatever is
	 * stored here, so a later showDialog call replaces what an earlier instance's buttons close.
	 */
	private static ConditionDialogUtils dialog;
	private Context context;
	private TextView tvTitle;
	private EditText condition_edit;
	private SharedPreferences.Editor editor;
	/**
	 * Read by onClick on the instance that called showDialog. The copy set in the sized dialog's
	 * constructor is not used for clicks.
	 */
	private int totalMileage;
	private String currentVin;
	private ImageView condition_cancel;

	/**
	 * 显示设置下次保养总里程的对话框
	 * 
	 */
	public void showDialog(String vin, int Totalmileage) {
		// Stored on this instance because the click listener attached below is this instance, not
		// the new dialog.
		this.totalMileage = Totalmileage;
		this.currentVin = vin;
		View view = View.inflate(context, R.layout.condition_dialog, null);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();

		// Width is five sixths of the screen, and height is two fifths of five sixths, computed
		// with left-to-right integer division. On a 1080 by 1920 screen: 1080/6*5 = 900; 1920/6 =
		// 320, *5 = 1600, /5 = 320, *2 = 640.
		dialog = new ConditionDialogUtils(context, width / 6 * 5, height / 6
				* 5 / 5 * 2, view, R.style.dialog, Totalmileage);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.dimAmount = 0.2f; // dialog半透度
		dialog.getWindow().setAttributes(lp);
		dialog.setCancelable(true);

		// The dialog is shown before the views are looked up. The lookups use the inflated view,
		// which is already the dialog's content.
		dialog.show();
		Button text = (Button) view.findViewById(R.id.confirm);
		text.setOnClickListener(this);
		condition_cancel = (ImageView) view.findViewById(R.id.condition_cancel);
		condition_cancel.setOnClickListener(this);
		condition_edit = (EditText) view.findViewById(R.id.condition_edit);

		condition_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// 不允许以0开头
				String strDelete = s.toString();
				// Clears the field when its only character is 0, so the number cannot start with
				// zero when typed. Pasting "05" in one step is not caught, because the length is
				// then 2.
				if (s.toString().length() == 1) {
					if (strDelete.equals("0")) {
						s.clear();
					}
				}

			}
		});

		// onClick needs this editor. It exists only after showDialog runs, which is also the only
		// place the listeners are attached.
		editor = context.getSharedPreferences("condition_Mile", Context.MODE_PRIVATE).edit();
	}

	/**
	 * Constructor for the caller-facing instance, which holds the context. showDialog builds the
	 * dialog that is actually shown.
	 */
	public ConditionDialogUtils(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Builds the shown dialog: it centres the dialog, applies the given pixel size and bolds the
	 * title. The layout is expected to contain a tvTitle view.
	 */
	public ConditionDialogUtils(Context context, int width, int height,
			View layout, int style, int Totalmileage) {
		super(context, style);
		totalMileage = Totalmileage;
		setContentView(layout);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
		// 设置 Dialog 的宽、高
		params.width = width;

		params.height = height;
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.getPaint().setFakeBoldText(true);

		window.setAttributes(params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm:
			// Empty input shows a toast, and so does a value below totalMileage. With a total of
			// 12000, 11000 is rejected and 15000 is stored. Text that is not an int makes parseInt
			// throw NumberFormatException.
			String condition_Mile = condition_edit.getText().toString();
			if ("".equals(condition_Mile)) {
				ToastUtils.showToast(context, "请输入下次保养的总里程");
			} else if (Integer.parseInt(condition_Mile) < totalMileage) {
				ToastUtils.showToast(context, "设置里程不能小于当前车的总里程!");
			} else {
				// Keyed by VIN, so each vehicle keeps one due mileage, overwritten by each later
				// valid confirm. commit writes synchronously.
				editor.putInt(currentVin, Integer.parseInt(condition_Mile))
						.commit();
			}
			// Dismisses and refreshes even when the input was rejected, so the user reopens the
			// dialog to try again.
			dialog.dismiss();
			ConditionInfoActivity.setMile(context);
			break;
		case R.id.condition_cancel:// 取消
			dialog.dismiss();
			break;

		default:
			break;
		}
	}
}

/*
 * Shows a titleless overlay dialog whose OK button opens the system accessibility settings and
 * closes the dialog. The window type is picked by API level before the content is set, and isBack
 * chooses between the layout's own text and the enable-power strings.
 */
package com.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.dev.team.easytouchpro.R;

public class DialogAccessibilityEnable extends Dialog implements android.view.View.OnClickListener{
	private Context context;

	public DialogAccessibilityEnable(Context context,boolean isBack) {
		super(context);
		this.context = context;
		// Android requires requestFeature before setContentView, or it throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
		} else {
			getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}
		setContentView(R.layout.dialog_accessibility);
		TextView tvOk = (TextView)findViewById(R.id.tv_ok); 
		TextView tvTitle =  (TextView)findViewById(R.id.tv_title);
		TextView tvDescriable =  (TextView)findViewById(R.id.tv_descriable);
		if(!isBack){
			tvTitle.setText(context.getString(R.string.enable_power));
			tvDescriable.setText(context.getString(R.string.enable_power_descri));
		}
		tvOk.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_ok:
			   Intent backIntent = new Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS);
			   // Starting an activity from a context that may not be an Activity requires
			   // NEW_TASK.
			   backIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			   context.startActivity(backIntent);
			    dismiss();
			break;

		default:
			break;
		}
		
	}
}

/*
 * Builds the customer-service screen entirely in code, without a layout file: a white vertical
 * column with a title bar holding a back arrow and a title, then lines of text. The first two
 * lines always appear and come straight from string resources. The phone and QQ lines appear only
 * when UserCenterConfig returns a value, each after its own label. The back arrow just finishes
 * the activity.
 */
package com.belsanex.ganga.usercenter.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsanex.ganga.ui.usercenter.UserCenter;
import com.belsanex.ganga.ui.usercenter.UserCenterConfig;

public class CustomerServiceActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout main = new LinearLayout(this);
		main.setLayoutParams(
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, 
						LinearLayout.LayoutParams.FILL_PARENT));
		main.setOrientation(LinearLayout.VERTICAL);
		main.setBackgroundColor(0xffffffff);
		// The root becomes the content view before its children are added; views added afterwards
		// still show, because they join the same attached tree.
		this.setContentView(main);
		
		LinearLayout title_panel = new LinearLayout(this);
		title_panel.setOrientation(LinearLayout.HORIZONTAL);
		title_panel.setBackgroundResource(UserCenter.getDrawableId(this, "title_bg"));
		main.addView(title_panel,new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		
		ImageButton back_btn = new ImageButton(this);
        back_btn.setImageDrawable(getResources().getDrawable(UserCenter.getDrawableId(this, "belsanex_arrow_back")));
		// A background colour of 0 is fully transparent, so only the arrow drawable shows over the
		// title bar background.
		back_btn.setBackgroundColor(0);
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomerServiceActivity.this.finish();
			}
		});
		// Padding runs left, top, right, bottom in pixels; the 23 above and below sets the
		// button's height, and with it the height of the WRAP_CONTENT title bar.
		back_btn.setPadding(10, 23, 20, 23);
		title_panel.addView(back_btn,new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		
		TextView title_text = new TextView(this);
		title_text.setText(UserCenter.getStringByName(this, "sf_uservice"));
		title_text.setTextColor(0xffffffff);
		title_text.setTextSize(20);
		LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
		// Centres the title vertically against the taller back button.
		titleParam.gravity = Gravity.CENTER_VERTICAL;
		title_panel.addView(title_text, titleParam);
		
		
		TextView desc = new TextView(this);
		desc.setText(UserCenter.getStringByName(this, "sf_customer_service_phone"));
		desc.setTextColor(0xff000000);
		desc.setTextSize(16);
		// A top padding of 20 here and on the phone line, against 0 on the line after each, groups
		// the four lines into two pairs.
		desc.setPadding(10, 20, 10, 10);
		main.addView(desc, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		
		desc = new TextView(this);
		desc.setText(UserCenter.getStringByName(this, "sf_customer_service_time"));
		desc.setTextColor(0xff000000);
		desc.setTextSize(16);
		desc.setPadding(10, 0, 10, 10);
		main.addView(desc, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		
		// The phone line takes its value from UserCenterConfig.getHotline(), and the line is
		// added only when that value is non-null and non-empty.
		String phone = UserCenterConfig.getHotline();
		if (phone != null && !phone.isEmpty()) {
			desc = new TextView(this);
			// The value is appended straight after the label string, so any separator must be part
			// of the label itself.
			desc.setText(UserCenter.getStringByName(this, "sf_game_phone") + phone);
			desc.setTextColor(0xff000000);
			desc.setTextSize(16);
			desc.setPadding(10, 20, 10, 10);
			main.addView(desc, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		
		// The QQ line takes its value from UserCenterConfig.getQQ(), under the same
		// non-empty rule.
		String qq = UserCenterConfig.getQQ();
		if (qq != null && !qq.isEmpty()) {
			desc = new TextView(this);
			desc.setText(UserCenter.getStringByName(this, "sf_game_qq") + qq);
			desc.setTextColor(0xff000000);
			desc.setTextSize(16);
			desc.setPadding(10, 0, 10, 10);
			main.addView(desc, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}
	
	protected int getResourceId(String name)
	{
		return UserCenter.getViewId(this, name);
	}
}

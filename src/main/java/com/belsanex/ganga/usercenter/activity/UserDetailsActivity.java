/*
 * Shows an editable profile screen for nickname, gender and age, with its layout, views and string
 * arrays all looked up by resource name through UserCenter. onCreate seeds each control from the
 * static UserInfo values. The listeners then copy every change into
 * UserCenter.getInstance().editInfo, the pending edit shared with the user center. Save hands that
 * pending edit to syncUserInfo. Its callback shows a toast and closes the screen on success, or
 * shows a toast and stays open on failure. The back button closes without syncing.
 */
package com.belsanex.ganga.usercenter.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.belsanex.ganga.usercenter.info.UserInfo;
import com.belsanex.ganga.ui.usercenter.RequestCallback;
import com.belsanex.ganga.ui.usercenter.UserCenter;

public class UserDetailsActivity extends Activity implements
		View.OnClickListener {

	// 性别
	private Spinner mGenderValue;
	// 年龄
	private Spinner mAgeValue;
	// 昵称输入
	private EditText mNickname;
	// 清除昵称
	ImageView mClearNickname;
	// 保存按钮
	private Button mSaveButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View root = View.inflate(this,
				UserCenter.getLayoutId(this, "belsanex_userdetails"), null);
		setContentView(root);

		UserCenter.findViewByName(this, root, "btn_back").setOnClickListener(this);
		mClearNickname = (ImageView) UserCenter.findViewByName(this, root, "clear_nickname");
		mClearNickname.setOnClickListener(this);
		mNickname = (EditText) UserCenter.findViewByName(this, root, "nickname_input");
		// The text is set before the watcher is attached, so this initial nickname neither updates
		// the clear icon's visibility nor writes into editInfo; only later edits do.
		mNickname.setText(UserInfo.getNickName());

		mNickname.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The clear icon shows only while the field holds at least one character;
				// INVISIBLE keeps its layout space so the row does not shift.
				if (s.length() > 0) {
					mClearNickname.setVisibility(View.VISIBLE);
				} else {
					mClearNickname.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every keystroke overwrites editInfo.nickName, so clearing the field stores an
				// empty nickname.
				UserCenter.getInstance().editInfo.nickName = s.toString();
			}
		});

		// 性别设置
		mGenderValue = (Spinner) UserCenter.findViewByName(this, root, "gender_selector");
		String[] gender = this.getResources().getStringArray(
				UserCenter.getArrayId(this, "sf_gender_list"));
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, gender);
		adapter1.setDropDownViewResource(android.R.layout.select_dialog_item);
		mGenderValue.setAdapter(adapter1);
		// The stored gender is used directly as the list position, and the listener below stores
		// the chosen position back as editInfo.sex, so gender is kept as an index into
		// sf_gender_list.
		mGenderValue.setSelection(UserInfo.getUserGender());
		mGenderValue
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
					public void onItemSelected(
							android.widget.AdapterView<?> parent, View view,
							int position, long id) {
						try {
							UserCenter.getInstance().editInfo.sex = position;
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		// 年龄设置
		mAgeValue = (Spinner) UserCenter.findViewByName(this, root, "age_selector");
		final String[] age = getResources().getStringArray(
				UserCenter.getArrayId(this, "sf_age_list"));
		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, age);
		adapter2.setDropDownViewResource(android.R.layout.select_dialog_item);
		mAgeValue.setAdapter(adapter2);
		// The position comes straight from getUserAge(), while the listener below stores the
		// parsed text of the chosen entry rather than its position.
		mAgeValue.setSelection(UserInfo.getUserAge());
		mAgeValue
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
					public void onItemSelected(
							android.widget.AdapterView<?> parent, View view,
							int position, long id) {
						try {
							// Parses the selected entry's text, e.g. an entry "25" gives
							// editInfo.age = 25; a non-numeric entry throws NumberFormatException,
							// which is caught and leaves editInfo.age unchanged.
							int age_num = Integer.valueOf(age[position]);
							UserCenter.getInstance().editInfo.age = age_num;
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		mSaveButton = (Button) UserCenter.findViewByName(this, root, "btn_save");
		mSaveButton.setOnClickListener(this);
	}

	protected int getResourceId(String name) {
		return UserCenter.getViewId(this, name);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Ids are resolved by name at click time because the views come from name-based lookups
		// rather than compiled R constants.
		if (id == getResourceId("btn_back")) {
			finish();
		} else if (id == getResourceId("btn_save")) {
			uploadData();
		} else if (id == getResourceId("clear_nickname")) {
			// Clearing goes through setText so the watcher above also hides the clear icon.
			mNickname.setText("");
		}

	}

	private void uploadData() {
		UserCenter.getInstance().syncUserInfo(UserDetailsActivity.this,
				new RequestCallback() {
					@Override
					public void RequestResult(boolean rst, Object data) {
						// Only a successful sync closes the activity, so after a failed save the
						// edits stay on screen for another try.
						if (rst) {
							Toast.makeText(UserDetailsActivity.this, "保存成功",
									Toast.LENGTH_LONG).show();
							finish();
						} else {
							Toast.makeText(UserDetailsActivity.this, "保存失败",
									Toast.LENGTH_LONG).show();
						}
					}
				});
	}
}

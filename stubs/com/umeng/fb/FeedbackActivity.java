// Stand-in for Umeng's feedback screen (see FeedbackAgent): a message is typed and sent, and the
// messages sent are kept on the device and listed.
package com.umeng.fb;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

public class FeedbackActivity extends Activity {
	EditText message_edit;
	ArrayList<String> sent_messages = new ArrayList<String>();
	ArrayAdapter<String> sent_adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			JSONArray saved = new JSONArray(preferences().getString("sent", "[]"));
			for (int i = 0; i < saved.length(); ++i) {
				sent_messages.add(saved.getString(i));
			}
		} catch (JSONException e) {
		}
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		message_edit = new EditText(this);
		layout.addView(message_edit);
		Button send_button = new Button(this);
		send_button.setText("发送");
		send_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
		layout.addView(send_button);
		ListView sent_list = new ListView(this);
		sent_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, sent_messages);
		sent_list.setAdapter(sent_adapter);
		layout.addView(sent_list);
		setContentView(layout);
	}

	SharedPreferences preferences() {
		return getSharedPreferences("feedback", MODE_PRIVATE);
	}

	void send() {
		String message = message_edit.getText().toString().trim();
		if (message.length() > 0) {
			sent_messages.add(message);
			sent_adapter.notifyDataSetChanged();
			preferences().edit().putString("sent", new JSONArray(sent_messages).toString()).commit();
			message_edit.setText("");
		}
	}
}

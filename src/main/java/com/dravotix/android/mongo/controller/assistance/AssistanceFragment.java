/*
 * Shows a page with two rows, and both are wired to this fragment's onClick, which dispatches by
 * view id. One row opens a dialog holding a detail text from resources. The other logs an event
 * and opens the phone dialer on a fixed customer-service number.
 */
package com.dravotix.android.mongo.controller.assistance;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.widget.CustomizeDialog;

public class AssistanceFragment extends Fragment implements View.OnClickListener {
	private CustomizeDialog dialog;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_assistance, null);
		this.initView(view);
		return view;
	}

	private void initView(View view) {
		RelativeLayout detail_layout = (RelativeLayout) view.findViewById(R.id.assis_checkDetail);
		RelativeLayout dial_layout = (RelativeLayout) view.findViewById(R.id.assis_dial);
		detail_layout.setOnClickListener(this);
		dial_layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.assis_checkDetail:
			this.showDetailDialog(getResources().getString(R.string.assistance_detail));
			break;
		case R.id.assis_dial:
			NCMediator.onEvent(new NCMessage("10090500", NCType.Operation, "车享客服电话"));
			// ACTION_DIAL only fills the number into the dialer, so the user still places the
			// call. The new-task flag starts the dialer as its own task.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getActivity().startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * The dialog is kept in a field so the anonymous listener can reach it. The listener sets the
	 * text in onInitDown and closes the dialog on the positive button; neutral and negative clicks
	 * do nothing.
	 */
	private void showDetailDialog(final String descContent) {
		dialog = new CustomizeDialog(getActivity(), new CustomizeDialog.CustomizeDialogListener() {

			@Override
			public void onPositiveClick(int function) {
				dialog.dismiss();
			}

			@Override
			public void onNeutralClick(int function) {

			}

			@Override
			public void onNegativeClick(int function) {

			}

			@Override
			public void onInitDown(int function) {
				dialog.setDescContent(null, descContent, 3);
			}
		}, 4);
		dialog.showDialog(0, 0);
	}

}

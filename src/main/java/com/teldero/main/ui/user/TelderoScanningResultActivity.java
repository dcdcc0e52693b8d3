/*
 * Shows a scanned text result in an editable field, under a common title, and copies it to the
 * clipboard on long press. The static starter and initData must use the same "scannResult" extra
 * key.
 */
package com.teldero.main.ui.user;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.teldero.jiuyuanke.R;
import com.teldero.main.ui.base.TelderoBaseActivity;

public class TelderoScanningResultActivity extends TelderoBaseActivity{

	private EditText et_scanning_result;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teldero_activity_scanning_result);
	}
	/**
	 * The result travels as a String extra; a missing extra makes getStringExtra return null,
	 * leaving the field empty.
	 */
	public static void startTelderoScanningResultActivity(Context context,String scannResult) {
		Intent intent=new Intent(context,TelderoScanningResultActivity.class);
		intent.putExtra("scannResult",scannResult);
		context.startActivity(intent);
	}
	@Override
	public void initView() {
		et_scanning_result = (EditText) findViewById(R.id.et_scanning_result);
	}

	@Override
	public void initData() {
		setCommonTitle(getString(R.string.string_scanning_result));
		String strScanningResult = getIntent().getStringExtra("scannResult");
		et_scanning_result.setText(strScanningResult);
	}

	@Override
	public void initListener() {
		et_scanning_result.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			    cmb.setText(et_scanning_result.getText().toString());
				return false;
			}
		});
	}

	@Override
	public void initRequest() {

	}

}

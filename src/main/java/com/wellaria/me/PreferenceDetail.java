package com.wellaria.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.wellaria.constant.WellaRiaConstant;

/**
 * Preferences screen: the user's operators, as OperatorList shows them. A long press on a row
 * edits that operator in OperatorEdit.
 */
public class PreferenceDetail extends OperatorList {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				WellaRiaConstant.isAddOperator = false;
				WellaRiaConstant.isEditOperator = true;
				WellaRiaConstant.selectedoperator = position;
				WellaRiaConstant.selectedOperatorHeadendListDetail = UserprefObject.userpreferenceforappwithmultipleheadend.headendlist;
				startActivity(new Intent(PreferenceDetail.this, OperatorEdit.class));
				return true;
			}
		});
	}
}

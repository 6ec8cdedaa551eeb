/*
 * Gives RongIM group info built from NewQunzuActivity's static created id and the current name
 * field, whatever groupId is asked for.
 */
package com.solrinor.school2015.main.myqunzu;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

class GroupInfoProviderImpl implements RongIM.GroupInfoProvider {

	final NewQunzuActivity.CreateQzHandler holder;

	GroupInfoProviderImpl(NewQunzuActivity.CreateQzHandler holder) {
		this.holder = holder;
	}

	@Override
	public Group getGroupInfo(String groupId) {
		return new Group(NewQunzuActivity.cj_id,
				NewQunzuActivity.nameEdit.getText().toString(), null);
	}

}

/*
 * Validates the edited profile and calls submitChanges only if every check passes, stopping at the
 * first failure with a toast. The order is: empty phone, empty email, phone format, email format,
 * empty nickname, both address views blank, the 暂未填写 placeholder in phone, email or nickname, the
 * province and city prompt texts, and finally a city code of "0".
 */
package com.solrinor.school2015.main.mainpage;

import android.view.View;
import android.widget.Toast;

class SaveInfoClickListener implements View.OnClickListener {
                final ChangeInfoActivity activity;

                SaveInfoClickListener(ChangeInfoActivity activity){
                    this.activity = activity;
                }

                @Override
                public void onClick(View v) {
                    if ("".equals(activity.numberEdit.getText().toString())) {
                        Toast.makeText(activity, "手机号码不能为空！",
                                Toast.LENGTH_SHORT).show();
                    } else if ("".equals(activity.emailEdit.getText().toString())) {
                        Toast.makeText(activity, "邮箱不能为空！",
                                Toast.LENGTH_SHORT).show();
                    } else if (!activity.isValidPhone(activity.numberEdit.getText()
                            .toString())) {
                        Toast.makeText(activity, "手机号格式不正确！",
                                Toast.LENGTH_SHORT).show();
                    } else if (!activity.isValidEmail(activity.emailEdit.getText().toString())) {
                        Toast.makeText(activity, "邮箱格式不正确！",
                                Toast.LENGTH_SHORT).show();
                    } else if ("".equals(activity.nickNameEdit.getText().toString())) {
                        Toast.makeText(activity, "昵称不能为空！",
                                Toast.LENGTH_SHORT).show();
                    } else if ("".equals(activity.provinceView.getText().toString())
                            && "".equals(activity.cityView.getText().toString()))
                        Toast.makeText(activity, "地址不能为空！",
                                Toast.LENGTH_SHORT).show();
                    else if ("暂未填写".equals(activity.numberEdit.getText().toString())) {
                        Toast.makeText(activity, "手机号码不能为空",
                                Toast.LENGTH_SHORT).show();
                    } else if ("暂未填写".equals(activity.emailEdit.getText().toString())) {
                        Toast.makeText(activity, "邮箱不能为空",
                                Toast.LENGTH_SHORT).show();
                    } else if ("暂未填写".equals(activity.nickNameEdit.getText().toString())) {
                        Toast.makeText(activity, "昵称不能为空",
                                Toast.LENGTH_SHORT).show();
                    } else if ("请选择省份".equals(activity.provinceView
                            .getText().toString())) {
                        // The prompt texts left by CancelEditClickListener and
                        // RegionItemClickListener count as unfilled here; the earlier address
                        // check only catches both views being blank.
                        Toast.makeText(activity, "请选择省份",
                                Toast.LENGTH_SHORT).show();
                    } else if ("请选择城市".equals(activity.cityView
                            .getText().toString())) {
                        Toast.makeText(activity, "请选择城市",
                                Toast.LENGTH_SHORT).show();
                    } else if ("0".equals(activity.cityCode)) {
                        // Catches a city name restored by CancelEditClickListener while cityCode
                        // is still "0" from an earlier province pick; for example, pick a
                        // province, cancel, edit again and save.
                        Toast.makeText(activity, "请选择城市",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        activity.submitChanges();
                    }
                }
            }

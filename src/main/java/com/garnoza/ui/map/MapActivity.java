/*
 * Collects a work location typed in by hand and returns it to the caller. Contact name and phone
 * start from the saved user. confirm checks the address and both coordinates, fills a MapBean, and
 * finishes with RESULT_OK. Leaving without confirming sets no result.
 */
package com.garnoza.ui.map;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.garnoza.R;
import com.garnoza.base.BaseActivity;
import com.garnoza.model.MapBean;
import com.garnoza.model.UserInfoUtil;
import com.garnoza.util.Tools;
import com.garnoza.view.TopBar;

/**
 * - @describe:选择工作地点。地图SDK无法获得，本界面代替地图：地址、联系人、电话以文字填写，
 * 纬度、经度两个数字输入框代替在地图上点选；确定后以RESULT_OK返回"param_info" = MapBean JSON
 */
public class MapActivity extends BaseActivity {

    private EditText etAddress;
    private EditText etContact;
    private EditText etPhone;
    private EditText etLatitude;
    private EditText etLongitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_map);
        TopBar topbar = (TopBar) findViewById(R.id.topbar);
        topbar.setTitle(getString(R.string.map_title));
        etAddress = (EditText) findViewById(R.id.et_address);
        etContact = (EditText) findViewById(R.id.et_contact);
        etPhone = (EditText) findViewById(R.id.et_phone);
        // Prefilled from the saved user but still editable.
        etContact.setText(UserInfoUtil.getUserInfo().getName());
        etPhone.setText(UserInfoUtil.getUserInfo().getPhone());
        etLatitude = (EditText) findViewById(R.id.et_latitude);
        etLongitude = (EditText) findViewById(R.id.et_longitude);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    private void confirm() {
        MapBean bean = new MapBean();
        bean.setLocation(etAddress.getText().toString());
        // Only the address must be non-empty; contact and phone may stay blank.
        if (TextUtils.isEmpty(bean.getLocation())) {
            Tools.showToast(context, "请填写地址");
            return;
        }
        try {
            // Both boxes must parse as doubles, and an empty box also throws
            // NumberFormatException. Any value Double.parseDouble accepts, such as "31.2" or
            // "-0.5", is stored as is.
            bean.setLatitude(Double.parseDouble(etLatitude.getText().toString()));
            bean.setLongitude(Double.parseDouble(etLongitude.getText().toString()));
        } catch (NumberFormatException e) {
            Tools.showToast(context, "请填写纬度和经度");
            return;
        }
        bean.setContactName(etContact.getText().toString());
        bean.setPhone(etPhone.getText().toString());
        Intent data = new Intent();
        // The caller receives the MapBean JSON under "param_info" along with RESULT_OK.
        data.putExtra("param_info", bean.toJson());
        setResult(RESULT_OK, data);
        finish();
    }
}

/*
 * Lets the user edit a name and hands the result back to the calling screen. The starting text
 * comes from the "hintText" extra read in beforeSetView and is shown in etName by initView. On an
 * accepted tap, the trimmed text is returned as the "name" extra with RESULT_OK and the screen
 * closes.
 */
package com.brileto.jc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.aries.ui.view.radius.RadiusTextView;
import com.blankj.utilcode.util.StringUtils;
import com.brileto.jc.R;
import com.brileto.jc.base.BaseActivity;
import com.brileto.jc.utils.NoDoubleClickUtils;

public class EditNameActivity extends BaseActivity {
    private String hintText;
    /**
     * These fields are assigned by EditNameActivity_ViewBinding.
     */
    EditText etName;
    RadiusTextView rtvSubmit;

    @Override
    protected int getLayout() {
        return R.layout.activity_edit_name;
    }

    @Override
    protected void beforeSetView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing key gives an empty string, but with no extras at all hintText stays null
            // and setText shows an empty field.
            hintText = bundle.getString("hintText", "");
        }
    }

    @Override
    protected void setTitleBar() {
        titleBar.setTitleMainText("修改姓名");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        etName.setText(hintText);
    }


    public void onViewClicked() {
        // Taps that NoDoubleClickUtils reports as repeats are ignored.
        if (!NoDoubleClickUtils.isDoubleClick()) {


            // Whitespace-only input counts as empty; for example, "  " shows the toast and keeps
            // the screen open.
            if (StringUtils.isTrimEmpty(etName.getText().toString().trim())) {
                showToast("请输入姓名");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("name", etName.getText().toString().trim());
            // The result is set before closing so that the caller receives the name.
            setResult(RESULT_OK, intent);
            onBackPressed();
        }
    }
}

package com.renrevex.mmh_ui_module;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.renrevex.base_module.base.MMHBaseActivity;

/**
 * Stands in for MainActivity as the host of one tab fragment, the way MainFragmentManager adds it.
 */
public class TabHostActivity extends MMHBaseActivity {
    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    public <T extends Fragment> T show(T fragment) {
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }
}

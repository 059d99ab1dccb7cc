/*
 * Hosts two fragments in one container and shows one at a time, marking the matching tab as
 * selected; it also opens the note editor in its new-note mode. Both fragments are added once in
 * onCreate with the second one hidden. After that, tab clicks only toggle visibility through
 * showTab, so each fragment keeps its views and state while hidden. showTab compares against
 * homeFragment and findFragment, so both fields must be set before any click arrives.
 */
package com.evvoto.evvoto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvoto.evvoto.R;
import com.evvoto.evvoto.fragment.FindFragment;
import com.evvoto.evvoto.fragment.HomeFragment;
import com.slh.library.base.BaseActivity;

/**
 * Home: my notes (HomeFragment) and public notes (FindFragment), switched by the tab bar, and the
 * add button that opens a new note.
 */
public class HomeActivity extends BaseActivity {

    @BindView(R.id.tv_home_tab_note)
    TextView tvHomeTabNote;
    @BindView(R.id.tv_home_tab_find)
    TextView tvHomeTabFind;
    @BindView(R.id.iv_home_add)
    ImageView ivHomeAdd;

    private HomeFragment homeFragment;
    private FindFragment findFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        homeFragment = new HomeFragment();
        findFragment = new FindFragment();
        // Both fragments are added up front and one is hidden, so switching tabs does not recreate
        // either of them.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_home_content, homeFragment)
                .add(R.id.fl_home_content, findFragment)
                .hide(findFragment)
                .commit();
        // This matches the starting state, in which the note tab's fragment is the visible one.
        tvHomeTabNote.setSelected(true);
    }

    @OnClick({R.id.tv_home_tab_note, R.id.tv_home_tab_find, R.id.iv_home_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_home_tab_note:
                showTab(homeFragment, findFragment);
                break;
            case R.id.tv_home_tab_find:
                showTab(findFragment, homeFragment);
                break;
            case R.id.iv_home_add:
                Intent intent = new Intent(this, SubmitWordActivity.class);
                // type 1 asks SubmitWordActivity for a new note; PreviewActivity passes 2,
                // together with an existing note, to edit it.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
        }
    }

    private void showTab(Fragment show, Fragment hide) {
        getSupportFragmentManager().beginTransaction().show(show).hide(hide).commit();
        // Selection follows which fragment is shown, compared by identity. For example,
        // showTab(findFragment, homeFragment) selects the find tab and clears the note tab.
        tvHomeTabNote.setSelected(show == homeFragment);
        tvHomeTabFind.setSelected(show == findFragment);
    }
}

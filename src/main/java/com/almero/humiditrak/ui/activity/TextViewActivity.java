/*
 * Text screen that sets its layout, puts the intent's title extra in the toolbar, and on presenter
 * setup asks the presenter to load the file named by the file extra. The presenter then calls
 * showText with the file's contents.
 */
package com.almero.humiditrak.ui.activity;

import android.widget.TextView;

import com.almero.humiditrak.R;
import com.almero.humiditrak.ui.base.BaseActivity;
import com.almero.humiditrak.utils.Constant;

/**
 * Shows the text of an asset file; the "file" extra names it and the "title" extra heads the
 * screen.
 */
public class TextViewActivity extends BaseActivity implements ITextViewActivity {

    private ITextViewPresenter presenter;
    private TextView tv_text;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_textview);
    }

    @Override
    public void initView() {
        setStatusBar();
        // showText writes into tv_text, so text can only be shown after this lookup has run.
        tv_text = findViewById(R.id.tv_text);
        ((TextView) findViewById(R.id.toolbarTitleTextView)).setText(getIntent().getStringExtra(Constant.TITLE));
    }

    @Override
    public void initListener() {
        // The toolbar's left image closes the screen.
        findViewById(R.id.toolbarLeftImageView).setOnClickListener(v -> finishActivity());
    }

    @Override
    public void initPresenter() {
        presenter = activityComponent().provideTextViewPresenter();
        // With TextViewPresenter, loadText reads the file at once, so showText runs before this
        // call returns.
        presenter.loadText(getIntent().getStringExtra(Constant.FILE));
    }

    @Override
    public void showText(String text) {
        tv_text.setText(text);
    }

    @Override
    public void onDialogCancel() {
    }

    @Override
    public void setPresenter(Object presenter) {
    }
}

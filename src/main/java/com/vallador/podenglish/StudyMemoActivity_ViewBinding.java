/*
 * Wires StudyMemoActivity's layout views to its fields and its buttons to its methods. The
 * constructor looks up each view in the given root, stores it into the target's field or keeps it
 * locally, and attaches a listener object. Each listener holds this binding and the target and
 * calls the matching activity method. unbind nulls the target's fields and removes every listener,
 * using target as the marker that binding is still live.
 */
package com.vallador.podenglish;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the StudyMemoActivity views and click handlers, as ButterKnife.bind finds it. unbind
 * reverses every binding and may run only once.
 */
public class StudyMemoActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind; a null target means the bindings are cleared.
     */
    private StudyMemoActivity target;

    /**
     * Each view that got a listener is kept here so unbind can remove that listener.
     */
    private View btnShowTransView;

    private View btnShowMemoView;

    private View btnHideView;

    private View btnSoundView;

    private View btnAddWordView;

    private View btnGoWebDicView;

    private View btnCopySubtitleView;

    private View btnShareSubtitleView;

    private View btnPasteMemoView;

    private View btnPasteTranslationView;

    private View btnPapagoView;

    private View btnTranslatorView;

    /**
     * source is the root the views are searched in, for an activity its window's view tree.
     */
    public StudyMemoActivity_ViewBinding(final StudyMemoActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an exception naming the field if the view is missing or has
        // another type, so a layout change shows up on the first bind, not on later use.
        target.mEt_translation = Utils.findRequiredViewAsType(source, R.id.et_translation, "field 'mEt_translation'", EditText.class);
        target.mEt_memo = Utils.findRequiredViewAsType(source, R.id.et_memo, "field 'mEt_memo'", EditText.class);
        target.mTv_transCntMsg = Utils.findRequiredViewAsType(source, R.id.tv_transCntMsg, "field 'mTv_transCntMsg'", TextView.class);
        target.mTv_memoCntMsg = Utils.findRequiredViewAsType(source, R.id.tv_memoCntMsg, "field 'mTv_memoCntMsg'", TextView.class);
        target.mProTrans = Utils.findRequiredViewAsType(source, R.id.pro_trans, "field 'mProTrans'", ProgressBar.class);
        target.mProMemo = Utils.findRequiredViewAsType(source, R.id.pro_memo, "field 'mProMemo'", ProgressBar.class);
        target.mTv_popSubtitleNo = Utils.findRequiredViewAsType(source, R.id.tv_popSubtitleNo, "field 'mTv_popSubtitleNo'", TextView.class);
        target.mTv_popSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_popSubtitle, "field 'mTv_popSubtitle'", TextView.class);
        target.mPopupView = Utils.findRequiredViewAsType(source, R.id.popupView, "field 'mPopupView'", View.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        // A single lookup serves both the field and the click method; castView then checks the
        // type.
        view = Utils.findRequiredView(source, R.id.btn_showTrans, "field 'mBtn_showTrans' and method 'showTransList'");
        target.mBtn_showTrans = Utils.castView(view, R.id.btn_showTrans, "field 'mBtn_showTrans'", ImageButton.class);
        btnShowTransView = view;
        // The listener receives the binding and the target and forwards the click to the target's
        // method.
        view.setOnClickListener(new ShowTransListClick(this, target));
        view = Utils.findRequiredView(source, R.id.btn_showMemo, "field 'mBtn_showMemo' and method 'showMemoList'");
        target.mBtn_showMemo = Utils.castView(view, R.id.btn_showMemo, "field 'mBtn_showMemo'", ImageButton.class);
        btnShowMemoView = view;
        view.setOnClickListener(new ShowMemoListClick(this, target));
        view = Utils.findRequiredView(source, R.id.btn_hide, "field 'mBtn_hide' and method 'hideWebDic'");
        target.mBtn_hide = Utils.castView(view, R.id.btn_hide, "field 'mBtn_hide'", ImageButton.class);
        btnHideView = view;
        view.setOnClickListener(new HideWebDicClick(this, target));
        view = Utils.findRequiredView(source, R.id.btn_sound, "field 'mBtn_sound' and method 'playSound'");
        target.mBtn_sound = Utils.castView(view, R.id.btn_sound, "field 'mBtn_sound'", ImageButton.class);
        btnSoundView = view;
        view.setOnClickListener(new PlaySoundClick(this, target));
        // Buttons that only carry a method have no field in the activity and are kept only in this
        // binding.
        view = Utils.findRequiredView(source, R.id.btn_addWord, "method 'addWord'");
        btnAddWordView = view;
        view.setOnClickListener(new AddWordClick(this, target));
        view = Utils.findRequiredView(source, R.id.btn_goWebDic, "method 'goWebDic'");
        btnGoWebDicView = view;
        view.setOnClickListener(new GoWebDicClick(this, target));
        view = Utils.findRequiredView(source, R.id.btn_copySubtitle, "method 'copySubtitle'");
        btnCopySubtitleView = view;
        view.setOnClickListener(new CopySubtitleClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_shareSubtitle, "method 'shareSubtitle'");
        btnShareSubtitleView = view;
        view.setOnClickListener(new ShareSubtitleClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_pasteMemo, "method 'pasteMemo'");
        btnPasteMemoView = view;
        view.setOnClickListener(new PasteMemoClick(this, target));
        view = Utils.findRequiredView(source, R.id.btn_pasteTranslation, "method 'pasteTranslation'");
        btnPasteTranslationView = view;
        view.setOnClickListener(new PasteTranslationClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_papago, "method 'transPapago'");
        btnPapagoView = view;
        view.setOnClickListener(new TransPapagoClick(this, target));
        view = Utils.findRequiredView(source, R.id.btn_translator, "method 'startTranslator'");
        btnTranslatorView = view;
        view.setOnClickListener(new TranslatorClickListener(this, target));
    }

    @Override
    public void unbind() {
        StudyMemoActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the guard above holds even if a later line throws.
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.mEt_translation = null;
        target.mEt_memo = null;
        target.mTv_transCntMsg = null;
        target.mTv_memoCntMsg = null;
        target.mProTrans = null;
        target.mProMemo = null;
        target.mTv_popSubtitleNo = null;
        target.mTv_popSubtitle = null;
        target.mPopupView = null;
        target.mViewPager = null;
        target.mBtn_showTrans = null;
        target.mBtn_showMemo = null;
        target.mBtn_hide = null;
        target.mBtn_sound = null;

        // Each listener holds the target, so removing it breaks the path from the view back to the
        // activity.
        btnShowTransView.setOnClickListener(null);
        btnShowTransView = null;
        btnShowMemoView.setOnClickListener(null);
        btnShowMemoView = null;
        btnHideView.setOnClickListener(null);
        btnHideView = null;
        btnSoundView.setOnClickListener(null);
        btnSoundView = null;
        btnAddWordView.setOnClickListener(null);
        btnAddWordView = null;
        btnGoWebDicView.setOnClickListener(null);
        btnGoWebDicView = null;
        btnCopySubtitleView.setOnClickListener(null);
        btnCopySubtitleView = null;
        btnShareSubtitleView.setOnClickListener(null);
        btnShareSubtitleView = null;
        btnPasteMemoView.setOnClickListener(null);
        btnPasteMemoView = null;
        btnPasteTranslationView.setOnClickListener(null);
        btnPasteTranslationView = null;
        btnPapagoView.setOnClickListener(null);
        btnPapagoView = null;
        btnTranslatorView.setOnClickListener(null);
        btnTranslatorView = null;
    }
}

package com.vallador.podenglish;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Main_ViewBinding implements Unbinder {
    private Main target;
    private View stopView;

    public Main_ViewBinding(Main target, View source) {
        this.target = target;

        target.surface = Utils.findRequiredView(source, R.id.main_surface, "field 'surface'");
        target.mBottomPlayer = Utils.findRequiredView(source, R.id.bottom_player, "field 'mBottomPlayer'");
        target.albumArtView = Utils.findRequiredViewAsType(source, R.id.iv_albumArt, "field 'albumArtView'", ImageView.class);
        target.playerTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'playerTitleView'", TextView.class);
        stopView = Utils.findRequiredView(source, R.id.btn_stop_player, "method 'stopPlayerService'");
        stopView.setOnClickListener(new MainStopPlayerAction(this, target));
    }

    @Override
    public void unbind() {
        Main target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.surface = null;
        target.mBottomPlayer = null;
        target.albumArtView = null;
        target.playerTitleView = null;
        stopView.setOnClickListener(null);
        stopView = null;
    }
}

/*
 * Connects the five view fields of SBDDDetailActivity to ids in its layout. bind finds each view
 * in source and casts it to the field's type, failing with the quoted field name when an id is
 * missing. unbind sets all five fields back to null.
 */
package mamba.com.mambalite;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

public class SBDDDetailActivity$$ViewBinder<T extends mamba.com.mambalite.SBDDDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tv_bank_name'");
    target.tv_bank_name = finder.castView(view, R.id.tv_bank_name, "field 'tv_bank_name'");
    // The field name and the id differ here and for rv below (iv_bank_logo to ivBankLogo,
    // recyclerview to rv). Renaming either side means updating the id, the field and the message
    // string together.
    view = finder.findRequiredView(source, R.id.iv_bank_logo, "field 'ivBankLogo'");
    target.ivBankLogo = finder.castView(view, R.id.iv_bank_logo, "field 'ivBankLogo'");
    view = finder.findRequiredView(source, R.id.tv_ac_no, "field 'tv_ac_no'");
    target.tv_ac_no = finder.castView(view, R.id.tv_ac_no, "field 'tv_ac_no'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pb_loading'");
    target.pb_loading = finder.castView(view, R.id.pb_loading, "field 'pb_loading'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'rv'");
    target.rv = finder.castView(view, R.id.recyclerview, "field 'rv'");
  }

  /**
   * Clears only the fields set in bind. After this the activity must not touch these views.
   */
  @Override public void unbind(T target) {
    target.tv_bank_name = null;
    target.ivBankLogo = null;
    target.tv_ac_no = null;
    target.pb_loading = null;
    target.rv = null;
  }
}

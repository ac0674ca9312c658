/*
 * Binds Home_Activity's bank name text and bank logo image to their views, and clears them, for
 * ButterKnife.
 */
package mamba.com.mambalite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class Home_Activity$$ViewBinder<T extends Home_Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if either id is absent from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName'");
    target.tvBankName = finder.castView(view, R.id.tv_bank_name, "field 'tvBankName'");
    view = finder.findRequiredView(source, R.id.iv_bank_logo, "field 'ivBankLogo'");
    target.ivBankLogo = finder.castView(view, R.id.iv_bank_logo, "field 'ivBankLogo'");
  }

  /**
   * Drops both view references so the activity no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.tvBankName = null;
    target.ivBankLogo = null;
  }
}

/*
 * Wires the settings screen's views to a SettingFragment. bind looks up each id in the given
 * source through the Finder, casts the view and stores it in the fragment's package-visible
 * fields, and attaches click listeners that call the fragment's handler methods. The returned
 * InnerUnbinder keeps its own reference to every view that received a listener. Later, unbind uses
 * those references to detach the listeners and null the fragment's fields. bind runs once per view
 * tree before the fields are read, and each unbinder can undo its binding only once.
 */
package com.telnetec.money.manager.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnetec.money.manager.R;

// Generated code from Butter Knife. Do not modify!
public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ViewBinder<T> {
  /**
   * Every lookup uses the description string to name the field or method in the error raised when
   * the id is absent. A layout missing one of these ids therefore stops binding at that view, and
   * fields set before it stay set. One local view variable is reused for every lookup, so a view
   * that needs later cleanup is copied into the unbinder straight after it is found.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // that view is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_your_name, "field 'mTvYourName'");
    target.mTvYourName = finder.castView(view, R.id.tv_your_name, "field 'mTvYourName'");
    // This view is both stored in mImgAvatar and given a listener, so the fragment and the
    // unbinder hold the same View.
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'mImgAvatar' and method 'onAvatarClick'");
    target.mImgAvatar = finder.castView(view, R.id.img_avatar, "field 'mImgAvatar'");
    unbinder.imgAvatarView = view;
    // The debouncing listener drops a click that arrives before the previous one has been let
    // through, so a quick double tap calls onAvatarClick once. The listener captures target, which
    // is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAvatarClick();
      }
    });
    // Like the avatar, the reminder time view is both a field and a click source. A tap on it
    // opens the time picker through setupReminder.
    view = finder.findRequiredView(source, R.id.tv_reminder_time, "field 'mTvReminderTime' and method 'setupReminder'");
    target.mTvReminderTime = finder.castView(view, R.id.tv_reminder_time, "field 'mTvReminderTime'");
    unbinder.reminderTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setupReminder();
      }
    });
    // From here to mTvMoneyStyle the views are only stored. None of them gets a listener, so the
    // unbinder keeps no copy of them.
    view = finder.findRequiredView(source, R.id.swt_remind, "field 'mSwtReminder'");
    target.mSwtReminder = finder.castView(view, R.id.swt_remind, "field 'mSwtReminder'");
    view = finder.findRequiredView(source, R.id.tv_create_pass, "field 'mTvCreatePass'");
    target.mTvCreatePass = finder.castView(view, R.id.tv_create_pass, "field 'mTvCreatePass'");
    view = finder.findRequiredView(source, R.id.tv_change_pass, "field 'mTvChangePass'");
    target.mTvChangePass = finder.castView(view, R.id.tv_change_pass, "field 'mTvChangePass'");
    view = finder.findRequiredView(source, R.id.tv_remove_pass, "field 'mTvRemovePass'");
    target.mTvRemovePass = finder.castView(view, R.id.tv_remove_pass, "field 'mTvRemovePass'");
    view = finder.findRequiredView(source, R.id.tv_recovery_email, "field 'mTvRecoveryEmail'");
    target.mTvRecoveryEmail = finder.castView(view, R.id.tv_recovery_email, "field 'mTvRecoveryEmail'");
    view = finder.findRequiredView(source, R.id.row_recovery_email, "field 'mRowRecoveryEmail'");
    target.mRowRecoveryEmail = finder.castView(view, R.id.row_recovery_email, "field 'mRowRecoveryEmail'");
    view = finder.findRequiredView(source, R.id.row_change_pass, "field 'mRowChangePass'");
    target.mRowChangePass = finder.castView(view, R.id.row_change_pass, "field 'mRowChangePass'");
    view = finder.findRequiredView(source, R.id.row_remove_pass, "field 'mRowRemovePass'");
    target.mRowRemovePass = finder.castView(view, R.id.row_remove_pass, "field 'mRowRemovePass'");
    view = finder.findRequiredView(source, R.id.tv_currency_name, "field 'mTvCurrencyName'");
    target.mTvCurrencyName = finder.castView(view, R.id.tv_currency_name, "field 'mTvCurrencyName'");
    view = finder.findRequiredView(source, R.id.icon_currency, "field 'mIconCurrency'");
    target.mIconCurrency = finder.castView(view, R.id.icon_currency, "field 'mIconCurrency'");
    view = finder.findRequiredView(source, R.id.tv_money_style, "field 'mTvMoneyStyle'");
    target.mTvMoneyStyle = finder.castView(view, R.id.tv_money_style, "field 'mTvMoneyStyle'");
    // The remaining ids are bound for clicks only. No fragment field receives them, and the
    // unbinder's field is the only reference kept.
    view = finder.findRequiredView(source, R.id.btn_edit_name, "method 'onBtnEditNameClick'");
    unbinder.editNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnEditNameClick();
      }
    });
    view = finder.findRequiredView(source, R.id.row_style_label, "method 'changeMoneyLabelStyle'");
    unbinder.styleLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeMoneyLabelStyle();
      }
    });
    view = finder.findRequiredView(source, R.id.row_change_currency, "method 'changeCurrency'");
    unbinder.changeCurrencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeCurrency();
      }
    });
    view = finder.findRequiredView(source, R.id.row_export, "method 'exportToExcel'");
    unbinder.exportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.exportToExcel();
      }
    });
    view = finder.findRequiredView(source, R.id.row_restore, "method 'importFromExcel'");
    unbinder.restoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.importFromExcel();
      }
    });
    view = finder.findRequiredView(source, R.id.row_share, "method 'share'");
    unbinder.shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.share();
      }
    });
    view = finder.findRequiredView(source, R.id.row_rating, "method 'rate'");
    unbinder.ratingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rate();
      }
    });
    view = finder.findRequiredView(source, R.id.row_info, "method 'about'");
    unbinder.infoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.about();
      }
    });
    view = finder.findRequiredView(source, R.id.row_feedback, "method 'feedback'");
    unbinder.feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.feedback();
      }
    });
    view = finder.findRequiredView(source, R.id.row_privacy, "method 'privacyPolicy'");
    unbinder.privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.privacyPolicy();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_buy_now, "method 'showDisableAdsActivity'");
    unbinder.buyNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showDisableAdsActivity();
      }
    });
    // The unbinder now holds all thirteen listener views, and the caller keeps it to undo the
    // binding.
    return unbinder;
  }

  /**
   * This hook is overridable so that a binder for a subclass of the fragment can return its own
   * InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound target and the views that carry click listeners. The view fields are
   * package-visible so bind can fill them directly.
   */
  protected static class InnerUnbinder<T extends SettingFragment> implements Unbinder {
    /**
     * Becomes null once unbind has run, and so doubles as the already-unbound flag.
     */
    private T target;

    View imgAvatarView;

    View reminderTimeView;

    View editNameView;

    View styleLabelView;

    View changeCurrencyView;

    View exportView;

    View restoreView;

    View shareView;

    View ratingView;

    View infoView;

    View feedbackView;

    View privacyView;

    View buyNowView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target null and throws, so unbinding works exactly once per bind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after the field and listener cleanup has finished, so any later call is
      // refused.
      target = null;
    }

    /**
     * Nulls every fragment field that bind set and removes every click listener it attached. This
     * drops the references from the views back to the fragment. Listeners are cleared through the
     * unbinder's own view fields rather than the target's, so nulling target.mImgAvatar first does
     * not lose the avatar view.
     */
    protected void unbind(T target) {
      target.mTvYourName = null;
      imgAvatarView.setOnClickListener(null);
      target.mImgAvatar = null;
      reminderTimeView.setOnClickListener(null);
      target.mTvReminderTime = null;
      target.mSwtReminder = null;
      target.mTvCreatePass = null;
      target.mTvChangePass = null;
      target.mTvRemovePass = null;
      target.mTvRecoveryEmail = null;
      target.mRowRecoveryEmail = null;
      target.mRowChangePass = null;
      target.mRowRemovePass = null;
      target.mTvCurrencyName = null;
      target.mIconCurrency = null;
      target.mTvMoneyStyle = null;
      editNameView.setOnClickListener(null);
      styleLabelView.setOnClickListener(null);
      changeCurrencyView.setOnClickListener(null);
      exportView.setOnClickListener(null);
      restoreView.setOnClickListener(null);
      shareView.setOnClickListener(null);
      ratingView.setOnClickListener(null);
      infoView.setOnClickListener(null);
      feedbackView.setOnClickListener(null);
      privacyView.setOnClickListener(null);
      buyNowView.setOnClickListener(null);
    }
  }
}

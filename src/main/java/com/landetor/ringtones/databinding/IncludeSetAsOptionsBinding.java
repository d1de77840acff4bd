/*
 * Wraps an already inflated include_set_as_options view and holds its views by id, each looked up
 * once in the constructor. The views form five options (ringtone, contact, alarm, notification,
 * download). Each option has a wrap, an icon, a progress view and a check, and a popup with its
 * text sits beside them. Everything but popupText is a plain View, so callers can only change
 * visibility, listeners and similar View state on them.
 */
package com.landetor.ringtones.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.landetor.ringtones.R;

/**
 * Binding of layout/include_set_as_options: its views by id.
 */
public class IncludeSetAsOptionsBinding extends ViewDataBinding {
  /**
   * The five option containers, one per set-as target plus download.
   */
  @NonNull
  public final View setAsRingtoneWrap;

  @NonNull
  public final View setAsContactWrap;

  @NonNull
  public final View setAsAlarmWrap;

  @NonNull
  public final View setAsSmsNotifWrap;

  @NonNull
  public final View downloadWrap;

  @NonNull
  public final View ringtoneIcon;

  @NonNull
  public final View contactIcon;

  @NonNull
  public final View alarmIcon;

  @NonNull
  public final View notificationIcon;

  @NonNull
  public final View downloadIcon;

  /**
   * The four set-as options share this naming; the download option's progress view is
   * downloadProgressBar instead.
   */
  @NonNull
  public final View downloadProgressSatAsRt;

  @NonNull
  public final View downloadProgressSatAsContact;

  @NonNull
  public final View downloadProgressSatAsAlarm;

  @NonNull
  public final View downloadProgressSatAsNotif;

  @NonNull
  public final View downloadProgressBar;

  /**
   * One check view per option, in the same order as the wraps and icons.
   */
  @NonNull
  public final View ringtoneCheck;

  @NonNull
  public final View contactCheck;

  @NonNull
  public final View alarmCheck;

  @NonNull
  public final View notificationCheck;

  @NonNull
  public final View downloadCheck;

  /**
   * The popup container and its text; only the text is typed, so callers can set its string.
   */
  @NonNull
  public final View downloadPopup;

  @NonNull
  public final TextView popupText;

  /**
   * Each field gets whatever findViewById finds under root; the lookups are independent, so their
   * order does not matter.
   */
  protected IncludeSetAsOptionsBinding(@NonNull View root) {
    super(root);
    this.setAsRingtoneWrap = root.findViewById(R.id.setAsRingtoneWrap);
    this.setAsContactWrap = root.findViewById(R.id.setAsContactWrap);
    this.setAsAlarmWrap = root.findViewById(R.id.setAsAlarmWrap);
    this.setAsSmsNotifWrap = root.findViewById(R.id.setAsSmsNotifWrap);
    this.downloadWrap = root.findViewById(R.id.downloadWrap);
    this.ringtoneIcon = root.findViewById(R.id.ringtoneIcon);
    this.contactIcon = root.findViewById(R.id.contactIcon);
    this.alarmIcon = root.findViewById(R.id.alarmIcon);
    this.notificationIcon = root.findViewById(R.id.notificationIcon);
    this.downloadIcon = root.findViewById(R.id.downloadIcon);
    this.downloadProgressSatAsRt = root.findViewById(R.id.downloadProgressSatAsRt);
    this.downloadProgressSatAsContact = root.findViewById(R.id.downloadProgressSatAsContact);
    this.downloadProgressSatAsAlarm = root.findViewById(R.id.downloadProgressSatAsAlarm);
    this.downloadProgressSatAsNotif = root.findViewById(R.id.downloadProgressSatAsNotif);
    this.downloadProgressBar = root.findViewById(R.id.downloadProgressBar);
    this.ringtoneCheck = root.findViewById(R.id.ringtoneCheck);
    this.contactCheck = root.findViewById(R.id.contactCheck);
    this.alarmCheck = root.findViewById(R.id.alarmCheck);
    this.notificationCheck = root.findViewById(R.id.notificationCheck);
    this.downloadCheck = root.findViewById(R.id.downloadCheck);
    this.downloadPopup = root.findViewById(R.id.downloadPopup);
    this.popupText = root.findViewById(R.id.popupText);
  }

  @Override
  protected void executeBindings() {
  }

  @NonNull
  public static IncludeSetAsOptionsBinding bind(@NonNull View view) {
    // Builds the binding around an existing view without inflating, with one lookup pass per call.
    return new IncludeSetAsOptionsBinding(view);
  }
}

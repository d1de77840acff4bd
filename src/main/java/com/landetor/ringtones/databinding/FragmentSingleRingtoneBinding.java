/*
 * Shows one ringtone's name, duration and favorite mark, and passes favorite taps to the view
 * model. Setters only store values; executeBindings then writes them to the views. It rewrites the
 * texts only after setRingtone, and it sets the mark every time.
 */
package com.landetor.ringtones.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.landetor.core.database.ringtones.relations.RingtoneFullData;
import com.landetor.ringtones.R;
import com.landetor.ringtones.ui.viewmodels.SingleRingtoneViewModel;

/**
 * Binding of layout/fragment_single_ringtone: its views and includes by id, and the viewModel,
 * ringtone and isFavorite variables: the ringtone's name and duration, the favorite mark, and
 * the mark's tap, which toggles it through the view model.
 */
public class FragmentSingleRingtoneBinding extends ViewDataBinding {
  @NonNull
  public final TextView ringtoneSingleName;

  @NonNull
  public final TextView ringtoneSingleDuration;

  @NonNull
  public final CheckBox favoriteBtn;

  @NonNull
  public final View popUpColliderForClick;

  @NonNull
  public final IncludePlayerBinding includePlayer;

  @NonNull
  public final IncludeSetAsOptionsBinding includeSetAsOptions;

  @Nullable
  protected SingleRingtoneViewModel mViewModel;

  @Nullable
  protected RingtoneFullData mRingtone;

  @Nullable
  protected Boolean mIsFavorite;

  /** Whether the ringtone changed since the last executeBindings(). */
  private boolean ringtoneDirty;

  protected FragmentSingleRingtoneBinding(@NonNull View root) {
    super(root);
    this.ringtoneSingleName = root.findViewById(R.id.ringtoneSingleName);
    this.ringtoneSingleDuration = root.findViewById(R.id.ringtoneSingleDuration);
    this.favoriteBtn = root.findViewById(R.id.favoriteBtn);
    this.popUpColliderForClick = root.findViewById(R.id.popUpColliderForClick);
    this.includePlayer = IncludePlayerBinding.bind(root.findViewById(R.id.include_player));
    this.includeSetAsOptions = IncludeSetAsOptionsBinding.bind(root.findViewById(R.id.include_set_as_options));
    // Reads the fields at tap time, so the latest view model and ringtone are used; if either is
    // still null, the tap does nothing.
    favoriteBtn.setOnClickListener(view -> {
      if (mViewModel != null && mRingtone != null) mViewModel.updateFavoriteState(mRingtone);
    });
  }

  public void setViewModel(@Nullable SingleRingtoneViewModel viewModel) {
    this.mViewModel = viewModel;
  }

  @Nullable
  public SingleRingtoneViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Marks the ringtone dirty so the next executeBindings rewrites the name and duration, even when
   * the same ringtone is set again.
   */
  public void setRingtone(@Nullable RingtoneFullData ringtone) {
    this.mRingtone = ringtone;
    this.ringtoneDirty = true;
  }

  @Nullable
  public RingtoneFullData getRingtone() {
    return mRingtone;
  }

  /**
   * Sets no flag, because the mark is applied on every executeBindings anyway.
   */
  public void setIsFavorite(@Nullable Boolean isFavorite) {
    this.mIsFavorite = isFavorite;
  }

  @Nullable
  public Boolean getIsFavorite() {
    return mIsFavorite;
  }

  @Override
  protected void executeBindings() {
    // A null ringtone skips the texts, leaving the previous name and duration on screen.
    if (ringtoneDirty && mRingtone != null) {
      ringtoneSingleName.setText(mRingtone.getRingtone().getName());
      ringtoneSingleDuration.setText(mRingtone.getRingtone().getDuration());
    }
    // Cleared in every case, so a pending null ringtone is dropped rather than retried.
    ringtoneDirty = false;
    // Null counts as not favorite: TRUE.equals(null) is false, so the box ends up unchecked.
    favoriteBtn.setChecked(Boolean.TRUE.equals(mIsFavorite));
  }

  @NonNull
  public static FragmentSingleRingtoneBinding bind(@NonNull View view) {
    return new FragmentSingleRingtoneBinding(view);
  }
}

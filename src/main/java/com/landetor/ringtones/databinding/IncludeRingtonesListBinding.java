/*
 * Wraps an already inflated include_ringtones_list view and looks up its RecyclerView once, at
 * construction; bind inflates nothing, so the caller owns inflation and attaching.
 */
package com.landetor.ringtones.databinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.landetor.ringtones.R;

/**
 * Binding of layout/include_ringtones_list: its views by id.
 */
public class IncludeRingtonesListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView ringtonesList;

  protected IncludeRingtonesListBinding(@NonNull View root) {
    super(root);
    this.ringtonesList = root.findViewById(R.id.ringtonesList);
  }

  /**
   * Empty: no expressions are evaluated here, and the class only holds the looked-up view.
   */
  @Override
  protected void executeBindings() {
  }

  @NonNull
  public static IncludeRingtonesListBinding bind(@NonNull View view) {
    return new IncludeRingtonesListBinding(view);
  }
}

/*
 * Holds the options-menu view and the name text of the included navigation layout.
 * ActivityMainBinding builds it through bind from the view under the include's id, so both ids are
 * looked up inside that view only. executeBindings is empty.
 */
package com.landetor.classes.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.landetor.classes.R;

/**
 * Binding of layout/include_nav_dynamic_feature: its views by id.
 */
public class IncludeNavDynamicFeatureBinding extends ViewDataBinding {
  @NonNull
  public final View featureOptionsMenu;

  @NonNull
  public final TextView featureName;

  protected IncludeNavDynamicFeatureBinding(@NonNull View root) {
    super(root);
    this.featureOptionsMenu = root.findViewById(R.id.featureOptionsMenu);
    this.featureName = root.findViewById(R.id.featureName);
  }

  @Override
  protected void executeBindings() {
  }

  @NonNull
  public static IncludeNavDynamicFeatureBinding bind(@NonNull View view) {
    return new IncludeNavDynamicFeatureBinding(view);
  }
}

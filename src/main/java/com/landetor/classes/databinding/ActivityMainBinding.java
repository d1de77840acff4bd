/*
 * Holds the main layout's views, each found by id once when the binding is built. inflate inflates
 * the layout and passes its root to bind, which runs the constructor. The included navigation
 * layout gets its own binding, built from the view under its id. executeBindings is empty, so no
 * view is updated after construction.
 */
package com.landetor.classes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.landetor.classes.R;
import com.landetor.classes.ui.customview.SectionChooser;
import nl.dionsegijn.konfetti.KonfettiView;

/**
 * Binding of layout/activity_main: its views by id.
 */
public class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final IncludeNavDynamicFeatureBinding includeNavDynamicFeature;

  @NonNull
  public final SectionChooser sectionChooserView;

  @NonNull
  public final View settingsButton;

  @NonNull
  public final TextView popUpTxt;

  @NonNull
  public final View popUpColliderForClick;

  @NonNull
  public final View sectionTutorialPopup;

  @NonNull
  public final KonfettiView viewKonfetti;

  protected ActivityMainBinding(@NonNull View root) {
    super(root);
    // The include's inner views are reached through this field, as in
    // includeNavDynamicFeature.featureName, not from this binding's own fields.
    this.includeNavDynamicFeature = IncludeNavDynamicFeatureBinding.bind(root.findViewById(R.id.includeNavDynamicFeature));
    this.sectionChooserView = root.findViewById(R.id.sectionChooserView);
    this.settingsButton = root.findViewById(R.id.settingsButton);
    this.popUpTxt = root.findViewById(R.id.popUpTxt);
    this.popUpColliderForClick = root.findViewById(R.id.popUpColliderForClick);
    this.sectionTutorialPopup = root.findViewById(R.id.sectionTutorialPopup);
    this.viewKonfetti = root.findViewById(R.id.viewKonfetti);
  }

  @Override
  protected void executeBindings() {
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root's layout attributes from the XML are dropped, and
    // the caller must add the root to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return bind(inflater.inflate(R.layout.activity_main, parent, attachToParent));
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View view) {
    return new ActivityMainBinding(view);
  }
}

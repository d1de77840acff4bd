/*
 * Holds the languages screen's back view and list, found by id from the root passed to bind.
 * executeBindings is empty.
 */
package com.landetor.classes.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.landetor.classes.R;

/**
 * Binding of layout/fragment_languages: its views by id.
 */
public class FragmentLanguagesBinding extends ViewDataBinding {
  @NonNull
  public final View backButton;

  @NonNull
  public final RecyclerView languageList;

  protected FragmentLanguagesBinding(@NonNull View root) {
    super(root);
    this.backButton = root.findViewById(R.id.backButton);
    // The view under this id must be a RecyclerView, or this cast throws.
    this.languageList = root.findViewById(R.id.languageList);
  }

  @Override
  protected void executeBindings() {
  }

  @NonNull
  public static FragmentLanguagesBinding bind(@NonNull View view) {
    return new FragmentLanguagesBinding(view);
  }
}

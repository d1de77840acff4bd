package com.landetor.ringtones.databinding;

import android.view.View;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewTreeLifecycleOwner;

/**
 * Binds a LiveData of a binding variable to its views: observed, once the binding's root is
 * attached, for the lifecycle of the view tree it is in (a fragment's view).
 */
final class LiveDataBinding {
  private LiveDataBinding() {
  }

  static <T> void observe(View root, LiveData<T> data, Observer<T> observer) {
    root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
      @Override
      public void onViewAttachedToWindow(View view) {
        view.removeOnAttachStateChangeListener(this);
        LifecycleOwner owner = ViewTreeLifecycleOwner.get(view);
        if (owner != null) data.observe(owner, observer);
      }

      @Override
      public void onViewDetachedFromWindow(View view) {
      }
    });
  }
}

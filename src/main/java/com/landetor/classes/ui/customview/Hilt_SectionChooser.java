/*
 * Base of SectionChooser that injects the view as soon as it is built. Each constructor calls
 * inject(), which creates the view's component manager lazily and passes the view to
 * SectionChooser_GeneratedInjector through the resulting component. This runs inside the
 * superclass constructor, so SectionChooser's @Inject fields are already set when its own init
 * block runs and wires the click listeners that read them.
 */
package com.landetor.classes.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import java.lang.Object;
import java.lang.Override;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated class. If using the Gradle plugin, this is swapped as the base class via bytecode transformation.
 */
public abstract class Hilt_SectionChooser extends FrameLayout implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected;

  Hilt_SectionChooser(Context context) {
    super(context);
    inject();
  }

  Hilt_SectionChooser(Context context, AttributeSet attrs) {
    super(context, attrs);
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ViewComponentManager createComponentManager() {
    // With false, the view's component comes from the activity's component, so fragment-scoped
    // bindings are out of its reach.
    return new ViewComponentManager(this, false /* hasFragmentBindings */);
  }

  @Override
  public final ViewComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((SectionChooser_GeneratedInjector) this.generatedComponent()).injectSectionChooser(UnsafeCasts.<SectionChooser>unsafeCast(this));
    }
  }
}

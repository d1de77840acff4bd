/*
 * Entry point in Hilt's FragmentComponent. A component of that kind implements
 * injectDialogWikipediaExternalData for the dialog it is handed.
 */
package com.landetor.classes.ui.dialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DialogWikipediaExternalData.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DialogWikipediaExternalData_GeneratedInjector {
  void injectDialogWikipediaExternalData(DialogWikipediaExternalData dialogWikipediaExternalData);
}

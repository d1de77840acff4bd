/*
 * Sets DialogStillListening's musicServiceConnection from a Provider each time injectMembers runs.
 * The static injectMusicServiceConnection assigns a value the caller already holds.
 */
package com.landetor.classes.ui.dialog;

import com.landetor.core.exoplayer.foregroundplayer.MusicServiceConnection;
import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import javax.inject.Provider;

public final class DialogStillListening_MembersInjector implements MembersInjector<DialogStillListening> {
  private final Provider<MusicServiceConnection> musicServiceConnectionProvider;

  public DialogStillListening_MembersInjector(Provider<MusicServiceConnection> musicServiceConnectionProvider) {
    this.musicServiceConnectionProvider = musicServiceConnectionProvider;
  }

  public static MembersInjector<DialogStillListening> create(Provider<MusicServiceConnection> musicServiceConnectionProvider) {
    return new DialogStillListening_MembersInjector(musicServiceConnectionProvider);
  }

  @Override
  public void injectMembers(DialogStillListening instance) {
    // A fresh get() runs per injection. Whether dialogs share one connection depends on how the
    // MusicServiceConnection binding is scoped, not on anything here.
    injectMusicServiceConnection(instance, musicServiceConnectionProvider.get());
  }

  @InjectedFieldSignature("com.landetor.classes.ui.dialog.DialogStillListening.musicServiceConnection")
  public static void injectMusicServiceConnection(DialogStillListening instance, MusicServiceConnection musicServiceConnection) {
    instance.musicServiceConnection = musicServiceConnection;
  }
}

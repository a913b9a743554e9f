// Stand-in for DKPlayer 3.3.7's player-exo ExoMediaPlayerFactory (ExoPlayer is not served by the registry):
// hands the player on to the library's own AndroidMediaPlayerFactory.
package xyz.doikki.videoplayer.exo;

import android.content.Context;

import xyz.doikki.videoplayer.player.AndroidMediaPlayer;
import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory;
import xyz.doikki.videoplayer.player.PlayerFactory;

public class ExoMediaPlayerFactory extends PlayerFactory<AndroidMediaPlayer> {
    private final AndroidMediaPlayerFactory delegate = AndroidMediaPlayerFactory.create();

    public static ExoMediaPlayerFactory create() {
        return new ExoMediaPlayerFactory();
    }

    @Override
    public AndroidMediaPlayer createPlayer(Context context) {
        // This stub plays through Android's MediaPlayer, unlike DKPlayer, which returns an
        // ExoPlayer-backed player.
        return delegate.createPlayer(context);
    }
}

// Stand-in for GSYVideoPlayer's ExoPlayer engine: names the engine the app asks for; the stand-in player always plays through android's MediaPlayer.
package tv.danmaku.ijk.media.exo2;

public class Exo2PlayerManager {
}

package app.core;

/** A message that can be read aloud; its bubble shows whether it is playing. */
public interface PlayableMessage {
    void setPlaying(boolean playing);
}
